/*
 * Lets the user pick a nearby place for a new vote. onCreate starts a Baidu location client whose
 * listener feeds the returned POI list into the PoiListAdapter built in onViewCreated. Checking a
 * row writes that POI into the activity's launchVoteFragment and returns after a short delay,
 * while the unselect button clears the address and returns at once. The current choice arrives
 * through setAddressName before the view is built and is handed to the adapter. onDestroy stops
 * the client, and onResume/onPause report page views to analytics.
 */
package com.solrario.android.bombvote.ui.launchvote;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.ui.BaseFragment;
import com.solrario.android.bombvote.ui.adapter.PoiListAdapter;
import com.solrario.android.bombvote.util.PrintUtils;
import com.solrario.android.bombvote.view.BackView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class ChooseLbsFragment extends BaseFragment {
    private LocationClient locationClient;

    @Bind(R.id.backView)
    BackView backView;

    @Bind(R.id.lbs_list)
    ListView lbsList;

    private LaunchVoteActivity mActivity;

    private PoiListAdapter mAdapter;

    private String mAddressName;

    /**
     * Runs on each location result; a null result or one without a POI list shows an error and
     * leaves the current list as it is.
     */
    private BDLocationListener myListener = location -> {
        if (location != null && location.getPoiList() != null) {
            List<Poi> list = location.getPoiList();
            mAdapter.setDataList(list);
        } else {
            PrintUtils.showError("获取位置信息失败");
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The host is cast without a check, so this fragment only works inside LaunchVoteActivity,
        // whose launchVoteFragment receives the chosen place.
        mActivity = (LaunchVoteActivity) getActivity();
        startBaiduLocation();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_choose_lbs, container, false);
        // A clickable root consumes taps on blank areas, so they do not fall through to the launch
        // form beneath, which openChooseLbs leaves in place by adding this screen over it.
        view.setClickable(true);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        backView.setOnBackClickListener(mActivity::onBackPressed);

        mAdapter = new PoiListAdapter(getActivity());
        mAdapter.setSelectName(mAddressName);
        mAdapter.setOnCheckListener(poi -> {
            mActivity.launchVoteFragment.setAddress(poi);
            mActivity.launchVoteFragment.setLocated(poi, true);
            // short delay so the selection is visible before going back, unless this screen has
            // already gone by then (a second tap, or back pressed meanwhile)
            new Handler().postDelayed(() -> {
                if (isAdded()) mActivity.onBackPressed();
            }, 300);
        });
        lbsList.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        if (locationClient != null) {
            // Stops location updates so the listener stops firing once the fragment is destroyed.
            locationClient.stop();
        }
        super.onDestroy();
    }

    @OnClick(R.id.unselect_location)
    public void unSelectLocation() {
        mActivity.launchVoteFragment.setAddress("");
        mActivity.launchVoteFragment.setLocated("", false);
        mActivity.onBackPressed();
    }

    private void startBaiduLocation() {
        locationClient = new LocationClient(getActivity());
        locationClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        // Asks for high-accuracy mode with GPS on, bd09ll coordinates and a POI list with each
        // fix; the listener needs that list, or it only shows the error.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setIsNeedLocationPoiList(true);
        option.setNeedDeviceDirect(true);
        option.setOpenGps(true);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    public void setAddressName(String address) {
        this.mAddressName = address;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
