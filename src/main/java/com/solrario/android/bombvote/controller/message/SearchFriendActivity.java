/*
 * Searches users by text and lists them, each row with an add-friend button. getData runs from the
 * keyboard search action or the search button, which shows only while the field is non-empty, and
 * replaces friendList with the results. friendList is shared by the activity, the adapter and
 * every ViewHolder: a click reads the row index from the button tag, and a successful add marks
 * that row's map with addPending so binding draws the pending look.
 */
package com.solrario.android.bombvote.controller.message;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrario.android.BaseActivity;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.bo.MessageBo;
import com.solrario.android.bombvote.bo.UserBo;
import com.solrario.android.bombvote.tools.PrintUtils;
import com.solrario.android.bombvote.tools.SUtils;
import com.solrario.android.bombvote.view.dialog.WaitDialog;
import com.solrario.android.http.Result;
import com.solrario.android.http.ResultCallBack;
import com.solrario.android.utils.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchFriendActivity extends BaseActivity{
	private EditText editText;
	private WaitDialog waitDlg;
	private RecyclerView recyclerView;
	private Button searchBtn;
	private List<Map<String,String>> friendList;
	private FriendsAdapter mAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_searchfriend);
		initViews();
		setListeners();
		// The same list instance goes to FriendsAdapter, so clearing and refilling it in getData
		// plus notifyDataSetChanged updates the view.
		friendList = new ArrayList<>();
		recyclerView.setHasFixedSize(true);
		RecyclerView.LayoutManager layoutManager=new LinearLayoutManager(mActivity);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		mAdapter = new FriendsAdapter(friendList);
		recyclerView.setAdapter(mAdapter);
	}
	
	/**
	 * 得到控件
	 */
	private void initViews(){
		recyclerView = (RecyclerView) findViewById(R.id.search_rcv);
		editText = (EditText) findViewById(R.id.search_Et);
		searchBtn = (Button) findViewById(R.id.searchBtn);
		waitDlg = new WaitDialog(mActivity);
	}
	
	/**
	 * 注册监听器
	 */
	private void setListeners(){
		editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {   
		    @Override
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {   
		    	// Only IME_ACTION_SEARCH is consumed; other actions return false and get default
		    	// handling.
		    	boolean flag = false;
		        if (actionId == EditorInfo.IME_ACTION_SEARCH) {   
		            //处理事件
		        	getData();
		        	flag=true;
		        }   
		        return flag;
		    }   
		});
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// The search button is visible only while the field has text.
				String msg = editText.getText().toString();
				if(!TextUtils.isEmpty(msg))
					searchBtn.setVisibility(View.VISIBLE);
				else
					searchBtn.setVisibility(View.GONE);
			}
		});
		searchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getData();
			}
		});
	}
	
	private void getData(){
		String searchStr = editText.getText().toString();
		String searchstyle="";
		// Text of "1" followed by ten digits, e.g. "12345678901", is sent with style "2"; anything
		// else, e.g. "abc", with style "1".
		if(searchStr.matches("^(1)\\d{10}$"))
			searchstyle="2";
		else
			searchstyle="1";
		// Fewer than two characters are rejected before the dialog or any request.
		if(searchStr.length()<2){
			PrintUtils.HintToastMakeText(mActivity, "请输入大于2个字的昵称");
			return;
		}
		waitDlg.show();
		UserBo.searchFriend(searchstyle, searchStr, new ResultCallBack() {
			@Override
			public void onSuccess(Result result) {
				if(result.isSuccess()){
					// The dialog is dismissed in both branches.
					waitDlg.dismiss();
					friendList.clear();
					friendList.addAll(JsonUtils.getListMapStr(result.getData()));
					mAdapter.notifyDataSetChanged();
				}else{
					waitDlg.dismiss();
					PrintUtils.HintToastMakeText(result);
				}
			}
		});
	}
	
	/**
	 * viewholder
	 */
	public class ViewHolder extends RecyclerView.ViewHolder {
		private ImageView photoIv;
		private TextView nickname;
		private Button addFriendBtn;
		/**
		 * The layout's own button text and background are kept so a recycled holder can restore
		 * them after showing a pending row.
		 */
		private CharSequence defaultText;
		private Drawable defaultBg;
		public ViewHolder(View view) {
			super(view);
			nickname = (TextView) view.findViewById(R.id.nickname);
			photoIv = (ImageView) view.findViewById(R.id.photo);
			addFriendBtn = (Button) view.findViewById(R.id.addfriend);
			defaultText = addFriendBtn.getText();
			defaultBg = addFriendBtn.getBackground();
			addFriendBtn.setOnClickListener(clickListener);
		}
		private View.OnClickListener clickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The tag holds the position set at bind time, which indexes friendList.
				int position = Integer.parseInt(v.getTag().toString());
				addFriend(position, friendList.get(position).get("mobile"));
			}
		};
		
		private void addFriend(int position,String mobile){
			waitDlg.show();
			// The map is captured now, so the flag lands on the row that was clicked even if the
			// list is refilled before the response.
			final Map<String,String> item = friendList.get(position);
			MessageBo.addFriend(mobile, item.get("userid"), new ResultCallBack() {
				@Override
				public void onSuccess(Result result) {
					if(result.isSuccess()){
						// The row is marked pending in friendList and the look is applied on bind.
						item.put("addPending", "1");
						mAdapter.notifyDataSetChanged();
					}else{
						PrintUtils.HintToastMakeText(result);
					}
					waitDlg.dismiss();
				}
			});
		}
	}
	
	private class FriendsAdapter extends RecyclerView.Adapter {

		private List<Map<String,String>> list;

		public FriendsAdapter(List<Map<String,String>> list) {
			// The list is held by reference, so changes made through friendList and through add or
			// remove reach the same data.
			this.list = list;
		}
		
		public void setList(List<Map<String, String>> list) {
			this.list = list;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View pView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_addfriend, parent, false);
			return new ViewHolder(pView);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			ViewHolder h = (ViewHolder) holder;
			Map<String, String> map = list.get(position);
			h.nickname.setText(map.get("nickname"));
			if(!TextUtils.isEmpty(map.get("head")))
				SUtils.loadImage(map.get("head"), SUtils.getHeadOption(), h.photoIv);
			else
				SUtils.loadImage("drawable://2130838026", SUtils.getHeadOption(), h.photoIv);
			// Both branches set text and background because holders are recycled; without the
			// else, a pending look would carry over to other rows.
			if("1".equals(map.get("addPending"))){
				h.addFriendBtn.setText("等待同意");
				h.addFriendBtn.setBackgroundResource(R.drawable.bg_gray_addfriend);
			}else{
				h.addFriendBtn.setText(h.defaultText);
				h.addFriendBtn.setBackgroundDrawable(h.defaultBg);
			}
			h.addFriendBtn.setTag(position);
		}

		public void add(Map<String,String> map, int position) {
			// Item-level notifications animate a single insert or removal instead of redrawing the
			// whole list.
			list.add(position, map);
			notifyItemInserted(position);
		}

		public void remove(int position) {
			list.remove(position);
			notifyItemRemoved(position);
		}
		
		@Override
		public int getItemCount() {
			return list.size();
		}
	}
}
