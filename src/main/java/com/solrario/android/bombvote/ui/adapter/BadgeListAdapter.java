/*
 * RecyclerView adapter that shows one badge image per URL in the given list, using an
 * item_badge_list row for each. Each holder records its layout's right margin once. Binding
 * restores that margin on every item except the last, which gets none.
 */
package com.solrario.android.bombvote.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.util.ImageLoaderUtil;

import java.util.List;

/**
 * 单个展示badge界面的adapter
 */
public class BadgeListAdapter extends RecyclerView.Adapter<BadgeListAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    /**
     * Held by reference, so changes the caller makes show only after a notify call on this
     * adapter.
     */
    private List<String> mUrls;

    public BadgeListAdapter(Context context,List<String> urls){
        mInflater = LayoutInflater.from(context);
        mUrls = urls;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_badge_list,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ImageLoaderUtil.loadImageForEmptyGone(mUrls.get(position), holder.img);
        // Both branches are needed because holders are recycled, and a holder bound as the last
        // item may later show another position. With 3 URLs, position 2 gets margin 0 and
        // positions 0 and 1 get the default.
        if(position == mUrls.size() - 1){
            //将最后一个设置为0margin
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.img.getLayoutParams();
            layoutParams.rightMargin = 0;
            holder.img.setLayoutParams(layoutParams);
        }else{
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) holder.img.getLayoutParams();
            layoutParams.rightMargin = holder.defaultRightMargin;
            holder.img.setLayoutParams(layoutParams);
        }
    }

    @Override
    public int getItemCount() {
        return mUrls.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        ImageView img;
        int defaultRightMargin;
        public ViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.badge_item_img);
            // Read right after inflation, before any binding has changed it, so it is the margin
            // taken from the layout.
            defaultRightMargin = ((ViewGroup.MarginLayoutParams) img.getLayoutParams()).rightMargin;
        }
    }
}
