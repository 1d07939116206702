/*
 * Feeds a list of notice threads, one item_message row per NoticeItem, each with an unread-count
 * badge. getView recycles the holder, fills avatar, vote text and a bottom line from the item's
 * nested notice, then reads the count for that notice from RemindCounter. Dragging the badge away
 * clears the same counter key, so display and clearing must build the key the same way.
 */
package com.solrario.android.bombvote.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.badgeview.BGABadgeRelativeLayout;
import cn.bingoogolapple.badgeview.BGABadgeable;
import cn.bingoogolapple.badgeview.BGADragDismissDelegate;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.common.RemindCounter;
import com.solrario.android.bombvote.domain.pojo.NoticeItem;
import com.solrario.android.bombvote.util.ImageLoaderUtil;

import java.util.List;

public class NoticeListAdapter extends BaseAdapter {

    private List<NoticeItem> mList;
    private Context          mCtx;

    public NoticeListAdapter(Context context, List<NoticeItem> list) {

        mList = list;
        mCtx = context;
    }

    public void setData(List<NoticeItem> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.item_message, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final NoticeItem noticeItem = mList.get(position);
        ImageLoaderUtil.loadAvatar(noticeItem.getNotice().getHead(), viewHolder.messageHead);
        viewHolder.messageContent.setText(noticeItem.getVoteContent());
        String itemBottom;
        // With no nickname the bottom line is the notice text alone; otherwise nickname A and text
        // B give "A：B", joined by a full-width colon.
        if (TextUtils.isEmpty(noticeItem.getNotice().getNickname()))
            itemBottom = noticeItem.getNotice().getNoticeContent();
        else {
            String nickname = noticeItem.getNotice().getNickname();
            String notice = noticeItem.getNotice().getNoticeContent();
            itemBottom = nickname + "：" + notice;
        }
        viewHolder.messageLastMessage.setText(itemBottom);
        // The counter key is "notice" followed by the notice id, so id 7 reads key "notice7"; the
        // drag-dismiss handler below clears the same key.
        int count = RemindCounter.getOneCount("notice" + noticeItem.getNoticeId());
        // A zero or negative count hides the badge, which a recycled row may still show from its
        // previous item.
        if (count > 0) viewHolder.mainLayout.showTextBadge(String.valueOf(count));
        else viewHolder.mainLayout.hiddenBadge();
        // A new delegate is set on every bind, replacing the one from the row's previous item, so
        // it captures this position's final noticeItem.
        viewHolder.mainLayout.setDragDismissDelegage(new BGADragDismissDelegate() {
            @Override
            public void onDismiss(BGABadgeable badgeable) {
                RemindCounter.clearOneCount("notice" + noticeItem.getNoticeId());
            }
        });
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.message_head)
        ImageView             messageHead;
        @Bind(R.id.message_content)
        TextView              messageContent;
        @Bind(R.id.message_last_message)
        TextView              messageLastMessage;
        @Bind(R.id.main_layout)
        BGABadgeRelativeLayout mainLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
