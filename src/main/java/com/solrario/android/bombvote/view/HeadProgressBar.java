/*
 * A progress bar with a head image that follows the filled end. Every constructor inflates the
 * layout and adds it; the XML constructors also take the styleable's first attribute as the
 * progress drawable and its second as the head background. setProgress moves the head by a left
 * margin for values 1 to 99, pins it right at 100 and pins it left at 0.
 */
package com.solrario.android.bombvote.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.solrario.android.bombvote.R;

public class HeadProgressBar extends RelativeLayout{
	
	private ProgressBar mProgressBar;
	
	private ImageView headImage;
	
	private static final float PROGRESS_MAX = 100;
	
	public HeadProgressBar(Context context) {
		super(context);
		initHeadProgressBar(context);
	}
	
	public HeadProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHeadProgressBar(context);
		TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.HeadProgressBar);
		mProgressBar.setProgressDrawable(array.getDrawable(0));
		headImage.setBackgroundResource(array.getResourceId(1, 0));
		array.recycle();
	}
	
	public HeadProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initHeadProgressBar(context);
		TypedArray array = context.obtainStyledAttributes(attrs,R.styleable.HeadProgressBar, defStyle, 0);
		mProgressBar.setProgressDrawable(array.getDrawable(0));
		headImage.setBackgroundResource(array.getResourceId(1, 0));
		array.recycle();
	}
	
	private void initHeadProgressBar(Context context){
		// The layout is inflated without a parent, so the root's own layout_ attributes in the XML
		// are not applied.
		View view = LayoutInflater.from(context).inflate(R.layout.head_progressbar, null);
		mProgressBar = (ProgressBar)view.findViewById(R.id.progress_bar);
		headImage = (ImageView)view.findViewById(R.id.progress_head_image);
		addView(view);
	}
	
	/**
	 * 改变进度条进度
	 * @param progress
	 */
	public void setProgress(int progress) {
		// 更改头像位置
		if (progress < PROGRESS_MAX && progress >0) {
			RelativeLayout.LayoutParams headParams = (RelativeLayout.LayoutParams)headImage.getLayoutParams();
			// Example: bar width 500, left 20 and progress 50 give 5 × 47 + 20 = 255; the 3 shifts
			// the head back by 3% of the width. Before layout, the width is 0.
			float leftPosition = mProgressBar.getWidth() / 100f * (progress-3) + mProgressBar.getLeft();
			// Clears the right pin that a previous 100 set, so the margin takes effect.
			headParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
			headParams.leftMargin = (int)Math.ceil(leftPosition);
			headImage.setLayoutParams(headParams);
		}
		if (progress == PROGRESS_MAX) {
			RelativeLayout.LayoutParams headParams = (RelativeLayout.LayoutParams)headImage.getLayoutParams();
			headParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			headImage.setLayoutParams(headParams);
		}
		if(progress == 0){
			RelativeLayout.LayoutParams headParams = (RelativeLayout.LayoutParams)headImage.getLayoutParams();
			headParams.leftMargin = 0;
			headParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
			headParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			headImage.setLayoutParams(headParams);
		}
		// Values outside 0 to 100 skip all the branches above and leave the head in place.
		mProgressBar.setProgress(progress);
	}
}
