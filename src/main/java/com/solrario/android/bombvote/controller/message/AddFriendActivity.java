/*
 * Lists friend entries passed in through the "FRIENDS" intent extra and lets the user act on each
 * one. Each row's button shows the entry's "status" text. Tapping it calls MessageBo.addFriend,
 * after which an "添加" entry becomes "等待同意" and a "通过" entry is removed. Swiping a row reveals a
 * single delete item that calls rejectRequest for "通过" entries and ignoreRequest for the rest, and
 * both remove the row on success. Row positions travel through view tags so the shared click
 * listener knows which entry was tapped.
 */
package com.solrario.android.bombvote.controller.message;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.solrario.android.BaseActivity;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.bo.MessageBo;
import com.solrario.android.bombvote.message.ContactManager;
import com.solrario.android.bombvote.tools.PrintUtils;
import com.solrario.android.bombvote.tools.SUtils;
import com.solrario.android.bombvote.tools.SpringInterpolator;
import com.solrario.android.bombvote.view.dialog.ShareDialog;
import com.solrario.android.bombvote.view.dialog.WaitDialog;
import com.solrario.android.http.Result;
import com.solrario.android.http.ResultCallBack;
import com.solrario.android.utils.DUtils;
import com.solrario.android.utils.JsonUtils;

import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.FindViewById;

/**
 * @description 新朋友列表
 */
public class AddFriendActivity extends BaseActivity {
	
	@FindViewById(id = R.id.point_out)
	private View pointOutV;
	@FindViewById(id = R.id.share)
	private View shareBtn;
	@FindViewById(id = R.id.lv_contacts)
	private SwipeMenuListView mListView;

	private ShareDialog shareDlg;
	private TextView searchBtn;
	
