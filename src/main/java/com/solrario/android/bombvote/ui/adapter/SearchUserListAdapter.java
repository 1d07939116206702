/*
 * Shows user search results, one row per SearchUser with avatar, nickname, three badge slots and
 * follow, fans and vote counts. When a keyword is set, the last occurrence of it in each nickname
 * is tinted with a fixed color; otherwise the nickname is shown plain. getView recycles rows
 * through ViewHolder and hands the honor array to loadBadge, which shows only as many badge slots
 * as there are honors.
 */
package com.solrario.android.bombvote.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.domain.pojo.SearchUser;
import com.solrario.android.bombvote.util.ImageLoaderUtil;

import java.util.List;

import me.drakeet.labelview.LabelView;

/**
 * 搜索用户的列表适配器
 *
 */

public class SearchUserListAdapter extends BaseAdapter {

    private Context mCtx;
    private List<SearchUser> mList;
    /**
     * Set by setKeyWord; null or empty turns highlighting off for rows bound afterwards.
     */
    private String keyWord;


    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public SearchUserListAdapter(Context ctx, List<SearchUser> list) {
        mCtx = ctx;
        mList = list;
    }

    /**
     * Replaces the list reference without calling notifyDataSetChanged.
     */
    public void setData(List<SearchUser> list) {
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
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.item_search_user, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        SearchUser searchUser = mList.get(position);
        ImageLoaderUtil.loadAvatar(searchUser.getHead(), viewHolder.searchUserHead);

        String nickName = searchUser.getNickname();
        // Example: nickname "abab" with keyword "ab" contains it, lastIndexOf gives 2 and
        // lastIndex 4, so characters 2 and 3 are tinted and the first "ab" stays plain.
        if (!TextUtils.isEmpty(keyWord)) {
            if (nickName.contains(keyWord)) {
                int firstIndex = nickName.lastIndexOf(keyWord);
                int lastIndex = firstIndex + keyWord.length();

                SpannableString sS = new SpannableString(nickName);
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at
                // either edge of the span.
                sS.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF8CD")), firstIndex, lastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.searchUserNickname.setText(sS);
            } else {
                viewHolder.searchUserNickname.setText(searchUser.getNickname());
            }
        } else {
            viewHolder.searchUserNickname.setText(searchUser.getNickname());
        }
        // Counts go through String.valueOf so setText receives their decimal text.
        viewHolder.searchUserFollow.setText(String.valueOf(searchUser.getFollowNum()));
        viewHolder.searchUserFans.setText(String.valueOf(searchUser.getFansNum()));
        viewHolder.searchUserVote.setText(String.valueOf(searchUser.getVoteNum()));

        loadBadge(searchUser.getHonor(), viewHolder);

        return convertView;
    }

    private void loadBadge(String[] honor, ViewHolder viewHolder) {
        if(honor!=null) {
            // All three slots are hidden first so a recycled row drops the previous user's badges;
            // the fall-through switch then reveals slots from the highest needed down.
            viewHolder.topBadge1.setVisibility(View.GONE);
            viewHolder.topBadge2.setVisibility(View.GONE);
            viewHolder.topBadge3.setVisibility(View.GONE);
            int argIndex = 3;
            // Length 3 shows slot 3 with honor[2], slot 2 with honor[1] and slot 1 with honor[0];
            // length 2 starts at slot 2 and length 1 at slot 1. Lengths 0 or above 3 leave all
            // slots hidden.
            switch (honor.length) {
                case 3:
                    viewHolder.topBadge3.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.loadImageCacheDisk(honor[argIndex - 1], viewHolder.topBadge3);
                case 2:
                    viewHolder.topBadge2.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.loadImageCacheDisk(honor[argIndex - 2], viewHolder.topBadge2);
                case 1:
                    viewHolder.topBadge1.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.loadImageCacheDisk(honor[argIndex - 3], viewHolder.topBadge1);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Being static, holders keep no reference to the adapter.
     */
    static class ViewHolder {
        @Bind(R.id.search_user_head)
        ImageView searchUserHead;
        @Bind(R.id.search_user_nickname)
        TextView searchUserNickname;
        @Bind(R.id.top_badge1)
        ImageView topBadge1;
        @Bind(R.id.top_badge2)
        ImageView topBadge2;
        @Bind(R.id.top_badge3)
        ImageView topBadge3;
        @Bind(R.id.search_user_follow)
        LabelView searchUserFollow;
        @Bind(R.id.search_user_fans)
        LabelView searchUserFans;
        @Bind(R.id.search_user_vote)
        LabelView searchUserVote;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
