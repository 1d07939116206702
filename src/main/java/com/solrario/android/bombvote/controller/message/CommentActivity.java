/*
 * Shows a paged list of comments fetched with MessageBo.findDiscuss. onCreate sets up the list,
 * adapter, scroll-position label and row clicks, then shows a wait dialog and calls getData for
 * the first page, which replaces dataList and records maxId and minId from the result. When the
 * list reaches its end, LoadMoreListener calls loadMoreCallBack, which requests the next page from
 * the current minId, appends it and widens the id range. The adapter reads the dataList field on
 * every call, so replacing or appending to it and then calling notifyDataSetChanged redraws the
 * rows. When the first load fails, an empty-state view is added to commentRl, and later loads that
 * return data remove it.
 */
package com.solrario.android.bombvote.controller.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrario.android.BaseActivity;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.bo.MessageBo;
import com.solrario.android.bombvote.controller.square.VoteResultActivity;
import com.solrario.android.bombvote.controller.square.adapter.LoadMoreListener;
import com.solrario.android.bombvote.tools.ExtendedListView;
import com.solrario.android.bombvote.tools.PrintUtils;
import com.solrario.android.bombvote.tools.SUtils;
import com.solrario.android.bombvote.view.dialog.WaitDialog;
import com.solrario.android.common.Application;
import com.solrario.android.http.Result;
import com.solrario.android.http.ResultCallBack;
import com.solrario.android.utils.JsonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.FindViewById;

/**
 * 评论
 */
public class CommentActivity extends BaseActivity {

