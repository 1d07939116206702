/*
 * Non-cancelable, dimmed tutorial overlay that teaches press-and-hold voting on two sample
 * options. Touching an option starts an 800 ms progress ring on it and disables the other option.
 * Releasing early runs the ring back. Holding until the ring completes submits a vote and then
 * opens VoteTutorialDialog. The touch handler, the animator listener and partakeVote coordinate
 * through the shared fields isLeftVote, isEnd and progress.
 */
package com.solrario.android.bombvote.view.dialog;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.bo.SquareBo;
import com.solrario.android.bombvote.tools.PrintUtils;
import com.solrario.android.bombvote.view.OptionView;
import com.solrario.android.circlepregress.RoundProgress;
import com.solrario.android.http.Result;
import com.solrario.android.http.ResultCallBack;
import com.solrario.android.bombvote.view.dialog.BaseDialog;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

public class TutorialDialog extends BaseDialog implements View.OnTouchListener {

	private View option;
	private View option2;
	private OptionView optionVote;
	private OptionView optionVote2;
	private RoundProgress animProgress;
	private RoundProgress animProgress2;
	private View voteEndV;
	private View voteEndV2;
	private VoteTutorialDialog vtDlg;
	private View shareBtn;
	private ShareDialog shareDlg;

	public TutorialDialog(Context context) {
		super(context);
	}

	@Override
	public void onCreate() {
		setContentView(R.layout.dialog_tutorial, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		LayoutParams lp = getWindow().getAttributes();
		// Darkens what lies behind the window at 0.8; the FLAG_DIM_BEHIND flag added below is what
		// makes dimAmount take effect.
		lp.dimAmount = 0.8f;
		getWindow().setAttributes(lp);
		getWindow().addFlags(LayoutParams.FLAG_DIM_BEHIND);
		vtDlg = new VoteTutorialDialog(getContext());
		option = findViewById(R.id.option);
		option2 = findViewById(R.id.option2);
		voteEndV = findViewById(R.id.vote_end);
		voteEndV2 = findViewById(R.id.vote_end2);
		optionVote = (OptionView) findViewById(R.id.option_vote);
		optionVote2 = (OptionView) findViewById(R.id.option_vote2);
		animProgress = (RoundProgress) findViewById(R.id.anim_progress);
		animProgress2 = (RoundProgress) findViewById(R.id.anim_progress2);
		shareBtn = findViewById(R.id.share);
		voteEndV.setVisibility(View.GONE);
		setCancelable(false);
		voteEndV2.setVisibility(View.GONE);
		option.setOnTouchListener(this);
		option2.setOnTouchListener(this);
		shareDlg = new ShareDialog(getContext());
		shareBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				shareDlg.setShareData("爆炸投", "你觉得爆炸投是一个很牛逼还是很二逼的产品？", 
						"http://share-assets.example/appshare_weixin.jpg", 
						"http://app-download.example/download?source=android");
				shareDlg.show();
			}
		});
		progressAnim = new ObjectAnimator();
		// progress is still null here; onTouch retargets the animator to the touched option's ring
		// before every start or reverse.
		progressAnim.setTarget(progress);
		progressAnim.setPropertyName("progress");
		progressAnim.setIntValues(0, 100);
		progressAnim.setDuration(800);
		progressAnim.addListener(new Animator.AnimatorListener() {

			@Override
			public void onAnimationStart(Animator animation) {
				if (isLeftVote) {
					option2.setEnabled(false);
				} else {
					option.setEnabled(false);
				}
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (isLeftVote) {
					option2.setEnabled(true);
				} else {
					option.setEnabled(true);
				}
				// isEnd stays true only if the finger stayed down for the whole forward run. After
				// a release it is false, so the reversed run that ends back at 0 does not vote.
				if (isEnd) {
					progress.setVisibility(View.GONE);
					partakeVote(isLeftVote);
				}
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

		});
	}

	private ObjectAnimator progressAnim;
	private boolean isEnd = true;
	private RoundProgress progress;
	boolean isLeftVote;

	private void partakeVote(boolean isLeft) {
		dismiss();
		// The left option sends "-1" and the right one "1"; the first argument is always the
		// literal "1".
		SquareBo.partakeVote("1", isLeft ? "-1" : "1", new ResultCallBack() {

			@Override
			public void onSuccess(Result result) {
				if (result.isSuccess()) {
					dismiss();
					vtDlg.show();
				} else {
					PrintUtils.HintToastMakeText(result);
				}
			}
		});
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Any view other than the left option counts as the right one, since only option and
		// option2 have this listener.
		isLeftVote = v.getId() == R.id.option;
		progress = isLeftVote ? animProgress : animProgress2;
		progressAnim.setTarget(progress);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			progress.setVisibility(View.VISIBLE);
			isEnd = true;
			progressAnim.start();
			break;
		case MotionEvent.ACTION_UP:
			isEnd = false;
			progressAnim.reverse();
			break;
		case MotionEvent.ACTION_CANCEL:
			isEnd = false;
			progressAnim.reverse();
			break;
		}
		// Returning true consumes ACTION_DOWN, which is what lets the matching ACTION_UP or
		// ACTION_CANCEL reach this listener.
		return true;
	}
}
