/*
 * Feeds a list of vote rows to an AdapterView, each row a map of string fields. Each row is sorted
 * into one of four layouts by whether it has a main image and whether its two options are images,
 * and a matching holder subclass finds its views. The shared ViewHolder.setData then fills in the
 * question, author, tags, counts and hot comments. Pressing and holding an option until an 800 ms
 * ring fills submits a vote through SquareBo. On success the row map is updated in place, the
 * result bars and hot comments animate in, the faction counts go back to the user or guest, and an
 * OtherVoteEvent is posted.
 */
package com.solrario.android.bombvote.controller.square.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrario.android.BaseActivity;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.bo.SquareBo;
import com.solrario.android.bombvote.controller.message.OtherActivity;
import com.solrario.android.bombvote.controller.square.MainActivity;
import com.solrario.android.bombvote.controller.square.TabActivity;
import com.solrario.android.bombvote.controller.square.VoteResultActivity;
import com.solrario.android.bombvote.events.OtherVoteEvent;
import com.solrario.android.bombvote.tools.Faction;
import com.solrario.android.bombvote.tools.PrintUtils;
import com.solrario.android.bombvote.tools.SUtils;
import com.solrario.android.bombvote.view.HotCommentView;
import com.solrario.android.bombvote.view.OptionView;
import com.solrario.android.bombvote.view.VoteDetailView;
import com.solrario.android.bombvote.view.dialog.FreezeVoteDialog;
import com.solrario.android.bombvote.view.dialog.MoreDialog;
import com.solrario.android.bombvote.view.dialog.ShareDialog;
import com.solrario.android.circlepregress.RoundProgress;
import com.solrario.android.common.Application;
import com.solrario.android.common.Guest;
import com.solrario.android.common.User;
import com.solrario.android.http.Result;
import com.solrario.android.http.ResultCallBack;
import com.solrario.android.utils.JsonUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ListAdapter extends BaseAdapter {
    /**
     * Held by reference, not copied. The remove handlers delete entries from this list, and the
     * vote callback writes judge, agree and disagree back into its maps, so the caller's list sees
     * both kinds of change.
     */
    private List<Map<String, String>> dataList;
    private BaseActivity mActivity;
    /**
     * One map is reused for every share tap. Each tap overwrites the same five keys, so it always
     * holds the values of the last shared vote.
     */
    private Map<String, String> shareMap = new HashMap<>();

    /**
     * The three dialogs are built once per adapter and reconfigured with the tapped row's ids on
     * each click.
     */
    private ShareDialog shareDlg;
    private MoreDialog moreDlg;
    private FreezeVoteDialog freezeVoteDlg;

    public ListAdapter(BaseActivity mActivity, List<Map<String, String>> dataList){
        this.dataList = dataList;
        this.mActivity = mActivity;
        shareDlg = new ShareDialog(mActivity);
        moreDlg = new MoreDialog(mActivity);
        freezeVoteDlg = new FreezeVoteDialog(mActivity);
    }

    public List<Map<String, String>> getDataList() {
        return dataList;
    }

    /**
     * Swaps the backing list reference and redraws. Later removals and vote updates then act on
     * the new list.
     */
    public void setDataList(List<Map<String, String>> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Builds a two-character key from two flags. The first is '1' when "img" is non-empty; the
        // second is '1' when vote_way is exactly "2". For example, an image with vote_way "1"
        // gives "10", which is type 1.
        Map<String,String> vote = dataList.get(position);
        String condition1 = "";
        String condition2 = "";
        if(!TextUtils.isEmpty(vote.get("img"))){ // 有图片
            condition1 = "1";
        } else{
            condition1 = "0";
        }
        if("2".equals(vote.get("vote_way"))){ // 选项为图片
            condition2 = "1";
        } else{
            condition2 = "0";
        }
        String condition = condition1 + condition2;
        // Both flags are always '0' or '1', so one of the four cases always matches and -1 is
        // never returned.
        int value = -1;
        switch (condition){
            case "00" : // 无图文字
                value = 0;
                break;
            case "01" : // 无图图片
                value = 2;
                break;
            case "10" : // 有图文字
                value = 1;
                break;
            case "11" : // 有图图片
                value = 3;
                break;
        }
        return value;
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns, 0 to 3.
        return 4;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the index, so ids shift when a row is removed through the more dialog.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row layout is inflated and bound on every call, replacing the incoming
        // convertView. The holder is not stored on the view; it stays alive through the listeners
        // it attaches to its own views.
        int type = getItemViewType(position);
        Map<String, String> data = dataList.get(position);
        switch (type) {
            case 0: // 无图文字
                convertView = mActivity.mInflater.inflate(R.layout.item_main0, parent, false);
                // The holder constructor runs initViews, which the subclass overrides to also find
                // its option views. setData must come after it, because setData dereferences those
                // fields.
                ViewHolder0 holder0 = new ViewHolder0(convertView);
                holder0.setData(data, position);
                break;
            case 1: // 有图文字
                convertView = mActivity.mInflater.inflate(R.layout.item_main1, parent, false);
                ViewHolder1 holder1 = new ViewHolder1(convertView);
                holder1.setData(data, position);
                break;
            case 2: // 无图图片
                convertView = mActivity.mInflater.inflate(R.layout.item_main2, parent, false);
                ViewHolder2 holder2 = new ViewHolder2(convertView);
                holder2.setData(data, position);
                break;
            case 3: // 有图图片
                convertView = mActivity.mInflater.inflate(R.layout.item_main3, parent, false);
                ViewHolder3 holder3 = new ViewHolder3(convertView);
                holder3.setData(data, position);
                break;
        }
        return convertView;
    }

    /**
     * Holds the views that all four layouts share. The row index is stored as the tag of photoIv
     * in setData, and every listener and the vote callback read it back from there to find their
     * row in dataList.
     */
    private class ViewHolder {
        private View bottomDivider;
        private HotCommentView hotCommentView1;
        private HotCommentView hotCommentView2;
        private RelativeLayout mainLayout;
        private TextView contentTv, tabTv;
        private View option, option2, cameraV;
        private RoundProgress animProgress, animProgress2;
        private View voteEndV, voteEndV2, moreBtn, shareBtn;
        private OptionView optionVote, optionVote2;
        private TextView nameTv, addressTv;
        private TextView browseNumTv, discussNumTv;
        private ImageView photoIv;
        private boolean isVoteEnd = false;

        /**
         * Subclasses call this first and then fill in their option texts or images. It runs
         * voteResult before the hot comment block, which reads the same judge value.
         */
        public void setData(Map<String, String> data, int position) {
            contentTv.setText(data.get("content"));
            String judge = data.get("judge");
            // agree and disagree must be integer strings. A missing or non-numeric value throws
            // NumberFormatException and aborts binding of the row.
            int agree = Integer.parseInt(data.get("agree"));
            int disagree = Integer.parseInt(data.get("disagree"));
            voteResult(MainActivity.mFac, judge, agree, disagree);
            String vote1 = data.get("vote1");
            String vote2 = data.get("vote2");
            ListAdapter.this.addTabContent(data.get("tags"), tabTv);
            String address = data.get("address");
            // Addresses over 20 characters are cut. A 25-character address becomes its first 20
            // characters plus "...", 23 characters in all. A null address throws here.
            if (address.length() > 20) {
                address = address.substring(0, 20);
                address += "...";
            }
            addressTv.setText(address);
            discussNumTv.setText(data.get("discuss_num"));
            // The Faction built from the row's faction, majority and minority fields supplies both
            // the camera badge and the anonymous avatar.
            Faction faction = new Faction(data.get("faction"), data.get("majority"), data.get("minority"));
            cameraV.setBackgroundResource(faction.imageResource);
            // The author is hidden unless isAnonymous is exactly "0", so a missing value counts as
            // anonymous. Inside OtherActivity the nickname is always shown.
            if(!"0".equals(data.get("isAnonymous")) && !(mActivity instanceof OtherActivity)){
                nameTv.setText("匿名用户");
                photoIv.setImageResource(faction.anonymityResource);
            } else{
                nameTv.setText(data.get("nickname"));
                // An empty head URL falls back to a fixed drawable URI loaded through the same
                // display options.
                if(!TextUtils.isEmpty(data.get("head")))
                    SUtils.loadImage(data.get("head"), SUtils.getHeadOption(), photoIv);
                else
                    SUtils.loadImage("drawable://2130838026", SUtils.getHeadOption(), photoIv);
            }
            // The more button is hidden when Application.isUser() is true. doVoteBar uses the same
            // test to choose the guest branch.
            if (Application.isUser()) {
                moreBtn.setVisibility(View.INVISIBLE);
            } else {
                moreBtn.setVisibility(View.VISIBLE);
            }
            // Must be set before any touch or click can arrive, since every handler casts this tag
            // back to an int index into dataList.
            photoIv.setTag(Integer.valueOf(position));
            // hot_comments is a JSON list. It stays hidden before the user has voted (judge "0")
            // or when the list is empty, and it is shown for one or two entries.
            List<Map<String, String>> hotComments = JsonUtils.getListMapStr(data.get("hot_comments"));
            if (hotComments.size() == 0 || TextUtils.equals(judge, "0")) {
                hotCommentView1.setVisibility(View.GONE);
                hotCommentView2.setVisibility(View.GONE);
                bottomDivider.setVisibility(View.GONE);
            } else { //len = 2时添加后面一个
                if (hotComments.size() == 1) {
                    hotCommentView1.setVisibility(View.VISIBLE);
                    bottomDivider.setVisibility(View.VISIBLE);
                    hotCommentView1.setComment(hotComments.get(0));
                }
                if (hotComments.size() == 2) {
                    hotCommentView1.setVisibility(View.VISIBLE);
                    hotCommentView2.setVisibility(View.VISIBLE);
                    bottomDivider.setVisibility(View.VISIBLE);
                    hotCommentView1.setComment(hotComments.get(0));
                    hotCommentView2.setComment(hotComments.get(1));
                }
            }
        }

        /**
         * Every id looked up here must exist in all four row layouts. setListeners runs last
         * because it needs these fields to be set.
         */
        public void initViews(View convertView) {
            bottomDivider = convertView.findViewById(R.id.bottomDivider);
            hotCommentView1 = (HotCommentView) convertView.findViewById(R.id.hotcomment1);
            hotCommentView2 = (HotCommentView) convertView.findViewById(R.id.hotcomment2);
            mainLayout = (RelativeLayout) convertView.findViewById(R.id.mcontainer);
            contentTv = (TextView) convertView.findViewById(R.id.question);
            option = convertView.findViewById(R.id.option);
            option2 = convertView.findViewById(R.id.option2);
            voteEndV = convertView.findViewById(R.id.vote_end);
            voteEndV2 = convertView.findViewById(R.id.vote_end2);
            optionVote = (OptionView) convertView.findViewById(R.id.option_vote);
            optionVote2 = (OptionView) convertView.findViewById(R.id.option_vote2);
            animProgress = (RoundProgress) convertView.findViewById(R.id.anim_progress);
            animProgress2 = (RoundProgress) convertView.findViewById(R.id.anim_progress2);
            moreBtn = convertView.findViewById(R.id.more);
            shareBtn = convertView.findViewById(R.id.share);
            tabTv = (TextView) convertView.findViewById(R.id.tab);
            addressTv = (TextView) convertView.findViewById(R.id.address);
            nameTv = (TextView) convertView.findViewById(R.id.name);
            photoIv = (ImageView) convertView.findViewById(R.id.photo);
            cameraV = convertView.findViewById(R.id.camera);
            browseNumTv = (TextView) convertView.findViewById(R.id.browse_num);
            discussNumTv = (TextView) convertView.findViewById(R.id.discuss_num);
            setListeners();
        }

        /**
         * Each option gets both a touch and a click listener. While the row is unvoted the touch
         * listener returns true and consumes the gesture, so no click fires. Once voted it returns
         * false, and the click toggles the result bars.
         */
        public void setListeners() {
            option.setOnTouchListener(touchListener);
            option2.setOnTouchListener(touchListener);
            option.setOnClickListener(clickListener);
            option2.setOnClickListener(clickListener);
            moreBtn.setOnClickListener(clickListener);
            shareBtn.setOnClickListener(clickListener);
            photoIv.setOnClickListener(clickListener);
            mainLayout.setOnClickListener(clickListener);
        }

        /**
         * State shared between touchListener and the animator callbacks. It is rewritten on every
         * touch: which side is pressed, which ring is animating, and whether the press is still
         * held.
         */
        boolean isLeftVote;
        private RoundProgress progress;
        private boolean isEnd = true;

        /**
         * This instance initializer runs before the holder constructor's initViews, so the target
         * set here is replaced by the touched ring in touchListener before each start.
         */
        private ObjectAnimator progressAnim = new ObjectAnimator();
        {
            progressAnim.setTarget(progress);
            progressAnim.setPropertyName("progress");
            // The ring fills from 0 to 100 over 800 ms, which is how long the user must hold to
            // cast a vote.
            progressAnim.setIntValues(0, 100);
            progressAnim.setDuration(800);
            progressAnim.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    // Disables the opposite option while one ring animates so the two sides cannot
                    // race. onAnimationEnd and onAnimationCancel re-enable it.
                    if (isLeftVote) {
                        option2.setEnabled(false);
                    } else {
                        option.setEnabled(false);
                    }
                }
                @Override
                public void onAnimationRepeat(Animator animation) {/**/}
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (isLeftVote) {
                        option2.setEnabled(true);
                    } else {
                        option.setEnabled(true);
                    }
                    // A reversed animation also ends here, so isEnd separates the two cases.
                    // Holding for the full 800 ms keeps isEnd true and submits the vote. Releasing
                    // at 300 ms sets it false and reverses the ring back to 0, so no vote is sent.
                    if (isEnd) {
                        progress.setVisibility(View.GONE);
                        partakeVote(isLeftVote);
                    }
                }
                @Override
                public void onAnimationCancel(Animator animation) {
                    if (isLeftVote) {
                        option2.setEnabled(true);
                    } else {
                        option.setEnabled(true);
                    }
                }
            });
        }

        private View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int position = (Integer) photoIv.getTag();
                // An already-voted row (judge not "0") returns false so the click listener gets
                // the tap instead.
                if (!"0".equals(dataList.get(position).get("judge"))) {
                    return false;
                }
                // R.id.option is the left side. In partakeVote, left becomes judge "-1", and in
                // voteResult it shows the agree bar.
                isLeftVote = v.getId() == R.id.option ? true : false;
                progress = isLeftVote ? animProgress : animProgress2;
                progressAnim.setTarget(progress);
                // Moves and other actions fall through, but the method still returns true, so the
                // whole gesture stays with this listener.
                switch (event.getActionMasked()) {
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
                return true;
            }
        };

        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resolved at click time and made final so the dialog runnables capture the index
                // as it was when tapped.
                final int position = (Integer) photoIv.getTag();
                switch (v.getId()) {
                    case R.id.photo:
                        // The profile opens only outside OtherActivity and when isAnonymous is not
                        // "1".
                        if (!(mActivity instanceof OtherActivity) && !"1".equals(dataList.get(position).get("isAnonymous"))) {
                            Intent intent = new Intent(mActivity, OtherActivity.class);
                            intent.putExtra("USERID", dataList.get(position).get("userid"));
                            mActivity.startActivity(intent);
                        }
                        break;
                    case R.id.option:
                    case R.id.option2:
                        // Toggles the result bars. When hiding them, each vote-end marker comes
                        // back only if voteResult tagged it "Y". For example, judge "-1" shows
                        // voteEndV and leaves voteEndV2 gone.
                        if(optionVote.isShown()){ // 隐藏
                            optionVote.setVisibility(View.INVISIBLE);
                            optionVote2.setVisibility(View.INVISIBLE);
                            voteEndV.setVisibility("Y".equals(voteEndV.getTag()) ? View.VISIBLE : View.GONE);
                            voteEndV2.setVisibility("Y".equals(voteEndV2.getTag()) ? View.VISIBLE : View.GONE);
                        } else{
                            optionVote.setVisibility(View.VISIBLE);
                            optionVote2.setVisibility(View.VISIBLE);
                            voteEndV.setVisibility(View.GONE);
                            voteEndV2.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.more: // 举报 - 投票  /  冻结 - 自己的投票
                        // Compares the row's author with the logged-in user's id. The user's own
                        // vote opens the freeze dialog; anyone else's opens the report dialog.
                        if (TextUtils.equals(dataList.get(position).get("userid"), Application.getUser_2().getUserid())) { // 需要冻结
                            freezeVoteDlg.setVoteid(dataList.get(position).get("voteid"));
                            freezeVoteDlg.setDeleteRun(new Runnable() {
                                public void run() {
                                    // Removes by the index captured at click time, so it assumes
                                    // the list has not shifted between the click and the dialog
                                    // running this.
                                    dataList.remove(position);
                                    notifyDataSetChanged();
                                }
                            });
                            freezeVoteDlg.show();
                        } else { // 需要举报
                            moreDlg.setVoteId(dataList.get(position).get("voteid"));
                            moreDlg.sethateId(dataList.get(position).get("userid"));
                            moreDlg.setHateRun(new Runnable() {
                                public void run() {
                                    dataList.remove(position);
                                    notifyDataSetChanged();
                                }
                            });
                            moreDlg.show();
                        }
                        break;
                    case R.id.share:
                        shareMap.put("weiboImg", "http://assets.example/appshare_weibo.jpg");
                        shareMap.put("defaultImg", "http://assets.example/appshare_weixin.jpg");
                        shareMap.put("question", dataList.get(position).get("content"));
                        // The share link is built by appending the voteid and a source query
                        // parameter to a fixed vote path.
                        shareMap.put("voteUrl", "http://votesite.example/vote/" + dataList.get(position).get("voteid") + "?source=android");
                        // The voteid is also stored globally under SHARECONTENT, beside the map
                        // handed to the dialog.
                        Application.put("SHARECONTENT", dataList.get(position).get("voteid"));
                        shareMap.put("mainImg", dataList.get(position).get("img"));
                        // The flag follows whether this vote has a main image.
                        if (!TextUtils.isEmpty(dataList.get(position).get("img"))) {
                            shareDlg.setHaveImg(1);
                        } else {
                            shareDlg.setHaveImg(0);
                        }
                        shareDlg.setShareType(2);
                        shareDlg.setSharemap(shareMap);
                        shareDlg.show();
                        break;
                    default:
                        // These are static fields, so they hold only the row and activity class
                        // name of the most recently opened vote. They are set before the result
                        // screen is launched.
                        VoteDetailView.position = position;
                        VoteDetailView.origin = mActivity.getLocalClassName();
                        Intent voteResult = new Intent(mActivity, VoteResultActivity.class);
                        voteResult.putExtra("voteid", dataList.get(position).get("voteid"));
                        mActivity.startActivity(voteResult);
                        break;
                }
            }
        };

        /**
         * Sends the vote for the row in photoIv's tag: left becomes "-1", right becomes "1". The
         * hot comment list is parsed from the row before the request, so the animation shows the
         * comments the row held at that moment.
         */
        private void partakeVote(boolean isLeft) {
            final int position = (Integer) photoIv.getTag();
            String voteid = dataList.get(position).get("voteid");
            final String judgeValue = isLeft ? "-1" : "1";
            final List<Map<String, String>> hotComments = JsonUtils.getListMapStr(dataList.get(position).get("hot_comments"));
            SquareBo.partakeVote(voteid, judgeValue, new ResultCallBack() {

                @Override
                public void onSuccess(Result result) {
                    if (result.isSuccess()) {
                        // judge is written first so the touch listener and any rebind treat the
                        // row as voted from now on.
                        dataList.get(position).put("judge", judgeValue);
                        Map<String, String> voteStat = JsonUtils.getMapStr(result.getJson());
                        // The response JSON must carry integer-string agree and disagree; these
                        // replace the row's counts and redraw the bars.
                        int agree = Integer.parseInt(voteStat.get("agree"));
                        int disagree = Integer.parseInt(voteStat.get("disagree"));
                        dataList.get(position).put("agree", String.valueOf(agree));
                        dataList.get(position).put("disagree", String.valueOf(disagree));
                        voteResult(MainActivity.mFac, judgeValue, agree, disagree);
                        // Only the chosen side gets the highlighted animation.
                        optionVote.setDataAnim("-1".equals(judgeValue));
                        optionVote2.setDataAnim("1".equals(judgeValue));
                        doVoteBar(result.getJson());
                        isVoteEnd = true;

                        // Pivoting at the top edge makes the 90-to-0 degree rotationX flip unfold
                        // downward from the divider.
                        hotCommentView1.setPivotY(0f);
                        hotCommentView2.setPivotY(0f);

                        if (hotComments.isEmpty()) {
                            hotCommentView1.setVisibility(View.GONE);
                            hotCommentView2.setVisibility(View.GONE);
                            bottomDivider.setVisibility(View.GONE);
                        } else {
                            ObjectAnimator rotate1 = ObjectAnimator.ofFloat(hotCommentView1, "rotationX", 90, 0);
                            rotate1.setDuration(800);
                            ObjectAnimator rotate2 = ObjectAnimator.ofFloat(hotCommentView2, "rotationX", 90, 0);
                            rotate2.setDuration(800);
                            rotate1.setInterpolator(new BounceInterpolator());
                            rotate2.setInterpolator(new BounceInterpolator());

                            if (hotComments.size() == 1) {
                                hotCommentView1.setVisibility(View.VISIBLE);
                                bottomDivider.setVisibility(View.VISIBLE);
                                hotCommentView1.setComment(hotComments.get(0));
                                rotate1.start();
                                // Added after start() but still notified at the end. The refresh
                                // waits for the flip to finish because getView inflates new rows
                                // and would replace the views mid-animation.
                                rotate1.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {
                                    }
                                });
                            }
                            if (hotComments.size() == 2) {
                                hotCommentView1.setVisibility(View.VISIBLE);
                                hotCommentView2.setVisibility(View.VISIBLE);
                                bottomDivider.setVisibility(View.VISIBLE);
                                hotCommentView1.setComment(hotComments.get(0));
                                hotCommentView2.setComment(hotComments.get(1));
                                rotate1.start();
                                rotate2.start();
                                // Both flips share an 800 ms duration, so refreshing when the
                                // second one ends covers both.
                                rotate2.addListener(new Animator.AnimatorListener() {
                                    @Override
                                    public void onAnimationStart(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onAnimationCancel(Animator animator) {
                                    }

                                    @Override
                                    public void onAnimationRepeat(Animator animator) {
                                    }
                                });
                            }
                        }
                    } else {
                        // A non-success result is only shown as a toast; the row keeps judge "0"
                        // and can be voted again.
                        PrintUtils.HintToastMakeText(result);
                    }
                }
            });
        }


        /**
         * Percentages are computed in double: agree 3 and disagree 1 give 75 and 25 before
         * SUtils.round. With no votes, both divisions are 0/0.0, which yields NaN.
         */
        private void voteResult(Faction faction, String JUDGE, int agree, int disagree) {
            double all = agree + disagree;
            double agreeD = agree / all * 100;
            double disagreeD = disagree / all * 100;
            // The browse count field shows total votes cast, agree plus disagree.
            browseNumTv.setText(String.valueOf(agree + disagree));
            optionVote.initData(faction, agree, SUtils.round(agreeD));
            optionVote2.initData(faction, disagree, SUtils.round(disagreeD));
            // Both markers start hidden on every bind. The "Y"/"N" tags set below decide which one
            // the option click restores when the bars are hidden.
            voteEndV.setVisibility(View.GONE);
            voteEndV2.setVisibility(View.GONE);
            // With judge "0" the tags are left unset, so a later toggle treats both markers as
            // "N".
            if ("0".equals(JUDGE)) { // 未投票
                optionVote.setVisibility(View.GONE);
                optionVote2.setVisibility(View.GONE);
            } else {
                optionVote.setVisibility(View.VISIBLE);
                optionVote2.setVisibility(View.VISIBLE);
                optionVote.setData("-1".equals(JUDGE));
                optionVote2.setData("1".equals(JUDGE));
                voteEndV.setTag("-1".equals(JUDGE) ? "Y" : "N");
                voteEndV2.setTag("1".equals(JUDGE) ? "Y" : "N");
            }
        }

        /**
         * Parses the vote response a second time. It stores the new majority, minority and
         * centrist counts on the logged-in user or the guest, then posts the event. The store is
         * updated before posting, so subscribers reading Application already see the new counts.
         */
        private void doVoteBar(String json) {
            Map<String, String> jsonMap = JsonUtils.getMapStr(json);
            OtherVoteEvent ev = new OtherVoteEvent(jsonMap.get("voteid"), jsonMap.get("agree"), jsonMap.get("disagree"), jsonMap.get("majority"), jsonMap.get("minority"), jsonMap.get("centrist"), jsonMap.get("faction"), jsonMap.get("judge"), jsonMap.get("designation"));
            if(!Application.isUser()){ // 有登录
                User user = Application.getUser_2();
                user.setMajority(jsonMap.get("majority"));
                user.setMinority(jsonMap.get("minority"));
                user.setCentrist(jsonMap.get("centrist"));
                // Both are written back: the user through setUser, the guest through setGuest.
                Application.setUser(user);
            } else{ // 未登录
                Guest guest = Application.getGuest();
                guest.setMajority(jsonMap.get("majority"));
                guest.setMinority(jsonMap.get("minority"));
                guest.setCentrist(jsonMap.get("centrist"));
                Application.setGuest(guest);
            }
            EventBus.getDefault().post(ev);
        }
    }

    /**
     * Layout 0: text options, no main image.
     */
    private class ViewHolder0 extends ViewHolder {
        private TextView optionTv, optionTv2;

        public ViewHolder0(View convertView) {
            super();
            // The constructor runs the overridden initViews, so the subclass fields are found
            // after the shared ones. This subclass declares no field initializers that could reset
            // them afterwards.
            initViews(convertView);
        }

        public void initViews(View convertView) {
            super.initViews(convertView);
            optionTv = (TextView) convertView.findViewById(R.id.option_et);
            optionTv2 = (TextView) convertView.findViewById(R.id.option_et2);
        }

        public void setData(Map<String, String> data, int position) {
            super.setData(data, position);
            // The option backgrounds use the global MainActivity.mFac colour, not the row's own
            // faction.
            optionTv.setBackgroundResource(MainActivity.mFac.colorResource);
            optionTv2.setBackgroundResource(MainActivity.mFac.colorResource);
            optionTv.setText(data.get("vote1"));
            optionTv2.setText(data.get("vote2"));
        }
    }

    /**
     * Layout 1: a main image with text options.
     */
    private class ViewHolder1 extends ViewHolder {
        private ImageView mainImgIv;
        private TextView optionTv, optionTv2;

        public ViewHolder1(View convertView) {
            super();
            initViews(convertView);
        }

        public void initViews(View convertView) {
            super.initViews(convertView);
            mainImgIv = (ImageView) convertView.findViewById(R.id.image);
            optionTv = (TextView) convertView.findViewById(R.id.option_et);
            optionTv2 = (TextView) convertView.findViewById(R.id.option_et2);
        }

        public void setData(Map<String, String> data, int position) {
            super.setData(data, position);
            String imgUrl = data.get("img");
            // Forced visible in case the layout ships it hidden; the image is loaded with the
            // large-image display options.
            mainImgIv.setVisibility(View.VISIBLE);
            SUtils.loadImage(imgUrl, SUtils.getVpOption(), mainImgIv);
            optionTv.setBackgroundResource(MainActivity.mFac.colorResource);
            optionTv2.setBackgroundResource(MainActivity.mFac.colorResource);
            optionTv.setText(data.get("vote1"));
            optionTv2.setText(data.get("vote2"));
        }
    }

    /**
     * Layout 2: no main image; vote1 and vote2 hold image URLs rather than option text.
     */
    private class ViewHolder2 extends ViewHolder {
        private ImageView optionIv, optionIv2;

        public ViewHolder2(View convertView) {
            super();
            initViews(convertView);
        }

        public void initViews(View convertView) {
            super.initViews(convertView);
            optionIv = (ImageView) convertView.findViewById(R.id.option_iv);
            optionIv2 = (ImageView) convertView.findViewById(R.id.option_iv2);
        }

        public void setData(Map<String, String> data, int position) {
            super.setData(data, position);
            String answer1 = data.get("vote1");
            String answer2 = data.get("vote2");
            SUtils.loadImage(answer1, SUtils.getViOption(), optionIv);
            SUtils.loadImage(answer2, SUtils.getViOption(), optionIv2);
        }
    }

    /**
     * Layout 3: a main image plus image options; the view lookups and loads combine layouts 1 and
     * 2.
     */
    private class ViewHolder3 extends ViewHolder {
        private ImageView mainImgIv;
        private ImageView optionIv, optionIv2;

        public ViewHolder3(View convertView) {
            super();
            initViews(convertView);
        }

        public void initViews(View convertView) {
            super.initViews(convertView);
            optionIv = (ImageView) convertView.findViewById(R.id.option_iv);
            optionIv2 = (ImageView) convertView.findViewById(R.id.option_iv2);
            mainImgIv = (ImageView) convertView.findViewById(R.id.image);
        }

        public void setData(Map<String, String> data, int position) {
            super.setData(data, position);
            String imgUrl = data.get("img");
            mainImgIv.setVisibility(View.VISIBLE);
            SUtils.loadImage(imgUrl, SUtils.getVpOption(), mainImgIv);
            String answer1 = data.get("vote1");
            String answer2 = data.get("vote2");
            SUtils.loadImage(answer1, SUtils.getViOption(), optionIv);
            SUtils.loadImage(answer2, SUtils.getViOption(), optionIv2);
        }
    }

    /**
     * Clears the view and appends one link span per comma-separated tag, each with two trailing
     * spaces inside the span. For example, "a,b" becomes "a  b  " with URLs "a" and "b". An empty
     * or null string leaves the view blank.
     */
    private void addTabContent(String tabs, TextView tv) {
        tv.setText("");
        tv.clearComposingText();
        String[] tabArr;
        if (!TextUtils.isEmpty(tabs)) {
            tabArr = tabs.split(",");
            for (String tab : tabArr) {
                SpannableString spanStr = new SpannableString(tab + "  ");
                spanStr.setSpan(new URLSpanNoUnderline(tab), 0, spanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv.append(spanStr);
                // A link movement method is needed for the spans to receive clicks; it is set
                // again on each loop pass.
                tv.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    /**
     * Carries the tag text as its URL and draws it without an underline in a fixed colour.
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
            // Opens the tag page unless the current activity was already started with this same
            // TITLE. A missing extra compares unequal, so the page opens.
            String tab = mActivity.getIntent().getStringExtra("TITLE");
            if (!getURL().equals(tab)) {
                Intent intent = new Intent(mActivity, TabActivity.class);
                intent.putExtra("TITLE", getURL());
                mActivity.startActivity(intent);
            }
        }
    }
}
