/*
 * Lists the current user's votes under two tabs, type "1" and "2", with pull-to-refresh and paging
 * on scroll. The most recent first-page response is cached in Application under "MYVOTE" and seeds
 * the list when the screen opens. getData replaces the list and sets the paging cursor
 * nextVoteId/nextTime, and loadMoreCallBack appends older pages while moving that cursor.
 * isOnRequesting stops pull-to-refresh and tab switches from starting a second full load.
 * ifShowList swaps between the list and an empty-state view whose icon follows the tab.
 */
package com.solrario.android.bombvote.controller.square;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.solrario.android.BaseActivity;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.bo.SquareBo;
import com.solrario.android.bombvote.controller.square.adapter.ListAdapter;
import com.solrario.android.bombvote.controller.square.adapter.LoadMoreListener;
import com.solrario.android.bombvote.tools.PrintUtils;
import com.solrario.android.bombvote.view.dialog.WaitDialog;
import com.solrario.android.common.Application;
import com.solrario.android.http.Result;
import com.solrario.android.http.ResultCallBack;
import com.solrario.android.utils.JsonUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.FindViewById;

public class MyVoteActivity extends BaseActivity {

	@FindViewById(id = R.id.list_view)
	private ListView listView;

	@FindViewById(id = R.id.top_option)
	private RadioGroup topOptionRg;

	@FindViewById(id = R.id.swiperefresh_layout)
	private PtrClassicFrameLayout swipeRefreshLayout;

    @FindViewById(id = R.id.main_wrapper)
    private RelativeLayout mainView;

    private ListAdapter adapter;
    private List<Map<String, String>> dataList;

	private WaitDialog wDlg;
	/**
	 * Tab type sent to SquareBo.myvoted, and compared again when a response arrives to detect a
	 * tab switch.
	 */
	private String type;

	// 下次用来请求的投票id
	private String nextVoteId;
	private String nextTime;

    private View noVoteView = null;
    private ImageView imgV;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_vote);
		wDlg = new WaitDialog(mActivity);

        // When Application.isValue reports true for "MYVOTE", the list starts empty; otherwise it
        // is rebuilt from the cached JSON.
        if (Application.isValue("MYVOTE")){
            dataList = new ArrayList<>();
        }else{
            dataList = JsonUtils.getListMapStr(Application.get("MYVOTE"));
        }

		LoadMoreListener autoListener = new LoadMoreListener(listView, mInflater,loadMoreCallBack);
		listView.setOnScrollListener(autoListener);
		adapter = new ListAdapter(mActivity, dataList);
		listView.setAdapter(adapter);
        // Stays hidden until a response arrives and ifShowList picks between the list and the
        // empty view.
        listView.setVisibility(View.INVISIBLE);

        noVoteView = mInflater.inflate(R.layout.view_no_have,null);
        imgV = (ImageView)noVoteView.findViewById(R.id.empty_img);
        imgV.setImageDrawable(getResources().getDrawable(R.drawable.ic_no_vote));
		noVoteView.setVisibility(View.GONE);
		mainView.addView(noVoteView);

		swipeRefreshLayout.setLastUpdateTimeRelateObject(this);
		swipeRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// With a load already running, the refresh completes at once so the spinner does
				// not hang, and the running load still fills the list.
				if (!isOnRequesting)
					getData(swipeRefreshLayout);
                else
                    swipeRefreshLayout.refreshComplete();
			}
		});

		topOptionRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (group.getChildAt(0).getId() == checkedId) {
					type = "1";
					imgV.setImageResource(R.drawable.ic_no_vote);
					wDlg.show();
                } else {
					type = "2";

					// 刷新图片
					imgV.setImageResource(R.drawable.ic_no_tou);

					wDlg.show();
				}
				// If a load is in flight, no new one starts here; its callback sees the changed
				// type and reloads for the new tab.
				if (!isOnRequesting)
					getData(null);
			}
		});
		((RadioButton) topOptionRg.getChildAt(0)).setChecked(true);
	}

    @Override
    protected void onRestart() {
        super.onRestart();
        // Redraws the rows when the user comes back to this screen.
        adapter.notifyDataSetChanged();
    }

    private void getData(final PtrClassicFrameLayout refreshLayout) {
		isOnRequesting = true;
		// Example: a load starts for "1" and the user taps the second tab before the "1" response
		// arrives. Since type is now "2", that response is dropped and getData reruns for "2" with
		// isOnRequesting still true.
		final String requestType = type;
		// The first page is requested with no cursor and a count argument of 10, while loadMore
		// passes the cursor and -10.
		SquareBo.myvoted(type, new ResultCallBack() {
			@Override
			public void onSuccess(Result result) {
				if (!requestType.equals(type)) {
					getData(refreshLayout);
					return;
				}
				if (result.isSuccess()) {

                    Application.put("MYVOTE",result.getData());

					dataList = JsonUtils.getListMapStr(result.getData());
					adapter.setDataList(dataList);

                    ifShowList();

					// The first page sets the cursor that loadMoreCallBack uses: the server time
					// and the smallest vote id in this page.
					nextTime = result.getCurrtime();
					nextVoteId = result.getMinId();

				} else {
					PrintUtils.HintToastMakeText(result);
				}

				wDlg.dismiss();
				if (refreshLayout != null) {
					refreshLayout.refreshComplete();
				}
				isOnRequesting = false;
			}
		}, null, null, 10);
	}

    private void ifShowList(){
        if (dataList.size() > 0) {
            listView.setVisibility(View.VISIBLE);
            noVoteView.setVisibility(View.GONE);
            noVoteView.setClickable(false);
        } else {
            listView.setVisibility(View.INVISIBLE);
            noVoteView.setVisibility(View.VISIBLE);
            noVoteView.setClickable(true);
        }
    }

	private LoadMoreListener.LoadMoreCallBack loadMoreCallBack= new LoadMoreListener.LoadMoreCallBack(){

		@Override
		public void loadMore(final View footerView) {
			// An empty cursor means paging has ended, either because no first page has set it or
			// because the rules below cleared it.
			if (TextUtils.isEmpty(nextVoteId)) {
				footerView.setVisibility(View.GONE);
				PrintUtils.HintToastMakeText("没有更多数据了...");
			} else {
				SquareBo.myvoted(type, new ResultCallBack() {
					@Override
					public void onSuccess(Result result) {
						if (result.isSuccess()) {
							// Older rows are appended to the same list, so the adapter receives
							// the growing list.
							dataList.addAll(JsonUtils.getListMapStr(result.getData()));
							adapter.setDataList(dataList);
                            ifShowList();

							// The cursor moves only while ids keep falling: with nextVoteId "50",
							// a min id of "40" moves it to 40, while "50" or more clears both
							// values and ends paging. An empty min id also ends paging; otherwise
							// both ids must parse as ints.
							if (TextUtils.isEmpty(nextVoteId)) {
								nextVoteId = result.getMinId();
							} else if (!TextUtils.isEmpty(result.getMinId())
									&& Integer.parseInt(nextVoteId) > Integer.parseInt(result.getMinId())) {
								nextVoteId = result.getMinId();
							} else {
								nextVoteId = null;
								nextTime = null;
							}
						} else {
							PrintUtils.HintToastMakeText(result);
						}

                        // The footer is hidden after every response, whether or not it succeeded.
                        if (footerView != null)
                            footerView.setVisibility(View.GONE);
					}
                }, nextVoteId, nextTime, -10);
            }
        }
	};
}
