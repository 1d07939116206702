/*
 * ListView adapter for channels. Each row shows a channel's icon, name, note and vote count, a
 * move icon for channels with a non-zero weight, and a new-activity count read from RemindCounter.
 * The channel list is held by reference, and it can be replaced or changed by position through
 * remove and insert.
 */
package com.solrario.android.bombvote.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.common.RemindCounter;
import com.solrario.android.bombvote.domain.pojo.Channel;
import com.solrario.android.bombvote.util.ImageLoaderUtil;
import com.solrario.android.bombvote.util.LogUtil;

import java.util.List;

import me.drakeet.labelview.LabelView;

import org.litepal.crud.DataSupport;

/**
 * 频道列表的adapter
 */
public class ChannelListAdapter extends BaseAdapter {
    /**
     * Shared with the caller; remove and insert change this same list object.
     */
    private List<Channel> mChannels;
    private Context mContext;
    public ChannelListAdapter(List<Channel> list,Context mContext){
        mChannels = list;
        this.mContext = mContext;
    }
    @Override
    public int getCount() {
        return mChannels.size();
    }

    @Override
    public Object getItem(int position) {
        return mChannels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    public void setDataList(List<Channel> mChannels) {
        this.mChannels = mChannels;
        notifyDataSetChanged();
    }

    public void remove(int position){
        // Unlike setDataList and insert, this does not call notifyDataSetChanged, so the list view
        // shows the removal only after a later notify.
        mChannels.remove(position);
    }

    public void insert(Channel item, int position){
        // List.add throws IndexOutOfBoundsException when position is negative or greater than the
        // current size; a position equal to the size appends.
        mChannels.add(position, item);
        // Reads every stored Channel row, highest weight first, only to log its name; the query
        // leaves the adapter's list unchanged.
        List<Channel> dbChannelds = DataSupport.order("weight desc").find(Channel.class);

        for (Channel ch : dbChannelds){
            LogUtil.d(" db-> " + ch.getName());
        }
        notifyDataSetChanged();
    }

    /**
     * 获取每个item的view
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
            // A new row and ViewHolder are made on every call; convertView is not reused and no
            // holder is stored as a tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_channel, parent,false);// 加载子View.
            ViewHolder viewHolder = new ViewHolder(convertView);
            // The code must be set before setChannelNewNum, which builds its counter key from it.
            viewHolder.setCode(mChannels.get(position).getCode());
            viewHolder.setChannelContent(mChannels.get(position).getNote());
            viewHolder.setChannelName(mChannels.get(position).getName());
            viewHolder.setChannelImg(mChannels.get(position).getIcon());
            viewHolder.setChannelNewNum();
            //设置voteNum
            viewHolder.channelVoteNum.setText(String.valueOf(mChannels.get(position).getVoteNum()));
            // Weight 0 hides the move icon; any other weight, including a negative one, shows it.
            viewHolder.channelMove.setVisibility(mChannels.get(position).getWeight() == 0 ? View.GONE : View.VISIBLE);

        return convertView;
    }

    class ViewHolder{
        ImageView channelImg;//频道的图片
        TextView  channelTitle;//频道的标题名
        TextView  channelContent;//频道简介
        LabelView channelVoteNum;//频道号投票数
        ImageView channelMove;//频道是否置顶
        LabelView channelNewNum;//频道是否有新动态
        /**
         * Channel code copied from the bound Channel; setChannelNewNum reads it.
         */
        String code;

        //构造函数，建立的时候赋值，一般赋值view的元素，这样以后在通过setXXX（）方法就能更改view中元素的值。
        ViewHolder(View Layout){
            this.channelImg = (ImageView)Layout.findViewById(R.id.channel_img);
            this.channelTitle = (TextView)Layout.findViewById(R.id.channel_title);
            this.channelContent = (TextView)Layout.findViewById(R.id.channel_content);
            this.channelVoteNum = (LabelView)Layout.findViewById(R.id.channel_vote_num);
            this.channelMove = (ImageView)Layout.findViewById(R.id.channel_move);
            this.channelNewNum = (LabelView)Layout.findViewById(R.id.channel_vote_new_num);
        }
        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setChannelName(String name){
            channelTitle.setText(name);
        }
        public void setChannelContent(String content){
            channelContent.setText(content);
        }
        public void setChannelImg(String img_url){
            ImageLoaderUtil.loadImageCacheDisk(img_url,this.channelImg);
        }
        public void setChannelNewNum(){
            // The counter key is "channel" followed by the code, so code "12" reads the count for
            // "channel12", and a null code gives "channelnull".
            int count = RemindCounter.getOneCount("channel" + code);
            // Only a positive count shows the label with that number; zero or a negative count
            // hides it.
            if(count > 0 ){
                channelNewNum.setVisibility(View.VISIBLE);
                channelNewNum.setText(String.valueOf(count));
            }else {
                channelNewNum.setVisibility(View.GONE);
            }
        }

    }
}
