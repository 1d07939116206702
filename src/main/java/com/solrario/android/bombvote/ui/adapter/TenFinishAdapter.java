/*
 * Supplies one list row per Vote from a list the caller passes in. getView inflates the
 * ten_finish_item layout only when no row can be recycled, and keeps the bound ViewHolder in the
 * view's tag. On every call it first resets and then fills the row: the top and bottom connector
 * lines, the left circle, up to three honor badges, the avatar, the nickname, and the vote and
 * comment counts. The adapter keeps the caller's list by reference, so changes the caller makes to
 * it show after notifyDataSetChanged.
 */
package com.solrario.android.bombvote.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.domain.pojo.Vote;
import com.solrario.android.bombvote.util.ImageLoaderUtil;

import java.util.List;

/**
 * Description:十大结束适配器
 */
public class TenFinishAdapter extends BaseAdapter {


    private Context mContext;
    /**
     * Read directly by getCount and getView, so it must not be null.
     */
    private List<Vote> mData;

    public TenFinishAdapter(Context context, List<Vote> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // The holder is stored as the tag so that later reuse of this view skips both inflation
        // and binding.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ten_finish_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //设置上下线
        viewHolder.bottomLine.setVisibility(View.VISIBLE);
        viewHolder.topLine.setVisibility(View.VISIBLE);

        // Both lines were just reset to visible, because a recycled row may still have one hidden
        // from an earlier position. The first row then hides its top line and the last row hides
        // its bottom line. With a single item only the top line is hidden, since position 0 takes
        // the first branch and the else-if is skipped.
        if (position == 0) {
            viewHolder.topLine.setVisibility(View.GONE);
        } else if (position == mData.size() - 1) {
            viewHolder.bottomLine.setVisibility(View.GONE);
        }

        //设置内容
        Vote vote = mData.get(position);

        //设置左边阴影圈的颜色
        if (vote.getJudge() == 0) {
            viewHolder.leftCircle.setBackgroundResource(R.drawable.ten_circle_white);
        } else {
            // Any nonzero judge value, not only 1, selects the yellow circle.
            viewHolder.leftCircle.setBackgroundResource(R.drawable.ten_circle_yellow);
        }

        //获取叠放的图标
        String honorStrs[] = vote.getUser().getHonor();
        // All three badges start hidden, so a recycled row shows none left over from the previous
        // vote.
        viewHolder.topBadge1.setVisibility(View.GONE);
        viewHolder.topBadge2.setVisibility(View.GONE);
        viewHolder.topBadge3.setVisibility(View.GONE);

        // The cases have no break, so they fall through: a length of 3 loads badges 3, 2 and 1,
        // and a length of 2 loads badges 2 and 1. An array longer than three matches no case, and
        // all badges stay hidden.
        switch (honorStrs.length) {
            case 3:
                ImageLoaderUtil.loadImageForEmptyGone(honorStrs[2], viewHolder.topBadge3);
                viewHolder.topBadge3.setVisibility(View.VISIBLE);
            case 2:
                ImageLoaderUtil.loadImageForEmptyGone(honorStrs[1], viewHolder.topBadge2);
                viewHolder.topBadge2.setVisibility(View.VISIBLE);
            case 1:
                ImageLoaderUtil.loadImageForEmptyGone(honorStrs[0], viewHolder.topBadge1);
                viewHolder.topBadge1.setVisibility(View.VISIBLE);
            case 0:
                break;
        }

        //加载头像
        ImageLoaderUtil.loadAvatar(vote.getUser().getHead(), viewHolder.avatarImg);

        //设置头像昵称
        viewHolder.avatarName.setText(vote.getUser().getNickname());

        //投票数量
        int votesNum = vote.getAgreeNum() + vote.getDisagreeNum();
        // The shown total is agree plus disagree; for example, 7 agree and 3 disagree shows 10.
        viewHolder.voteNum.setText("投票数： " + String.valueOf(votesNum));

        //评论数
        viewHolder.commentNum.setText("评论数： " + vote.getDiscussNum());

        return convertView;
    }

    class ViewHolder {

        @Bind(R.id.avatar_img)
        ImageView avatarImg;
        @Bind(R.id.avatar_name)
        TextView avatarName;
        @Bind(R.id.top_badge1)
        ImageView topBadge1;
        @Bind(R.id.top_badge2)
        ImageView topBadge2;
        @Bind(R.id.top_badge3)
        ImageView topBadge3;
        @Bind(R.id.comment_add_num)
        TextView commentAddNum;
        @Bind(R.id.comment_num)
        TextView commentNum;
        @Bind(R.id.vote_add_num)
        TextView voteAddNum;
        @Bind(R.id.vote_num)
        TextView voteNum;
        @Bind(R.id.view)
        View view;
        @Bind(R.id.top_line)
        View topLine;
        @Bind(R.id.bottom_line)
        View bottomLine;
        @Bind(R.id.left_circle)
        View leftCircle;
        @Bind(R.id.content)
        TextView contentTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
