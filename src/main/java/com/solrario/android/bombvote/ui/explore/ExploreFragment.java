/*
 * Shows the explore screen: a draggable channel list with a banner pager as its header row, plus a
 * search button. Channels and banners arrive as JSON strings in the hosting activity's intent.
 * When both are present, they are parsed with Gson and given to the presenter, the list adapter
 * and the banner view. Tapping a channel opens ChannelVoteListActivity with that channel's fields
 * as extras, and dragging reorders channels in both the presenter and the adapter. The presenter
 * is created in onCreate and its subscription is stopped in onDestroy, while MobclickAgent records
 * page views and clicks.
 */
package com.solrario.android.bombvote.ui.explore;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.faradaj.blurbehind.BlurBehind;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.domain.pojo.Banner;
import com.solrario.android.bombvote.domain.pojo.Channel;
import com.solrario.android.bombvote.presenter.ExplorePresenter;
import com.solrario.android.bombvote.ui.BaseFragment;
import com.solrario.android.bombvote.ui.adapter.ChannelListAdapter;
import com.solrario.android.bombvote.ui.search.SearchActivity;
import com.solrario.android.bombvote.view.EventPagerView;
import com.mobeta.android.dslv.DragSortListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ExploreFragment extends BaseFragment {

    /**
     * Null until ButterKnife.bind runs in onCreateView.
     */
    @Bind(R.id.channel_list)
    DragSortListView channelListView;

    private ChannelListAdapter channelListAdapter;

    private EventPagerView mBannerView;

    ExplorePresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new ExplorePresenter();
        mPresenter.toBind(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View fragmentView = inflater.inflate(R.layout.fragment_explore, container, false);
        // Must run before onViewCreated, which uses channelListView right away.
        ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mBannerView = new EventPagerView(getActivity());
        // The banner pager becomes the first row, so list positions are offset by one from adapter
        // indices.
        channelListView.addHeaderView(mBannerView);
        channelListView.setDropListener(dropListener);
        channelListAdapter = new ChannelListAdapter(new ArrayList<>(), getActivity());
        channelListView.setAdapter(channelListAdapter);
        channelListView.setOnItemClickListener((parent, itemView, position, id) -> {
            // The position counts the banner header, so the channel is looked up by id, which the
            // list takes from the adapter's own item ids.
            Channel channel = (Channel) channelListAdapter.getItem((int) id);
            MobclickAgent.onEvent(getActivity(), "CHANNEL", channel.getName());
            Intent intent = new Intent(getActivity(), ChannelVoteListActivity.class);
            intent.putExtra("ChannelName", channel.getName());
            intent.putExtra("channelCode", channel.getCode());
            intent.putExtra("ChannelPic", channel.getPic());
            intent.putExtra("ChannelNote", channel.getNote());
            startActivity(intent);
        });

        String strChannel = getActivity().getIntent().getStringExtra("channel");
        String strBanner = getActivity().getIntent().getStringExtra("banner");
        // Both extras must be non-empty. Otherwise the adapter keeps its empty list and the banner
        // view gets no data.
        if (!TextUtils.isEmpty(strBanner) && !TextUtils.isEmpty(strChannel)){
            List<Channel> channels = new Gson().fromJson(strChannel,
                    new TypeToken<ArrayList<Channel>>() {}.getType());
            List<Banner> banners = new Gson().fromJson(strBanner,
                    new TypeToken<ArrayList<Banner>>() {}.getType());
            // The presenter holds the same list as the adapter, so later switchPosition calls
            // refer to the same indices.
            mPresenter.setChannelList(channels);
            setChannels(channels);
            setBanners(banners);
        }
    }

    private DragSortListView.DropListener dropListener = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            // Dropping an item where it started changes nothing, so neither the presenter nor the
            // adapter is touched.
            if (from == to) {
                return;
            }

            // channels with weight 0 stay where they are
            Channel item = (Channel) channelListAdapter.getItem(from);
            if (item.getWeight() == 0 || ((Channel) channelListAdapter.getItem(to)).getWeight() == 0) {
                return;
            }
            // The presenter shares this list, so it is told before the move, while from and to
            // still name the dragged channel and the one in its new place.
            mPresenter.switchPosition(from, to);
            // Removing first and then inserting at the target gives the final order. For example,
            // A B C D with drop(1, 3) becomes A C D, then A C D B.
            channelListAdapter.remove(from);
            channelListAdapter.insert(item, to);
        }
    };

    /**
     * 加载频道列表
     */
    public void setChannels(List<Channel> channels) {
        channelListAdapter.setDataList(channels);
    }

    /**
     * 加载活动列表
     */
    public void setBanners(List<Banner> activities){
        mBannerView.setDataList(activities);
    }

    @OnClick(R.id.button_search)
    public void startSearchActivity(){
        MobclickAgent.onEvent(getActivity(), "SEARCH_CLICK");
        // The search screen opens only after BlurBehind has processed the current activity, and it
        // opens with no transition animation.
        BlurBehind.getInstance().execute(getActivity(), () -> {
            Intent intent = new Intent(getActivity(), SearchActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(intent);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the presenter's subscription together with the fragment's lifetime.
        mPresenter.stopSubscription();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows from the adapter's current data each time the fragment returns to the
        // foreground.
        channelListAdapter.notifyDataSetChanged();
        // Paired with onPageEnd in onPause under the same class-name key, so each visit is timed
        // as one page.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }
}
