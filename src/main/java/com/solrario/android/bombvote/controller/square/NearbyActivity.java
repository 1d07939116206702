/*
 * Shows a list of nearby items in the square screen, paged by two id cursors. onCreate seeds the
 * list from the "NEARBY" cache, then asks the location client for a fix. Each fix, whether from
 * startup or a pull-to-refresh, calls getData, which loads the newest page and prepends it.
 * Scrolling to the footer calls loadMoreCallBack, which appends older items. getData,
 * loadMoreCallBack and onEventMainThread all change the same dataList that the adapter shows, and
 * a request flag keeps two newest-page requests from running at once.
 */
package com.solrario.android.bombvote.controller.square;

import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.solrario.android.BaseActivity;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.bo.SquareBo;
import com.solrario.android.bombvote.controller.square.adapter.ListAdapter;
import com.solrario.android.bombvote.controller.square.adapter.LoadMoreListener;
import com.solrario.android.bombvote.events.RefreshVoteEvent;
import com.solrario.android.bombvote.message.ContactManager;
import com.solrario.android.bombvote.tools.BaiduLocation;
import com.solrario.android.bombvote.tools.PrintUtils;
import com.solrario.android.common.Application;
import com.solrario.android.http.Result;
import com.solrario.android.http.ResultCallBack;
import com.solrario.android.utils.JsonUtils;
import com.tencent.stat.StatService;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.FindViewById;

/**
 * 在“广场”界面上获取的附近列表
 */
public class NearbyActivity extends BaseActivity {
    @FindViewById(id = R.id.list_view)
    private ListView listView;

    @FindViewById(id = R.id.swiperefresh_layout)
    private PtrClassicFrameLayout swipeRefreshLayout; // 刷新动画

    @FindViewById(id = R.id.nearRl)
    private RelativeLayout nearRl;
    /**
     * Empty-state overlays that getData inflates into nearRl; the last instances are kept so they
     * can be removed before new ones are added.
     */
    private View noLocation = null;
    private View noNearby = null;

    /**
     * Paging cursors as id strings; getData asks for items newer than maxId and loadMore for items
     * older than minId. Both stay empty until the first successful page, and they are compared
     * with Integer.parseInt, so once set they must hold decimal integers.
     */
    private String minId, maxId; // 最大、最小id

    /**
     * Longitude and latitude as text, filled in by getLocation before any request is sent.
     */
    private String lng; // 经度
    private String lat; // 纬度

    private ListAdapter adapter; // 自定义Adapter
    private List<Map<String, String>> dataList; // 自定义Adapter集合数据源
    /**
     * Runs when the list scrolls to its footer and fetches the next older page.
     */
    private LoadMoreListener.LoadMoreCallBack loadMoreCallBack = new LoadMoreListener.LoadMoreCallBack() {
        @Override
        public void loadMore(final View footerView) {
            // With no minId there is nothing to page back from, so the footer is hidden and no
            // request is sent.
            if (TextUtils.isEmpty(minId)) {
                footerView.setVisibility(View.GONE);
                PrintUtils.HintToastMakeText("没有更多数据了...");
            } else {
                // Passes "-10" with minId, while getData passes "10" with maxId.
                SquareBo.nearby(lng, lat, "-10", minId, new ResultCallBack() {
                    @Override
                    public void onSuccess(Result result) {
                        if (result.isSuccess()) {

                            // Older items are appended at the end, below what is already shown.
                            dataList.addAll(JsonUtils.getListMapStr(result.getData()));
                            adapter.setDataList(dataList);

                            // Widens the loaded id window; for example, maxId "50" and minId "30"
                            // with a reply of 60 and 20 become "60" and "20".
                            if (Integer.parseInt(maxId) < Integer.parseInt(result.getMaxId()))
                                maxId = result.getMaxId();
                            if (Integer.parseInt(minId) > Integer.parseInt(result.getMinId()))
                                minId = result.getMinId();

                            if (JsonUtils.getListMapStr(result.getData()).size() == 0)
                                PrintUtils.HintToastMakeText("没有更多数据了...");
                        } else
                            PrintUtils.HintToastMakeText(result);

                        // Hides the footer once the reply arrives, whether or not it succeeded.
                        if (footerView != null)
                            footerView.setVisibility(View.GONE);
                    }
                });
            }
        }
    };

