/*
 * Feeds a sticky-header list of official notices, one item_system_notice row per notice, grouped
 * under date headers. The adapter builds and starts its own OfficialAdapterPresenter at
 * construction and forwards loadMore to it; the list starts empty and setData replaces it.
 * getHeaderView and getHeaderId both derive from the notice's creation time formatted by
 * DateUtil.YMD, so rows with the same formatted date share one header.
 */
package com.solrario.android.bombvote.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.domain.pojo.OfficialNotice;
import com.solrario.android.bombvote.presenter.OfficialAdapterPresenter;
import com.solrario.android.bombvote.util.DateUtil;
import com.solrario.android.bombvote.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class OfficialNoticeAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private List<OfficialNotice> mOfficialNotices;
    private Context              mCtx;
    private OfficialAdapterPresenter mPresenter;

    /**
     * The presenter is bound to this adapter before start() is called, and the empty list exists
     * before both, so getCount works even before any data arrives.
     */
    public OfficialNoticeAdapter(Context context) {

        mCtx = context;
        mOfficialNotices = new ArrayList<>();
        mPresenter = new OfficialAdapterPresenter();
        mPresenter.toBind(this);
        mPresenter.start();
    }

    @Override
    public int getCount() {
        return mOfficialNotices.size();
    }

    @Override
    public Object getItem(int position) {
        return mOfficialNotices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.item_system_notice, parent,
                    false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        OfficialNotice officialNotice = mOfficialNotices.get(position);
        ImageLoaderUtil.loadImageForEmptyGone(officialNotice.getImg(),
                viewHolder.systemNoticeImage);
        viewHolder.systemNoticeText.setText(officialNotice.getContent());
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeadViewHolder holder;
        if (convertView == null) {
            holder = new HeadViewHolder();
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.time_head, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.time_head);
            convertView.setTag(holder);
        } else {
            holder = (HeadViewHolder) convertView.getTag();
        }
        OfficialNotice officialNotice = mOfficialNotices.get(position);
        // getCreateTime() is multiplied by 1000L, treating it as seconds and turning it into
        // milliseconds; the long literal makes the multiplication happen in long arithmetic.
        String ymd = DateUtil.YMD(officialNotice.getCreateTime() * 1000L);
        // The header label drops the first two characters of the formatted date; getHeaderId trims
        // the same way, so labels and ids change together.
        holder.text.setText(ymd.substring(2, ymd.length()));
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        OfficialNotice officialNotice = mOfficialNotices.get(position);
        // Rows share a header only when the date the header shows matches, with dashes removed.
        // Parsing throws if anything other than digits remains.
        return Long.parseLong(DateUtil.YMD(officialNotice.getCreateTime() * 1000L).substring(2)
                .replace("-", ""));
    }

    public void setData(List<OfficialNotice> officialNotices) {
        // The list is replaced by reference and nothing here notifies the list view of the change.
        mOfficialNotices = officialNotices;
    }

    public void loadMore() {
        // Paging is left entirely to the presenter; this adapter only forwards the call.
        mPresenter.loadMore();
    }

    /**
     * The header holder is filled by hand with findViewById instead of ButterKnife, so it has no
     * generated binder.
     */
    class HeadViewHolder {
        TextView text;
    }

    class ViewHolder {
        @Bind(R.id.system_notice_image)
        ImageView systemNoticeImage;
        @Bind(R.id.system_notice_text)
        TextView  systemNoticeText;

        ViewHolder(View view) {

            ButterKnife.bind(this, view);
        }
    }
}
