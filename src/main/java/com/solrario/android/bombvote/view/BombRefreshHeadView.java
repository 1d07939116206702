/*
 * A pull-to-refresh header that shows a note and an image and shrinks a bottom bar as the user
 * pulls down. The PtrFrameLayout callbacks set isBegin when a refresh starts and clear it on
 * reset. onUIPositionChange scales the bar only while no refresh is running. The delete button
 * forwards to an OnDeleteListener, which setListener must supply before the button can be tapped.
 */
package com.solrario.android.bombvote.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.util.ImageLoaderUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

public class BombRefreshHeadView extends FrameLayout implements PtrUIHandler {

    @Bind(R.id.introduce_tv)
    TextView mIntroduceTv;
    @Bind(R.id.bottom_bar)
    View mBar;
    @Bind(R.id.pic_head)
    ImageView picHead;
    @Bind(R.id.delete_btn)
    ImageView deleteBtn;

    private boolean isBegin = false;
    private OnDeleteListener listener;


    public BombRefreshHeadView(Context context, String mNote, String mPic) {
        super(context);
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.channel_refresh_head, this);
        ButterKnife.bind(this, layout);
        addData(mNote, mPic);
    }

    public void hideDeleteBtn() {
        deleteBtn.setVisibility(GONE);
    }

    @OnClick(R.id.delete_btn)
    public void clickDelete() {
        listener.delete();
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        isBegin = false;
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {

    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        isBegin = true;
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {

    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // At a pull fraction of 0 the bar is full width, at 0.3 it is scaled to 0.7, and at 1 or
        // more it is hidden. The clamp keeps scaleX from going negative. Once a refresh begins,
        // the bar keeps its last scale until onUIReset.
        float currentPercent = ptrIndicator.getCurrentPercent();
        if (!isBegin) {
            if (currentPercent > 1) {
                currentPercent = 1;
            }
            mBar.setScaleX(1 - currentPercent);
        }
    }

    /**
     * The constructor calls this too. Calling it later replaces the note text and loads the new
     * image into picHead.
     */
    public void addData(String note, String url) {
        mIntroduceTv.setText(note);
        ImageLoaderUtil.loadImageNoCacheDisk(url, picHead);
    }

    public void setListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    public interface OnDeleteListener {
        void delete();
    }
}
