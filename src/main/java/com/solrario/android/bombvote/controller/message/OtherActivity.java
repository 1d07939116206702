/*
 * Shows another user's profile: a header with avatar, nickname, designation and animated faction
 * percentages, then a list that switches between that user's votes and a grid of their badges.
 * onCreate builds the header and wires pull-to-refresh and load-more, then getData fills the
 * header from the server while getListData fetches badges (saved through BadgeDAO, then re-read by
 * initBadgeData) and the newest votes. maxId and minId hold the id window of loaded votes:
 * refreshes ask from maxId and insert at the front, load-more asks from minId and appends.
 * EventBus events delivered on the main thread patch vote rows or reload the header, with
 * registration held from onCreate to onDestroy.
 */
package com.solrario.android.bombvote.controller.message;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.YWAPI;
import com.alibaba.mobileim.YWIMKit;
import com.solrario.android.BaseActivity;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.bo.BadgeBo;
import com.solrario.android.bombvote.bo.MessageBo;
import com.solrario.android.bombvote.bo.entity.Badge;
import com.solrario.android.bombvote.bo.entity.MyBadge;
import com.solrario.android.bombvote.controller.setting.UserInfoSetActivity;
import com.solrario.android.bombvote.controller.square.adapter.BadgeAdapter;
import com.solrario.android.bombvote.controller.square.adapter.ListAdapter;
import com.solrario.android.bombvote.controller.square.adapter.LoadMoreListener;
import com.solrario.android.bombvote.db.BadgeDAO;
import com.solrario.android.bombvote.events.ChangeInfoEvent;
import com.solrario.android.bombvote.events.OtherVoteEvent;
import com.solrario.android.bombvote.events.RefreshVoteEvent;
import com.solrario.android.bombvote.tools.Faction;
import com.solrario.android.bombvote.tools.PrintUtils;
import com.solrario.android.bombvote.tools.SUtils;
import com.solrario.android.bombvote.tools.SpringInterpolator;
import com.solrario.android.bombvote.view.HeadProgressBar;
import com.solrario.android.bombvote.view.dialog.ImageDetailDialog;
import com.solrario.android.bombvote.view.dialog.ShowBadgeDialog;
import com.solrario.android.bombvote.view.dialog.WaitDialog;
import com.solrario.android.common.Application;
import com.solrario.android.http.Result;
import com.solrario.android.http.ResultCallBack;
import com.solrario.android.services.BadgesUpdateService;
import com.solrario.android.utils.JsonUtils;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.tsz.afinal.annotation.view.FindViewById;

public class OtherActivity extends BaseActivity {
	
	@FindViewById(id=R.id.message)
	private View messageBtn;
	@FindViewById(id=R.id.layout)
	private RelativeLayout mainLayout;
	@FindViewById(id=R.id.list_view)
	private ListView listView;
	/**
	 * Vote rows for the votes tab; it keeps its rows while the badges tab shows an empty list, so
	 * switching back restores them, and RefreshVoteEvent positions index into it.
	 */
	private List<Map<String,String>> dataList;
	@FindViewById(id=R.id.title)
	private TextView titleTv;
	@FindViewById(id=R.id.swiperefresh_layout)
	private PtrClassicFrameLayout swipeRefreshLayout;

	private GridView otherGv;

	private ImageView photoIv;
	private TextView nicknameTv;
	private TextView shadowTv;
	private HeadProgressBar progress_red;
	private HeadProgressBar progress_blue;
	private TextView red_tV;
	private TextView blue_tV;
	private RadioGroup optionRg;
	private RadioButton optionRbtn;
	private RadioButton optionRbtn2;
	
	private View headView;
	private ListAdapter adapter;
	private BadgeAdapter badgeAdapter;
	private WaitDialog waitDialog;
	
	/**
	 * Profile fields from othersPage keyed by name; empty until the first successful response, so
	 * clicks before then read null values.
	 */
	private Map<String,String> data;
	private String otherid;

	private List<Badge> badgeList;
	private List<Badge> hisbadgeList;
	/**
	 * Badge codes the user holds, handed to BadgeAdapter together with hisbadgeList.
	 */
	private Set codeSet;
	private ShowBadgeDialog sbDlg;
	
	/**
	 * Bounds of the vote ids already loaded, kept as the strings Result returns; null until the
	 * first vote page arrives, after which setMaxMinId only widens them.
	 */
	private String maxId;
	private String minId;
	private ImageDetailDialog imgdetailDlg;
	
