/*
 * Lists votes for one tag or one forest in the square screen, choosing the source from the "type"
 * intent extra. getData prepends the newest page at startup and on pull-to-refresh,
 * loadMoreCallBack appends older pages at the footer, and onEventMainThread replaces single items.
 * All three change the same dataList that the adapter shows, and they share the minId/maxId
 * cursors and the request flag.
 */
package com.solrario.android.bombvote.controller.square;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.solrario.android.BaseActivity;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.bo.SquareBo;
import com.solrario.android.bombvote.controller.square.adapter.ListAdapter;
import com.solrario.android.bombvote.controller.square.adapter.LoadMoreListener;
import com.solrario.android.bombvote.events.RefreshVoteEvent;
import com.solrario.android.bombvote.tools.PrintUtils;
import com.solrario.android.common.Application;
import com.solrario.android.http.Result;
import com.solrario.android.http.ResultCallBack;
import com.solrario.android.utils.JsonUtils;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.FindViewById;

/**
 * 在“广场”界面获取的标签为控制器
 */
public class TabActivity extends BaseActivity {
    @FindViewById(id = R.id.title)
    private TextView titleTv;

    @FindViewById(id = R.id.list_view)
    private ListView listView;

    @FindViewById(id = R.id.swiperefresh_layout)
    private PtrClassicFrameLayout swipeRefreshLayout; // 刷新动画

    /**
     * The title intent extra, shown as the heading and sent as the tag for tag queries.
     */
    private String tabs; // 所获取的标签
    private String nextVoteId;
    /**
     * Paging cursors as id strings; they stay empty until the first successful page and must hold
     * decimal integers, because they are compared with Integer.parseInt.
     */
    private String minId, maxId; // 最大、最小id

    /**
     * Overwritten in onCreate from the intent; "4" selects the forest source, and any other value,
     * including null, selects the tag source.
     */
    private String type = "4";
    private String forestid = "0";
    private String FOREST_TYPE = "4";
    private String TAG_TYPE = "1";

