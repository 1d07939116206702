/*
 * Inflates a vote card and fills it from the string map in voteData, then handles voting by
 * holding an option, sharing, opening the image or the author's profile, and the more or freeze
 * dialogs. initView inflates the layout and builds a ViewHandler, which looks up every child view
 * and wires the touch and click listeners. initData must run after voteData is assigned; it binds
 * text, images, tags and counts and calls voteResult for the percentages. A full hold on an option
 * calls partakeVote, which on server success updates voteData, redraws through voteResult and
 * sends message 1 to the handler passed to setHandler.
 */
package com.solrario.android.bombvote.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrario.android.BaseActivity;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.bo.SquareBo;
import com.solrario.android.bombvote.controller.message.OtherActivity;
import com.solrario.android.bombvote.controller.square.MainActivity;
import com.solrario.android.bombvote.controller.square.TabActivity;
import com.solrario.android.bombvote.events.DeleteVoteEvent;
import com.solrario.android.bombvote.tools.Faction;
import com.solrario.android.bombvote.tools.PrintUtils;
import com.solrario.android.bombvote.tools.SUtils;
import com.solrario.android.bombvote.view.dialog.FreezeVoteDialog;
import com.solrario.android.bombvote.view.dialog.ImageDetailDialog;
import com.solrario.android.bombvote.view.dialog.MoreDialog;
import com.solrario.android.bombvote.view.dialog.ShareDialog;
import com.solrario.android.circlepregress.RoundProgress;
import com.solrario.android.common.Application;
import com.solrario.android.http.Result;
import com.solrario.android.http.ResultCallBack;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Each instance shows, votes on, shares and deletes the vote map assigned to its voteData. Values
 * are strings: judge "0" means not yet voted, "-1" the first option and "1" the second.
 */
public class VoteDetailView extends LinearLayout {

