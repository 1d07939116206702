package com.solrario.android.bombvote.controller.square.create;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.solrario.android.BaseActivity;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.tools.SUtils;
import com.solrario.android.utils.DUtils;
import com.solrario.android.utils.ViewWrapper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.annotation.view.FindViewById;

/**
 * 相册选择页面
 */
public class SelectImageActivity extends BaseActivity {
    @FindViewById(id = R.id.grid_view)
    private GridView gridView;

    private BaseAdapter adapter;
    /**
     * After a load, index 0 holds the fixed drawable entry and photos start at index 1; before the
     * first load the list is empty.
     */
    private List<String> items; //数据源
    private LoaderManager loaderManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_image);
        items = new ArrayList<>();
        adapter = new GridAdapter();
        gridView.setAdapter(adapter);
        loaderManager = getSupportLoaderManager();
        // initLoader with id 1001 reuses an existing loader with that id instead of starting a new
        // query.
        loaderManager.initLoader(1001, null, getImagePath);
        // The two flags keep images loading during slow scrolling but pause them during flings.
        gridView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.img_click));
                Intent intent = new Intent();
                // Position 0 yields the drawable URI string, not a file path, so the caller must
                // tell it apart.
                intent.putExtra("IMG_PATH", items.get(position));
                setResult(RESULT_OK, intent);
                mActivity.finish();
            }
        });
    }

    //异步加载获取手机中的所有照片
    private LoaderManager.LoaderCallbacks<Cursor> getImagePath = new LoaderManager.LoaderCallbacks<Cursor>() {
        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            // Only the DATA column is requested, which holds each image's file path.
            String[] projection = {MediaStore.Images.Media.DATA};
            String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " desc"; //根据时间降序
            CursorLoader cursorLoader = new CursorLoader(mActivity, imageUri, projection, null, null, sortOrder);
            return cursorLoader;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
            //可以在这里进行界面的更新,更新你的照片的gridView
            items.clear();
            // Occupies slot 0, shifting every photo up by one; getView draws bg_camra there
            // instead of loading this entry.
            items.add("drawable://2130837892");
            while (cursor.moveToNext()) {
                String columnIndex = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                items.add("file://" + columnIndex);
            }
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }
    };

    //适配器
    private class GridAdapter extends BaseAdapter {
        private int height; //每个格子的高度

        public GridAdapter() {
            // Subtracts four 5-unit gaps from DUtils.getWith() and divides by four. For example,
            // 1080 with toPx(5) equal to 15 gives (1080 - 60) / 4 = 255, and integer division
            // drops any remainder.
            height = (DUtils.getWith() - DUtils.toPx(5) * 4) / 4;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHandler viewHandler;
            if (null == convertView) {
                convertView = mInflater.inflate(R.layout.item_select_image, parent, false);
                viewHandler = new ViewHandler(convertView);
                convertView.setTag(viewHandler);
            } else {
                viewHandler = (ViewHandler) convertView.getTag();
            }
            // Slot 0 shows the bg_camra resource directly; every other slot loads its URI from
            // items.
            if (position != 0) {
                SUtils.loadImage(items.get(position), viewHandler.imageIv);
            }else{
                viewHandler.imageIv.setImageResource(R.drawable.bg_camra);
            }
            return convertView;
        }

        private class ViewHandler {
            private ImageView imageIv; //图片
            private ViewWrapper wrapper; //高度适配器


            public ViewHandler(View convertView) {
                imageIv = (ImageView) convertView.findViewById(R.id.image);
                wrapper = new ViewWrapper(imageIv);
                // The height is fixed once when the cell is inflated, and recycled cells keep it.
                wrapper.setHeight(height);
            }
        }
    }
}
