/*
 * Shows a one-to-one chat with the user whose id and nickname come in the launching Intent, and
 * lets the current user send messages to them. The conversation lives in one list of string maps
 * with the keys content, createtime and send_userid. getData replaces that list from the server,
 * while sendMsg and addChat append to its end. ListAdapter reads the field on every call, so each
 * change appears after notifyDataSetChanged. Each row's avatar and bubble sit on the right for the
 * current user's messages and on the left for the partner's.
 */
package com.solrario.android.bombvote.controller.message;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrario.android.BaseActivity;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.bo.MessageBo;
import com.solrario.android.bombvote.tools.PrintUtils;
import com.solrario.android.bombvote.tools.SUtils;
import com.solrario.android.common.Application;
import com.solrario.android.http.Result;
import com.solrario.android.http.ResultCallBack;
import com.solrario.android.utils.DUtils;
import com.solrario.android.utils.JsonUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.FindViewById;

/**
 * 消息对话页面
 *
 */
public class SendMsgActivity extends BaseActivity {

	@FindViewById(id = R.id.title)
	private TextView titleTv;

	@FindViewById(id = R.id.msg)
	private EditText msgEt;
	@FindViewById(id = R.id.send)
	private View sendV;

	@FindViewById(id = R.id.list_view)
	private ListView listView;
	private BaseAdapter adapter;

	/**
	 * Rows in display order, oldest first. getData assigns a new list object here, so code must
	 * read the field each time rather than keep its own reference.
	 */
	private List<Map<String, String>> dataList;

	/** 收件人userid */
	private String otherUserid;

