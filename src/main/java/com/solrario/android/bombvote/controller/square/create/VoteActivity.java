/*
 * An Android screen where the user composes a two-option vote and submits it through
 * SquareBo.addVote. The vote has a question, an optional main picture, and either two text options
 * or two image options; a radio group switches between the two modes by flipping a ViewSwitcher.
 * When the screen opens, a Baidu location fix starts a nearby POI search, and the nearest place
 * becomes the default address. The user can open other screens to pick a different place or edit
 * tags. Picking an image runs through a chain of request codes: 1 (picker), optionally 2 (camera),
 * then 3 (crop). Across that chain the shared fields imgLocation and saveImgPath record which slot
 * is being filled and which file receives the result. Each image view's tag holds the chosen file
 * URI, and a null tag means that slot is empty.
 */
package com.solrario.android.bombvote.controller.square.create;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.poi.PoiSortType;
import com.leaking.slideswitch.SlideSwitch;
import com.solrario.android.BaseActivity;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.bo.SquareBo;
import com.solrario.android.bombvote.bo.entity.Poi;
import com.solrario.android.bombvote.tools.BaiduLocation;
import com.solrario.android.bombvote.tools.PrintUtils;
import com.solrario.android.bombvote.tools.SUtils;
import com.solrario.android.bombvote.view.VoteTutorialActivity;
import com.solrario.android.bombvote.view.dialog.WaitDialog;
import com.solrario.android.common.Application;
import com.solrario.android.http.Result;
import com.solrario.android.http.ResultCallBack;
import com.solrario.android.utils.JsonUtils;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.FindViewById;

/**
 * On a successful submit the activity either opens VoteShareActivity or just finishes, depending
 * on the server's is_show flag.
 */
public class VoteActivity extends BaseActivity {

	
	@FindViewById(id = R.id.picture)
	private ImageView pictureIv;
	
	@FindViewById(id = R.id.question)
	private EditText questionEt;
	
	@FindViewById(id = R.id.picture_close)
	private View pictureCloseBtn;
	
	/* 当前选择的图片位置 */
	private static final int MAIN_IMG = 0;
	/**
	 * These slot values are stored in imgLocation, so that the camera and crop results are routed
	 * back to the view that started the request.
	 */
	private static final int LEFT_IMG = 1;
	private static final int RIGHT_IMG = 2;
	
	@FindViewById(id = R.id.option_iv)
	private ImageView optionIv;
	@FindViewById(id = R.id.option_iv2)
	private ImageView optionIv2;
	
	@FindViewById(id = R.id.option_et)
	private EditText optionEt;
	@FindViewById(id = R.id.option_et2)
	private EditText optionEt2;
	
	@FindViewById(id = R.id.add_option)
	private RadioGroup optionRg;
	
	@FindViewById(id = R.id.img_close)
	private View imgCloseBtn;
	@FindViewById(id = R.id.img2_close)
	private View img2CloseBtn;
	@FindViewById(id = R.id.View_switcher)
	private ViewSwitcher viewSwitcher;
	
	/**
	 * Set to one of the slot constants just before SelectImageActivity is launched, then read
	 * again when results 1, 2 and 3 arrive.
	 */
	private int imgLocation;
	private String saveImgPath = "";
	
	
	/* 添加地址部分  */
	@FindViewById(id = R.id.location)
	private View locationBtn;
	@FindViewById(id = R.id.addr_switch)
	private SlideSwitch addrSwitchV;
	@FindViewById(id = R.id.address)
	private TextView addressTv;
	
	/* 保存地址信息 */
	private double latitude;
	/**
	 * Filled from the location fix and overwritten by the LocationActivity result; if neither has
	 * arrived they stay 0.0, and they are sent as strings either way.
	 */
	private double longitude;
	/**
	 * Holds the POIs from the latest nearby search; addressTv's tag stores the index of the shown
	 * POI as a string, and the list is passed to LocationActivity as JSON.
	 */
	private List<Poi> dataList;
	
	private LocationClient locationClient;
	
	// 添加标签
	@FindViewById(id = R.id.tab)
	private View tabBtn;
	@FindViewById(id = R.id.tab_content)
	private TextView tabContentTv;
	
