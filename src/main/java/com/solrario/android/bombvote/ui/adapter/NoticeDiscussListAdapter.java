/*
 * Feeds a ListView with discussion notices, choosing between two row layouts by each item's type
 * string. getItemViewType maps reply and discuss items to layout 0 and every other type to layout
 * 1. getView inflates or recycles the matching holder, then a switch on the same type string calls
 * one setter that fills it. Because rows are recycled, each setter sets the visibility of the
 * optional views it uses instead of relying on inflated defaults. setData only swaps the list
 * reference and leaves the refresh to the caller.
 */
package com.solrario.android.bombvote.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.domain.pojo.NoticeDiscuss;
import com.solrario.android.bombvote.util.ImageLoaderUtil;

import java.util.List;

public class NoticeDiscussListAdapter extends BaseAdapter {

    private List<NoticeDiscuss> mList;
    private Context             mCtx;

    /**
     * These strings are compared against NoticeDiscuss.getType(); they must stay compile-time
     * constants for the switch in getView to use them as case labels.
     */
    static final String typeD = "discuss";
    static final String typeR = "reply";
    static final String typeL = "praise";
    static final String typeP = "partake";
    static final String typeS = "share";
    static final String typeT = "discussTag";

    public NoticeDiscussListAdapter(Context context, List<NoticeDiscuss> list) {
        mCtx = context;
        mList = list;
    }

    public void setData(List<NoticeDiscuss> list) {
        mList = list;
    }

    @Override
    public int getViewTypeCount() {
        // With two view types the framework hands back a convertView only from rows of the same
        // type, so the cast of the tag in getView matches.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        NoticeDiscuss item = mList.get(position);
        // Reply and discuss items use layout 0 (item_reply); tag, praise, share, partake and any
        // unknown type use layout 1 (item_reply_user).
        return (TextUtils.equals(item.getType(), typeR) || TextUtils.equals(item.getType(),
                typeD)) ? 0 : 1;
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
        // Every row reports id 0, so the ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder1 = null;
        UserViewHolder viewHolder2 = null;
        // Exactly one of the two holders is set per call, matching the view type; the other stays
        // null, and the switch below passes only the matching one.
        if (convertView == null) {
            if (getItemViewType(position) == 0) {
                convertView = LayoutInflater.from(mCtx).inflate(R.layout.item_reply, parent, false);
                viewHolder1 = new ViewHolder(convertView);
                convertView.setTag(viewHolder1);
            }
            if (1 == getItemViewType(position)) {
                convertView = LayoutInflater.from(mCtx).inflate(R.layout.item_reply_user, parent,
                        false);
                viewHolder2 = new UserViewHolder(convertView);
                convertView.setTag(viewHolder2);
            }
        } else {
            if (getItemViewType(position) == 0) {
                viewHolder1 = (ViewHolder) convertView.getTag();
            }
            if (1 == getItemViewType(position)) {
                viewHolder2 = (UserViewHolder) convertView.getTag();
            }
        }

        NoticeDiscuss item = mList.get(position);
        // Switching on a String throws NullPointerException if getType() returns null; a type
        // matching no case leaves the row's views as they were.
        switch (item.getType()) {
            case typeR:
                setReply(viewHolder1, item);
                break;
            case typeD:
                setDiscuss(viewHolder1, item);
                break;
            case typeT:
                setTag(viewHolder2, item);
                break;
            case typeL:
                setPraise(viewHolder2, item);
                break;
            case typeS:
                setShare(viewHolder2, item);
                break;
            case typeP:
                setPartake(viewHolder2, item);
                break;
        }

        return convertView;
    }

    /**
     * 话题标签通知
     */
    private void setTag(UserViewHolder viewHolder2, NoticeDiscuss item) {
        // The divider and text label are shown and the icon hidden because this holder may last
        // have been used by a praise or share row.
        viewHolder2.replyUserDivider.setVisibility(View.VISIBLE);
        viewHolder2.typeText.setVisibility(View.VISIBLE);
        viewHolder2.replyTypeImg.setVisibility(View.GONE);
        viewHolder2.nickname.setText(item.getNoticeContent());
        ImageLoaderUtil.loadAvatar(item.getHead(), viewHolder2.photo);
        // setTextSize takes sp and setPadding takes pixels; setPartake resets both because it may
        // reuse this same view.
        viewHolder2.typeText.setTextSize(7);
        viewHolder2.typeText.setPadding(2, 2, 2, 2);
        viewHolder2.typeText.setBackgroundResource(R.drawable.bg_message_tag);
        viewHolder2.typeText.setText(item.getTag());
    }

