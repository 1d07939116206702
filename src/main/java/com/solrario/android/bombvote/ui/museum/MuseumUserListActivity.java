/*
 * Shows the users of one museum item in a two-column grid that loads more rows as the list
 * scrolls. The item arrives as JSON in the "museumItem" intent extra. It supplies the title, the
 * header image and text, and the key passed to MuseumUserListAdapter. A LitePal ChannelRecord
 * stored under "museum" plus the item key records that the header was closed, so the header is
 * attached only while no such record exists. onCreate runs init and then asks for the first page,
 * and the adapter's finish callback marks the list as ended.
 */
package com.solrario.android.bombvote.ui.museum;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.cjj.OnLoadMoreListener;
import com.cjj.RecyclerViewWithFooter;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.common.ParamsConstant;
import com.solrario.android.bombvote.common.RecyclerViewHeader;
import com.solrario.android.bombvote.domain.BVGsonConverter;
import com.solrario.android.bombvote.domain.pojo.ChannelRecord;
import com.solrario.android.bombvote.domain.pojo.MuseumItem;
import com.solrario.android.bombvote.ui.BaseFragmentActivity;
import com.solrario.android.bombvote.ui.adapter.MuseumUserListAdapter;
import com.solrario.android.bombvote.util.ImageLoaderUtil;
import com.solrario.android.bombvote.view.BackView;

import org.litepal.crud.DataSupport;
import org.lucasr.twowayview.ItemClickSupport;

import java.util.List;

public class MuseumUserListActivity extends BaseFragmentActivity {
    @Bind(R.id.back)
    BackView backView;
    @Bind(R.id.museum_user_list)
    RecyclerViewWithFooter museumUserList;

    private RecyclerViewHeader mHeader;
    private MuseumUserListAdapter mAdapter;
    private MuseumItem mItem;

    private ImageView museumHeadClose;
    private ImageView museumHeadImage;
    private TextView museumHeadDescription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_museum_user_list);
        ButterKnife.bind(this);
        init();
        // This must follow init, which creates mAdapter. It fetches the first page without waiting
        // for a scroll.
        mAdapter.loadMore();
    }

    private void init() {
        Intent intent = getIntent();
        mItem = BVGsonConverter.getGson().fromJson(intent.getStringExtra(
                "museumItem"), MuseumItem.class);
        // initHead has to run first because the record check below attaches mHeader and fills its
        // image and text views.
        initHead();
        backView.setTitle(TextUtils.isEmpty(mItem.getName()) ? "" : mItem.getName());

        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions 0 to 2 and the last position take both columns, and every other item
                // takes one. With 10 items, positions 0, 1, 2 and 9 are full width, and positions
                // 3 to 8 fill two per row.
                if (position < 3 || position == gridLayoutManager.getItemCount() - 1) {
                    return gridLayoutManager.getSpanCount();
                } else {
                    return 1;
                }
            }
        });
        museumUserList.setLayoutManager(gridLayoutManager);
        // A saved record for this channel code means the header was closed on an earlier visit, so
        // it is left off.
        List<ChannelRecord> list = DataSupport
                .where("channelCode=?", "museum" + mItem.getKey())
                .find(ChannelRecord.class);
        if (list.isEmpty()) {
            mHeader.attachTo(museumUserList);
            ImageLoaderUtil.loadImageCacheDisk(mItem.getImg(), museumHeadImage);
            museumHeadDescription.setText(mItem.getContent());
        }

        museumUserList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // mAdapter is still null when this listener is registered, but the field is read
                // only when loading fires, after init has assigned it.
                mAdapter.loadMore();
            }
        });

        mAdapter = new MuseumUserListAdapter(mItem.getKey());
        mAdapter.setOnLoadFinishListener(new MuseumUserListAdapter.onLoadFinishListener() {
            @Override
            public void onLoadFinish() {
                // Runs when the adapter reports no more data. The list switches to its end state
                // with NODATA instead of asking for more.
                museumUserList.setEnd(ParamsConstant.NODATA);
            }
        });
        museumUserList.setAdapter(mAdapter);
        ItemClickSupport.addTo(museumUserList).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View child, int position, long id) {
                // A position of -1 is skipped, so the adapter is never asked to handle a click
                // that has no row.
                if (position != -1) {
                    mAdapter.itemClick(MuseumUserListActivity.this, position);
                }
            }
        });
    }

    private void initHead() {
        mHeader = RecyclerViewHeader.fromXml(this, R.layout.head_museum);
        museumHeadClose = (ImageView) mHeader.findViewById(R.id.museum_head_close);
        museumHeadImage = (ImageView) mHeader.findViewById(R.id.museum_head_image);
        museumHeadDescription = (TextView) mHeader.findViewById(R.id.museum_head_description);
        museumHeadClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing removes the header at once and saves a record, so later visits to this
                // item skip the header.
                mHeader.removeFrom(museumUserList);
                ChannelRecord record = new ChannelRecord();
                record.setChannelCode("museum" + mItem.getKey());
                record.save();
            }
        });
    }
}