	/** 收件人头像 */
	private String otherPhoto;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_send_msg);

		// The recipient id is used both to load the history and to send messages.
		otherUserid = getIntent().getStringExtra("USERID");

		String nickName = getIntent().getStringExtra("NICKNAME");
		titleTv.setText(nickName);

		getData();

		dataList = new ArrayList<Map<String, String>>();

		// The adapter must exist before a getData callback calls notifyDataSetChanged on it.
		adapter = new ListAdapter();
		listView.setAdapter(adapter);

		getData();

		sendV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendMsg();
			}
		});
	}

	private void getData() {
		MessageBo.chatDetail(otherUserid, new ResultCallBack() {

			@Override
			public void onSuccess(Result result) {
				if (result.isSuccess()) {
					dataList = JsonUtils.getListMapStr(result.getData());
					// Reversing puts the newest message last, where sendMsg and addChat also
					// append; for example [c, b, a] becomes [a, b, c], with c at the bottom.
					Collections.reverse(dataList);
					Map<String, String> map = JsonUtils.getMapStr(result
							.getJson());
					// The partner's avatar is read from the head field of the whole response and
					// is used for every row not sent by the current user.
					otherPhoto = map.get("head");
					adapter.notifyDataSetChanged();

					// Scrolls to the last row so the newest message is visible.
					listView.setSelection(adapter.getCount() - 1);

				} else {
					PrintUtils.HintToastMakeText(result);
				}
			}
		});
	}

	private void sendMsg() {
		String msg = msgEt.getText().toString();
		// Empty input only shows a hint, and nothing is sent.
		if (TextUtils.isEmpty(msg)) {
			PrintUtils.HintToastMakeText("请输入内容");
		} else {

			// 这样UI能做到立刻更新
			Map<String, String> data = new HashMap<String, String>();
			data.put("content", msg);
			data.put("createtime", SUtils.dateFormat(new Date()));
			data.put("send_userid", Application.getUser_2().getUserid());
			// The row is built locally and appended before the server call, with the current
			// user's id as sender so getView draws it on the right.
			dataList.add(dataList.size(), data);
			adapter.notifyDataSetChanged();
			msgEt.setText("");

			// 影藏键盘
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(msgEt.getWindowToken(), 0);

			// If the send fails, only a toast is shown and the local row stays in the list.
			MessageBo.addChat(otherUserid, msg, new ResultCallBack() {

				@Override
				public void onSuccess(Result result) {
					if (!result.isSuccess()) {
						PrintUtils.ToastMakeText(result);
					}
				}
			});
		}
	}

	/**
	 * 返回聊天人的userid
	 */
	public String getOtherUserid() {
		return otherUserid;
	}

	/**
	 * 推来的消息更新到对话界面
	 */
	public void addChat(Map<String, String> data) {
		// 适配当前界面是格式
		Map<String, String> magData = new HashMap<String, String>();
		// Only the three keys the adapter reads are copied, so any other fields in the pushed data
		// are dropped.
		magData.put("content", data.get("content"));
		magData.put("createtime", data.get("createtime"));
		magData.put("send_userid", data.get("send_userid"));

		// Pushed rows go to the end like sent ones, but here the list is not scrolled.
		dataList.add(dataList.size(), magData);
		adapter.notifyDataSetChanged();
	}

	private class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return dataList.size();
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

			handerView view_ = null;
			// A new row is inflated only when none is recycled; recycled rows reuse the holder
			// stored in their tag.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.item_send_msg, null);

				view_ = new handerView(convertView);
				convertView.setTag(view_);
			} else {
				view_ = (handerView) convertView.getTag();
			}

			Map<String, String> data = dataList.get(position);

			// 判断是否需要显示dateTv
			String sortKey1 = SUtils.YTD(data.get("createtime"));
			// The day header shows when a row's day key differs from the previous row's; for
			// example, two messages on the same day show the header only above the first. Row 0 is
			// compared with the empty string.
			String sortKey2 = "";
			if (position - 1 >= 0) {
				Map<String, String> data2 = dataList.get(position - 1);
				sortKey2 = SUtils.YTD(data2.get("createtime"));
			}
			if (!sortKey1.equals(sortKey2)) {
				view_.dateTv.setText(SUtils.YTD(data.get("createtime")));
				view_.dateTv.setVisibility(View.VISIBLE);
			} else {
				view_.dateTv.setVisibility(View.GONE);
			}

			view_.messageTv.setText(data.get("content"));

			// 判断是否是我显示头像，如果是true
			boolean isMe = (Application.getUser_2().getUserid()
					.equals(data.get("send_userid")));

			if (isMe) {
				// An empty own avatar URL falls back to the default drawable, which also serves as
				// placeholder and error image.
				if (!TextUtils.isEmpty(Application.getUser_2().getHead())) {
					Picasso.with(mActivity)
							.load(Application.getUser_2().getHead())
							.placeholder(R.drawable.ic_photo_default)
							.error(R.drawable.ic_photo_default)
							.into(view_.photoV);
				} else {
					Picasso.with(mActivity)
							.load(R.drawable.ic_photo_default)
							.placeholder(R.drawable.ic_photo_default)
							.error(R.drawable.ic_photo_default)
							.into(view_.photoV);
				}

			} else {
				if (!TextUtils.isEmpty(otherPhoto)) {
					Picasso.with(mActivity).load(otherPhoto)
							.placeholder(R.drawable.ic_photo_default)
							.error(R.drawable.ic_photo_default)
							.into(view_.photoV);
				} else {
					Picasso.with(mActivity)
							.load(R.drawable.ic_photo_default)
							.placeholder(R.drawable.ic_photo_default)
							.error(R.drawable.ic_photo_default)
							.into(view_.photoV);
				}
			}
			leftAndRight(isMe, view_);

			return convertView;
		}

		// 头像，消息盒位置，边距
		private void leftAndRight(boolean isRight, handerView view_) {
			RelativeLayout.LayoutParams photo_params = (RelativeLayout.LayoutParams) view_.photoV
					.getLayoutParams();
			RelativeLayout.LayoutParams message_params = (RelativeLayout.LayoutParams) view_.messageTv
					.getLayoutParams();
			if (isRight) {
				// Passing 0 clears the opposite alignment that a recycled row may still carry.
				// Without this, both the left and right rules could apply at once.
				photo_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
				message_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
				photo_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				message_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

				// The margins passed through DUtils.toPx leave 50 on the avatar side and 40 on the
				// far side.
				message_params.leftMargin = DUtils.toPx(40.0f);
				message_params.rightMargin = DUtils.toPx(50.0F);

				view_.messageTv.setTextColor(Color.parseColor("#ffffff"));
				view_.messageTv
						.setBackgroundResource(R.drawable.bg_msg_blue);
			} else {
				photo_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				message_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				photo_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				message_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

				message_params.leftMargin = DUtils.toPx(50.0F);
				message_params.rightMargin = DUtils.toPx(40.0f);

				view_.messageTv.setTextColor(Color.parseColor("#666666"));
				view_.messageTv.setBackgroundResource(R.drawable.bg_msg_white);
			}

			// Setting the params back on the views makes the changed rules and margins take
			// effect.
			view_.photoV.setLayoutParams(photo_params);
			view_.messageTv.setLayoutParams(message_params);
		}

		/**
		 * Cached as the row's tag so findViewById runs once per inflated row.
		 */
		public class handerView {
			private TextView dateTv;
			private RoundedImageView photoV;
			private TextView messageTv;

			public handerView(View convertView) {
				dateTv = (TextView) convertView.findViewById(R.id.date);
				photoV = (RoundedImageView) convertView
						.findViewById(R.id.photo);
				messageTv = (TextView) convertView
						.findViewById(R.id.message);
			}
		}
	}
}
