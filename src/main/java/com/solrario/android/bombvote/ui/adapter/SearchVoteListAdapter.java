/*
 * Shows vote search results, one row per SearchVote with its content, vote count and discussion
 * count. As in the user search list, a non-empty keyword tints the last place it occurs in the
 * content with a fixed color. getView recycles rows through ViewHolder, whose three TextViews are
 * found with findViewById rather than bound by annotation.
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
import android.widget.TextView;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.domain.pojo.SearchVote;

import java.util.List;

/**
 * 搜索投票的列表适配器
 *
 */

public class SearchVoteListAdapter extends BaseAdapter{

    private Context mCtx;
    private List<SearchVote> mList;

    /**
     * Null or empty turns highlighting off; the setter does not refresh rows already shown.
     */
    private String keyWord;

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public SearchVoteListAdapter(Context ctx, List<SearchVote> list) {
        mCtx = ctx;
        mList = list;
    }

    /**
     * Replaces the list reference without calling notifyDataSetChanged.
     */
    public void setData(List<SearchVote> list) {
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

        ViewHolder viewHolder = null;
        if(convertView==null) {
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.item_search_vote, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder=(ViewHolder) convertView.getTag();
        }

        SearchVote searchVote = mList.get(position);
        String content = searchVote.getContent();

        // Example: content "a cat and a cat" with keyword "cat" gives lastIndexOf 12 and lastIndex
        // 15, so only the second "cat" is tinted.
        if (!TextUtils.isEmpty(keyWord)) {
            if (content.contains(keyWord)) {
                // lastIndexOf picks the final match; firstIndex is the match start and lastIndex
                // is one past its end.
                int firstIndex = content.lastIndexOf(keyWord);
                int lastIndex = firstIndex + keyWord.length();

                SpannableString sS = new SpannableString(content);
                sS.setSpan(new ForegroundColorSpan(Color.parseColor("#FFF8CD")), firstIndex, lastIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.content.setText(sS);
            } else {
                viewHolder.content.setText(searchVote.getContent());
            }
        } else {
            viewHolder.content.setText(searchVote.getContent());
        }

        viewHolder.voteNum.setText(String.valueOf(searchVote.getVoteNum()));
        viewHolder.discussNum.setText(String.valueOf(searchVote.getDiscussNum()));

        return convertView;
    }

    class ViewHolder{
        TextView content;
        TextView voteNum;
        TextView discussNum;

        /**
         * These ids must exist in the inflated row; findViewById returns null otherwise and the
         * setText calls in getView would throw.
         */
        ViewHolder(View view){
            content = (TextView) view.findViewById(R.id.search_vote_content);
            voteNum = (TextView) view.findViewById(R.id.search_vote_vnum);
            discussNum = (TextView) view.findViewById(R.id.search_vote_comment);
        }
    }
}
