/*
 * Implements a comment picture chooser: a horizontal RecyclerView lists the device's photos, and
 * at most one of them is selected by checkbox. Two buttons start the camera (request 777) or an
 * image picker (request 666) from the hosting Activity, and results are delivered to that Activity
 * rather than to this view. addPic inserts a path at the front and selects it. The selection is
 * stored as an index into mPhotoPaths, getSelectImageUri reads it back, and resetPos clears it.
 */
package com.solrario.android.bombvote.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.util.ImageLoaderUtil;

import java.util.List;

public class CommentPicView extends FrameLayout {

    @Bind(R.id.recycler_view)
    RecyclerView mRecyclerView;

    @Bind(R.id.take_pic)
    TextView mTakePic;

    @Bind(R.id.img_album)
    TextView mImgAlbum;

    private List<String> mPhotoPaths;
    /**
     * -1 means nothing is selected; any other value is an index into mPhotoPaths. addPic keeps the
     * index valid by setting it to 0 after inserting at the front.
     */
    private int mCheckedPosition = -1;
    private PhotoAdapter mAdapter;

    public CommentPicView(Context context) {
        this(context, null);
    }

    public CommentPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @OnClick(R.id.take_pic)
    public void takePic() {
        // The context is cast to Activity, so this view must be hosted directly by one. The result
        // arrives in that Activity's onActivityResult with code 777.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        ((Activity) getContext()).startActivityForResult(intent, 777);
    }

    @OnClick(R.id.img_album)
    public void openAlbum() {
        // The result goes to the Activity's onActivityResult with request code 666.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        ((Activity) getContext()).startActivityForResult(intent, 666);
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.comment_pic_view, this);
        ButterKnife.bind(this, view);
        // The adapter reads this list without a null check, and addPic needs it to accept
        // insertion.
        mPhotoPaths = ImageLoaderUtil.getSystemPhotoList(getContext());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new PhotoAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    public void addPic(String path) {
        // Earlier items shift one place right, so a full refresh is needed to rebind every
        // position.
        mPhotoPaths.add(0, path);
        mCheckedPosition = 0;
        mAdapter.notifyDataSetChanged();
    }

    public String getSelectImageUri() {
        String path = null;
        // A null result means no photo is selected.
        if (mPhotoPaths != null && mCheckedPosition >= 0) {
            path = mPhotoPaths.get(mCheckedPosition);
        }
        return path;
    }

    public void resetPos() {
        mCheckedPosition = -1;
        mAdapter.notifyDataSetChanged();
    }

    class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {

        private PhotoAdapter() {
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_photo, parent, false);
            ViewHolder viewHolder = new ViewHolder(view);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            String scheme;
            if (mPhotoPaths.get(position).startsWith("/external")) {
                scheme = "content://media";
            } else {
                scheme = "file://";
            }
            ImageLoaderUtil.loadImageForEmptyGone(scheme + mPhotoPaths.get(position), holder.imageView);
            holder.checkBox.setChecked(position == mCheckedPosition);
            // position is captured at bind time. Choosing a new item rebinds every row so only one
            // box stays checked, while unchecking only updates this box.
            holder.checkBox.setOnClickListener(v -> {
                if (position == mCheckedPosition) {
                    holder.checkBox.setChecked(false);
                    mCheckedPosition = -1;
                } else {
                    mCheckedPosition = position;
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mPhotoPaths.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            ImageView imageView;

            CheckBox checkBox;

            public ViewHolder(View itemView) {
                super(itemView);
                // These views are looked up directly with findViewById, not through ButterKnife.
                imageView = (ImageView) itemView.findViewById(R.id.img);
                checkBox = (CheckBox) itemView.findViewById(R.id.check_box);
            }
        }
    }
}
