/*
 * Supplies rows for a list of conversations, each showing the other user's avatar, nickname, last
 * message and an unread-count badge. Rows are recycled through a holder kept in the view's tag, so
 * getView only inflates and binds views when no old row is passed in. The list is held by
 * reference, so its size and items are read fresh at each call.
 */
package com.solrario.android.bombvote.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.badgeview.BGABadgeRelativeLayout;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.domain.pojo.Conversation;
import com.solrario.android.bombvote.ui.individual.UserDetailActivity;
import com.solrario.android.bombvote.util.ImageLoaderUtil;

import java.util.List;

public class ConversationListAdapter extends BaseAdapter {

    private Context mCtx;
    private List<Conversation> mList;

    public ConversationListAdapter(Context context, List<Conversation> list) {
        mList = list;
        mCtx = context;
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
        // The id is just the position, so the same conversation gets a different id if it moves in
        // the list.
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
        final Conversation conversation = mList.get(position);
        ImageLoaderUtil.loadAvatar(conversation.getHead(), viewHolder.messageHead);
        viewHolder.messageContent.setText(conversation.getNickname());
        viewHolder.messageLastMessage.setText(conversation.getLastContent());
        // The listener is set again on every bind so that a recycled row opens the profile of the
        // conversation it now shows, not the one it showed before.
        viewHolder.messageHead.setOnClickListener(v -> {
            Intent intent = new Intent(mCtx, UserDetailActivity.class);
            intent.putExtra("OTHERID", conversation.getSendUserId());
            mCtx.startActivity(intent);
        });
        // Both branches are needed because a recycled row may still carry an earlier
        // conversation's badge, so a count of zero or less must hide it.
        if (conversation.getUnreadCount() > 0) {
            viewHolder.mainLayout.showTextBadge(String.valueOf(conversation.getUnreadCount()));
        } else {
            viewHolder.mainLayout.hiddenBadge();
        }
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.message_head)
        ImageView messageHead;
        @Bind(R.id.message_content)
        TextView messageContent;
        @Bind(R.id.message_last_message)
        TextView messageLastMessage;
        @Bind(R.id.main_layout)
        BGABadgeRelativeLayout mainLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
