/*
 * One comment row built from the item_vote_result layout. initViews looks up the child views once,
 * and setComment stores a map of string fields that initData then binds: name, text, date and like
 * count, the like icon and button state from is_like, an avatar from head, a badge from faction,
 * and a mirrored layout when judge is "1". Each binding sets every one of these views again, so a
 * row can be reused for another comment.
 */
package com.solrario.android.bombvote.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.tools.SUtils;
import com.solrario.android.utils.DUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 热门辩论评论
 * 
 */
public class HotCommentView extends LinearLayout {
	private ImageView photoV;// 头像
	private View cameraV;// 阵营，相机
	private LinearLayout nameLayout;
	private TextView nameTv;// 姓名
	private TextView dateTv;// 日期时间
	private TextView commentTv;// 评论内容
	private TextView likeTv;// 点赞数
	private ImageView likeIv;// 点赞按钮
	private LinearLayout bereplyLayout;// 被回复评论
	private View likeButton;// 点赞该项

	/**
	 * Empty until setComment; initData runs only from there.
	 */
	private Map<String, String> comment = new HashMap<String, String>();
	private Context context;

	public HotCommentView(Context context) {
		super(context);
		this.context = context;
		initViews(context);
	}

	public HotCommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews(context);
	}

	public HotCommentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews(context);
	}

	/**
	 * Must run on the UI thread, since it changes views directly.
	 */
	public void setComment(Map<String, String> comment) {
		this.comment = comment;
		initData(context);
	}

	private void initViews(Context context) {
		// Attached to this LinearLayout, so the findViewById calls below resolve against the
		// inflated children.
		LayoutInflater.from(context).inflate(R.layout.item_vote_result, this, true);
		photoV = (ImageView) findViewById(R.id.photo);
		cameraV = findViewById(R.id.camera);

		nameLayout = (LinearLayout) findViewById(R.id.name_layout);
		nameTv = (TextView) findViewById(R.id.name);
		dateTv = (TextView) findViewById(R.id.date);

		commentTv = (TextView) findViewById(R.id.comment);
		likeTv = (TextView) findViewById(R.id.like_num);
		likeIv = (ImageView) findViewById(R.id.likeImg);
		likeButton = findViewById(R.id.likeButton);

		bereplyLayout = (LinearLayout) findViewById(R.id.be_reply_part);

	}

	private void initData(Context context) {
		// The reply section is hidden for every comment.
		bereplyLayout.setVisibility(View.GONE);
		nameTv.setText(comment.get("nickname"));
		commentTv.setText(comment.get("note"));
		likeTv.setText(comment.get("likes_num"));
		// Any is_like other than "0", including a missing key, counts as liked.
		if (!TextUtils.equals(comment.get("is_like"), "0")) {
			likeIv.setImageResource(R.drawable.like_blue);
		} else {
			likeIv.setImageResource(R.drawable.like_gray);
		}

		if (!TextUtils.isEmpty(comment.get("head"))) {
			SUtils.loadImage(comment.get("head"), SUtils.getHeadOption(), photoV);
		} else {
			// Without a head URL, a fixed drawable URI is loaded instead.
			SUtils.loadImage("drawable://2130838026", SUtils.getHeadOption(), photoV);
		}
		// "1" is red, "-1" is blue, and anything else, null included, is yellow.
		if (TextUtils.equals(comment.get("faction"), "1")) {
			cameraV.setBackgroundResource(R.drawable.ic_attribute_red);
		} else if(TextUtils.equals(comment.get("faction"), "-1")){
			cameraV.setBackgroundResource(R.drawable.ic_attribute_blue);
		}else{
			cameraV.setBackgroundResource(R.drawable.ic_attribute_yellow);
		}

		// Repeats the bindings above and adds the date.
		nameTv.setText(comment.get("nickname"));
		commentTv.setText(comment.get("note"));
		dateTv.setText(comment.get("createtime"));
		likeTv.setText(comment.get("likes_num"));
		if (!TextUtils.equals(comment.get("is_like"), "0")) {
			likeIv.setImageResource(R.drawable.like_blue);
			// A liked comment's button is disabled and an unliked one's is enabled again, which
			// matters when the row is reused.
			likeButton.setEnabled(false);
		} else {
			likeIv.setImageResource(R.drawable.like_gray);
			likeButton.setEnabled(true);
		}
		// Only the exact string "1" mirrors the row.
		leftAndRight("1".equals(comment.get("judge")));
	}

	/**
	 * RelativeLayout keeps rules across calls, so each branch first clears the other orientation's
	 * rules with addRule(verb, 0) before adding its own; without that, a reused row could hold
	 * both left and right pins. The casts require these views to sit in a RelativeLayout.
	 */
	private void leftAndRight(boolean isRight) {
		RelativeLayout.LayoutParams photoParams = (RelativeLayout.LayoutParams) photoV.getLayoutParams();
		RelativeLayout.LayoutParams nameLayoutParams = (RelativeLayout.LayoutParams) nameLayout.getLayoutParams();
		RelativeLayout.LayoutParams commentParams = (RelativeLayout.LayoutParams) commentTv.getLayoutParams();
		RelativeLayout.LayoutParams likeParams = (RelativeLayout.LayoutParams) likeIv.getLayoutParams();
		RelativeLayout.LayoutParams likenumParams = (RelativeLayout.LayoutParams) likeTv.getLayoutParams();
		RelativeLayout.LayoutParams likeButtonParams = (RelativeLayout.LayoutParams) likeButton.getLayoutParams();
		if (isRight) {
			photoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,0);
			nameLayoutParams.addRule(RelativeLayout.RIGHT_OF, 0);
			likenumParams.addRule(RelativeLayout.LEFT_OF, 0);
			likeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			likeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			commentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
			commentParams.rightMargin =0;

			// Mirrored: avatar on the right, name to its left, like icon and button on the left,
			// and the count to their right.
			photoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			nameLayoutParams.addRule(RelativeLayout.LEFT_OF, photoV.getId());
			likenumParams.addRule(RelativeLayout.RIGHT_OF, likeIv.getId());
			likeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			likeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			commentParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			// The comment text is left-aligned with a DUtils.toPx(40) left margin in both
			// branches.
			commentParams.leftMargin =DUtils.toPx(40);
		} else {
			photoParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
			nameLayoutParams.addRule(RelativeLayout.LEFT_OF, 0);
			likenumParams.addRule(RelativeLayout.RIGHT_OF, 0);
			likeParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,0);
			likeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,0);
			commentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
			commentParams.rightMargin =0;

			photoParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			nameLayoutParams.addRule(RelativeLayout.RIGHT_OF, photoV.getId());
			likenumParams.addRule(RelativeLayout.LEFT_OF, likeIv.getId());
			likeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			likeButtonParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			commentParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			commentParams.leftMargin =DUtils.toPx(40);
		}
		// Only these three views get setLayoutParams; the like views' params are changed in place.
		photoV.setLayoutParams(photoParams);
		nameLayout.setLayoutParams(nameLayoutParams);
		commentTv.setLayoutParams(commentParams);
	}

}