	/**
	 * Run by LoadMoreListener when the list reaches its footer; it requests from minId with a
	 * count of -10, where getListData uses maxId and 10, and appends what comes back.
	 */
	private LoadMoreListener.LoadMoreCallBack loadMoreCallBack = new LoadMoreListener.LoadMoreCallBack() {
		@Override
		public void loadMore(final View footerView) {
			//获取更多的投票数据
			MessageBo.myOrOtherVote(getIntent().getStringExtra("USERID"), minId, -10, new ResultCallBack() {
				@SuppressWarnings("unchecked")
				@Override
				public void onSuccess(Result result) {
					if (result.isSuccess()) {
						dataList.addAll(JsonUtils.getListMapStr(result.getData()));
						adapter.setDataList(dataList);
						// Moving minId to the lowest id just received lets the next load-more
						// continue from there.
						setMaxMinId(result);
						if(result.getCount()==0)
							PrintUtils.HintToastMakeText("没有更多数据了...");
					}
					// The footer is hidden on both outcomes, so a failed request does not leave it
					// showing.
					if(footerView!=null)
						footerView.setVisibility(View.GONE);
					
				}
			});
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other);
		// The USERID extra must parse as an int, since badge loading and saving pass it through
		// Integer.parseInt.
		otherid = getIntent().getStringExtra("USERID");
		data = new HashMap<String, String>();
		codeSet = new HashSet<>();
		dataList = new ArrayList<Map<String,String>>();
		otherGv = (GridView) findViewById(R.id.other_badge_gridview);
		EventBus.getDefault().register(this);
		badgeList = new ArrayList<Badge>();
		hisbadgeList = new ArrayList<Badge>();
		imgdetailDlg = new ImageDetailDialog(mActivity);
		waitDialog = new WaitDialog(mActivity);
		//badgesUpdateService
		BadgesUpdateService.getInstance(Application.getContext());
		//顶部头部视图
		headView = mInflater.inflate(R.layout.view_head_other, null);
		initHeadView(headView);
		// The header must be inflated and initHeadView run before optionRg is read; its children
		// at index 0 and 2 serve as the votes and badges tabs.
		optionRbtn = (RadioButton) optionRg.getChildAt(0);
		optionRbtn2 = (RadioButton)optionRg.getChildAt(2);
		// The header is added before setAdapter below, which older ListView versions require.
		listView.addHeaderView(headView);
		LoadMoreListener loadMoreListener = new LoadMoreListener(listView, mInflater, loadMoreCallBack);
		listView.setOnScrollListener(loadMoreListener);
		swipeRefreshLayout.setLastUpdateTimeRelateObject(this);
		swipeRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Passing the layout lets the vote callback call refreshComplete when the request
				// ends.
				getListData(swipeRefreshLayout);
			}
		});
		messageBtn.setOnClickListener(clickListener);
		photoIv.setOnClickListener(clickListener);
		//显示数据
		getData();
		getListData(null);
		adapter = new ListAdapter(mActivity, dataList);
		optionRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Child 0 is the votes tab: the grid is hidden and the list gets dataList back;
				// any other tab shows the grid and empties the list.
				if(group.getChildAt(0).getId()==checkedId){
					otherGv.setVisibility(View.GONE);
					adapter.setDataList(dataList);
				}else{
					otherGv.setVisibility(View.VISIBLE);
					adapter.setDataList(new ArrayList<Map<String, String>>());
					if(badgeAdapter!=null)
						badgeAdapter.notifyDataSetChanged();
				}
			}
		});
		// Checking the first tab fires the listener above, so the screen starts on the votes tab.
		optionRbtn.setChecked(true);
		listView.setAdapter(adapter);
		// When Application.isUser() is true the message button is hidden at once; otherwise
		// initHeaderData hides it only for the profile of the user from Application.getUser_2().
		if(Application.isUser())
			messageBtn.setVisibility(View.GONE);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// OtherVoteEvent edits row maps in place without notifying the adapter, so returning to
		// this screen redraws them here.
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the register call in onCreate.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * 获取头部视图中的控件
	 * @param headView 
	 */
	private void initHeadView(View headView) {
		photoIv = (ImageView) headView.findViewById(R.id.photo);
		nicknameTv = (TextView) headView.findViewById(R.id.nickname);
		shadowTv = (TextView) headView.findViewById(R.id.group);
		progress_red = (HeadProgressBar) headView.findViewById(R.id.red_progress);
		progress_blue = (HeadProgressBar) headView.findViewById(R.id.blue_progress);
		red_tV = (TextView) headView.findViewById(R.id.majority_percent);
		blue_tV = (TextView) headView.findViewById(R.id.minority_percent);
		optionRg = (RadioGroup) headView.findViewById(R.id.other_option);
	}
	
	/**
	 * 头像
	 * 昵称
	 * 阵营
	 * 称号
	 * 阵营百分比
	 */
	private void initHeaderData() {
		nicknameTv.setText(data.get("nickname"));
		titleTv.setText(data.get("nickname"));
		imgdetailDlg.setCtx(mActivity);
		// The dialog gets a URL only when head is non-empty; otherwise a fixed drawable URI is
		// loaded and the dialog keeps whatever URL it had.
		if(!TextUtils.isEmpty(data.get("head"))){
			SUtils.loadImage(data.get("head"), SUtils.getHeadOption(), photoIv);
			imgdetailDlg.setImgUrl(data.get("head"));
		}else
			SUtils.loadImage("drawable://2130838026", SUtils.getHeadOption(), photoIv);
		// Faction turns the three fields into the majority and minority percentages that both the
		// labels and the bars use.
		Faction faction = new Faction(data.get("faction"), data.get("majority"), data.get("minority"));
		shadowTv.setText(data.get("designation"));
		red_tV.setText(String.valueOf(faction.getMajority()) + "%");
		blue_tV.setText(String.valueOf(faction.getMinority()) + "%");
		//数据源回来消息按钮消失
		if(!Application.isUser())
			if(data.get("userid").equals(Application.getUser_2().getUserid()))
				messageBtn.setVisibility(View.GONE);
		// ObjectAnimator drives each bar's progress property from 0 to its percentage over 800 ms
		// with a spring curve.
		ObjectAnimator anim1 = ObjectAnimator.ofInt(progress_red, "progress", 0,faction.getMajority()).setDuration(800);
		ObjectAnimator anim2 = ObjectAnimator.ofInt(progress_blue, "progress", 0,faction.getMinority()).setDuration(800);
		anim1.setInterpolator(new SpringInterpolator());
		anim2.setInterpolator(new SpringInterpolator());
		anim1.start();
		anim2.start();
	}
	
	private void initBadgeData() {
		//加载该用户的所有勋章
		badgeList=BadgeDAO.getBadgesByUserId(Integer.parseInt(otherid));
		codeSet.clear();
		hisbadgeList.clear();
		if(badgeList.size()!=0)
			for(Badge badge:badgeList){
				codeSet.add(badge.getCode());
				hisbadgeList.add(badge);
			}
		badgeAdapter = new BadgeAdapter(mActivity, hisbadgeList, codeSet);
		otherGv.setAdapter(badgeAdapter);
		otherGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The click position indexes hisbadgeList, and the dialog gets a one-item list
				// holding that badge.
				Badge badge = hisbadgeList.get(position);
				List<Badge> list = new ArrayList<Badge>();
				list.add(badge);
				sbDlg = new ShowBadgeDialog(mActivity, list,otherid);
				sbDlg.show();
			}
		});
		String myVote = "我发起的投票";
		// The badges tab shows the count, e.g. three badges give "他的勋章(3)", or "我的勋章(3)" on one's
		// own profile.
		String hisBadge = "他的勋章("+String.valueOf(badgeList.size())+")";
		if(!Application.isUser()){
			if(TextUtils.equals(otherid, Application.getUser_2().getUserid())){
				optionRbtn.setText(myVote);
				hisBadge = "我的勋章("+String.valueOf(badgeList.size())+")";
			}
		}
		optionRbtn2.setText(hisBadge);
	}
	
	/**
	 * 获取头像，昵称，阵营百分比等信息
	 */
	private void getData() {
		MessageBo.othersPage(otherid, new ResultCallBack() {
			@Override
			public void onSuccess(Result result) {
				if (result.isSuccess()) {
					// On success the whole map is replaced and the header redrawn; on failure data
					// keeps its previous contents and the message button is hidden.
					data = JsonUtils.getMapStr(result.getJson());
					//跟新顶部标题资料
					initHeaderData();
				}else{
					PrintUtils.HintToastMakeText(result);
					messageBtn.setVisibility(View.GONE);
				}
			}
		});
	}


	/**
	 * 获取其它用户的勋章和投票列表
	 * @param refreshLayout 
	 */
	private void getListData(final PtrClassicFrameLayout refreshLayout) {
		//显示进度
		waitDialog.show();
		// A third child can only be the no-vote placeholder added by an earlier call, so it is
		// removed before reloading to keep placeholders from stacking.
		if(mainLayout.getChildCount()>2){
			mainLayout.removeViewAt(2);
		}
		// Badges and votes are requested independently; each badge is stored as a MyBadge for
		// otherid before initBadgeData reads them back.
		BadgeBo.otherBadge(otherid, new ResultCallBack() {
			@Override
			public void onSuccess(Result result) {
				if (result.isSuccess()) {
					badgeList = new ArrayList<Badge>();
					badgeList.addAll(JsonUtils.getListObj(result.getData(), Badge.class));
					//持久化到数据库
					for(Badge badge:badgeList){
						MyBadge mb = new MyBadge();
						mb.setUserid(Integer.parseInt(otherid));
						mb.setCode(badge.getCode());
						BadgeDAO.saveOrUpdateMyBadge(mb);
					}
					//对headview里的数据进行填充
					initBadgeData();
				} else {
					PrintUtils.HintToastMakeText(result);
				}
			}
		});
		// On the first load maxId is null; results go to the front of dataList.
		MessageBo.myOrOtherVote(otherid, maxId, 10, new ResultCallBack() {
			@SuppressWarnings("unchecked")
			@Override
			public void onSuccess(Result result) {
				if (result.isSuccess()) {
					//新数据插入到列表前面
					dataList.addAll(0,JsonUtils.getListMapStr(result.getData()));
					//当前显示投票页时刷新列表
					if(optionRg.getCheckedRadioButtonId()==R.id.hisVote)
					adapter.setDataList(dataList);
					//关闭进度
					waitDialog.dismiss();
					// The first page takes its bounds directly because setMaxMinId would parse
					// null ids; later pages only widen them.
					if(TextUtils.isEmpty(maxId)&&TextUtils.isEmpty(minId)){
						maxId = result.getMaxId();
						minId = result.getMinId();
					}else
						setMaxMinId(result);
					View noVoteView = mInflater.inflate(R.layout.view_no_vote, null);
					// An empty dataList adds a clickable placeholder over the list.
					if(dataList.size()==0){
						mainLayout.addView(noVoteView);
						noVoteView.setClickable(true);
					}else{
						mainLayout.removeView(noVoteView);
						noVoteView.setClickable(false);
					}
				} else {
					waitDialog.dismiss();
					PrintUtils.HintToastMakeText(result);
				}
				// Pull-to-refresh ends on both outcomes; a null layout means the call came from
				// onCreate or onNewIntent.
				if(refreshLayout!=null){
					refreshLayout.refreshComplete();
				}
			}
		});
	}
	
	public void onEventMainThread(ChangeInfoEvent event){
		// initHeaderData redraws at once from the current data, and getData redraws again when the
		// new profile arrives.
		getData();
		initHeaderData();
	}

	/**
	 * 处理发起投票
	 * @param event
	 */
	public void onEventMainThread(RefreshVoteEvent event) {
		// Only events whose origin is this activity's local class name apply; the position must be
		// a valid index into dataList.
		if (TextUtils.equals(event.getOrigin(),getLocalClassName())) {
			dataList.set(event.getPosition(), event.getVote());
			adapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 刷新投票数据
	 * @param event
	 */
	public void onEventMainThread(OtherVoteEvent event) {
		// Every row with the matching voteid gets the new counts, faction and judge.
		for(Map<String,String> map:dataList){
			if(TextUtils.equals(map.get("voteid"), event.getVoteid())){
				PrintUtils.log(map);
				map.put("agree", event.getAgree());
				map.put("disagree", event.getDisagree());
				map.put("faction", event.getFaction());
				map.put("judge", event.getJudge());
			}
		}
	}
	
	private View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.message:
				String target = data.get("userid");
				// The chat screen opens only when the IM kit instance exists; otherwise the click
				// does nothing.
				if (YWAPI.getIMKitInstance() != null) {
					YWIMKit imKit = (YWIMKit) YWAPI.getIMKitInstance();
					Intent intent = imKit.getChattingActivityIntent(target);
					startActivity(intent);
				}
				break;
			case R.id.photo:
				// On one's own profile the avatar opens UserInfoSetActivity with this same intent,
				// so its USERID extra travels along; the break skips the image dialog.
				if(!Application.isUser()){
					if(TextUtils.equals(data.get("userid"), Application.getUser_2().getUserid())){
						Intent intent = getIntent();
						intent.setClass(mActivity, UserInfoSetActivity.class);
						startActivity(intent);
						break;
					}
				}
				/**
				 * 显示大图的dialog
				 */
				imgdetailDlg.show();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// The activity is reused for another user: ids reset to null so getListData takes the
		// first-page path, and profile, badges and votes reload.
		setIntent(intent);
		otherid = getIntent().getStringExtra("USERID");
		dataList=new ArrayList<Map<String,String>>();
		maxId = minId = null;
		getData();
		getListData(null);
		listView.smoothScrollToPosition(0);
	}

	/**
	 * Widens the window numerically: with maxId "120" and a result max of "135", maxId becomes
	 * "135"; with minId "50" and a result min of "40", minId becomes "40"; a minId of "-1" is
	 * always replaced.
	 */
	private void setMaxMinId(Result result) {
		if (Integer.parseInt(maxId) < Integer.parseInt(result.getMaxId())) {
			maxId = result.getMaxId();
		}
		if (Integer.parseInt(minId) > Integer.parseInt(result.getMinId()) || TextUtils.equals("-1", minId)) {
			minId = result.getMinId();
		}
	}
}
