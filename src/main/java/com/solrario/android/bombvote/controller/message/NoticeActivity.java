/*
 * Shows the user's notifications in a scrolling list and opens a related screen when a row is
 * tapped. On create it shows a wait dialog and loads the first page through MessageBo.findInform.
 * Further pages are appended when the load-more scroll listener fires. Both paths share dataList,
 * which backs the adapter, and the minId cursor taken from each response. Each row's optional
 * "action" JSON decides both its badge and content text and which screen a tap opens.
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
import com.solrario.android.bombvote.controller.setting.UserInfoSetActivity;
import com.solrario.android.bombvote.controller.square.TabActivity;
import com.solrario.android.bombvote.controller.square.VoteResultActivity;
import com.solrario.android.bombvote.webview.WebView;
import com.solrario.android.bombvote.controller.square.adapter.LoadMoreListener;
import com.solrario.android.bombvote.tools.ExtendedListView;
import com.solrario.android.bombvote.tools.PrintUtils;
import com.solrario.android.bombvote.tools.SUtils;
import com.solrario.android.bombvote.view.dialog.WaitDialog;
import com.solrario.android.http.Result;
import com.solrario.android.http.ResultCallBack;
import com.solrario.android.utils.JsonUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.FindViewById;

public class NoticeActivity extends BaseActivity {
    @FindViewById(id = R.id.list_view)
    private ExtendedListView listView;

    @FindViewById(id = R.id.noticeRl)
    private RelativeLayout noticeRl;

    private BaseAdapter adapter;
    private WaitDialog waitDialog;
    /**
     * Kept so the empty-state view added on an empty first load can be removed again later.
     */
    private View nonotice = null; // 无通知

    /**
     * Backing list for ListAdapter; the adapter reads this field on every call, so replacing the
     * list in getData is picked up by notifyDataSetChanged.
     */
    private List<Map<String, String>> dataList;

    /**
     * Paging cursors passed to findInform: maxId for the first load, and minId, taken from the
     * last response, for load-more requests.
     */
    private String maxId = null;
    private String minId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);

        // The listener calls loadMoreCallBack with a footer view that the callback hides once the
        // next page arrives.
        LoadMoreListener loadMoreListener = new LoadMoreListener(listView, mInflater,
                loadMoreCallBack);
        listView.setOnScrollListener(loadMoreListener);

        dataList = new ArrayList<Map<String, String>>();
        adapter = new ListAdapter();

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);

        // Shown before the first request and dismissed in getData's callback on both success and
        // failure.
        waitDialog = new WaitDialog(mActivity);
        waitDialog.show();
        getData();

        listView.setOnPositionChangedListener(new ExtendedListView.OnPositionChangedListener() {
            @Override
            public void onPositionChanged(com.solrario.android.bombvote.tools.ExtendedListView listView, int position, View scrollBarPanel) {
                if (position < dataList.size())
                    ((TextView) scrollBarPanel).setText(dataList.get(position).get("createtime"));
            }
        });
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // The click position is used directly as a dataList index.
            Map<String, String> data = dataList.get(position);
            Map<String, String> action = new HashMap<String, String>();
            // Defaults to an empty map so a row without an action does nothing on tap; getMapStr
            // can also yield null, hence the null check below.
            if (!TextUtils.isEmpty(data.get("action"))) {
                action = JsonUtils.getMapStr(data.get("action"));
            }
            Intent intent = new Intent();
            if (action != null && action.size() > 0 && action.get("type") != null) {
                // Types not listed here fall through and start nothing.
                switch (action.get("type")) {
                    case "userinfo":// 个人设置
                        PrintUtils.log("NoticeType", "userinfo");
                        intent.setClass(mActivity, UserInfoSetActivity.class);
                        startActivity(intent);
                        break;

                    case "forest":// 爆专区详情

                        PrintUtils.log("NoticeType", "forest");
                        intent.setClass(mActivity, TabActivity.class);
                        // The forest screen is opened on TabActivity with type "4" and the
                        // forest's name and id from the action.
                        intent.putExtra("type", "4");
                        intent.putExtra("TITLE", action.get("forest_name"));
                        intent.putExtra("forestid", action.get("forest_id"));
                        startActivity(intent);
                        break;

                    case "vote":// 爆投票详情
                        PrintUtils.log("NoticeType", "vote");
                        Intent i = new Intent(mActivity,
                                VoteResultActivity.class);
                        i.putExtra("voteid", action.get("voteid"));
                        startActivity(i);
                        break;

                    case "url": // 网页
                        PrintUtils.log("NoticeType", "url");
                        intent.setClass(mActivity, WebView.class);
                        intent.putExtra("URL", action.get("url"));
                        intent.putExtra("WEBTITLE", "通知");
                        startActivity(intent);
                        break;
                }

            }

        }
    };

    private LoadMoreListener.LoadMoreCallBack loadMoreCallBack = new LoadMoreListener.LoadMoreCallBack() {

        @Override
        public void loadMore(final View footerView) {
            // Requests the page after minId, passing "-10" where getData passes "10", and appends
            // the result rather than replacing the list.
            MessageBo.findInform(minId, "-10", new ResultCallBack() {

                @Override
                public void onSuccess(Result result) {
                    dataList.addAll(JsonUtils.getListMapStr(result.getData()));
                    adapter.notifyDataSetChanged();
                    // minId only advances when the response carries data, so an empty response
                    // leaves the cursor where it was.
                    if (result.getData() != null)
                        minId = result.getMinId();
                    if (footerView != null)
                        footerView.setVisibility(View.GONE);
                }

            });
        }

    };

    /**
     * Recycles row views with a holder stored in the view's tag; getItemId is simply the position.
     */
    private class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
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
            handerView hander;
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.item_send_notice, parent, false);
                hander = new handerView(convertView);
                convertView.setTag(hander);
            } else {
                hander = (handerView) convertView.getTag();
            }
            Map<String, String> data = dataList.get(position);
            hander.setData(data);

            return convertView;
        }

        /**
         * Caches the row's child views so setData can refill a recycled row without repeated
         * lookups.
         */
        public class handerView {
            private ImageView photoV;
            private TextView messageTv;
            private ImageView typeIv;
            private View subscriptIv;
            private TextView voteTv;
            private TextView nameTv;

            public handerView(View convertView) {
                photoV = (ImageView) convertView.findViewById(R.id.photo);
                messageTv = (TextView) convertView.findViewById(R.id.message);
                typeIv = (ImageView) convertView.findViewById(R.id.type);
                subscriptIv = convertView
                        .findViewById(R.id.subscript);
                voteTv = (TextView) convertView.findViewById(R.id.voteTv);
                nameTv = (TextView) convertView.findViewById(R.id.nameTv);

            }

            /**
             * Every branch sets each child view explicitly because the row may be a recycled view
             * still showing another notification.
             */
            public void setData(Map<String, String> data) {

                // Default badge, used when the action has no subtype or an unrecognised one.
                int subtype = R.drawable.ic_subtype_official;

                Map<String, String> action = new HashMap<String, String>();
                messageTv.setText(data.get("note"));// 通知内容

                if (!TextUtils.isEmpty(data.get("head"))) {
                    SUtils.loadImage(data.get("head"),
                            SUtils.getHeadOption(), photoV);// 头像

                } else {
                    // Cancels any pending image load for this view so an earlier row's avatar
                    // cannot arrive after the view has been reused, then clears the image.
                    ImageLoader.getInstance().cancelDisplayTask(photoV);
                    photoV.setImageDrawable(null);
                }
                // An icon shows typeIv instead of voteTv; an action with content, handled below,
                // overrides this choice.
                if (!TextUtils.isEmpty(data.get("icon"))) {
                    voteTv.setVisibility(View.GONE);
                    typeIv.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(data.get("icon"),
                            typeIv);
                } else {
                    voteTv.setVisibility(View.VISIBLE);
                    typeIv.setVisibility(View.GONE);
                }

                // For example, with action {"subtype":"22","content":"Yes or no?"} the badge
                // becomes ic_subtype_vote, typeIv is hidden and voteTv shows "Yes or no?", even if
                // the row has an icon.
                if (!TextUtils.isEmpty(data.get("action"))) {
                    action = JsonUtils.getMapStr(data.get("action"));
                    if (action == null)
                        action = new HashMap<String, String>();
                    String subtypeKey = action.get("subtype");
                    // A missing subtype is mapped to "" so the switch never receives null.
                    switch (subtypeKey == null ? "" : subtypeKey) {
                        case "21": // 新帖
                            subtype = R.drawable.ic_subtype_forest;
                            break;

                        case "22": // 投票
                            subtype = R.drawable.ic_subtype_vote;
                            break;

                        case "23": // 点赞
                            subtype = R.drawable.ic_subtype_like;
                            break;

                        case "24": // 分享
                            subtype = R.drawable.ic_subtype_share;
                            break;
                    }
                    subscriptIv.setBackgroundResource(subtype);
                    if (!TextUtils.isEmpty(action.get("content"))) {
                        typeIv.setVisibility(View.GONE);
                        voteTv.setVisibility(View.VISIBLE);

                        voteTv.setText(action.get("content"));
                    } else {
                        typeIv.setVisibility(View.VISIBLE);
                        voteTv.setVisibility(View.GONE);
                    }
                }
                // Rows without a nickname show the app's own name instead.
                if (!TextUtils.isEmpty(data.get("nickname"))) {
                    nameTv.setText(data.get("nickname"));
                } else {
                    nameTv.setText("爆炸投");
                }

            }

        }
    }

    /**
     * Loads the first page. A successful response replaces dataList rather than appending, so a
     * second call would reset the list.
     */
    private void getData() {

        MessageBo.findInform(maxId, "10", new ResultCallBack() {

            @Override
            public void onSuccess(Result result) {
                if (result.isSuccess()) {
                    // Sets the load-more cursor from this first page, so loadMore continues from
                    // here.
                    dataList = JsonUtils.getListMapStr(result.getData());
                    minId = result.getMinId();
                    // With no notifications, a fresh empty-state view is inflated into noticeRl;
                    // otherwise any such view is removed.
                    if (dataList.size() == 0) {
                        nonotice = mInflater.inflate(R.layout.view_no_notice, null);
                        noticeRl.addView(nonotice);
                    } else {
                        noticeRl.removeView(nonotice);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    // A failed request only shows a toast; the list and cursors are left
                    // unchanged.
                    PrintUtils.HintToastMakeText(result);
                }
                // Runs on both branches so the dialog from onCreate is always closed once the
                // request returns.
                waitDialog.dismiss();
            }
        });

    }

}
