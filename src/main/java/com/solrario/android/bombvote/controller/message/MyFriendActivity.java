/*
 * Shows the user's friends and phone contacts in one alphabetized list with a letter side bar and
 * a search box; a radio group sets index to 0 for friends or 1 for contacts. getData fetches
 * friends from the server, while a CursorLoader reads phone numbers and getFriendListInContacts
 * sends them to the server, stores new-friend candidates on the header button and drops contacts
 * found in either returned list. fomatList copies the chosen source into friends, filtered by
 * search text, and ListAdapter draws friends below a header view, so list positions are one more
 * than indexes into friends. The letter overlay is added to the window in onCreate and removed in
 * onDestroy.
 */
package com.solrario.android.bombvote.controller.message;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;
import android.widget.Toast;

import com.solrario.android.BaseActivity;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.bo.MessageBo;
import com.solrario.android.bombvote.tools.PinYin;
import com.solrario.android.bombvote.tools.PinyinComparator;
import com.solrario.android.bombvote.tools.PrintUtils;
import com.solrario.android.bombvote.tools.SUtils;
import com.solrario.android.bombvote.tools.SearchTools;
import com.solrario.android.bombvote.view.dialog.SideBar;
import com.solrario.android.common.Application;
import com.solrario.android.common.User;
import com.solrario.android.http.Result;
import com.solrario.android.http.ResultCallBack;
import com.solrario.android.utils.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.tsz.afinal.annotation.view.FindViewById;

public class MyFriendActivity extends BaseActivity{
	
