/*
 * Shows the museum as a three-column grid of items, with an optional header banner above it. A
 * MuseumPresenter bound to the fragment loads the data and hands it back through loadFinish, which
 * fills the adapter and decides whether to attach the header. The header's close button detaches
 * it and saves a ChannelRecord. loadFinish checks for that record, so a closed header stays hidden
 * unless the server asks for it. A tapped item opens either a web page or a user list, depending
 * on whether it has a URL.
 */
package com.solrario.android.bombvote.ui.museum;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.common.ParamsConstant;
import com.solrario.android.bombvote.common.RecyclerViewHeader;
import com.solrario.android.bombvote.domain.BVGsonConverter;
import com.solrario.android.bombvote.domain.pojo.ChannelRecord;
import com.solrario.android.bombvote.domain.pojo.MuseumHead;
import com.solrario.android.bombvote.domain.pojo.MuseumItem;
import com.solrario.android.bombvote.presenter.MuseumPresenter;
import com.solrario.android.bombvote.ui.BaseFragment;
import com.solrario.android.bombvote.util.ImageLoaderUtil;
import com.solrario.android.bombvote.webview.WebView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.litepal.crud.DataSupport;
import org.lucasr.twowayview.ItemClickSupport;

public class MuseumFragment extends BaseFragment {

    @Bind(R.id.museum_grid)
    RecyclerView museumGrid;

    private MuseumPresenter mPresenter;

    private MuseumGridAdapter mAdapter;

    private RecyclerViewHeader museumHead;

    private ImageView museumHeadClose;

    private ImageView museumHeadImage;

    private TextView museumHeadDescription;

    private ItemClickSupport mItemClickSupport;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_museum , container , false);
        ButterKnife.bind(this , view);
        // The header is inflated on its own rather than as part of the fragment layout; it only
        // appears in the grid when loadFinish attaches it.
        museumHead = RecyclerViewHeader.fromXml(getActivity() , R.layout.head_museum);
        museumHeadClose = (ImageView) museumHead.findViewById(R.id.museum_head_close);
        museumHeadImage = (ImageView) museumHead.findViewById(R.id.museum_head_image);
        museumHeadDescription = (TextView) museumHead.findViewById(R.id.museum_head_description);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter and layout manager are set up before the presenter starts, so they exist
        // when loadFinish is called.
        initGridView();

        mPresenter = new MuseumPresenter();
        mPresenter.toBind(this);
        mPresenter.start();
    }

    private void initGridView() {
        museumHeadClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving a record with the OUTSIDEMUSEUM code is what loadFinish later checks to
                // keep the header hidden after it has been closed.
                museumHead.removeFrom(museumGrid);
                ChannelRecord channelRecord = new ChannelRecord();
                channelRecord.setChannelCode(ParamsConstant.OUTSIDEMUSEUM);
                channelRecord.save();
            }
        });
        mItemClickSupport = ItemClickSupport.addTo(museumGrid);

        // Three spans per row; MuseumGridAdapter's span size lookup makes each item take its
        // getValue() spans.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity() , 3);

        museumGrid.setLayoutManager(layoutManager);

        mAdapter = new MuseumGridAdapter(getActivity());

        museumGrid.setAdapter(mAdapter);
        mItemClickSupport.setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView parent, View view, int position, long id) {
                Intent intent;
                // The position indexes the presenter's item list, so that list must line up with
                // the one given to the adapter. An empty or null URL opens the user list with the
                // item as JSON; any other URL opens it in the in-app WebView.
                if(TextUtils.isEmpty(mPresenter.getMusuemItems().get(position).getUrl())){
                    intent = new Intent(getActivity() , MuseumUserListActivity.class);
                    intent.putExtra("museumItem", BVGsonConverter.getGson().toJson(mPresenter.getMusuemItems().get(position)));
                }else{
                    intent = new Intent(getActivity(), WebView.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("URL", mPresenter.getMusuemItems().get(position).getUrl());
                    intent.putExtras(bundle);
                }
                startActivity(intent);
            }
        });
    }


    public void loadFinish(MuseumHead head , List<MuseumItem> museumItems) {
        // The header shows when the server sets isShow, or when it doesn't but no OUTSIDEMUSEUM
        // record exists. For example, if isShow is false and the user closed the header earlier,
        // the saved record keeps it hidden.
        if(head.isShow()){
            museumHead.attachTo(museumGrid);
            ImageLoaderUtil.loadImageCacheDisk(head.getImg() , museumHeadImage);
            museumHeadDescription.setText(head.getContent());
        }else{
            List<ChannelRecord> channelRecords = DataSupport.where("channelCode = ?" , ParamsConstant.OUTSIDEMUSEUM).find(ChannelRecord.class);
            if(channelRecords.isEmpty()) {
                museumHead.attachTo(museumGrid);
                ImageLoaderUtil.loadImageCacheDisk(head.getImg(), museumHeadImage);
                museumHeadDescription.setText(head.getContent());
            }
        }
        // The item list is handed to the adapter whether or not the header was attached.
        mAdapter.setData(museumItems);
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

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the presenter together with the view it was bound to in onViewCreated.
        mPresenter.destroy();
    }
}
