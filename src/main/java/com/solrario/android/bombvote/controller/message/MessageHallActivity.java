/*
 * Shows the chat conversation list under a header with "comment" and "notice" entries.
 * Conversations come from MessageCenter.getConversations through getData, which runs in onCreate,
 * in onRestart and on each MessageEvent delivered by EventBus. The header reminder dots follow
 * ContactManager.getCount and are refreshed in onResume and on each NotificationEvent. Each row's
 * swipe menu blocks, unblocks or deletes the conversation and saves the change through the
 * ContactManager instance. Tapping a row opens the chat screen from the IM kit, and tapping an
 * avatar opens OtherActivity. EventBus registration in onCreate is paired with unregistration in
 * onDestroy.
 */
package com.solrario.android.bombvote.controller.message;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.solrario.android.BaseActivity;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.bo.entity.Contact;
import com.solrario.android.bombvote.events.MessageEvent;
import com.solrario.android.bombvote.events.NotificationEvent;
import com.solrario.android.bombvote.message.ContactManager;
import com.solrario.android.bombvote.message.MessageCenter;
import com.solrario.android.bombvote.tools.SUtils;
import com.solrario.android.common.Application;
import com.solrario.android.utils.DUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.FindViewById;

/**
 * 消息大厅
 */
public class MessageHallActivity extends BaseActivity {

