/*
 * Lists followed users or fans, one row per RelationUser with avatar, nickname and up to three
 * honor badges. setData swaps in the list and the isFans flag, and getView recycles rows through
 * ViewHolder before loading images with ImageLoaderUtil.
 */
package com.solrario.android.bombvote.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.domain.pojo.RelationUser;
import com.solrario.android.bombvote.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注和粉丝的列表适配器
 */

public class RelationListAdapter extends BaseAdapter {

    private boolean isFans;
    private Context mCtx;
    private List<RelationUser> mUserList;


    public RelationListAdapter(Context ctx) {
        mCtx = ctx;
        mUserList = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself and does not call notifyDataSetChanged.
     */
    public void setData(List<RelationUser> userList, boolean isFans) {
        mUserList = new ArrayList<>();
        mUserList = userList;
        this.isFans = isFans;
    }

    @Override
    public int getCount() {
        // A null list is counted as empty.
        return mUserList == null ? 0 : mUserList.size();
    }

    @Override
    public Object getItem(int position) {
        return mUserList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.item_relation, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        RelationUser user = mUserList.get(position);
        ImageLoaderUtil.loadAvatar(user.getHead(), viewHolder.photo);
        viewHolder.nickname.setText(user.getNickname());
        // Badges are cleared first because a recycled row still shows the previous user's images,
        // and the switch below only fills slots that have an honor.
        viewHolder.topBadge1.setImageDrawable(null);
        viewHolder.topBadge2.setImageDrawable(null);
        viewHolder.topBadge3.setImageDrawable(null);
        int argIndex = 3;
        // Cases fall through with no break until case 1: three honors fill slot 3 from index 2,
        // then slot 2 from index 1, then slot 1 from index 0; two honors start at slot 2, one at
        // slot 1. Any other size, including zero or more than three, leaves all slots empty.
        switch (user.getHonor().size()) {
            case 3:
                ImageLoaderUtil.loadImageCacheDisk(user.getHonor().get(argIndex - 1), viewHolder.topBadge3);
            case 2:
                ImageLoaderUtil.loadImageCacheDisk(user.getHonor().get(argIndex - 2), viewHolder.topBadge2);
            case 1:
                ImageLoaderUtil.loadImageCacheDisk(user.getHonor().get(argIndex - 3), viewHolder.topBadge1);
                break;
            default:
                break;
        }
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.photo)
        ImageView photo;
        @Bind(R.id.nickname)
        TextView nickname;
        @Bind(R.id.top_badge1)
        ImageView topBadge1;
        @Bind(R.id.top_badge2)
        ImageView topBadge2;
        @Bind(R.id.top_badge3)
        ImageView topBadge3;
        @Bind(R.id.main_layout)
        LinearLayout wholeLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