    /**
     * 讨论通知
     */
    private void setDiscuss(ViewHolder viewHolder1, NoticeDiscuss item) {
        // A reply row shows the quoted part, so a discuss row that reuses its view must hide it
        // again here.
        viewHolder1.replyLayout.setVisibility(View.VISIBLE);
        viewHolder1.beReplyLayout.setVisibility(View.GONE);
        ImageLoaderUtil.loadAvatar(item.getHead(), viewHolder1.photo);
        viewHolder1.nickname.setText(item.getNickname());
        viewHolder1.replyDiscuss.setText(item.getNoticeContent());
        ImageLoaderUtil.loadImageForEmptyGone(item.getImg(), viewHolder1.replyDiscussImage);
    }

    /**
     * 回复通知，同时显示被回复的内容
     */
    private void setReply(ViewHolder viewHolder1, NoticeDiscuss item) {
        // setDiscuss runs first and hides beReplyLayout, so the quoted part must be made visible
        // after it, not before.
        setDiscuss(viewHolder1, item);
        viewHolder1.beReplyLayout.setVisibility(View.VISIBLE);
        // Reply items need a non-null getReplyDiscuss(); it supplies the image and note of the
        // message being answered.
        ImageLoaderUtil.loadImageForEmptyGone(item.getReplyDiscuss().getImg(),
                viewHolder1.beReplyImage);
        viewHolder1.beReplyText.setText(item.getReplyDiscuss().getNote());
    }

    /**
     * 点赞通知
     */
    private void setPraise(UserViewHolder viewHolder, NoticeDiscuss item) {
        viewHolder.replyUserDivider.setVisibility(View.VISIBLE);
        viewHolder.typeText.setVisibility(View.GONE);
        viewHolder.replyTypeImg.setVisibility(View.VISIBLE);
        viewHolder.nickname.setText(item.getNoticeContent());
        ImageLoaderUtil.loadAvatar(item.getHead(), viewHolder.photo);
        // setShare differs from this method only in the icon drawable.
        viewHolder.replyTypeImg.setImageResource(R.drawable.ic_type_praise);
    }

    /**
     * 分享通知
     */
    private void setShare(UserViewHolder viewHolder, NoticeDiscuss item) {
        viewHolder.replyUserDivider.setVisibility(View.VISIBLE);
        viewHolder.typeText.setVisibility(View.GONE);
        viewHolder.replyTypeImg.setVisibility(View.VISIBLE);
        viewHolder.nickname.setText(item.getNoticeContent());
        ImageLoaderUtil.loadAvatar(item.getHead(), viewHolder.photo);
        viewHolder.replyTypeImg.setImageResource(R.drawable.ic_type_share);
    }

    /**
     * 参与观点通知
     */
    private void setPartake(UserViewHolder viewHolder, NoticeDiscuss item) {
        viewHolder.replyUserDivider.setVisibility(View.VISIBLE);
        // Partake rows show the text label and no icon, like tag rows, but size 16 sp and zero
        // padding undo what setTag may have left on a reused view.
        viewHolder.typeText.setVisibility(View.VISIBLE);
        viewHolder.replyTypeImg.setVisibility(View.GONE);
        viewHolder.nickname.setText(item.getNoticeContent());
        ImageLoaderUtil.loadAvatar(item.getHead(), viewHolder.photo);
        viewHolder.typeText.setTextSize(16);
        viewHolder.typeText.setPadding(0, 0, 0, 0);
        // String concatenation turns a null tag into "null!".
        String text = item.getTag() + "!";
        viewHolder.typeText.setText(text);
    }

    /**
     * Holder for item_reply rows; ButterKnife.bind fills every annotated field through the
     * generated ViewHolder binder when the holder is created.
     */
    class ViewHolder {
        @Bind(R.id.photo)
        ImageView    photo;// head
        @Bind(R.id.nickname)
        TextView     nickname;// 昵称
        @Bind(R.id.reply_type_img)
        ImageView    replyTypeImg;
        @Bind(R.id.reply_discuss)
        TextView     replyDiscuss;
        @Bind(R.id.reply_discuss_image)
        ImageView    replyDiscussImage;// 回复的内容 img
        @Bind(R.id.reply_layout)
        LinearLayout replyLayout;// 回复部分
        @Bind(R.id.be_reply_text)
        TextView     beReplyText;// be_reply内容
        @Bind(R.id.be_reply_image)
        ImageView    beReplyImage;// be_reply img
        @Bind(R.id.be_reply_layout)
        LinearLayout beReplyLayout;// 被回复部分

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for item_reply_user rows, shared by tag, praise, share and partake notices, which
     * differ only in which of its views they show and how.
     */
    class UserViewHolder {
        @Bind(R.id.photo)
        ImageView photo;
        @Bind(R.id.nickname)
        TextView  nickname;
        @Bind(R.id.reply_type_text)
        TextView  typeText;
        @Bind(R.id.reply_type_img)
        ImageView replyTypeImg;
        @Bind(R.id.reply_user_divider)
        View      replyUserDivider;

        UserViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