    /**
     * The list holds one header view, so list positions from row clicks are one higher than
     * dataList indexes.
     */
    @FindViewById(id = R.id.listView)
    private SwipeMenuListView listView;
    /**
     * Replaced as a whole by getData. Each Contact's blocked flag picks its row's view type and
     * swipe menu.
     */
    private List<Contact> dataList;
    private AppAdapter mAdapter;
    /**
     * Reminder dots in the header. They are assigned by initHeader in onCreate, before onResume
     * can call showRemind.
     */
    private View noticeRemind;
    private View commentRemind;
    /**
     * Used to save block changes and deletions. The counts are read and cleared through static
     * ContactManager methods instead.
     */
    private ContactManager manager=null;
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Clears the NOTIFISTARTAPP entry whenever an intent brings the activity back, as onCreate
        // does at first launch.
        Application.remove("NOTIFISTARTAPP");
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        dataList = new ArrayList<>();
        View headerView = mInflater.inflate(R.layout.view_head_msg, null);
        initHeader(headerView);
        // Adding the header before setAdapter keeps to the ListView rule that, on older Android
        // releases, headers may only be added before an adapter is set.
        listView.addHeaderView(headerView);
        mAdapter = new AppAdapter();
        listView.setAdapter(mAdapter);
        // The creator builds each row's menu from that row's view type, so blocked and unblocked
        // rows get different first titles.
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Retitles the first menu item from the conversation's current blocked state.
                if (!dataList.get(position).isBlocked()) {
                    menu.getMenuItem(0).setTitle("屏蔽");
                } else {
                    menu.getMenuItem(0).setTitle("解除");
                }
                // Index 0 is the block/unblock item and index 1 is delete, matching the order in
                // which creator adds them.
                switch (index) {
                    // 屏蔽
                    case 0:
                        shieldChat(position, menu);
                        break;
                    // 删除
                    case 1:
                        deleteChat(position);
                        break;
                }
                return false;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // 列表带有头部视图，位置需减一
                if (position < listView.getHeaderViewsCount()) {
                    return;
                }
                // Subtracting 1 skips the single header, so list position 1 maps to dataList index
                // 0.
                String target = String.valueOf(dataList.get(position-1).getUserid());
                // If there is no IM kit instance, the click does nothing.
                if (YWAPI.getIMKitInstance() != null) {
                    YWIMKit imKit = (YWIMKit) YWAPI.getIMKitInstance();
                    Intent intent=imKit.getChattingActivityIntent(target);
                    // The conversation is marked read and the CONVERSATION count is cleared before
                    // the redraw, so its unread badge is gone when the user returns.
                    MessageCenter.instance().markAsRead(target);
                    ContactManager.clearCount("CONVERSATION");
                    mAdapter.notifyDataSetChanged();
                    startActivity(intent);
                }

            }
        });
        // Built with the application context.
        manager=new ContactManager(getApplicationContext());
        // After registering, events are delivered to the two onEventMainThread methods until
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        getData();
        Application.remove("NOTIFISTARTAPP");
    }

    @Override
    protected void onRestart() {
        // Reloads conversations when the activity comes back from another screen, for example
        // after a chat.
        super.onRestart();
        getData();
    }

    @Override
    protected void onResume() {
        // Refreshes the dots each time the activity comes to the front, including after a header
        // click has cleared a count.
        super.onResume();
        showRemind();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    /**接受到新的消息*/
    public void onEventMainThread(MessageEvent event) {
        getData();
    }
    /**接受到通知数*/
    public void onEventMainThread(NotificationEvent event) {
        showRemind();
    }
    /**
     * 在对话数据改变重新获取数据
     */
    public void getData() {
        // Replaces the list reference. The adapter reads the field, so notifying it is enough to
        // redraw.
        dataList = MessageCenter.instance().getConversations();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Refreshes both the reminder dots and the rows. The adapter is only notified while mActivity
     * is set.
     */
    public void updateView() {
        showRemind();
        if(mActivity!=null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载评论和通知提醒
     */
    private void showRemind() {
        // Each dot is VISIBLE for a count above zero and GONE otherwise.
        int commentCount = ContactManager.getCount("COMMENT");
        if (commentCount > 0) {
            commentRemind.setVisibility(View.VISIBLE);
        } else {
            commentRemind.setVisibility(View.GONE);
        }
        int noticeCount = ContactManager.getCount("NOTICE");
        if (noticeCount > 0) {
            noticeRemind.setVisibility(View.VISIBLE);
        } else {
            noticeRemind.setVisibility(View.GONE);
        }
    }

    private class AppAdapter extends BaseAdapter {
        @Override
        public int getViewTypeCount() {
            // Two view types keep blocked rows (type 0) and unblocked rows (type 1) apart.
            // SwipeMenuListView passes the type to creator as menu.getViewType.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return dataList.get(position).isBlocked() ? 0 : 1;
        }

        @Override
        public int getCount() {
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if(null == convertView) {
                // Inflated with the application context and no parent.
                convertView = View.inflate(getApplicationContext(), R.layout.item_message_view, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }
            Contact tmpUser = dataList.get(position);


            //加载昵称
            holder.nameTv.setText(tmpUser.getNickname());
            //加载最后聊天
            holder.contentTv.setText(tmpUser.getLastChatContent());
            //加载聊天时间
            String dateStr = SUtils.timeToDateStr(tmpUser.getLastChattedTime());
            // Takes characters 11 to 15, which is HH:mm for a string shaped like "yyyy-MM-dd
            // HH:mm:ss". A string shorter than 16 characters throws
            // StringIndexOutOfBoundsException.
            holder.timeTv.setText(dateStr.substring(11, 16));
            //加载头像
            if(!TextUtils.isEmpty(tmpUser.getHead())){
                SUtils.loadImage(tmpUser.getHead(),SUtils.getHeadOption(),holder.photoIv);
            }else {
                SUtils.loadImage("drawable://2130838026", SUtils.getHeadOption(), holder.photoIv);
            }
            int unreadCount=tmpUser.getUnreadCount();
            //设置消息数量
            if (unreadCount > 0) {
                holder.msgCountTv.setText(String.valueOf(unreadCount));
                holder.msgCountTv.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(tmpUser.getLastChatContent())) {
                    holder.contentTv.setText(tmpUser.getLastChatContent());
                }
            } else {
                holder.msgCountTv.setVisibility(View.GONE);
            }
            //设置遮掩层，显示是否已经被阻止
            if(tmpUser.isBlocked()){
                // The overlay view marks blocked conversations, and it is set both ways for
                // recycled rows.
                holder.lockedV.setVisibility(View.VISIBLE);
            }else {
                holder.lockedV.setVisibility(View.GONE);
            }
            // The avatar's tag is reset on every bind, because the holder's click listener reads
            // the position from it at click time.
            holder.photoIv.setTag(position);

            return convertView;
        }

        // 优化listView以及复用View对象
        private class ViewHolder{
            private ImageView photoIv;
            private TextView nameTv;
            private TextView contentTv;
            private TextView timeTv;
            private View lockedV;
            private TextView msgCountTv;
            public  ViewHolder(View view){
                photoIv = (ImageView) view.findViewById(R.id.photo);
                nameTv = (TextView) view.findViewById(R.id.nickname);
                contentTv = (TextView) view.findViewById(R.id.content);
                timeTv = (TextView) view.findViewById(R.id.createtime);
                lockedV = view.findViewById(R.id.locked);
                msgCountTv = (TextView) view.findViewById(R.id.count);
                // Created once per holder. It reads the row's current position from the tag and
                // opens OtherActivity with that contact's user id.
                photoIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = Integer.parseInt(v.getTag().toString());
                        Intent intent = new Intent(mActivity, OtherActivity.class);
                        intent.putExtra("USERID", String.valueOf(dataList.get(position).getUserid()));
                        startActivity(intent);
                    }
                });
            }
        }

    }

    /**
     * 滑动层的创建
     */
    private SwipeMenuCreator creator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            // 创建“屏蔽”选项
            SwipeMenuItem openItem = new SwipeMenuItem(getApplicationContext());
            // The block item gets a blue background, the width returned by DUtils.toPx(65f) and a
            // white 16 title.
            openItem.setBackground(new ColorDrawable(Color.parseColor("#387db1")));
            openItem.setWidth(DUtils.toPx(65f));
            openItem.setTitle("屏蔽");
            openItem.setTitleSize(16);
            openItem.setTitleColor(Color.WHITE);

            // 创建“删除”选项
            SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
            deleteItem.setBackground(new ColorDrawable(Color.parseColor("#bf2e2e")));
            deleteItem.setWidth(DUtils.toPx(65f));
            deleteItem.setTitle("删除");
            deleteItem.setTitleSize(16);
            deleteItem.setTitleColor(Color.WHITE);

            // View type 0, a blocked conversation, retitles the first item "取消".
            switch (menu.getViewType()) {
                case 0:
                    openItem.setTitle("取消");
                    break;
            }
            // The order sets the indexes that onMenuItemClick uses: 0 is block and 1 is delete.
            menu.addMenuItem(openItem);
            menu.addMenuItem(deleteItem);
        }
    };
    /**
     * listView上一些按键事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                // Opening the comment screen clears the COMMENT count. The dot hides at the next
                // onResume, when showRemind reads the cleared count.
                case R.id.comment:
                    intent.setClass(mActivity, CommentActivity.class);
                    startActivity(intent);
                    ContactManager.clearCount("COMMENT");
                    break;
                case R.id.notice:
                    intent.setClass(mActivity, NoticeActivity.class);
                    startActivity(intent);
                    ContactManager.clearCount("NOTICE");
                    break;
            }
        }
    };

    /**
     * 屏蔽/取消屏蔽 聊天室
     */
    private void shieldChat(int position,SwipeMenu menu) {
        // Flips the blocked flag, saves it through updateConversation and redraws. Since the row's
        // view type follows the flag, its swipe menu changes to match.
        Contact tmpUser=dataList.get(position);
        if (tmpUser.isBlocked()) {
            tmpUser.setBlocked(false);
            dataList.get(position).setBlocked(false);
        } else {
            tmpUser.setBlocked(true);
            dataList.get(position).setBlocked(true);
        }
        manager.updateConversation(tmpUser);
        mAdapter.notifyDataSetChanged();
    }
    /**
     * 删除聊天对话
     */
    private void deleteChat(int position) {
        // Deletes from the store first, then from the local list, then redraws.
        manager.deleteConversation(dataList.get(position));
        dataList.remove(position);
        mAdapter.notifyDataSetChanged();
    }
    /**初始化顶部的“通知”和“评论”Button*/
    private void initHeader(View headerView) {
        // Fills the reminder fields that showRemind reads, and sends clicks on both header entries
        // to clickListener.
        noticeRemind = headerView.findViewById(R.id.notice_remind);
        commentRemind = headerView.findViewById(R.id.comment_remind);
        headerView.findViewById(R.id.notice).setOnClickListener(clickListener);
        headerView.findViewById(R.id.comment).setOnClickListener(clickListener);
    }
}
