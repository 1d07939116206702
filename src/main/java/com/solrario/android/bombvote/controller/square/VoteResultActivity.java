/*
 * Shows one vote's detail and its comment thread, and lets the user post, reply to, like and
 * delete comments. onCreate reads the vote id, then initViews fetches the vote info into the
 * header VoteDetailView and loads the newest comment page; pull-to-refresh and any message from
 * the detail view fetch both again. Scrolling to the end pages older comments through the nextID
 * cursor. The hot and recent lists drive the sectioned adapter, commentList holds them joined (hot
 * first) for index-based click handlers, and commentStore maps comment ids to the maps rows are
 * drawn from. The isOnRequesting flag keeps first-page loads from overlapping.
 */
package com.solrario.android.bombvote.controller.square;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrario.android.BaseActivity;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.bo.SquareBo;
import com.solrario.android.bombvote.bo.UserBo;
import com.solrario.android.bombvote.controller.message.OtherActivity;
import com.solrario.android.bombvote.controller.square.adapter.LoadMoreListener;
import com.solrario.android.bombvote.events.RefreshVoteEvent;
import com.solrario.android.bombvote.tools.PrintUtils;
import com.solrario.android.bombvote.tools.SUtils;
import com.solrario.android.bombvote.view.VoteDetailView;
import com.solrario.android.bombvote.view.dialog.WaitDialog;
import com.solrario.android.common.Application;
import com.solrario.android.http.Result;
import com.solrario.android.http.ResultCallBack;
import com.solrario.android.utils.DUtils;
import com.solrario.android.utils.JsonUtils;
import com.solrario.android.bombvote.view.dialog.BaseDialog;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.annotation.view.FindViewById;

import za.co.immedia.pinnedheaderlistview.PinnedHeaderListView;
import za.co.immedia.pinnedheaderlistview.SectionedBaseAdapter;

/**
 * Needs the intent extra "voteid"; mActivity, mInflater and isOnRequesting are not declared here,
 * so they come from BaseActivity.
 */
public class VoteResultActivity extends BaseActivity {

	/**
	 * Hot comments followed by recent ones, rebuilt after each load; the index stored in row tags
	 * and computed from click positions points into this list.
	 */
	private List<Map<String, String>> commentList;
	/**
	 * Comment maps keyed by their "id"; rows are drawn from here, so a map updated in place (for
	 * example by a like) shows on the next bind.
	 */
	private HashMap<String, Map<String, String>> commentStore;
	/**
	 * Feeds section 0 when not empty; paging only fills it while it is still empty.
	 */
	private List<Map<String, String>> hotcommentList;
	/**
	 * Feeds the recent section; paging appends older comments to it.
	 */
	private List<Map<String, String>> recentcommentList;

	@FindViewById(id = R.id.swiperefresh_layout)
	private PtrClassicFrameLayout swipeRefreshLayout;

	@FindViewById(id = R.id.list_view)
	private PinnedHeaderListView listView;

	@FindViewById(id = R.id.comment_layout)
	private View commentLayout;

	@FindViewById(id = R.id.send)
	private View sendBtn;

	@FindViewById(id = R.id.comment)
	private EditText commentEt;

	/**
	 * Read from the intent before initViews, because initViews starts the vote info request that
	 * sends it.
	 */
	private String voteid;

	private ListAdapter adapter;
	/**
	 * Paging cursor: the smallest comment id returned so far. While it is null or empty,
	 * loadMoreCallBack only hides its footer.
	 */
	private String nextID;

	/**
	 * List header showing the vote; its public voteData map holds the vote fields, and its Handler
	 * is the hook that triggers a reload.
	 */
	private VoteDetailView voteDetailV;
	/**
	 * Non-selectable list footer holding helpTv; it is removed once a load returns at least one
	 * comment.
	 */
	private View footview;

	private WaitDialog waitDialog;