	//发起投票
	@FindViewById(id = R.id.anonymous_vote)
	private View anonymousVoteBtn;
	@FindViewById(id = R.id.initiate_vote)
	private View initiateVoteBtn;
	
	private WaitDialog wDialog;
	
	/* 百度地图POI 搜索 */
	private PoiSearch mPoiSearch = null;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vote);
		
		// 在使用 SDK 各组间之前初始化 context 信息，传入 ApplicationContext
        SDKInitializer.initialize(getApplicationContext());
		
        
        /* 查看是否第一次进入  */
        if (TextUtils.isEmpty(Application.get("is_first_add_vote"))) {
			// The tutorial opens whenever the "is_first_add_vote" key is empty; nothing in this
			// class writes that key.
			Intent intent = new Intent(mActivity, VoteTutorialActivity.class);
			startActivity(intent);
		}
        
        
		wDialog = new WaitDialog(mActivity);
		
		pictureIv.setOnClickListener(clickListener);
		pictureCloseBtn.setOnClickListener(clickListener);
		optionIv.setOnClickListener(clickListener);
		imgCloseBtn.setOnClickListener(clickListener);
		optionIv2.setOnClickListener(clickListener);
		img2CloseBtn.setOnClickListener(clickListener);
		
		locationBtn.setOnClickListener(clickListener);
		
		tabBtn.setOnClickListener(clickListener);
		
		anonymousVoteBtn.setOnClickListener(clickListener);
		initiateVoteBtn.setOnClickListener(clickListener);
		
		
		// The callback of this location client feeds searchPoi, and searchPoi is what fills
		// addressTv and dataList.
		locationClient = BaiduLocation.getAddress(mActivity, myListener);
		
		// The switch is on unless "N" was stored; startVote writes "Y" or "N" back on each submit
		// that passes validation.
		addrSwitchV.setState(!"N".equals(Application.get("IS_SWITCH"))); // 默认打开
		
		optionRg.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Child 0 selects text mode and child 1 selects image mode; the tag set here is
				// what startVote reads to decide which fields to validate.
				if (checkedId == optionRg.getChildAt(0).getId()) {
					viewSwitcher.setInAnimation(mActivity, R.anim.left_in);
		            viewSwitcher.setOutAnimation(mActivity, R.anim.right_out);
		            optionRg.setTag("TXT");
				} else if(checkedId == optionRg.getChildAt(1).getId()) {
					
					viewSwitcher.setInAnimation(mActivity, R.anim.right_in);
					viewSwitcher.setOutAnimation(mActivity, R.anim.left_out);
					 optionRg.setTag("IMG");
				}
	            viewSwitcher.showNext(); //切换到下一个View
			}
		});
		
		// The first button is checked after the listener is attached; if it was not already
		// checked, this runs the listener so the tag starts as "TXT".
		RadioButton radioBun = (RadioButton) optionRg.getChildAt(0);
		radioBun.setChecked(true);
	}

	
	/**
	 * Validates the form in a fixed order, stopping at the first toast, then sends everything;
	 * isAnonymous is "0" from the normal button and "1" from the anonymous button.
	 */
	private void startVote(String isAnonymous){
		
		String question = questionEt.getText().toString();
		String img = null;
		String file1 = null, file2 = null;
		if (pictureIv.getTag() != null) {
			img = pictureIv.getTag().toString().replace("file://", "");
		}
		
		String vote1 = optionEt.getText().toString();
		String vote2 = optionEt2.getText().toString();
		if (optionIv.getTag() != null ) {
			file1 = optionIv.getTag().toString().replace("file://", "");
		}
		if (optionIv2.getTag() != null) {
			file2 = optionIv2.getTag().toString().replace("file://", "");
		}
		
		if (TextUtils.isEmpty(question)) {
			PrintUtils.HintToastMakeText("请填写问题");
			return;
		}
		// Limits are measured with SUtils.getByteLength: 280 for the question and 70 for each text
		// option.
		if (SUtils.getByteLength(question) > 280) {
			PrintUtils.HintToastMakeText("您的问题太长了哟");
			return;
		}
		String vote_way;
		// Any tag other than "TXT", including null, falls into the image branch and gives vote_way
		// "2".
		if ("TXT".equals(optionRg.getTag())) {
			if (TextUtils.isEmpty(vote1)) {
				PrintUtils.HintToastMakeText("请输入选项一");
				return;
			}
			if (SUtils.getByteLength(vote1) > 70) {
				PrintUtils.HintToastMakeText("您的选项一太长了哟");
				return;
			}
			
			if (TextUtils.isEmpty(vote2)) {
				PrintUtils.HintToastMakeText("请输入选项二");
				return;
			}
			if (SUtils.getByteLength(vote2) > 70) {
				PrintUtils.HintToastMakeText("您的选项二太长了哟");
				return;
			}
			vote_way = "1";
		} else {
			// In image mode the text fields are not checked, but vote1 and vote2 are still passed
			// to addVote.
			if (TextUtils.isEmpty(file1)) {
				PrintUtils.HintToastMakeText("请上传图片一");
				return;
			}
			
			if (TextUtils.isEmpty(file2)) {
				PrintUtils.HintToastMakeText("请上传图片二");
				return;
			}
			vote_way = "2";
		}
		
		// Taken from the launching intent; it is null if the caller set no PUSHTYPE extra.
		String pushType = getIntent().getStringExtra("PUSHTYPE");
		
		String address = "";
		// The address text is only sent when the switch is on, while the coordinates are sent in
		// every case.
		if (addrSwitchV.isSwitch()) {
			address = addressTv.getText().toString();
		}
		Application.put("IS_SWITCH", addrSwitchV.isSwitch() ? "Y" : "N");
		String tabContent = tabContentTv.getText().toString();
		
		// The dialog is shown before the call; both the callback and the FileNotFoundException
		// handler dismiss it.
		try {
			wDialog.show();
			
			SquareBo.addVote(question, img, vote1, vote2, file1, file2,
					vote_way, String.valueOf(longitude),
					String.valueOf(latitude), address, tabContent, pushType, isAnonymous,
					new ResultCallBack() {

						@Override
						public void onSuccess(Result result) {
							if (result.isSuccess()) {
								
								// The response JSON is read as a string map; "1" in is_show opens
								// the share screen with the question, a vote URL built from
								// voteid, and an image URL.
								Map<String, String> data = JsonUtils.getMapStr(result.getJson());
								
								if (TextUtils.equals(data.get("is_show"), "1")) {
									Intent intent = new Intent(mActivity, VoteShareActivity.class);
									Bundle bundle = new Bundle();
									bundle.putString("text", questionEt.getText().toString());
									bundle.putString("url", "http://vote-site.example/vote/" + data.get("voteid") + "?source=android");
									
									// An empty img value switches to a fixed default share image.
									if (data.get("img").equals("")) {
										bundle.putString("imgUrl", "http://share-assets.example/appshare_weixin.jpg");
									} else {
										bundle.putString("imgUrl", data.get("img"));
									}
									// The vote id is saved under SHARECONTENT before the share
									// screen starts.
									Application.put("SHARECONTENT", data.get("voteid"));
									intent.putExtras(bundle);
									startActivity(intent);
									mActivity.finish();
								} else {
									mActivity.finish();
								}
							} else {
								PrintUtils.HintToastMakeText(result);
							}
							// Reached after both the success and the error branches, so the dialog
							// closes either way.
							wDialog.dismiss();
						}
					});
		} catch (FileNotFoundException e) {
			PrintUtils.log(img);
			wDialog.dismiss();
			PrintUtils.HintToastMakeText("图片文件不存在");
		}
	}

	/**
	 * Image slots only open the picker while their tag is null, so a picked image has to be
	 * cleared with its close button before it can be replaced.
	 */
	private OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.picture:
				if (pictureIv.getTag() == null) {
					imgLocation = MAIN_IMG;
					Intent intent = new Intent(mActivity, SelectImageActivity.class);
					startActivityForResult(intent, 1);
				}
				break;
			case R.id.initiate_vote:
				startVote("0"); 
				break;
			case R.id.anonymous_vote:
				startVote("1");
				break;
			// Restoring the placeholder and clearing the tag makes startVote treat this slot as
			// empty again.
			case R.id.picture_close:
				pictureIv.setImageResource(R.drawable.ic_img_close);
				pictureCloseBtn.setVisibility(View.GONE);
				pictureIv.setTag(null);
				break;
				
			case R.id.option_iv:
				if (optionIv.getTag() == null) {
					imgLocation = LEFT_IMG;
					Intent intent = new Intent(mActivity, SelectImageActivity.class);
					startActivityForResult(intent, 1);
				}
				break;
			case R.id.option_iv2:
				if (optionIv2.getTag() == null) {
					imgLocation = RIGHT_IMG;
					Intent intent = new Intent(mActivity, SelectImageActivity.class);
					startActivityForResult(intent, 1);
				}
				break;
			case R.id.img_close:
				optionIv.setImageResource(R.drawable.ic_img_close);
				imgCloseBtn.setVisibility(View.GONE);
				optionIv.setTag(null);
				break;
			case R.id.img2_close:
				optionIv2.setImageResource(R.drawable.ic_img_close);
				img2CloseBtn.setVisibility(View.GONE);
				optionIv2.setTag(null);
				break;
			// An empty address means no POI search has finished yet; otherwise the POI list and
			// the current index, parsed from the tag, go to LocationActivity with request code 4.
			case R.id.location:// 添加地址
				CharSequence addr = addressTv.getText();
				if (TextUtils.isEmpty(addr)) {
					PrintUtils.HintToastMakeText("正在获取定位信息");
				} else {
					Intent intent = new Intent(mActivity, LocationActivity.class);
					intent.putExtra("ADDR", JsonUtils.toString(dataList));
					intent.putExtra("LOCATION", Integer.parseInt(addressTv.getTag().toString()));
					startActivityForResult(intent, 4);
				}
				
				break;
			case R.id.tab:
				// The current tag text is handed over so AddTabActivity can edit it; the result
				// comes back as request code 5.
				Intent intent = new Intent(mActivity, AddTabActivity.class);
				intent.putExtra("TAGS", tabContentTv.getText().toString());
				startActivityForResult(intent, 5);
				break;
			default:
				break;
			}
		}
	};
	
	/*************************************************************************
	 * 									获取地址	 				   			*
	 *************************************************************************/
	public BDLocationListener myListener = new BDLocationListener() {
		
		// A null fix, or one without an address string, only shows a toast and leaves the
		// coordinates and address unchanged.
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null || TextUtils.isEmpty(location.getAddrStr())) {
				PrintUtils.HintToastMakeText("获取位置信息失败");
				return; // 获取位置信息失败，不进行操作
			} else {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
				searchPoi(latitude, longitude, location.getAddrStr());
			}
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results that are not RESULT_OK, such as a cancelled picker, camera or crop, are ignored,
		// and the slot keeps its previous state.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1: // 选择图片返回
				String imgPath = data.getStringExtra("IMG_PATH");
				
				// Each pick gets a new target, for example IMG_VOTE_<millis>.png under
				// SUtils.path("photo/"), so different slots never share one file.
				String title = "IMG_VOTE_" + System.currentTimeMillis();
				saveImgPath = "file://" + SUtils.path("photo/") + title + ".png";
				// An IMG_PATH containing "file" is treated as an existing photo and cropped
				// directly; any other value launches the camera, which writes to saveImgPath and
				// returns code 2.
				if (imgPath.contains("file")) {// 选择照片
					if (imgLocation == MAIN_IMG) {
						cropmainImg(Uri.parse(imgPath));
					} else {
						cropoptionImg(Uri.parse(imgPath));
					}
					break;
				}
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.parse(saveImgPath));
				startActivityForResult(intent, 2);
				break;
			case 2: // 相机拍摄结束
				// The camera already wrote to saveImgPath, so the crop reads that URI and writes
				// its output back to the same URI.
				if (imgLocation == MAIN_IMG) {
					cropmainImg(Uri.parse(saveImgPath));
				} else {
					cropoptionImg(Uri.parse(saveImgPath));
				}
				break;
			case 3: // 裁减结束
				// After the crop, the file at saveImgPath is shown in the slot recorded by
				// imgLocation, its URI becomes the tag, and the slot's close button appears.
				switch (imgLocation) {
				case MAIN_IMG:
					SUtils.loadImage(saveImgPath, SUtils.getVpOption(), pictureIv);
					pictureIv.setTag(saveImgPath);
					pictureCloseBtn.setVisibility(View.VISIBLE);
					break;
				case LEFT_IMG:
					SUtils.loadImage(saveImgPath, SUtils.getVpOption(), optionIv);
					optionIv.setTag(saveImgPath);
					imgCloseBtn.setVisibility(View.VISIBLE);
					break;
				case RIGHT_IMG:
					SUtils.loadImage(saveImgPath, SUtils.getVpOption(), optionIv2);
					optionIv2.setTag(saveImgPath);
					img2CloseBtn.setVisibility(View.VISIBLE);
					break;
				}
				break;
			case 4: // 获取地理位置
				// LocationActivity returns the chosen coordinates (0 if missing), the place name,
				// and its index as a string, which is stored back as the tag for the next launch.
				latitude = data.getDoubleExtra("LATITUDE", 0);
				longitude = data.getDoubleExtra("LONGITUDE", 0);
				addressTv.setText(data.getStringExtra("ADDR"));
				addressTv.setTag(data.getStringExtra("LOCATION"));
				break;
			case 5: // 获取标签
				String tags = data.getStringExtra("TAGS");
				// Full-width commas are turned into ASCII commas so the tag list uses a single
				// separator.
				tabContentTv.setText(tags.replace("，", ","));
			}
		}
	}
	
	/**
	 * 裁减主图片
	 * @param imgUri
	 */
	private void cropmainImg(Uri imgUri) {
		// The main picture is cropped at 38:25, and the crop writes to saveImgPath with request
		// code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(imgUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 38);
		intent.putExtra("aspectY", 25);
		intent.putExtra("output", Uri.parse(saveImgPath));
		startActivityForResult(intent, 3);
	}
	
	/**
	 * 裁减选项图片
	 * @param imgUri
	 */
	private void cropoptionImg(Uri imgUri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(imgUri, "image/*");
		intent.putExtra("crop", "true");
		// Option pictures use a 5:4 ratio instead, but share the same output file and request code
		// as the main crop.
		intent.putExtra("aspectX", 5);
		intent.putExtra("aspectY", 4);
		intent.putExtra("output", Uri.parse(saveImgPath));
		startActivityForResult(intent, 3);
	}

	
	/**
	 * 周围环境检索
	 */
	private void searchPoi(double latitude, double longitude, String address) {
		
		// A new search object is created for each location fix; onDestroy releases the one held in
		// mPoiSearch.
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
			
			@Override
			public void onGetPoiResult(PoiResult result) {
				// On success the POIs are copied into dataList, and the first one, which is the
				// nearest given the sort order, is shown with tag "0".
				if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
					PrintUtils.HintToastMakeText("抱歉，未找到结果");
				} else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
					dataList = new ArrayList<Poi>();
					for (PoiInfo p : result.getAllPoi()) {
						dataList.add(new Poi(p.location.latitude, p.location.longitude, p.name, p.address));
					}
					addressTv.setText(dataList.get(0).getName());
					addressTv.setTag(String.valueOf(0));
				}
			}
			
			@Override
			public void onGetPoiDetailResult(PoiDetailResult result) {
				// On a failed detail lookup this shows a toast and dismisses the wait dialog.
				if(result.error != SearchResult.ERRORNO.NO_ERROR){
					PrintUtils.HintToastMakeText("抱歉，未找到结果");
					wDialog.dismiss();
				}
			}
		});
		
		// The search looks within 1000 m of the fix, uses the fix's address string as the keyword,
		// sorts nearest first, and returns up to 20 results per page.
		PoiNearbySearchOption option = new PoiNearbySearchOption();
		option.location(new LatLng(latitude, longitude));
		option.radius(1000);
		option.sortType(PoiSortType.distance_from_near_to_far);
		option.keyword(address);
		option.pageCapacity(20);
		
		
		mPoiSearch.searchNearby(option);
	}
	
	@Override
	protected void onDestroy() {
		// Both SDK objects are released before the activity goes away.
		if (locationClient != null) {
			locationClient.stop();
		}
		
		if (mPoiSearch != null) {
			mPoiSearch.destroy();
		}
		super.onDestroy();
	}
	
	
}