    /**
     * Each row is a map of string fields such as nickname, head, note, vote_img, content, faction,
     * voteid and createtime. The adapter and both list listeners index into it by position.
     */
    private List<Map<String,String>> dataList;
    private BaseAdapter adapter;
    /**
     * Bounds of the loaded id range, kept as strings from the result. minId is the cursor for the
     * next loadMore request, and "0" stands for an empty range.
     */
    private String maxId,minId;
    private WaitDialog waitDialog;
    /**
     * Placeholder shown in commentRl when the first load fails. It stays null until then.
     */
    private View nocommentview = null;
    @FindViewById(id = R.id.listView)
    private ExtendedListView listView;
    @FindViewById(id=R.id.commentRl)
    private RelativeLayout commentRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        waitDialog=new WaitDialog(mActivity);
        // The listener gets the list, the inflater and the callback so it can show a footer view
        // and call loadMore when scrolling reaches the end.
        LoadMoreListener loadMoreListener=new LoadMoreListener(listView,mInflater,loadMoreCallBack);
        listView.setOnScrollListener(loadMoreListener);
        dataList=new ArrayList<>();
        adapter=new AppAdapter();
        listView.setAdapter(adapter);
        listView.setOnPositionChangedListener(new ExtendedListView.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(ExtendedListView listView, int firstVisibleItem, View scrollBarPanel) {
                // The panel shows the date part of the first visible row: the first 10 characters
                // of createtime, so "yyyy-MM-dd HH:mm:ss" gives "yyyy-MM-dd". The size check skips
                // positions past the data, such as a footer row.
                if(firstVisibleItem<dataList.size()){
                    ((TextView) scrollBarPanel).setText(dataList.get(firstVisibleItem).get("createtime").substring(0, 10));
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the vote result screen for the vote that the clicked comment belongs to.
                // The position is used as a dataList index unchanged.
                Intent intent = new Intent(mActivity, VoteResultActivity.class);
                intent.putExtra("voteid", dataList.get(position).get("voteid"));
                mActivity.startActivity(intent);
            }
        });
        // The dialog stays up until the first response arrives, and getData dismisses it on both
        // the success and failure results.
        waitDialog.show();
        getData();
    }
    /**
     * 获取评论
     */
    private void getData() {
        // The first page is requested with start "0" and count "10". It replaces the whole list
        // rather than appending to it.
        MessageBo.findDiscuss("0", "10", new ResultCallBack() {
            @Override
            public void onSuccess(Result result) {
                if(result.isSuccess()){
                    // Assigning a new list is enough, because the adapter reads the field each
                    // time it is asked for data.
                    dataList=JsonUtils.getListMapStr(result.getData());
                    adapter.notifyDataSetChanged();
                    commentRl.removeView(nocommentview);
                    maxId=result.getMaxId();
                    minId=result.getMinId();
                }else{
                    // Both ids are reset to "0", so a later loadMore requests from "0" and takes
                    // whatever minId comes back.
                    maxId = "0";
                    minId = "0";
                    PrintUtils.HintToastMakeText(result);
                    // Inflated with no parent and added on top of the list inside commentRl.
                    nocommentview = mInflater.inflate(R.layout.view_no_comment, null);
                    commentRl.addView(nocommentview);
                }
                waitDialog.dismiss();
            }
        });
    }
    /**
     * 滚动到了底部，加载更多数据
     */
    private LoadMoreListener.LoadMoreCallBack loadMoreCallBack=new LoadMoreListener.LoadMoreCallBack() {
        @Override
        public void loadMore(final View footerView) {
            // Captures minId when the request is made, because the response handler may change it.
            String newMinId = minId;
            // Requests the page after minId with count "-10", unlike the "0"/"10" pair used for
            // the first page.
            MessageBo.findDiscuss(newMinId, "-10", new ResultCallBack() {
                @Override
                public void onSuccess(Result result) {
                    if (result.isSuccess()) {
                        // Appended rather than replaced, so pages loaded earlier stay in the list.
                        dataList.addAll(JsonUtils.getListMapStr(result.getData()));
                        if(dataList.size()>0){
                            commentRl.removeView(nocommentview);
                        }
                        // maxId only grows. parseInt throws NumberFormatException if either id is
                        // not an integer string.
                        if (Integer.parseInt(maxId) < Integer.parseInt(result.getMaxId())) {
                            maxId = result.getMaxId();
                        }
                        // minId only shrinks, except that "0" always takes the result's value. For
                        // example, with minId "120", a result min of "110" gives "110", while
                        // "130" leaves "120".
                        if("0".equals(minId) || Integer.parseInt(minId)>Integer.parseInt(result.getMinId())){
                            minId=result.getMinId();
                        }
                        // The page data is parsed a second time here to test whether it was empty.
                        // An empty page shows a toast, and the footer is still hidden below.
                        if(JsonUtils.getListMapStr(result.getData()).size()==0){
                            PrintUtils.HintToastMakeText("没有更多数据了...");
                        }
                        adapter.notifyDataSetChanged();
                        footerView.setVisibility(View.INVISIBLE);
                    }
                }});
        }
    };

    /**
     *
     * 代码优化ViewHolder用来复用控件
     *
     */
    private class AppAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Binds each map in dataList to an item_comment row.
            return dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows that are recycled reuse the ViewHolder stored in their tag instead of looking
            // up child views again.
            if(convertView==null){
                convertView=mInflater.inflate(R.layout.item_comment, parent, false);
                holder=new ViewHolder(convertView);
                convertView.setTag(holder);
            }else {
                holder=(ViewHolder)convertView.getTag();
            }

            Map<String, String> tmpMap=dataList.get(position);
            holder.nameTv.setText(tmpMap.get("nickname"));
            //加载头像
            if(!TextUtils.isEmpty(tmpMap.get("head"))){
                // A non-empty head URL is loaded with the head image options. Otherwise a fixed
                // drawable URI is loaded into the avatar.
                SUtils.loadImage(tmpMap.get("head"),SUtils.getHeadOption(),holder.photoIv);
            }else{
                SUtils.loadImage("drawable://2130838026",SUtils.getHeadOption(),holder.photoIv);
            }
            holder.contentTv.setText(tmpMap.get("note"));
            //设置是文字还是图片
            if (!TextUtils.isEmpty(tmpMap.get("vote_img"))) {
                // Both branches set the visibility of both views, because a recycled row may still
                // show the state of an earlier item.
                holder.voteIv.setVisibility(View.VISIBLE);
                holder.voteTv.setVisibility(View.GONE);
                ImageLoader.getInstance().displayImage(tmpMap.get("vote_img"), (ImageView) holder.voteIv);
            } else {
                holder.voteIv.setVisibility(View.GONE);
                holder.voteTv.setVisibility(View.VISIBLE);
                holder.voteTv.setText(tmpMap.get("content"));
            }
            //设置党的旗帜
            int face = 0;
            // Maps "1" to red, "0" to yellow and "-1" to blue, and any other value to yellow. A
            // missing key yields null, and a switch on a null String throws NullPointerException.
            switch (tmpMap.get("faction")) {
                case "1":
                    face = R.drawable.ic_attribute_red;
                    break;
                case "0":
                    face = R.drawable.ic_attribute_yellow;
                    break;
                case "-1":
                    face = R.drawable.ic_attribute_blue;
                    break;
                default:
                    face = R.drawable.ic_attribute_yellow;
                    break;
            }
            holder.factionIv.setBackgroundResource(face);
            // typeTv is hidden when the comment's discuss_userid equals the current user's id, and
            // shown otherwise. Both cases are set because rows are recycled.
            if (TextUtils.equals(tmpMap.get("discuss_userid"), Application.getUser_2().getUserid())) {
                holder.typeTv.setVisibility(View.GONE);
            } else {
                holder.typeTv.setVisibility(View.VISIBLE);
            }

            return convertView;
        }
        /**
         * Holds the child views of one row, found once when the row is inflated.
         */
        class ViewHolder {
            private TextView nameTv;
            private ImageView photoIv;
            private TextView contentTv;
            private ImageView voteIv;
            private View factionIv;
            private TextView typeTv;
            private TextView voteTv;
            public ViewHolder(View view) {
                nameTv = (TextView) view.findViewById(R.id.nickname);
                photoIv = (ImageView) view.findViewById(R.id.photo);
                contentTv = (TextView) view.findViewById(R.id.content);
                voteTv = (TextView) view.findViewById(R.id.voteTv);
                voteIv = (ImageView) view.findViewById(R.id.voteIv);
                factionIv = view.findViewById(R.id.faction);
                typeTv = (TextView) view.findViewById(R.id.type);
            }
        }
    }
}