    /**
     * Holds the looked-up child views and both listeners; initView creates it, so every
     * constructor has it before initData runs.
     */
    private ViewHandler handler;
    private View mainView;
    public static String origin;
    private ShareDialog shareDlg;
    public static int position;
    /**
     * Reused across share clicks; each click overwrites the same keys before handing the map to
     * shareDlg.
     */
    private Map<String, String> shareMap = new HashMap<String, String>();
    /**
     * Must be assigned before initData and before any touch or click, because the listeners read
     * it directly; partakeVote writes judge, agree and disagree back into it.
     */
    public Map<String,String> voteData;
    private MoreDialog moreDlg;
    private FreezeVoteDialog freezeVoteDlg;
    /**
     * Set, together with the four dialogs, only by the BaseActivity constructor; clicks, tag links
     * and the delete callbacks go through it.
     */
    private BaseActivity mActivity;
    private ImageDetailDialog imageDetailDialog;
    /**
     * Receives message 1 after a successful vote; supplied through setHandler.
     */
    private Handler mHandler;
    /**
     * Returns the id from this view's vote map.
     */
    public String getVoteId(){
        return voteData.get("voteid");
    }
    public VoteDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VoteDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }
    /**
     * This is the one constructor that keeps the activity and creates the share, more, freeze and
     * image dialogs used by the click handler.
     */
    public VoteDetailView(BaseActivity activity){
    	super(activity);
    	this.mActivity = activity;
        shareDlg=new ShareDialog(activity);
        moreDlg=new MoreDialog(activity);
        freezeVoteDlg = new FreezeVoteDialog(activity);
        imageDetailDialog = new ImageDetailDialog(activity);
    	initView(activity);
    }
    public void initView(Context context) {
        // attachToRoot is true, so the layout's views become children of this LinearLayout and
        // findViewById on this view finds them.
        LayoutInflater.from(context).inflate(R.layout.item_main, this, true);
        mainView = findViewById(R.id.mcontainer);
        // Must follow inflation, because the ViewHandler constructor looks up the inflated ids on
        // this view.
        handler = new ViewHandler(this);
    }

    public void viewVisiable(){
    	mainView.setVisibility(View.VISIBLE);
    }
    /**
     * Binds every part of the card from voteData; agree and disagree must be integer strings,
     * since Integer.parseInt throws NumberFormatException on null or non-numeric text.
     */
    public void initData(){
        handler.contentTv.setText(voteData.get("content"));
        String imgUrl=voteData.get("img");
        // A missing or empty img hides the main image instead of loading anything.
        if(TextUtils.isEmpty(imgUrl)){
            handler.mainImgIv.setVisibility(View.GONE);
        }else {
            handler.mainImgIv.setVisibility(View.VISIBLE);
            SUtils.loadImage(voteData.get("img"), SUtils.getVpOption(), handler.mainImgIv);
        }
        String judge=voteData.get("judge");
        int agree=Integer.parseInt(voteData.get("agree"));
        int disagree=Integer.parseInt(voteData.get("disagree"));
        // Shows the total and percentages and, when judge is not "0", the voted state.
        voteResult(MainActivity.mFac, handler, judge, agree, disagree);
        handler.optionTv.setBackgroundResource(MainActivity.mFac.colorResource);
        handler.optionTv2.setBackgroundResource(MainActivity.mFac.colorResource);

        // When vote_way is "2", vote1 and vote2 are loaded as images into the option image views;
        // any other value, missing included, hides those views and shows vote1 and vote2 as text.
        if ("2".equals(voteData.get("vote_way"))) {
            SUtils.loadImage(voteData.get("vote1"), SUtils.getViOption(), handler.optionIv);
            SUtils.loadImage(voteData.get("vote2"), SUtils.getViOption(), handler.optionIv2);
            handler.optionIv.setVisibility(View.VISIBLE);
            handler.optionIv2.setVisibility(View.VISIBLE);
        } else {
            handler.optionIv.setVisibility(View.GONE);
            handler.optionIv2.setVisibility(View.GONE);
            handler.optionTv.setText(voteData.get("vote1"));
            handler.optionTv2.setText(voteData.get("vote2"));
        }
        addTabContent(voteData.get("tags"), handler.tabTv);
        handler.addressTv.setText(voteData.get("address"));
        handler.discussNumTv.setText(voteData.get("discuss_num"));
        // The Faction built from faction, majority and minority supplies both the camera
        // background and the avatar used for anonymous votes.
        Faction f = new Faction(voteData.get("faction"),voteData.get("majority"),voteData.get("minority"));
        handler.cameraV.setBackgroundResource(f.imageResource);
        // Only isAnonymous "0" shows the nickname and head image; any other value, missing
        // included, shows a fixed label and the faction's anonymity image.
        if ("0".equals(voteData.get("isAnonymous"))) {
            handler.nameTv.setText(voteData.get("nickname"));
            // Without a head URL, a fixed drawable URI is loaded as the avatar instead.
            if(!TextUtils.isEmpty(voteData.get("head")))
                SUtils.loadImage(voteData.get("head"), SUtils.getHeadOption(), handler.photoIv);
            else SUtils.loadImage("drawable://2130838026",SUtils.getHeadOption(),handler.photoIv);
        }else {
            handler.nameTv.setText("匿名用户");
            handler.photoIv.setImageResource(f.anonymityResource);
        }
    }
    /**
     * Refreshes only the discussion count, after the caller has changed discuss_num in voteData.
     */
    public void updateDiscussNum(){
        handler.discussNumTv.setText(voteData.get("discuss_num"));
    }
    /**
     * A non-static inner class, so its listeners reach the enclosing view's voteData, dialogs and
     * mHandler.
     */
    private class ViewHandler {

        private TextView contentTv;
        private ImageView mainImgIv;
        private View option;
        private TextView optionTv;
        private ImageView optionIv;
        private View option2;
        private TextView optionTv2;
        private ImageView optionIv2;
        private OptionView optionVote;
        private View voteEndV;
        private OptionView optionVote2;
        private View voteEndV2;
        private View moreBtn;
        private View shareBtn;
        private TextView tabTv;
        private RoundProgress animProgress;
        private RoundProgress animProgress2;
        private TextView addressTv;
        private ImageView photoIv;
        private TextView nameTv;
        private View cameraV;
        private TextView browseNumTv;
        private TextView discussNumTv;

        public ViewHandler(View convertView) {
            contentTv = (TextView) convertView.findViewById(R.id.question);
            mainImgIv = (ImageView) convertView.findViewById(R.id.image);
            option = convertView.findViewById(R.id.option);
            option2 = convertView.findViewById(R.id.option2);
            optionTv = (TextView) convertView.findViewById(R.id.option_et);
            optionTv2 = (TextView) convertView.findViewById(R.id.option_et2);
            optionIv = (ImageView) convertView.findViewById(R.id.option_iv);
            optionIv2 = (ImageView) convertView.findViewById(R.id.option_iv2);
            voteEndV = convertView.findViewById(R.id.vote_end);
            voteEndV2 = convertView.findViewById(R.id.vote_end2);
            optionVote = (OptionView) convertView.findViewById(R.id.option_vote);
            optionVote2 = (OptionView) convertView.findViewById(R.id.option_vote2);
            animProgress=(RoundProgress)convertView.findViewById(R.id.anim_progress);
            animProgress2=(RoundProgress)convertView.findViewById(R.id.anim_progress2);
            moreBtn = convertView.findViewById(R.id.more);
            shareBtn = convertView.findViewById(R.id.share);
            tabTv = (TextView)convertView.findViewById(R.id.tab);
            addressTv=(TextView)convertView.findViewById(R.id.address);
            nameTv = (TextView)convertView.findViewById(R.id.name);
            photoIv = (ImageView)convertView.findViewById(R.id.photo);
            cameraV = convertView.findViewById(R.id.camera);
            browseNumTv = (TextView)convertView.findViewById(R.id.browse_num);
            discussNumTv =(TextView)convertView.findViewById(R.id.discuss_num);
            
            // When Application.isUser() is true, the more button becomes INVISIBLE, which keeps
            // its space in the layout but hides it.
            if(Application.isUser()){
            	moreBtn.setVisibility(INVISIBLE);
            }
            // Each option has both a touch and a click listener. While judge is "0", the touch
            // listener returns true and so consumes the gesture, and no click fires. After voting
            // it returns false, and a tap reaches the click listener.
            option.setOnTouchListener(touchListener);
            option2.setOnTouchListener(touchListener);
            mainImgIv.setOnClickListener(clickListener);
            option.setOnClickListener(clickListener);
            option2.setOnClickListener(clickListener);
            moreBtn.setOnClickListener(clickListener);
            shareBtn.setOnClickListener(clickListener);
            photoIv.setOnClickListener(clickListener);

        }

        // Holding an option runs the progress animation; the vote is cast only if it completes.
        private OnTouchListener touchListener = new OnTouchListener() {
            // Marks which option the current hold is on; the animator listener reads it at start
            // and at end.
            boolean isLeftVote;
            // True while a hold continues; release or cancel sets it false before reversing, so
            // the end callback after a reverse casts no vote.
            private boolean isEnd = true;
            private RoundProgress progress;
            // One animator is shared by both options; onTouch points it at the matching ring
            // before every start or reverse.
            private ObjectAnimator progressAnim=new ObjectAnimator();

            {
                // The target set here is replaced in onTouch before the animator is ever started.
                progressAnim.setTarget(progress);
                progressAnim.setPropertyName("progress");
                // Drives the ring's progress property from 0 to 100 over 800 ms; reverse() runs it
                // back toward 0 from its current point.
                progressAnim.setIntValues(0,100);
                progressAnim.setDuration(800);
                progressAnim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Disables the other option while this one animates, so the two cannot be
                        // held together.
                        if (isLeftVote) {
                            option2.setEnabled(false);
                        } else {
                            option.setEnabled(false);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (isLeftVote) {
                            option2.setEnabled(true);
                        } else {
                            option.setEnabled(true);
                        }
                        // onAnimationEnd fires after a full forward run and after a finished
                        // reverse alike; isEnd separates them, so only a hold lasting the whole
                        // 800 ms hides the ring and votes.
                        if (isEnd) {
                            progress.setVisibility(View.GONE);
                            partakeVote(isLeftVote);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean res = false;
                // Only an unvoted card, judge "0", reacts to touches; otherwise the method returns
                // false.
                if ("0".equals(voteData.get("judge"))) {
                    // Any view other than R.id.option is treated as the second option.
                    isLeftVote = v.getId() == R.id.option;
                    progress=isLeftVote?animProgress:animProgress2;
                    progressAnim.setTarget(progress);
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            progress.setVisibility(View.VISIBLE);
                            isEnd = true;
                            // Each press starts the ring again from 0 with isEnd set to true.
                            progressAnim.start();
                            break;
                        case MotionEvent.ACTION_UP:
                            // Releasing, for example after 300 ms, reverses the ring from about 37
                            // back to 0, and the end callback then skips the vote because isEnd is
                            // false.
                            isEnd = false;
                            progressAnim.reverse();
                            break;
                        case MotionEvent.ACTION_CANCEL:
                            isEnd = false;
                            progressAnim.reverse();
                            break;
                    }
                    res = true;
                }
                return res;
            }
        };
        private OnClickListener clickListener=new OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Fills shareMap with fixed share images, the question, a vote URL built from
                    // voteid and the main image. It also stores voteid under SHARECONTENT in
                    // Application, then shows the share dialog with type 2.
                    case R.id.share:
                        shareMap.put("weiboImg", "http://assets.example/appshare_weibo.jpg");
                        shareMap.put("defaultImg","http://assets.example/appshare_weixin.jpg");
                        shareMap.put("question", voteData.get("content"));
                        shareMap.put("voteUrl", "http://vote.example/vote/" + voteData.get("voteid") + "?source=android");
                        Application.put("SHARECONTENT", voteData.get("voteid"));
                        shareMap.put("mainImg", voteData.get("img"));
                        shareDlg.setSharemap(shareMap);
                        // The flag follows whether this vote has an image.
                        if (!TextUtils.isEmpty(voteData.get("img"))) shareDlg.setHaveImg(1);
                        else shareDlg.setHaveImg(0);
                        shareDlg.setShareType(2);
                        shareDlg.show();
                        break;
                    case R.id.option:
                    case R.id.option2:
                        // After voting, a tap toggles between the percentage views and the end
                        // markers, with isShown taken as the current state. Each marker's tag, set
                        // in voteResult, decides whether it reappears. For judge "-1", only
                        // voteEndV comes back.
                        if (optionVote.isShown()) {
                            optionVote.setVisibility(View.INVISIBLE);
                            optionVote2.setVisibility(View.INVISIBLE);
                            voteEndV.setVisibility("Y".equals(voteEndV.getTag()) ? View.VISIBLE : View.GONE);
                            voteEndV2.setVisibility("Y".equals(voteEndV2.getTag()) ? View.VISIBLE : View.GONE);
                        }else {
                            optionVote.setVisibility(View.VISIBLE);
                            optionVote2.setVisibility(View.VISIBLE);
                            voteEndV.setVisibility(View.GONE);
                            voteEndV2.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.photo:
                        // No profile is opened from inside OtherActivity itself or for a vote that
                        // is not marked isAnonymous "0".
                        if(mActivity instanceof OtherActivity)break;
                        if(!"0".equals(voteData.get("isAnonymous")))break;
                        Intent intent = new Intent(mActivity, OtherActivity.class);
                        intent.putExtra("USERID", voteData.get("userid"));
                        mActivity.startActivity(intent);
                        break;
                    case R.id.image:
                        imageDetailDialog.setImgUrl(voteData.get("img"));
                        imageDetailDialog.show();
                        break;
                    case R.id.more:
                        // The vote's author gets the freeze dialog; anyone else gets the more
                        // dialog with the voteid and the author's id. Both callbacks finish the
                        // activity and post a DeleteVoteEvent carrying voteid on the default
                        // EventBus.
                        if (TextUtils.equals(voteData.get("userid"), Application.getUser_2().getUserid())) {
                            freezeVoteDlg.setVoteid(voteData.get("voteid"));
                            freezeVoteDlg.setDeleteRun(new Runnable() {
                                @Override
                                public void run() {
                                    mActivity.finish();
                                    EventBus.getDefault().post(new DeleteVoteEvent(voteData.get("voteid")));
                                }
                            });
                            freezeVoteDlg.show();
                        } else {
                            moreDlg.setVoteId(voteData.get("voteid"));
                            moreDlg.sethateId(voteData.get("userid"));
                            moreDlg.setHateRun(new Runnable() {
                                @Override
                                public void run() {
                                    mActivity.finish();
                                    EventBus.getDefault().post(new DeleteVoteEvent(voteData.get("voteid")));
                                }
                            });
                            moreDlg.show();
                        }
                        break;
                }
            }

        };

        /**
         * Sends the chosen side to the server. Only a successful result changes voteData and the
         * display; a failed one shows a hint built from the result through PrintUtils.
         */
        private void partakeVote(boolean isLift) {
            final String judge= isLift?"-1":"1";
            SquareBo.partakeVote(voteData.get("voteid"), judge, new ResultCallBack() {

                @Override
                public void onSuccess(Result result) {
                    if (result.isSuccess()) {
                        voteData.put("judge", judge);
                        // Counts are re-read from voteData and incremented locally, not taken from
                        // the reply. For example, agree "3", disagree "6" and judge "-1" become
                        // agree "4", giving 40% and 60% of 10.
                        int agree = Integer.parseInt(voteData.get("agree"));
                        int disagree = Integer.parseInt(voteData.get("disagree"));
                        if ("-1".equals(judge)) {
                            agree++;
                            voteData.put("agree", String.valueOf(agree));
                        } else {
                            disagree++;
                            voteData.put("disagree", String.valueOf(disagree));
                        }
                        voteResult(MainActivity.mFac, ViewHandler.this, judge, agree, disagree);
                        // setDataAnim receives true only for the chosen side, so just that option
                        // plays its chosen-state animation.
                        optionVote.setDataAnim("-1".equals(judge));
                        optionVote2.setDataAnim("1".equals(judge));

                        // setHandler must have been called before a vote succeeds, since the
                        // message goes through mHandler.
                        mHandler.sendEmptyMessage(1);
                    } else {
                        PrintUtils.HintToastMakeText(result);
                    }
                }
            });

        }

        private void updateBrowseNum(String voteid) {
            SquareBo.updateBrowseNum(voteid, new ResultCallBack() {
                @Override
                public void onSuccess(Result result) {
                }
            });
        }


    }

    /**
     * Computes each option's share as a percentage of agree plus disagree, rounded by
     * SUtils.round, and shows the total in browseNumTv. For example, agree 1 and disagree 3 give
     * all 4, a 25 and d 75.
     */
    private void voteResult(Faction fac, ViewHandler view, String judge, int agree, int disagree) {
        double all = agree + disagree;
        double a = ((double) agree / all) * 100;
        double d = ((double) disagree / all) * 100;
        view.browseNumTv.setText(String.valueOf(agree + disagree));
        view.optionVote.initData(fac, agree, SUtils.round(a));
        view.optionVote2.initData(fac, disagree, SUtils.round(d));
        // End markers always start hidden here; only their tags are set, and the option click
        // toggle decides when they show.
        view.voteEndV.setVisibility(View.GONE);
        view.voteEndV2.setVisibility(View.GONE);
        // A judge of "-1" or "1" shows both percentage views, marks the chosen one and tags its
        // end marker "Y". A judge of "0" or null hides the percentages.
        if (!"0".equals(judge) && judge != null) {
            view.optionVote.setVisibility(View.VISIBLE);
            view.optionVote2.setVisibility(View.VISIBLE);
            view.optionVote.setData("-1".equals(judge));
            view.optionVote2.setData("1".equals(judge));
            view.voteEndV.setTag("-1".equals(judge) ? "Y" : "N");
            view.voteEndV2.setTag("1".equals(judge) ? "Y" : "N");
        } else {
            view.optionVote.setVisibility(View.GONE);
            view.optionVote2.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the text, then appends each comma-separated tag, followed by two spaces, as its own
     * link span. For example, "a,b" becomes "a  b  " with two links. A null or empty value leaves
     * the view blank.
     */
    private void addTabContent(String v,TextView hintTv) {
        hintTv.setText("");
        hintTv.clearComposingText();
        if(!TextUtils.isEmpty(v)){
            String[] nodes = v.split(",");
            for(String node : nodes) {
                SpannableString spanStr = new SpannableString(node+"  ");
                spanStr.setSpan(new URLSpanNoUnderline(node), 0, spanStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                hintTv.append(spanStr);
                // LinkMovementMethod is what lets the spans receive taps; it is set on each pass,
                // though once would do.
                hintTv.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

	/**
	 * Supplies the handler that partakeVote notifies with message 1 after a successful vote.
	 */
	public void setHandler(Handler handler) {
		this.mHandler = handler;
	}
    /**
     * Carries the tag text as its URL and draws it without an underline, in a fixed colour.
     */
    public class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) {
            super(url);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
            ds.setColor(Color.parseColor("#94b8d2"));
        }

        @Override
        public void onClick(View widget) {
            // A tap does nothing when the tag equals the current activity's TITLE extra. This way,
            // tapping the tag already shown does not stack another TabActivity. A missing extra
            // compares unequal, so the tap opens one.
            String st = mActivity.getIntent().getStringExtra("TITLE");
            if (!this.getURL().equals(st)) {
                Intent intent = new Intent(mActivity, TabActivity.class);
                intent.putExtra("TITLE", this.getURL());
                mActivity.startActivity(intent);
            }

        }
    }
}
