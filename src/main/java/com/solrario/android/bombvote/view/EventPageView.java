/*
 * A banner carousel that requests entries through SquareBo.advertise when constructed and shows
 * one image page per entry in a ViewPager with a circle indicator. viewList is filled in the
 * request callback and read by AdvAdapter, which is set only after all pages exist. Tapping a page
 * opens the WebView screen with that entry's active_link. onInterceptTouchEvent keeps the parent
 * from taking swipes unless they point past the first or last page, and show and hide toggle the
 * header, with an empty result blocking show.
 */
package com.solrario.android.bombvote.view;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.bo.SquareBo;
import com.solrario.android.bombvote.webview.WebView;
import com.solrario.android.bombvote.tools.SUtils;
import com.solrario.android.http.Result;
import com.solrario.android.http.ResultCallBack;
import com.solrario.android.utils.JsonUtils;
import com.solrario.android.utils.PrintUtils;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EventPageView extends RelativeLayout {
	private Context context;
	private List<Map<String, String>> eventData;
	private List<View> viewList;
	private ViewPager viewPager;
	private CirclePageIndicator circleIndicator;
	private PagerAdapter adapter;
	private View mainHeadV;
	LayoutInflater mInflater;

	/**
	 * X position of the last ACTION_DOWN; each move is compared with it, not with the previous
	 * move.
	 */
	float startX;

	public ViewPager getViewPager(){
		return viewPager;
	}
	
	public List<View> getViewList(){
		return viewList;
	}
	
	public EventPageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	public EventPageView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		initView(context);

	}

	public EventPageView(Context context) {
		super(context);
		initView(context);

	}

	private void initView(Context context) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		// Inflating with attachToRoot true returns this view rather than the layout's root, so the
		// next lookups search this whole view.
		mainHeadV = mInflater.inflate(R.layout.view_main_adv, this, true);
		circleIndicator = (CirclePageIndicator) mainHeadV.findViewById(R.id.adv_indicator);
		viewPager = (ViewPager) mainHeadV.findViewById(R.id.adv_pager);
		// Only from here does mainHeadV point at the header that show and hide toggle.
		mainHeadV = findViewById(R.id.main_head);
		mainHeadV.setVisibility(View.VISIBLE);
		viewList = new ArrayList<View>();
		getEventContent();
	}

	/**
	 * Always returns false, so this view never takes events from the pager; it only decides
	 * whether the parent may intercept. The parent is released when a swipe points past an edge,
	 * for example moving left on the last page or right on the first.
	 */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		int action = ev.getAction();
		switch (action) {
			case MotionEvent.ACTION_DOWN:
				startX = ev.getX();
				this.getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_MOVE:
				// No horizontal movement at either end page also lets the parent take the gesture.
				if (startX == ev.getX()) {
					if (viewPager.getCurrentItem() == 0
							|| viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
						this.getParent().requestDisallowInterceptTouchEvent(false);
					}
				} else {
					if (startX > ev.getX()) {
						if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
							this.getParent().requestDisallowInterceptTouchEvent(false);
						}
					} else if (startX < ev.getX()) {
						if (viewPager.getCurrentItem() == 0) {
							this.getParent().requestDisallowInterceptTouchEvent(false);
						}
					} else {
						this.getParent().requestDisallowInterceptTouchEvent(true);
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Releases the parent so the next gesture starts unblocked.
				this.getParent().requestDisallowInterceptTouchEvent(false);
				break;
		}
		return false;
	}

	private void getEventContent() {

		SquareBo.advertise(new ResultCallBack() {
			@Override
			public void onSuccess(Result result) {
				// A failed result leaves the header visible with no pages.
				if (result.isSuccess()) {
					eventData = JsonUtils.getListMapStr(result.getData());
					if (eventData.size() > 0) {
						// Each event becomes one centre-cropped image page. Tapping it opens its
						// active_link in the WebView screen.
						for (final Map<String, String> event : eventData) {
							ImageView imgIv = new ImageView(context);
							imgIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
							SUtils.loadImage(event.get("active_pic"), SUtils.getBannerOption(), imgIv);
							imgIv.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View view) {
									Intent intent = new Intent(context, WebView.class);
									intent.putExtra("URL", event.get("active_link"));
									intent.putExtra("WEBTITLE", "活动");
									context.startActivity(intent);
								}
							});
							viewList.add(imgIv);
						}
						initViewPage();
					} else {
						mainHeadV.setVisibility(View.GONE);
						// The "N" tag makes later show() calls keep the header hidden.
						mainHeadV.setTag("N");
					}
				}
			}
		});
	}

	private void initViewPage() {
		adapter = new AdvAdapter();
		viewPager.setAdapter(adapter);
		circleIndicator.setViewPager(viewPager);
		// A single page needs no indicator.
		if (viewList.size() == 1) {
			circleIndicator.setVisibility(GONE);
		} else {
			circleIndicator.setVisibility(VISIBLE);
		}
		PrintUtils.log("ViewListSize", String.valueOf(viewList.size()));
	}

	public void show() {
		if (mainHeadV.getTag() == null) {
			mainHeadV.setVisibility(View.VISIBLE);
		}
	}

	public void hide() {
		mainHeadV.setVisibility(View.GONE);
	}

	/**
	 * @Description 广告View适配器
	 *              
	 */
	private class AdvAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return viewList.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			((ViewPager) container).addView(viewList.get(position), 0);
			// The page view itself is the key object, so isViewFromObject is an identity check.
			return viewList.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

}