    private ListAdapter adapter; // 自定义Adapter
    private List<Map<String, String>> dataList; // 自定义Adapter集合数据源
    /**
     * Fetches the next older page from the same source that getData uses.
     */
    private LoadMoreListener.LoadMoreCallBack loadMoreCallBack = new LoadMoreListener.LoadMoreCallBack() {
        @Override
        public void loadMore(final View footerView) {
            // With no minId there is no cursor to page back from, so nothing is requested.
            if (TextUtils.isEmpty(minId)) {
                footerView.setVisibility(View.GONE);
                PrintUtils.HintToastMakeText("没有更多数据了...");
            } else {
                if (FOREST_TYPE.equals(type)) {
                    // The forest query takes the count as an int, -10 here, while the tag query
                    // below takes it as a string.
                    SquareBo.findVotesFromForest(forestid, minId, -10, new ResultCallBack() {

                        @Override
                        public void onSuccess(Result result) {
                            if (result.isSuccess()) {

                                dataList.addAll(JsonUtils.getListMapStr(result.getData()));
                                adapter.setDataList(dataList);

                                // Only minId moves here, because an older page cannot raise maxId.
                                if (Integer.parseInt(minId) > Integer.parseInt(result.getMinId()))
                                    minId = result.getMinId();

                                if (JsonUtils.getListMapStr(result.getData()).size() == 0)
                                    PrintUtils.HintToastMakeText("没有更多数据了...");
                            } else
                                PrintUtils.HintToastMakeText(result);
                        }
                    });
                } else {
                    SquareBo.votes_by_tag(tabs, minId, "-10", new ResultCallBack() {

                        @Override
                        public void onSuccess(Result result) {
                            if (result.isSuccess()) {
                                // The tag branch caches each successful page under "TAB".
                                Application.put("TAB", result.getData());
                                dataList.addAll(JsonUtils.getListMapStr(result.getData()));
                                adapter.setDataList(dataList);

                                if (Integer.parseInt(minId) > Integer.parseInt(result.getMinId()))
                                    minId = result.getMinId();

                                if (JsonUtils.getListMapStr(result.getData()).size() == 0)
                                    PrintUtils.HintToastMakeText("没有更多数据了...");
                            } else
                                PrintUtils.HintToastMakeText(result);
                        }
                    });
                }

                // The footer is hidden as soon as the request is sent, not when its reply arrives.
                if (footerView != null)
                    footerView.setVisibility(View.GONE);
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the nearby layout, which has the same list and refresh views.
        setContentView(R.layout.activity_nearby);
        tabs = getIntent().getStringExtra("TITLE");
        type = getIntent().getStringExtra("type");
        // getStringExtra returns null for a missing extra, so the tag source is used when "type"
        // is absent.
        forestid = getIntent().getStringExtra("forestid");
        titleTv.setText(tabs);
        EventBus.getDefault().register(this);

        // Starts empty, with no cached data.
        dataList = new ArrayList<Map<String, String>>();
        LoadMoreListener loadMoreListener = new LoadMoreListener(listView, mInflater, loadMoreCallBack);
        listView.setOnScrollListener(loadMoreListener);
        adapter = new ListAdapter(mActivity, dataList);
        listView.setAdapter(adapter);
        swipeRefreshLayout.setLastUpdateTimeRelateObject(this);

        // The first load passes null, so no refresh animation is completed for it.
        if (!isOnRequesting)
            getData(null);
        swipeRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // While a request is in flight, a pull only ends its animation, so two newest-page
                // requests never overlap.
                if (!isOnRequesting)
                    getData(swipeRefreshLayout);
                else
                    swipeRefreshLayout.refreshComplete();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        adapter.notifyDataSetChanged();
    }

    private void getData(final PtrClassicFrameLayout pFrameLayout) {
        isOnRequesting = true;

        // Forest pages are fetched by forestid and tag pages by the title; both pass maxId with a
        // count of 10.
        if (FOREST_TYPE.equals(type)) {
            SquareBo.findVotesFromForest(forestid, maxId, 10, new ResultCallBack() {

                @Override
                public void onSuccess(Result result) {
                    if (result.isSuccess()) {
                        // The flag is cleared on both the success and the error path of the forest
                        // branch.
                        isOnRequesting = false;
                        // Newer items go to the top of the list.
                        dataList.addAll(0, JsonUtils.getListMapStr(result.getData()));
                        adapter.setDataList(dataList);

                        // On the first page both cursors are taken from the reply; later pages
                        // widen them, for example maxId "50" with a reply maxId of 60 becomes
                        // "60".
                        if (TextUtils.isEmpty(maxId) && TextUtils.isEmpty(minId)) {
                            maxId = result.getMaxId();
                            minId = result.getMinId();
                        } else {
                            if (Integer.parseInt(maxId) < Integer.parseInt(result.getMaxId()))
                                maxId = result.getMaxId();
                            if (Integer.parseInt(minId) > Integer.parseInt(result.getMinId()))
                                minId = result.getMinId();
                            // In the forest branch the empty-page hint appears only after the
                            // first page, when the cursors were already set.
                            if (JsonUtils.getListMapStr(result.getData()).size() == 0)
                                PrintUtils.HintToastMakeText("没有更多数据了...");
                        }
                    } else {
                        isOnRequesting = false;
                        PrintUtils.HintToastMakeText(result);
                    }

                    if (pFrameLayout != null)
                        pFrameLayout.refreshComplete();
                }
            });
        } else {
            SquareBo.votes_by_tag(tabs, maxId, "10", new ResultCallBack() {

                @Override
                public void onSuccess(Result result) {
                    if (result.isSuccess()) {
                        Application.put("TAB", result.getData());
                        dataList.addAll(0, JsonUtils.getListMapStr(result.getData()));
                        adapter.setDataList(dataList);

                        if (TextUtils.isEmpty(maxId) && TextUtils.isEmpty(minId)) {
                            maxId = result.getMaxId();
                            minId = result.getMinId();
                        } else
                            setMaxMinId(result);
                        // The tag branch decides that a page is empty from the count the reply
                        // reports, not from the parsed list size.
                        if (result.getCount() == 0)
                            PrintUtils.HintToastMakeText("没有更多数据了...");
                    } else
                        PrintUtils.HintToastMakeText(result);

                    if (pFrameLayout != null)
                        pFrameLayout.refreshComplete();

                    // Cleared last, after the list and the animation have been updated.
                    isOnRequesting = false;
                }
            });
        }

    }

    /**
     * Events are delivered on the main thread and handled only when their origin names this
     * activity; the position must index an item in dataList.
     */
    public void onEventMainThread(RefreshVoteEvent event) {
        if (TextUtils.equals(event.getOrigin(), getLocalClassName())) {
            dataList.set(event.getPosition(), event.getVote());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Widens the cursors; a minId of "-1" is always replaced by the reply's minId, whatever its
     * value.
     */
    private void setMaxMinId(Result result) {
        if (Integer.parseInt(maxId) < Integer.parseInt(result.getMaxId()))
            maxId = result.getMaxId();
        if (Integer.parseInt(minId) > Integer.parseInt(result.getMinId()) || TextUtils.equals("-1", minId))
            minId = result.getMinId();
    }

}