    private LocationManager locationManager;
    private LocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //注意：请在试用setContentView前初始化BaiduMapSDK
        SDKInitializer.initialize(getApplicationContext());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby);
        ContactManager.clearCount("NEARBY");
        // Registers so onEventMainThread receives RefreshVoteEvent; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // 取缓存数据
        if (Application.isValue("NEARBY")) {
            // When Application.isValue reports true for "NEARBY", the list starts empty; otherwise
            // it is seeded from the JSON that getData cached under that key, so earlier results
            // show before a location fix arrives.
            dataList = new ArrayList<Map<String, String>>();
        } else {
            dataList = JsonUtils.getListMapStr(Application.get("NEARBY"));
        }
        // 设置底部footerView 并添加滑动监听
        LoadMoreListener loadMoreListener = new LoadMoreListener(listView, mInflater, loadMoreCallBack);
        listView.setOnScrollListener(loadMoreListener);
        // The adapter is built on dataList, which the callbacks change and then hand back through
        // setDataList.
        adapter = new ListAdapter(mActivity, dataList);
        listView.setAdapter(adapter);
        swipeRefreshLayout.setLastUpdateTimeRelateObject(this);
        swipeRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull first gets a new location fix; getData then ends the animation because it
                // receives the layout.
                getLocation(swipeRefreshLayout);
            }
        });
        // The first load passes null, so no refresh animation is completed for it.
        getLocation(null);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Redraws rows from dataList, which events may have changed while the activity was
        // stopped.
        adapter.notifyDataSetChanged();
    }

    /**
     * 获取位置
     */
    private void getLocation(final PtrClassicFrameLayout pFrameLayout) {
        // Each call starts a new fix and keeps the returned client so that onDestroy can stop it.
        locationClient = BaiduLocation.getAddress(mActivity, new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                if (location != null) {
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    lng = String.valueOf(longitude);
                    lat = String.valueOf(latitude);
                    // isOnRequesting is set by getData and cleared when its reply arrives; while a
                    // request is running, this only ends the pull animation.
                    if (!isOnRequesting)
                        getData(pFrameLayout);
                    else
                        swipeRefreshLayout.refreshComplete();
                } else {
                    PrintUtils.HintToastMakeText("获取位置信息失败");
                }
            }
        });
    }

    private void getData(final PtrClassicFrameLayout pFrameLayout) {
        isOnRequesting = true;
        SquareBo.nearby(lng, lat, "10", maxId, new ResultCallBack() {

            @Override
            public void onSuccess(Result result) {

                if (result.isSuccess()) {
                    // Caches the raw page under "NEARBY" for the next onCreate.
                    Application.put("NEARBY", result.getData());
                    // Without a cursor the page is the newest one, so cached items are replaced.
                    if (TextUtils.isEmpty(maxId))
                        dataList.clear();
                    // Newer items go to the top of the list.
                    dataList.addAll(0, JsonUtils.getListMapStr(result.getData()));

                    // 是否打开GPS定位
                    boolean gpsEnabled = false;
                    // If the provider check throws, the error is reported and GPS counts as off.
                    try {
                        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    } catch (Exception ex) {
                        StatService.reportError(getApplicationContext(), Log.getStackTraceString(ex));
                    }
                    // For an empty list, any old overlays are removed and a fresh no-nearby view
                    // is added; if GPS is off, it is swapped for the no-location view, so at most
                    // one overlay is shown.
                    if (dataList.size() == 0) {
                        nearRl.removeView(noNearby);
                        nearRl.removeView(noLocation);
                        noNearby = mInflater.inflate(R.layout.view_no_near, null);
                        nearRl.addView(noNearby);
                        if (!gpsEnabled) {
                            nearRl.removeView(noNearby);
                            noLocation = mInflater.inflate(R.layout.view_no_location, null);
                            nearRl.addView(noLocation);
                        } else {
                            nearRl.removeView(noLocation);
                        }
                    } else {
                        nearRl.removeView(noNearby);
                        nearRl.removeView(noLocation);
                    }

                    adapter.setDataList(dataList);

                    // On the first page both cursors are taken straight from the reply; later
                    // pages only widen them.
                    if (TextUtils.isEmpty(maxId) && TextUtils.isEmpty(minId)) {
                        maxId = result.getMaxId();
                        minId = result.getMinId();
                    } else {
                        setMaxMinId(result);
                    }

                    if (JsonUtils.getListMapStr(result.getData()).size() == 0)
                        PrintUtils.HintToastMakeText("没有更多数据了...");
                } else
                    PrintUtils.HintToastMakeText(result);

                // Only a pull passes a layout, so only a pull ends the refresh animation.
                if (pFrameLayout != null)
                    swipeRefreshLayout.refreshComplete();
                isOnRequesting = false;
            }
        });

    }

    /**
     * EventBus calls this on the main thread; events are handled only when their origin names this
     * activity, and the position must index an item in dataList.
     */
    public void onEventMainThread(RefreshVoteEvent event) {
        if (TextUtils.equals(event.getOrigin(), getLocalClassName())) {
            dataList.set(event.getPosition(), event.getVote());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops location updates from the last client started by getLocation.
        if (locationClient != null)
            locationClient.stop();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Widens the cursors; a minId of "-1" is always replaced, so minId "-1" with a reply minId of
     * "35" becomes "35", even though -1 is not greater than 35.
     */
    private void setMaxMinId(Result result) {
        if (Integer.parseInt(maxId) < Integer.parseInt(result.getMaxId()))
            maxId = result.getMaxId();
        if (Integer.parseInt(minId) > Integer.parseInt(result.getMinId()) || TextUtils.equals("-1", minId))
            minId = result.getMinId();
    }

}
