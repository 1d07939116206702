/*
 * Fills a grid of badges, showing each badge's highlight image when its code is in the owned-code
 * set and its default image otherwise, with the badge name as a caption. getView reuses recycled
 * cells through a ViewHandler kept in the view's tag. Before choosing an image, it asks
 * ImageLoader to preload both of the badge's images. setBadgeList only swaps the list reference,
 * so the caller must call notifyDataSetChanged for the grid to redraw.
 */
package com.solrario.android.bombvote.controller.square.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrario.android.BaseActivity;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.bo.entity.Badge;
import com.solrario.android.bombvote.tools.SUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;
import java.util.Set;

/**
 * 徽章适配器
 */
public class BadgeAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied; getCount and getView read it directly, so it must be non-null
     * before the grid asks for items.
     */
    private List<Badge> badgeList; //徽章列表
    private BaseActivity mActivity;
    /**
     * Codes of badges the user owns; getView compares each Badge.getCode against this set to pick
     * the image.
     */
    private Set<String> codeSet;   //已拥有的徽章code

    //设置徽章列表
    public void setBadgeList(List<Badge> badgeList) {
        // Replaces the reference only, with no refresh; call notifyDataSetChanged afterwards.
        this.badgeList = badgeList;
    }


    //构造方法
    public BadgeAdapter(BaseActivity mActivity, List<Badge> badgeList, Set<String> codeSet) {
        this.mActivity = mActivity;
        this.badgeList = badgeList;
        this.codeSet = codeSet;
    }

    @Override
    public int getCount() {
        return badgeList.size();
    }

    @Override
    public Object getItem(int position) {
        return badgeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHandler viewHandler;
        // The first bind of a cell inflates the layout and caches its child views in a ViewHandler
        // tag, so recycled cells skip findViewById.
        if (null == convertView) {
            convertView = mActivity.mInflater.inflate(R.layout.item_grid_medal, null);
            viewHandler = new ViewHandler(convertView);
            convertView.setTag(viewHandler);
        } else {
            viewHandler = (ViewHandler) convertView.getTag();
        }
        Badge badge = badgeList.get(position);

        //预加载图片
        ImageLoader.getInstance().loadImage(badge.getDefault_img(), SUtils.getBadgeOption(), new SimpleImageLoadingListener());
        ImageLoader.getInstance().loadImage(badge.getHighlight_img(), SUtils.getBadgeOption(), new SimpleImageLoadingListener());

        String url;
        // A code present in codeSet selects the highlight image; an empty set or a missing code
        // falls back to the default image.
        if (codeSet.size() != 0 && codeSet.contains(badge.getCode())) {
            url = badge.getHighlight_img();
        } else {
            url = badge.getDefault_img();
        }
        SUtils.loadImage(url, SUtils.getBadgeOption(), viewHandler.imageV);
        viewHandler.textV.setText(badge.getBadge_name());
        return convertView;
    }

    /**
     * Holds the icon and caption views of one grid cell so rebinding a recycled cell only sets the
     * image and text.
     */
    public class ViewHandler {
        private ImageView imageV;
        private TextView textV;

        public ViewHandler(View convertView) {
            imageV = (ImageView) convertView.findViewById(R.id.grid_medal_img);
            textV = (TextView) convertView.findViewById(R.id.grid_medal_text);
        }
    }
}