	/**
	 * Shows hints for the empty, not-logged-in and must-vote states, and is hidden after a comment
	 * is sent.
	 */
	private TextView helpTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vote_result);
		voteid = getIntent().getStringExtra("voteid");
		initViews();
		// Listeners are attached only after initViews has bound the list and input views they use.
		initListeners();
	}

	@SuppressWarnings("deprecation")
	private void initViews()

	{

		// The lists start empty so the adapter reports zero sections until the first response
		// arrives.
		commentList = new ArrayList<Map<String, String>>();
		commentStore = new HashMap<String, Map<String, String>>();

		hotcommentList = new ArrayList<Map<String, String>>();
		recentcommentList = new ArrayList<Map<String, String>>();
		// Built before the Handler is set on it, and added as the list header further down.
		voteDetailV = new VoteDetailView(mActivity);
		footview = mInflater.inflate(R.layout.comment_head, null);
		helpTv = (TextView) footview.findViewById(R.id.comment_help);
		// Any message from the detail view shows the input bar (when isUser is false) and reloads
		// comments and vote info, unless a comment load is already running.
		voteDetailV.setHandler(new Handler() {

			@Override
			public void handleMessage(Message msg) {
				if (!Application.isUser()) {
					commentLayout.setVisibility(View.VISIBLE);
				}
				if (!isOnRequesting) {
					getData(null);
					getVoteInfo();
				}
			}

		});

		// In this state no comments are loaded and the input bar stays hidden; getData instead
		// shows a login hint in helpTv.
		if (Application.isUser()) {
			commentLayout.setVisibility(View.GONE);
		}

		// Must exist before getVoteInfo, which shows it at once.
		waitDialog = new WaitDialog(mActivity);
		getVoteInfo();
		if (!isOnRequesting) {
			// Passes null because no pull-to-refresh gesture is waiting to be completed.
			getData(null);
		}
		// Header and footer are added before setAdapter, the order older ListView versions
		// require. The header takes list position 0.
		listView.addHeaderView(voteDetailV);
		// The false flag makes the footer unselectable, so tapping the hint row triggers nothing.
		listView.addFooterView(footview, null, false);
		LoadMoreListener loadMoreListener = new LoadMoreListener(listView,
				mInflater, loadMoreCallBack);
		listView.setOnScrollListener(loadMoreListener);
		// Ties the refresh header's last-update time to this activity.
		swipeRefreshLayout.setLastUpdateTimeRelateObject(this);
		// 使用下拉刷新功能
		swipeRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// If a load is already in flight, the gesture is completed at once so the refresh
				// spinner does not stay open with no request to end it.
				if (!isOnRequesting) {
					getData(swipeRefreshLayout);
					getVoteInfo();
				} else {
					swipeRefreshLayout.refreshComplete();
				}

			}
		});
		adapter = new ListAdapter();
		listView.setAdapter(adapter);
	}

	private void initListeners() {

		sendBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				sendMsg();
			}
		});
		// Position 0 is the vote header and position 1 the first section title; the recent
		// section's title follows the hot comments.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Row 0 is the vote and each section starts with its header row, so with hot
				// comments the recent ones sit one header further down: 3 hot, row 7 gives index 4.
				if (position == 0 || position == 1 || hotcommentList.size() > 0 && position == hotcommentList.size() + 2) {
					// Taps on the vote header or a section title are ignored.
					return;
				}
				// Without hot comments only one title row precedes the comments, so row 5 gives
				// index 3.
				int index = hotcommentList.size() > 0 && position > hotcommentList.size() + 2 ? position - 3 : position - 2;

				// An index at or past the hot count is a recent comment. Tapping your own recent
				// comment offers deletion; tapping anyone else's sets up a reply.
				if (index >= hotcommentList.size()) {

					Map<String, String> comment = commentList.get(index);
					if (TextUtils.equals(Application.getUser_2().getUserid(),
							comment.get("discuss_userid"))) {
						// Gets the commentList index so the dialog can remove the matching entry
						// from both lists after the server confirms.
						DeleteCommentDialog deleteCommentDialog = new DeleteCommentDialog(
								mActivity, comment.get("voteid"),
								comment.get("id"), index);

						deleteCommentDialog.show();
					} else {
						String name = comment.get("nickname");

						name = "回复" + name + " : ";
						commentEt.setHint(name);
						// The reply target lives on the EditText: the R.string.tag2 tag holds the
						// comment id and the plain tag holds its author's id. sendMsg reads both
						// tags.
						commentEt.setTag(R.string.tag2, comment.get("id"));
						commentEt.setTag(comment.get("discuss_userid"));
						// Focus is taken first so that showSoftInput has a focused view to open
						// the keyboard for.
						commentEt.setFocusableInTouchMode(true);
						commentEt.requestFocus();
						InputMethodManager inputManager = (InputMethodManager) (commentEt
								.getContext()
								.getSystemService(Context.INPUT_METHOD_SERVICE));
						inputManager.showSoftInput(commentEt, 0);
					}
				} else {

					// Hot comments sit first in commentList, right after title row 1, so position
					// minus 2 is already their index: row 3 is hot comment 1.
					String name = commentList.get(position - 2).get("nickname");

					name = "回复" + name + " : ";
					commentEt.setHint(name);
					commentEt.setTag(R.string.tag2, commentList.get(position - 2).get("id"));
					commentEt.setTag(commentList.get(position - 2).get(
							"discuss_userid"));
					commentEt.setFocusableInTouchMode(true);
					commentEt.requestFocus();
					InputMethodManager inputManager = (InputMethodManager) (commentEt
							.getContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE));
					inputManager.showSoftInput(commentEt, 0);
				}

			}
		});

		commentEt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the input directly drops any pending reply target and the reply hint, so
				// the next send is a top-level comment.
				if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
					commentEt.setHint("");
					// "N" is the marker sendMsg treats as "no reply target".
					commentEt.setTag("N");
					PrintUtils.log(commentEt.getTag());
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(commentEt, InputMethodManager.SHOW_FORCED);

				}
			}
		});

	}

	/**
	 * Shows the wait dialog and loads the vote; only onSuccess is handled, and the dialog is
	 * dismissed there whatever the result.
	 */
	@SuppressWarnings("unchecked")
	private void getVoteInfo() {
		waitDialog.show();
		SquareBo.voteInfo(voteid, new ResultCallBack() {

			@Override
			public void onSuccess(Result result) {
				waitDialog.dismiss();

				// On success the parsed vote replaces voteDetailV.voteData before initData and
				// viewVisiable redraw the header from it.
				if (result.isSuccess()) {
					// The vote data is kept in this screen's VoteDetailView; the event carries it,
					// with the row position and source screen, so other subscribers can update the
					// same vote.
					voteDetailV.voteData = JsonUtils.getMapStr(result
							.getData());
					EventBus.getDefault().post(
							new RefreshVoteEvent(VoteDetailView.position,
									voteDetailV.voteData,
									VoteDetailView.origin));
					voteDetailV.initData();
					voteDetailV.viewVisiable();
					// Makes the hint row visible once the vote has loaded.
					helpTv.setVisibility(View.VISIBLE);
				} else {
					// A failed result only shows a toast; the header keeps its previous data.
					PrintUtils.HintToastMakeText(result);
				}

			}
		});
	}

	/**
	 * Marks each map with "isHot" as "1" or "2" and indexes it by id. Callers store hot comments
	 * first and recent ones second, so a comment present in both lists ends up marked "2".
	 */
	private void storeCommentData(List<Map<String, String>> list,
			boolean isHot) {
		for (Map<String, String> o : list) {
			if (isHot) {
				o.put("isHot", "1");
			} else {
				o.put("isHot", "2");
			}
			commentStore.put(o.get("id"), o);
		}
	}

	/**
	 * Reloads the newest comment page, replacing both lists; the refresh layout, when one is
	 * given, is completed after the response.
	 */
	private void getData(final PtrClassicFrameLayout refreshLayout) {

		// No request is made here and isOnRequesting is left unchanged, so the refresh gesture is
		// completed at once.
		if (Application.isUser()) {
			if (refreshLayout != null) {
				refreshLayout.refreshComplete();
			}
			helpTv.setText("登录后才能看到结果哦");
		} else {
			// Set before the request and cleared at the end of the callback on every result, which
			// lets other triggers skip overlapping loads.
			isOnRequesting = true;
			// The first page is requested with no cursor; the paging request in loadMoreCallBack
			// passes nextID instead.
			SquareBo.voteResult(voteid, null, "10", new ResultCallBack() {

				@Override
				public void onSuccess(Result result) {
					PrintUtils.log("nimeia");
					if (result.isSuccess()) {
						// Fresh lists replace the old ones, so a refresh drops any older pages
						// loaded earlier and paging restarts from this page.
						recentcommentList = JsonUtils.getListMapStr(result
								.getData());
						hotcommentList = JsonUtils.getListMapStr(result
								.getHotComments());
						storeCommentData(hotcommentList, true);
						storeCommentData(recentcommentList, false);
						// Rebuilt hot-first, matching both the adapter's section order and the
						// index math in the click handlers.
						commentList = new ArrayList<Map<String, String>>();
						commentList.addAll(hotcommentList);
						commentList.addAll(recentcommentList);
						adapter.notifyDataSetChanged();
						// An empty page keeps the footer with a hint to post the first comment;
						// otherwise the footer is removed.
						if (commentList.size() == 0) {
							helpTv.setText("还没有人评论哦，快来抢个沙发");
						}else{
							listView.removeFooterView(footview);
						}
						// The input bar becomes visible after any successful load.
						commentLayout.setVisibility(View.VISIBLE);
						// The list now holds only the newest page, so nextID is cleared and set
						// again from this response's minId. Both must parse as integers or
						// parseInt throws.
						nextID = null;
						if(TextUtils.isEmpty(nextID) || TextUtils.equals("0", nextID)){
							nextID = result.getMinId();
						}
						if(Integer.parseInt(nextID)>Integer.parseInt(result.getMinId())){
							nextID = result.getMinId();
						}
					} else if ("2".equals(result.getResult())) {
						helpTv.setText("投票之后才可以查看评论哦");
					} else {
						PrintUtils.HintToastMakeText(result);
					}

					// Completed on every outcome, so the pull-to-refresh spinner never stays open.
					if (refreshLayout != null) {
						refreshLayout.refreshComplete();
					}
					isOnRequesting = false;
				}
			});
		}

	}

	/**
	 * Sends the typed text as a new comment, or as a reply when the EditText tags name a target;
	 * empty text only shows a toast.
	 */
	private void sendMsg() {
		String comment = commentEt.getText().toString();
		if (TextUtils.isEmpty(comment)) {
			PrintUtils.HintToastMakeText("请输入评论");
		} else {
			PrintUtils.log(commentEt.getTag());
			String reply_userid = null;
			String reply_commentid = null;
			// Every comment sent from this screen carries judge "-1".
			String judge = "-1";
			// A null tag or the "N" marker means a top-level comment, so both reply ids are left
			// null.
			if (commentEt.getTag() == null || "N".equals(commentEt.getTag())) {

			} else {

				reply_userid = commentEt.getTag().toString();
				commentEt.getHint().toString();
				// Set together with the plain tag in the item click handler, so a non-"N" tag
				// means this tag is present too.
				reply_commentid = commentEt.getTag(R.string.tag2).toString();
			}
			// Input, hint and reply target are cleared before the request returns, so a failed
			// send loses the typed text.
			commentEt.setText("");
			commentEt.setHint("");
			commentEt.setTag("N");

			// The keyboard is closed before the request goes out.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(commentEt.getWindowToken(), 0);
			// The vote id is taken from the detail view rather than from the voteid field.
			SquareBo.addDiscuss(voteDetailV.getVoteId(), reply_userid,
					reply_commentid, comment, judge, new ResultCallBack() {

						@Override
						public void onSuccess(Result result) {
							// On success the first page is reloaded (unless a load is running) so
							// the new comment appears, and the header's comment count is updated.
							if (result.isSuccess()) {
								helpTv.setVisibility(View.GONE);
								commentList = new ArrayList<Map<String, String>>();
								if (!isOnRequesting) {
									getData(null);
								}
								// The new count comes from the response JSON and is written into
								// the view's vote data before the detail view refreshes it.
								int discussNum = Integer.parseInt(JsonUtils
										.getMapStr(result.getJson()).get(
												"discuss_num"));
								voteDetailV.voteData.put("discuss_num",
										String.valueOf(discussNum));
								// Redraws the count from the value just written into voteData.
								voteDetailV.updateDiscussNum();
							} else {

								PrintUtils.ToastMakeText(result);
							}
						}
					});
		}
	}

	/**
	 * Called by LoadMoreListener with its footer view; asks for comments older than nextID and
	 * appends them to the recent list.
	 */
	private LoadMoreListener.LoadMoreCallBack loadMoreCallBack = new LoadMoreListener.LoadMoreCallBack() {

		@Override
		public void loadMore(final View footerView) {
			// Without a cursor (no first page yet, or no minId returned) the footer is hidden and
			// nothing is requested.
			if (TextUtils.isEmpty(nextID)) {
				footerView.setVisibility(View.GONE);
			} else {
				SquareBo.voteResult(voteDetailV.getVoteId(), nextID, "-10",
						new ResultCallBack() {
							
							@Override
							public void onSuccess(Result result) {
								if (result.isSuccess()) {

									recentcommentList.addAll(JsonUtils
											.getListMapStr(result.getData()));
									// Hot comments are taken only while the list is still empty,
									// so paging never adds them twice.
									if (hotcommentList.size() == 0) {
										hotcommentList.addAll(JsonUtils
												.getListMapStr(result.getHotComments()));
									}
									// Every map is stored again and commentList rebuilt hot-first,
									// keeping the index math in step with the adapter.
									storeCommentData(hotcommentList, true);
									storeCommentData(recentcommentList, false);
									commentList = new ArrayList<Map<String, String>>();
									commentList.addAll(hotcommentList);
									commentList.addAll(recentcommentList);
									adapter.notifyDataSetChanged();

									// The cursor only moves down: nextID "120" with a response
									// minId "110" becomes "110", while a larger minId leaves it
									// unchanged. Either id failing to parse as an integer throws.
									if (Integer.parseInt(nextID) > Integer
											.parseInt(result.getMinId())) {
										nextID = result.getMinId();
									}

								} else {
									PrintUtils.HintToastMakeText(result);
								}
								// The loading footer is hidden after every response.
								if(footerView !=null){
									footerView.setVisibility(View.GONE);
								}
							}

						});
			}
		}
	};

	/**
	 * Sections: none while the recent list is empty (even if hot comments exist); one recent
	 * section when there are no hot comments; otherwise section 0 is hot and section 1 is recent.
	 */
	private class ListAdapter extends SectionedBaseAdapter {

		@Override
		public Object getItem(int section, int position) {
			Object item = null;

			if (recentcommentList.size() == 0) {

			} else {
				if (hotcommentList.size() == 0) {
					item = recentcommentList.get(position);
				} else {
					if (section == 0) {
						item = hotcommentList.get(position);
					}

					if (section == 1) {
						item = recentcommentList.get(position);
					}
				}

			}
			return item;
		}

		@Override
		public long getItemId(int section, int position) {
			// The id is the position within the section, so ids repeat across sections.
			return position;
		}

		@Override
		public int getSectionCount() {
			int count = 0;
			if (recentcommentList.size() == 0) {

			} else {
				if (hotcommentList.size() == 0) {
					count = 1;
				} else {
					count = 2;
				}
			}
			return count;
		}

		@Override
		public int getCountForSection(int section) {
			int count = 0;
			if (recentcommentList.size() == 0) {

			} else {
				if (hotcommentList.size() == 0) {
					count = recentcommentList.size();
				} else {
					if (section == 0) {
						count = hotcommentList.size();
					}

					if (section == 1) {
						count = recentcommentList.size();
					}
				}

			}

			return count;
		}

		/**
		 * Recycles rows through a handerView kept in the view tag, picks the comment id from the
		 * section's list, and draws from the commentStore map for that id.
		 */
		@Override
		public View getItemView(int section, int position, View convertView,
				final ViewGroup parent) {

			final handerView hander;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.item_vote_result, null);

				hander = new handerView(convertView);

				convertView.setTag(hander);
			} else {
				hander = (handerView) convertView.getTag();
			}

			HashMap<String, String> map = new HashMap<String, String>();

			String cid = "";
			if (hotcommentList.size() == 0) {
				cid = recentcommentList.get(position).get("id");
			} else {
				if (section == 0) {
					cid = hotcommentList.get(position).get("id");
				}
				if (section == 1) {

					cid = recentcommentList.get(position).get("id");
				}

			}
			final Map<String, String> comment = commentStore.get(cid);

			// Comments with no avatar URL get a built-in drawable loaded through the same SUtils
			// path.
			if (!TextUtils.isEmpty(comment.get("head"))) {
				SUtils.loadImage(comment.get("head"), SUtils.getHeadOption(),
						hander.photoV);
			} else {
				SUtils.loadImage("drawable://2130838026",
						SUtils.getHeadOption(), hander.photoV);

			}

			// Faction "1" gets the red badge, "-1" the blue one, and any other value the yellow
			// one.
			if (TextUtils.equals(comment.get("faction"), "1")) {
				hander.cameraV
						.setBackgroundResource(R.drawable.ic_attribute_red);
			} else if (TextUtils.equals(comment.get("faction"), "-1")) {
				hander.cameraV
						.setBackgroundResource(R.drawable.ic_attribute_blue);
			} else {
				hander.cameraV
						.setBackgroundResource(R.drawable.ic_attribute_yellow);
			}

			// Both tags hold the row's commentList index (hot comments first, then recent).
			int index = section == 1 || hotcommentList.size() == 0 ? hotcommentList.size() + position : position;
			// With 3 hot comments, section 1 row 2 gives index 5 and section 0 row 2 gives index
			// 2.
			hander.photoV.setTag(index);
			hander.nameTv.setText(comment.get("nickname"));
			hander.commentTv.setText(comment.get("note"));
			hander.dateTv.setText(comment.get("createtime"));
			hander.likeTv.setText(comment.get("likes_num"));
			hander.likeButton.setTag(index);

			// Only "0" counts as not liked; any other value, a missing one included, shows the
			// liked icon and disables the button.
			if (TextUtils.equals(comment.get("is_like"), "0")) {
				hander.likeIv.setImageResource(R.drawable.like_gray);
				hander.likeButton.setClickable(true);
			} else {
				hander.likeIv.setImageResource(R.drawable.like_blue);
				hander.likeButton.setClickable(false);
			}
			// The quoted reply block shows only when the comment names the user it replies to.
			if (!TextUtils.isEmpty(comment.get("reply_name"))) {
				// 回复某人
				hander.bereplyLayout.setVisibility(View.VISIBLE);
				hander.bereplynameTv.setText(comment.get("reply_name"));
				hander.bereplycommentTv.setText(comment.get("reply_comment"));

			} else {
				hander.bereplyLayout.setVisibility(View.GONE);
			}

			// Called on every bind because recycled rows keep the layout rules of their previous
			// comment.
			leftAndRight("1".equals(comment.get("judge")), hander);
			return convertView;

		}

		/**
		 * Returns null when there are no recent comments; otherwise a single title view is reused
		 * and its text set for the section.
		 */
		@Override
		public View getSectionHeaderView(int section, View convertView,
				ViewGroup parent) {
			LinearLayout layout = null;

			if (convertView == null) {
				layout = (LinearLayout) mInflater.inflate(R.layout.list_group_item,
						null);
			} else {
				layout = (LinearLayout) convertView;
			}
			if(recentcommentList.size() != 0) {
				if (hotcommentList.size() == 0) {
					((TextView) layout.findViewById(R.id.item_group_title))
							.setText("最新评论");
				} else {
					if (section == 0) {

						((TextView) layout.findViewById(R.id.item_group_title))
								.setText("最热评论");
					}

					if (section == 1) {

						((TextView) layout.findViewById(R.id.item_group_title))
								.setText("最新评论");
					}
				}
			} else {
				layout = null;
			}
			
			return layout;
		}

		/**
		 * Holder created once per inflated row. Its click listeners read the row's current
		 * commentList index from view tags, so a recycled row acts on whatever comment it now
		 * shows.
		 */
		public class handerView {
			private ImageView photoV;
			private View cameraV;
			private LinearLayout nameLayout;
			private TextView nameTv;
			private TextView dateTv;
			private TextView commentTv;
			private LinearLayout bereplyLayout;
			private TextView bereplynameTv;
			private TextView bereplycommentTv;

			private View likeButton;

			private TextView likeTv;
			private ImageView likeIv;

			public handerView(View convertView) {
				photoV = (ImageView) convertView.findViewById(R.id.photo);
				cameraV = convertView.findViewById(R.id.camera);
				nameLayout = (LinearLayout) convertView
						.findViewById(R.id.name_layout);
				nameTv = (TextView) convertView.findViewById(R.id.name);
				dateTv = (TextView) convertView.findViewById(R.id.date);
				commentTv = (TextView) convertView.findViewById(R.id.comment);
				bereplyLayout = (LinearLayout) convertView
						.findViewById(R.id.be_reply_part);
				bereplynameTv = (TextView) convertView
						.findViewById(R.id.be_reply_user_name);
				bereplycommentTv = (TextView) convertView
						.findViewById(R.id.be_reply_comment);
				likeTv = (TextView) convertView.findViewById(R.id.like_num);
				likeIv = (ImageView) convertView.findViewById(R.id.likeImg);
				likeButton = convertView.findViewById(R.id.likeButton);
				likeButton.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The button is disabled at once so repeated taps send no second request;
						// the next bind sets clickability again from is_like.
						likeButton.setClickable(false);
						// The tag holds the row's commentList index.
						int position = Integer.parseInt(v.getTag().toString());
						final int index = position;
						// Likes the comment as the current user, using the comment's "id".
						SquareBo.commentLike(Application.getUser_2()
								.getUserid(), commentList.get(position).get(
								"id"), new ResultCallBack() {

							@Override
							public void onSuccess(Result result) {

								if (result.isSuccess()) {
									// Updates this holder's views at once, then writes the new
									// state into the shared map, so later binds from commentStore
									// keep it.
									likeIv.setImageResource(R.drawable.like_blue);
									likeTv.setText(result.getLikesNum());
									Map<String, String> comment = commentList
											.get(index);
									comment.put("is_like", result.getIsLike());
									comment.put("likes_num",
											result.getLikesNum());
									// Lists and commentStore share the same map objects, so this
									// put stores the map already held under that id.
									commentStore.put(comment.get("id"), comment);
									adapter.notifyDataSetChanged();

								} else {
									PrintUtils.ToastMakeText(result
											.getData());
								}
							}
						});
					}
				});

				photoV.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// The tag holds the row's commentList index.
						int position = Integer.parseInt(v.getTag().toString());
						// Opens the commenter's profile screen, passing their discuss_userid as
						// "USERID".
						Intent intent = new Intent(mActivity,
								OtherActivity.class);

						intent.putExtra("USERID", commentList.get(position).get(
								"discuss_userid"));

						mActivity.startActivity(intent);
					}
				});
			}
		}

		// Mirrors the item layout: own-side comments (judge "1") put the avatar on the right
		private void leftAndRight(boolean isRight, handerView hander) {

			// These are the views' own params objects, so rules change in place. Each branch first
			// clears the other side's rules (addRule with 0 removes a rule) before adding its own,
			// because a recycled row may still hold them.
			RelativeLayout.LayoutParams Photoparams = (RelativeLayout.LayoutParams) hander.photoV
					.getLayoutParams();
			RelativeLayout.LayoutParams nameLayoutparams = (RelativeLayout.LayoutParams) hander.nameLayout
					.getLayoutParams();
			RelativeLayout.LayoutParams commentParams = (RelativeLayout.LayoutParams) hander.commentTv
					.getLayoutParams();
			RelativeLayout.LayoutParams likeimgParams = (RelativeLayout.LayoutParams) hander.likeIv
					.getLayoutParams();
			RelativeLayout.LayoutParams likenumParams = (RelativeLayout.LayoutParams) hander.likeTv
					.getLayoutParams();
			RelativeLayout.LayoutParams likeButtonParams = (RelativeLayout.LayoutParams) hander.likeButton
					.getLayoutParams();

			if (isRight) {
				Photoparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
				nameLayoutparams.addRule(RelativeLayout.RIGHT_OF, 0);
				likenumParams.addRule(RelativeLayout.LEFT_OF, 0);
				likeimgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				likeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				commentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				commentParams.rightMargin = 0;

				Photoparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				nameLayoutparams.addRule(RelativeLayout.LEFT_OF,
						hander.photoV.getId());
				likenumParams.addRule(RelativeLayout.RIGHT_OF,
						hander.likeIv.getId());

				likeimgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

				likeButtonParams.addRule(RelativeLayout.ALIGN_LEFT);
				commentParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				// The comment text keeps a left margin of DUtils.toPx(40) on either side.
				commentParams.leftMargin = DUtils.toPx(40);

			} else {
				Photoparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				nameLayoutparams.addRule(RelativeLayout.LEFT_OF, 0);
				likenumParams.addRule(RelativeLayout.RIGHT_OF, 0);
				likeimgParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
				likeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
				commentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
				commentParams.rightMargin = 0;

				Photoparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				nameLayoutparams.addRule(RelativeLayout.RIGHT_OF,
						hander.photoV.getId());
				likenumParams.addRule(RelativeLayout.LEFT_OF,
						hander.likeIv.getId());

				likeimgParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

				likeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				commentParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

				commentParams.leftMargin = DUtils.toPx(40);
			}
			// Setting the params back makes the changed rules take effect on the next layout.
			hander.photoV.setLayoutParams(Photoparams);
			hander.nameLayout.setLayoutParams(nameLayoutparams);
			hander.commentTv.setLayoutParams(commentParams);
		}
	}

	/**
	 * Bottom-anchored confirm dialog for deleting your own comment; position is the comment's
	 * commentList index.
	 */
	private class DeleteCommentDialog extends BaseDialog {
		private LinearLayout cancel;
		private LinearLayout delete;
		private String voteid;
		private String commentid;
		private int position;

		public DeleteCommentDialog(Context context, String voteid,
				String commentid, int position) {
			super(context);
			this.voteid = voteid;
			this.commentid = commentid;
			this.position = position;
		}

		@Override
		protected void onCreate() {
			// A width of -1 is ViewGroup.LayoutParams.MATCH_PARENT, so the dialog spans the screen
			// width.
			setContentView(R.layout.dialog_deletecomment, -1,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			setAnimations(R.style.AnimBottom);
			setGravity(Gravity.BOTTOM);
			cancel = (LinearLayout) findViewById(R.id.cancelBtn);
			delete = (LinearLayout) findViewById(R.id.deleteBtn);
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});

			delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Entries are removed locally only after the server reports success. The
					// commentList index maps back to a section list: with 3 hot comments, index 5
					// removes recent comment 2. commentStore is left as it is.
					UserBo.deleteComment(voteid, commentid,
							new ResultCallBack() {

								@Override
								public void onSuccess(Result result) {
									if (result.isSuccess()) {
										dismiss();
										commentList.remove(position);

										if (hotcommentList.size() == 0) {
											recentcommentList.remove(position);
										} else {
											if (position < hotcommentList.size()) {
												hotcommentList.remove(position);
											} else {
												recentcommentList
														.remove(position
																- hotcommentList
																		.size());
											}
										}

										// The adapter then recounts the sections from the
										// shortened lists.
										adapter.notifyDataSetChanged();
									} else {
										PrintUtils.HintToastMakeText(result);
									}

								}
							});
				}
			});
		}
	}
}
