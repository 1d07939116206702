package com.solrario.android.bombvote.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.util.DisplayUtil;

public class LoadMoreView extends View{
    private Paint mPaint;
    private Bitmap loadBp;
    int angle = 0;
    private boolean rotatePending = false;

    public LoadMoreView(Context context) {
        this(context,null);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        loadBp = BitmapFactory.decodeResource(getResources(), R.drawable.droploading_up_spinner);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //绕画布中心旋转
        canvas.rotate(angle,getMeasuredWidth()/2,getMeasuredHeight()/2);
        canvas.drawBitmap(loadBp,0,0,mPaint);
        // A draw schedules the next frame unless one is already pending, so the spinner turns as
        // long as it is drawn: 45 degrees every 100 ms, eight steps or 800 ms per full turn.
        if (!rotatePending) {
            rotatePending = true;
            postDelayed(()->{
                rotatePending = false;
                angle = (angle + 45) % 360;
                postInvalidate();
            },100);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Always 16dp square, whatever the parent asks. The rotation pivot is half of this size.
        setMeasuredDimension(DisplayUtil.dp2px(getContext(),16),
                DisplayUtil.dp2px(getContext(),16));
    }
}