	@FindViewById(id = R.id.list_view)
	private ListView listView;
	/**
	 * Draws only the friends list, never friendList or contactsList directly, so every source
	 * change must go through fomatList.
	 */
	private BaseAdapter adapter;
	@FindViewById(id = R.id.side_bar)
	private SideBar indexBar;
	@FindViewById(id = R.id.option)
	private RadioGroup optionRg;
	@FindViewById(id = R.id.no_contacts_img)
	private ImageView ncIv;
	@FindViewById(id = R.id.friendRL)
	private RelativeLayout flayout;
	//搜索界面
	private EditText searchEt;
	// overlay 提醒
	private TextView overlayTv;
	private Toast mToast;
	//联系人列表
	public List<Map<String, String>> contactsList;
	/**
	 * Used to sort friendList after each server load and contactsList after the contacts query.
	 */
	private PinyinComparator pc = new PinyinComparator();
	//好友列表
	public List<Map<String, String>> friendList;
	//联系人分类
	private int index;
	private View headerView;               //头视图
	private View newFriendBtn;
	private CheckBox newFriendSwitchCb;    //有多少联系人可以添加好友
	private TextView friendCountTv;        //联系人人数
	//无朋友数据的View
	private View noFriendView = null;
	/**
	 * Loader id 1001 is used for the contacts query both here and in onRestart.
	 */
	private LoaderManager manager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myfriend);
		friendList = new ArrayList<Map<String, String>>();
		contactsList = new ArrayList<Map<String, String>>();
		// Must exist before the adapter is set, because getCount reads it on the first layout.
		friends = new ArrayList<Map<String, String>>();
		manager = mActivity.getSupportLoaderManager();
		//初始化显示tab字符view
		overlayTv = (TextView) mInflater.inflate(R.layout.view_overlay, null);
		overlayTv.setVisibility(View.INVISIBLE);

		// The not-touchable and not-focusable flags keep the overlay from taking taps or keyboard
		// focus from the list and search box.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
				PixelFormat.TRANSLUCENT);

		WindowManager windowManager = (WindowManager) mActivity
				.getSystemService(WINDOW_SERVICE);
		windowManager.addView(overlayTv, lp);

		//设置头部视图
		headerView = mInflater.inflate(R.layout.view_head_myfriend, null);
		initHeaderView(headerView);
		// The header takes list position 0, which is why click and section handlers shift
		// positions by one.
		listView.addHeaderView(headerView);
		adapter = new ListAdapter();
		listView.setAdapter(adapter);
		indexBar.setListView(listView);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent(mActivity, OtherActivity.class);
				// Subtracts one for the header; tapping the first friend row (position 1) opens
				// friends.get(0).
				intent.putExtra("USERID", friends.get(position-1).get("userid"));
				startActivity(intent);
			}
		});
		//Radio分类切换
		optionRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The first radio child is the friends tab.
				if(group.getChildAt(0).getId() == checkedId){
					index = 0;
					flayout.removeView(noFriendView);
					newFriendBtn.setVisibility(View.VISIBLE);
					listView.setVisibility(View.VISIBLE);
					indexBar.setVisibility(View.VISIBLE);
				} else {
					// With no contacts the list is hidden and a placeholder is shown, while index
					// keeps its previous value.
					if(contactsList.size()==0){
						newFriendBtn.setVisibility(View.INVISIBLE);
						listView.setVisibility(View.INVISIBLE);
						indexBar.setVisibility(View.INVISIBLE);
						noFriendView = mInflater.inflate(R.layout.view_no_contacts, null);
						flayout.addView(noFriendView);
					} else {
						index = 1;
						newFriendBtn.setVisibility(View.GONE);
					}
				}
				// The first selection finds both lists empty and starts both loads; later switches
				// only clear the search and refilter cached data, and clearing the text also fires
				// the TextWatcher, which calls fomatList("") itself.
				if(friendList.size() == 0 && contactsList.size() == 0){
					getData();
					manager.initLoader(1001, null, callbacks);
				} else {
					searchEt.setText("");
					fomatList("");
				}
			}
		});
		((RadioButton)optionRg.getChildAt(0)).setChecked(true);
		// 添加搜索框变化监听器
		searchEt.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				// Refilters the current tab's source on every change to the search text.
				fomatList(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		getData();
		// restartLoader drops the previous contacts result so numbers added while away are read
		// again.
		manager.restartLoader(1001, null, callbacks);
	}

	@Override
	protected void onDestroy() {
		WindowManager windowManager = (WindowManager) mActivity
				.getSystemService(WINDOW_SERVICE);
		// The overlay was added to the WindowManager directly, so it has to be removed before the
		// activity goes away or the window leaks.
		windowManager.removeView(overlayTv);
		super.onDestroy();
	}
	
	//初始化头部视图
	private void initHeaderView(View view){
		searchEt = (EditText)view.findViewById(R.id.search);
		newFriendBtn = view.findViewById(R.id.new_friend);
		newFriendSwitchCb = (CheckBox)view.findViewById(R.id.new_friend_switch);
		friendCountTv = (TextView) view.findViewById(R.id.friend_count);
		newFriendBtn.setOnClickListener(clickListener);
	}
	
	/**
	 * Checks the switch and shows the count when the server returned candidates, otherwise
	 * unchecks it and hides the count.
	 */
	private void addNewFriend(List<Map<String, String>> list){
		if(list.size()>0){
			newFriendSwitchCb.setChecked(true);
			friendCountTv.setText(String.valueOf(list.size()));
			friendCountTv.setVisibility(View.VISIBLE);
		} else {
			newFriendSwitchCb.setChecked(false);
			friendCountTv.setVisibility(View.GONE);
		}
	}

	private void getData(){
		MessageBo.queryFriends(new ResultCallBack() {
			@Override
			public void onSuccess(Result result) {
				// Cleared before the success check, so a failed response leaves the friends tab
				// empty.
				friendList.clear();
				if(result.isSuccess()){
					for (Map<String, String> map : JsonUtils.getListMapStr(result.getData())) {
						// Entries without a nickname are skipped, since the sort key is derived
						// from it.
						if(!TextUtils.isEmpty(map.get("nickname"))){
							String pinyin = PinYin.getPinYin(map.get("nickname")); // 获取汉字对应的拼音
							map.put("sort_key", pinyin);
							friendList.add(map);
						}
					}
					Collections.sort(friendList, pc);
				} else {
					PrintUtils.HintToastMakeText(result);
				}
				// The stored user's friend count is only updated when at least one friend came
				// back.
				if(friendList.size()>0){
					User user = Application.getUser_2();
					user.setFriends(String.valueOf(friendList.size()));
					Application.setUser(user);
				}
				searchEt.setText("");
				fomatList("");
			}
		});
	}

	/**
	 * The filtered rows the adapter shows, shared by getView, the click handlers and the section
	 * lookup; it is refilled in place so the adapter always reads the same list.
	 */
	private List<Map<String, String>> friends;
	private void fomatList(String sea){
		List<Map<String, String>> list1;
		if(index==0){
			list1 = friendList;
		} else {
			list1 = contactsList;
		}
		friends.clear();
		// An empty search shows the whole source list; otherwise SearchTools matches against sort
		// key, nickname and mobile.
		if (TextUtils.isEmpty(sea)) {
			friends.addAll(list1);
		} else {
			for (Map<String, String> map : list1) {
				if(SearchTools.search(sea, map.get("sort_key"), map.get("nickname"), map.get("mobile"))){
					friends.add(map);
				}
			}
		}
		adapter.notifyDataSetChanged();
	}

	private LoaderManager.LoaderCallbacks<Cursor> callbacks = new LoaderManager.LoaderCallbacks<Cursor>() {

		@Override
		public void onLoaderReset(Loader<Cursor> loader) {
		}

		@Override
		public void onLoadFinished(Loader<Cursor> loader,
				Cursor cursor) {
			contactsList.clear();
			// The cursor belongs to the loader and is not closed here.
			while (cursor.moveToNext()) {
				String phoneNumber = cursor
						.getString(cursor
								.getColumnIndex("data1"));
				String contactName = cursor
						.getString(cursor
								.getColumnIndex("display_name"));
				// A name longer than six characters keeps its first six plus "...", so an
				// eight-character name shows six characters and the ellipsis, and the sort key is
				// built from this shortened name.
				if(contactName.length()>6){
					contactName = contactName.substring(0,6)+"...";
				}
				//处理103 132113 这种电话号码
				phoneNumber = phoneNumber.replace(" ","").replace("-","");

				Map<String,String> map = new HashMap<String,String>();
				map.put("mobile", phoneNumber);
				map.put("nickname", contactName);
				map.put("sort_key", PinYin.getPinYin(contactName)); // 获取汉字对应的拼音
				contactsList.add(map);
			}
			// Clearing the search refilters through the TextWatcher before the server check
			// updates the contacts.
			searchEt.setText("");
			getFriendListInContacts();
		}

		@Override
		public Loader<Cursor> onCreateLoader(int id, Bundle args) {
			CursorLoader loader = new CursorLoader(mActivity);
			// The phone data URI returns one row per number, so a contact with two numbers becomes
			// two entries.
			loader.setUri(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
			loader.setProjection(new String[] { "display_name", "data1" });
			// This order only affects reading; the list is sorted again with pc after the server
			// check.
			loader.setSortOrder("sort_key COLLATE LOCALIZED asc");
			return loader;
		}
	};

	/**
	 * Sends every contact number joined by commas, for example "138,139" for two contacts, or an
	 * empty string when there are none.
	 */
	private void getFriendListInContacts(){
		String mobile = "";
		if(contactsList.size()>0){
			StringBuffer mobiles = new StringBuffer();
			for(int i=0,len=contactsList.size(); i<len; i++) {
				String phone=contactsList.get(i).get("mobile");
				mobiles.append(phone + ",");
			}
			// Drops the trailing comma; only reached when at least one number was appended.
			mobile = mobiles.deleteCharAt(mobiles.length() - 1).toString();
		}
		MessageBo.queryFriendInContacts(mobile, new ResultCallBack() {
			@Override
			public void onSuccess(Result result) {
				if(result.isSuccess()){
					Map<String, String> json = JsonUtils.getMapStr(result.getJson());
					List<Map<String, String>> data = JsonUtils.getListMapStr(json.get("data"));
					List<Map<String, String>> fs = JsonUtils.getListMapStr(json.get("friendsList"));
					List<Map<String, String>> removeList = new ArrayList<Map<String, String>>();
					// The raw "data" JSON is kept as the button tag and passed to
					// AddFriendActivity on click.
					newFriendBtn.setTag(json.get("data"));
					addNewFriend(data);
					// Contacts whose number appears in the candidate list or the friend list are
					// collected; removeAll compares maps by content, so duplicate rows with the
					// same number and name all go.
					for (Map<String, String> map : contactsList) {
					    for (Map<String, String> map1 : data) {
					    	if(map.get("mobile").equals(map1.get("mobile"))){
					    		removeList.add(map);
					    	}
						}
					    for (Map<String, String> map1 : fs) {
					    	if(map.get("mobile").equals(map1.get("mobile"))){
					    		removeList.add(map);
					    	}
						}
					}
					contactsList.removeAll(removeList);
					Collections.sort(contactsList, pc);
					fomatList("");
				}
			}
		});
	}

	private class ListAdapter extends BaseAdapter implements SectionIndexer{

		/**
		 * Hides the letter overlay; posted after each section jump.
		 */
		private Runnable ExitRun = new Runnable() {
			public void run() {
				overlayTv.setVisibility(View.GONE);
			}
		};
		private Handler handler = new Handler();

		@Override
		public int getCount() {
			return friends.size();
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
			ViewHolder holder;
			if(convertView==null){
				convertView = mInflater.inflate(R.layout.item_friend, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			Map<String,String> map = friends.get(position);//配置好的数据
			holder.nameTv.setText(map.get("nickname"));
			holder.catalogTv.setText(getAlpha(map.get("sort_key")));
			// The row position is stored so the shared click listener can find the contact in
			// friends.
			holder.inviteBtn.setTag(position);

			if (index == 0) {
				holder.inviteBtn.setVisibility(View.GONE);
				holder.photoIv.setVisibility(View.VISIBLE);
				holder.mobileTv.setVisibility(View.GONE);
			} else if (index == 1) {
				holder.inviteBtn.setVisibility(View.VISIBLE);
				holder.photoIv.setVisibility(View.GONE);
				holder.mobileTv.setVisibility(View.VISIBLE);
				holder.mobileTv.setText(map.get("mobile"));
			}
			holder.inviteBtn.setText("邀请");

			// A letter header shows only when the first letter differs from the previous row's;
			// for sort keys "an", "ai", "bo" the headers read A, none, B, and row 0 compares
			// against "" so it always shows one.
			String catalogStr = getAlpha(map.get("sort_key"));
			String catalogStr2;
			if(position-1 >=0){
				catalogStr2 = getAlpha(friends.get(position-1).get("sort_key"));

			}else{
				catalogStr2="";
			}
			if(!catalogStr.equals(catalogStr2)){
				holder.catalogTv.setVisibility(View.VISIBLE);
			} else {
				holder.catalogTv.setVisibility(View.GONE);
			}
			if(!TextUtils.isEmpty(map.get("head"))){
				SUtils.loadImage(map.get("head"), SUtils.getHeadOption(), holder.photoIv);
			} else {
				// Rows without a head URL load a fixed drawable, so a recycled row does not keep
				// an earlier photo.
				SUtils.loadImage("drawable://2130838026", SUtils.getHeadOption(), holder.photoIv);
			}
			return convertView;
		}
		
		private class ViewHolder{
			TextView catalogTv,nameTv,mobileTv;
			ImageView photoIv;
			Button inviteBtn;
			public ViewHolder(View convertView) {
				catalogTv = (TextView) convertView.findViewById(R.id.catalog);
				photoIv = (ImageView) convertView.findViewById(R.id.head);
				nameTv = (TextView) convertView.findViewById(R.id.title);
				mobileTv = (TextView) convertView.findViewById(R.id.phone);
				inviteBtn = (Button) convertView.findViewById(R.id.invite);
				inviteBtn.setOnClickListener(clickListener);
			}
		}

		@Override
		public Object[] getSections() {
			return null;
		}

		@Override
		public int getPositionForSection(int section) {
			// '#' jumps to position 0, the top of the list.
			if(section == '#'){
				return 0;
			}
			for (int i = 0; i < friends.size(); i++) {
				String key = friends.get(i).get("sort_key");
				// Matches the uppercased first character of each sort key against the section code
				// and returns i+1 for the header; each hit shows the letter for 400 ms, and
				// removing the pending hide first restarts that timer; -1 means no row starts with
				// that letter.
				char firstChar = key.toUpperCase().charAt(0);
				if (firstChar == section) {
					overlayTv.setText(String.valueOf(firstChar));
					overlayTv.setVisibility(View.VISIBLE);
					handler.removeCallbacks(ExitRun);
					handler.postDelayed(ExitRun, 400);
					return i+1;
				}
			}
			return -1;
		}

		@Override
		public int getSectionForPosition(int position) {
			return position;
		}
		
	}
	
	/**
	 * 提取英文的首字母，非英文字母用#代替。
	 */
	private String getAlpha(String str) {
		String sortStr;
		if(str==null){
			sortStr = "#";
		} else {
			if (str.trim().length() == 0) {
				sortStr = "#";
			} else {
				// Takes the first non-blank character, so " zhang" gives "Z" and "3abc" gives "#".
				char ch = str.trim().substring(0, 1).charAt(0);
				Pattern pattern = Pattern.compile("^[A-Za-z]+$");
				Matcher matcher = pattern.matcher((ch + ""));
				if (matcher.matches()) {
					sortStr = (ch + "").toUpperCase();
				} else {
					sortStr = "#";
				}
			}
		}
		return sortStr;
	}
	
	//事件处理
	private View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// One listener serves the header button and every row's invite button, told apart by
			// view id.
			switch (v.getId()) {
			case R.id.invite:
				int position = Integer.parseInt(v.getTag().toString());
				Map<String,String> map = friends.get(position);
				invite(map.get("mobile"));
				break;
			case R.id.new_friend:
				// The tag stays null until the contacts query has succeeded, so earlier taps do
				// nothing.
				if (newFriendBtn.getTag() == null) break;
				Intent intent = new Intent(mActivity, AddFriendActivity.class);
				intent.putExtra("FRIENDS", newFriendBtn.getTag().toString());
				startActivity(intent);
				break;
			}
		}
	};
	
	//发送短信邀请
	private void invite(String mobile){
		// ACTION_SENDTO with an smsto URI opens the messaging app addressed to the number, with
		// the invitation text prefilled through sms_body.
		Intent intent = new Intent(Intent.ACTION_SENDTO);  
		intent.setData(Uri.parse("smsto:"+mobile));  
		intent.putExtra("sms_body", 
				"Boom!!!感情困扰、生活琐事、选择困难，这里便是与你情「投」意合，充满无数可能的爆炸投。Boom我一下呗！http://app-share.example/download");
		startActivity(intent);
	}
	
}