	/**
	 * Parsed from the intent extra in onCreate. The adapter reads this list directly, and every
	 * row action reads and changes it by position.
	 */
	private List<Map<String, String>> newFriends;
	private ListAdapter adapter;
	private WaitDialog waitDlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addfriend);
		 
		ContactManager.clearCount("FRIENDS");

		searchBtn = (TextView) findViewById(R.id.search_friends);
		newFriends = JsonUtils.getListMapStr(getIntent().getStringExtra("FRIENDS"));
		// Run before the adapter exists so the empty-list hint is right from the start.
		showPointOut();
		
		adapter = new ListAdapter();
		// 侧滑功能
		mListView.setMenuCreator(creator);
		mListView.setCloseInterpolator(new SpringInterpolator());
		mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				// The swipe menu holds one item, so index is not checked; only the row's status
				// chooses which server call runs.
				switch (newFriends.get(position).get("status")) {
				case "通过":
					rejectRequest(position);
					break;
				default:
					ignoreRequest(position);
					break;
				}
				// Returning false lets the swipe menu close itself after the item is handled.
				return false;
			}
		});
		mListView.setAdapter(adapter);
		
		waitDlg = new WaitDialog(mActivity);
		
		// 底部分享对话框
		shareDlg = new ShareDialog(mActivity);
		shareBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shareDlg.setShareData("BombVote", "我正在使用爆炸投balabala", null, "http://share.example/welcome");
				shareDlg.show();
			}
		});		
		
		// 跳转到查找朋友
		searchBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mActivity, SearchFriendActivity.class);
				startActivity(intent);
				// Finishing here takes this list off the back stack, so leaving the search screen
				// does not return to it.
				mActivity.finish();
			}
		});
		
	}
	
	/**
	 * Holds one row's views and wires its photo and button to a shared listener. The listener
	 * reads the row position from the clicked view's tag, which getView rewrites on every bind, so
	 * recycled rows always act on their current entry.
	 */
	private class ViewHandler {
        private TextView nickname;
        private ImageView photoIv;
        private Button addFriendBtn;

		public ViewHandler(View convertView) {
			nickname = (TextView) convertView.findViewById(R.id.nickname);
			photoIv = (ImageView) convertView.findViewById(R.id.photo);
			addFriendBtn = (Button) convertView.findViewById(R.id.addfriend);			
			addFriendBtn.setOnClickListener(clickListener);			
			photoIv.setOnClickListener(clickListener);
		}

		private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// The tag is the Integer position set in getView, so converting it with toString
            	// and then parseInt recovers the row index.
            	int position = Integer.parseInt(v.getTag().toString());
                switch (v.getId()) {
                    case R.id.photo:
                        Intent i = new Intent(mActivity, OtherActivity.class);
                        i.putExtra("USERID", newFriends.get(position).get("userid"));
                        startActivity(i);
                        break;
                    case R.id.addfriend://添加好友
                    	addFriend(position, newFriends.get(position).get("mobile"));
                        break;
                }
            }
        };
        
		 
		/**
		 * Shows the wait dialog before the request and dismisses it in the callback, whether or
		 * not the result succeeded.
		 */
		private void addFriend(final int position, String mobile) {
			waitDlg.show();
			MessageBo.addFriend(mobile, newFriends.get(position).get("userid"), new ResultCallBack() {
				@Override
				public void onSuccess(Result result) {
					if (result.isSuccess()) {
						// The status text comes from the entry data. Any status other than "添加" or
						// "通过" leaves the entry unchanged and only triggers the redraw.
						switch (newFriends.get(position).get("status")) {
						case "添加":
							newFriends.get(position).put("status", "等待同意");
							break;
						case "通过":
							com.solrario.android.utils.PrintUtils.ToastMakeText("添加成功");
							newFriends.remove(position);
							break;
						}
						adapter.notifyDataSetChanged();
						// Checked again because removing a "通过" entry can leave the list empty.
						showPointOut();
					} else {
						PrintUtils.HintToastMakeText(result);
					}
					waitDlg.dismiss();
				}
			});
		}	
	}

	private class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return newFriends.size();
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
			ViewHandler handler;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_addfriend, null);
				handler = new ViewHandler(convertView);
				convertView.setTag(handler);
			} else {
				handler = (ViewHandler) convertView.getTag();
			}
			Map<String, String> friend = newFriends.get(position);
			handler.nickname.setText(friend.get("nickname"));
			// Rows without a "head" value fall back to a fixed drawable URI.
			if (!TextUtils.isEmpty(friend.get("head"))) {
				SUtils.loadImage(friend.get("head"), SUtils.getHeadOption(), handler.photoIv);
			} else {
				SUtils.loadImage("drawable://2130838026", SUtils.getHeadOption(), handler.photoIv);
			}
			handler.photoIv.setTag(position);
			handler.addFriendBtn.setText(friend.get("status"));
			// A "等待同意" row gets the gray background and a button that cannot be clicked, so it
			// cannot be tapped again while in that state.
			if (TextUtils.equals(friend.get("status"), "等待同意")) {
				handler.addFriendBtn.setBackgroundResource(R.drawable.bg_gray_addfriend);
				handler.addFriendBtn.setClickable(false);
			} else {
				handler.addFriendBtn.setBackgroundResource(R.drawable.bg_addfriend);
				handler.addFriendBtn.setClickable(true);
			}
			handler.addFriendBtn.setTag(position);
			return convertView;
		}

	}
	
	// 不同意添加
	private void ignoreRequest(final int position) {
		// Removes the row only after the server reports success. On failure the list stays
		// unchanged and a hint toast appears, and no wait dialog is shown during the request.
		MessageBo.ignoreRequest(newFriends.get(position).get("userid"),
				new ResultCallBack() {
					@Override
					public void onSuccess(Result result) {
						if (result.isSuccess()) {
							newFriends.remove(position);
							adapter.notifyDataSetChanged();
						} else {
							PrintUtils.HintToastMakeText(result);
						}
					}
				});
	}

	// 拒绝好友
	private void rejectRequest(final int position) {
		// Same flow as ignoreRequest but through MessageBo.rejectRequest, used for entries whose
		// status is "通过".
		MessageBo.rejectRequest(newFriends.get(position).get("userid"),
				new ResultCallBack() {
					@Override
					public void onSuccess(Result result) {
						if (result.isSuccess()) {
							newFriends.remove(position);
							adapter.notifyDataSetChanged();
						} else {
							PrintUtils.HintToastMakeText(result);
						}
					}
				});
	}
	
	/**
	 * For example, with three entries the hint stays hidden, and it becomes visible once addFriend
	 * removes the last one.
	 */
	private void showPointOut() {
		if (newFriends.size() > 0) {
			pointOutV.setVisibility(View.GONE);
		} else {
			pointOutV.setVisibility(View.VISIBLE);
		}
	}
	
	
	/**
	 * Builds one red "删除" item with width DUtils.toPx(65) and white 16-size title text, added to
	 * the swipe menu of every row.
	 */
	private SwipeMenuCreator creator = new SwipeMenuCreator() {

		@Override
		public void create(SwipeMenu menu) {
			SwipeMenuItem deleteItem = new SwipeMenuItem(
					getApplicationContext());
			deleteItem.setBackground(new ColorDrawable(Color
					.parseColor("#bf2e2e")));
			deleteItem.setWidth(DUtils.toPx(65));
			deleteItem.setTitle("删除");
			deleteItem.setTitleSize(16);
			deleteItem.setTitleColor(Color.WHITE);
			menu.addMenuItem(deleteItem);
		}
	};

}
