/*
 * Shows the personal page: for an authorized account, the user's avatar, nickname, up to three
 * honor badges and a new-follower count; otherwise a colored sign-in hint and "not logged in"
 * labels. The account and the host MainActivity are captured in onCreate, the views are bound in
 * onCreateView, and the colored hint is built in onViewCreated. onResume then calls
 * userShowChange, which relies on all three having run. Clicks on the vote, follow and avatar
 * areas pass a login check before opening a screen, while settings opens without one.
 */
package com.solrario.android.bombvote.ui.individual;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrario.android.bombvote.BVApplication;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.common.RemindCounter;
import com.solrario.android.bombvote.domain.Account;
import com.solrario.android.bombvote.ui.BaseFragment;
import com.solrario.android.bombvote.ui.main.MainActivity;
import com.solrario.android.bombvote.ui.relations.RelationListActivity;
import com.solrario.android.bombvote.ui.settings.SettingsActivity;
import com.solrario.android.bombvote.util.CheckUtil;
import com.solrario.android.bombvote.util.ImageLoaderUtil;
import com.umeng.analytics.MobclickAgent;

public class IndividualFragment extends BaseFragment {

    @Bind(R.id.individual_vote_not_login)
    TextView individualVoteNotLogin;
    @Bind(R.id.individual_follow_not_login)
    TextView individualFollowNotLogin;
    @Bind(R.id.individual_new_follow_num)
    TextView individualNewFollowNum;
    @Bind(R.id.top_badge1)
    ImageView mTopBadge1;
    @Bind(R.id.top_badge2)
    ImageView mTopBadge2;
    @Bind(R.id.top_badge3)
    ImageView mTopBadge3;
    @Bind(R.id.individual_avatar)
    ImageView individualAvatar;
    @Bind(R.id.individual_nickname)
    TextView individualNickname;
    @BindString(R.string.login_is_a_virtue)
    String loginHint;

    private SpannableString spannableString;//登录提示语
    /**
     * Taken once in onCreate and read again on every refresh, so userShowChange sees whatever
     * state this object holds at resume time.
     */
    private Account mAccount;
    private MainActivity mainActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAccount = BVApplication.getAppComponent().getAccount();
        // The cast fails with a ClassCastException if the fragment is attached to any other
        // activity. followClick later uses this reference.
        mainActivity = (MainActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_individual,container,false);

        // Binding here fills the view fields and loginHint before onViewCreated builds the span
        // from loginHint.
        ButterKnife.bind(this,rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(View view,@Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        spannableString = new SpannableString(loginHint);
        // The span colors the whole hint, from index 0 to its length. It is kept in a field so the
        // signed-out branch of userShowChange can reuse it on every resume without rebuilding it.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#F8C700")),0,spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    }

    public void userShowChange() {

        // When the account is authorized but no user object is loaded yet, the method returns
        // without touching any view, so whatever was shown before stays in place.
        if(mAccount.isOauth()){

            if (mAccount.getUser() == null) {
                return;
            }
            loadBadge();
            ImageLoaderUtil.loadAvatar(mAccount.getUser().getHead(), individualAvatar);
            individualNickname.setText(mAccount.getUser().getNickname());

            // The remind counter is keyed per user; for example, user id 42 reads the key
            // "friend42". A count of 3 shows the label with "3", and zero or less hides it.
            int count = RemindCounter.getOneCount("friend"+mAccount.getUserId());
            if(count > 0){
                individualNewFollowNum.setVisibility(View.VISIBLE);
                individualNewFollowNum.setText(String.valueOf(count));
            }else{
                individualNewFollowNum.setVisibility(View.GONE);
            }

            individualVoteNotLogin.setVisibility(View.GONE);
            individualFollowNotLogin.setVisibility(View.GONE);

        } else {
            // When signed out, every user-specific view is reset: the default avatar, the colored
            // hint as the nickname, both not-logged-in labels shown, and the follower count and
            // all badges hidden.
            individualAvatar.setImageResource(R.drawable.ic_photo_default_round);
            individualNickname.setText(spannableString);

            individualVoteNotLogin.setVisibility(View.VISIBLE);
            individualFollowNotLogin.setVisibility(View.VISIBLE);
            individualNewFollowNum.setVisibility(View.GONE);

            mTopBadge1.setVisibility(View.GONE);
            mTopBadge2.setVisibility(View.GONE);
            mTopBadge3.setVisibility(View.GONE);
        }
    }

    private void loadBadge() {
        String[] honors = mAccount.getUser().getHonor();
        // A null honor array returns without changes and leaves the badges as they were.
        if(honors!=null){
            // All badges are hidden first, so a shorter list than last time leaves no stale badge
            // visible.
            mTopBadge1.setVisibility(View.GONE);
            mTopBadge2.setVisibility(View.GONE);
            mTopBadge3.setVisibility(View.GONE);

            // falls through so that every badge up to honors.length is shown
            switch (honors.length){
                // With two honors the switch enters at case 2 and loads honors[1] into badge 2,
                // then falls into case 1 and loads honors[0]; badge 3 stays hidden. A length of 0,
                // or more than 3, matches no case, so all badges stay hidden.
                case 3:
                    mTopBadge3.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.loadImageCacheDisk(honors[2], mTopBadge3);
                case 2:
                    mTopBadge2.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.loadImageCacheDisk(honors[1], mTopBadge2);
                case 1:
                    mTopBadge1.setVisibility(View.VISIBLE);
                    ImageLoaderUtil.loadImageCacheDisk(honors[0], mTopBadge1);
            }

        }
    }


    @OnClick(R.id.individual_vote)
    public void voteClick(){
        // isNeedLogin receives the activity, and a true result stops the handler, so nothing opens
        // for a signed-out user.
        if(CheckUtil.isNeedLogin(getActivity())){
            return;
        }
        Intent intent = new Intent(getActivity(),VoteListActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.individual_follow)
    public void followClick(){
        if(CheckUtil.isNeedLogin(getActivity())){
            return;
        }
        Intent intent = new Intent(getActivity(),RelationListActivity.class);
        // clearIndividualCount on the host runs each time the follow list is opened past the login
        // check, before that list starts.
        mainActivity.clearIndividualCount();
        startActivity(intent);
    }

    @OnClick(R.id.individual_user)
    public void avatarClick(){
        if(CheckUtil.isNeedLogin(getActivity())){
            return;
        }
        Intent intent = new Intent(getActivity(),UserDetailActivity.class);
        // The user's own id is passed under the "OTHERID" extra, so the detail screen opens for
        // the current account.
        intent.putExtra("OTHERID", mAccount.getUserId());
        startActivity(intent);
    }

    @OnClick(R.id.individual_settings)
    public void settingsClick(){
        // Unlike the other three handlers, settings has no login check and also opens for
        // signed-out users.
        Intent intent = new Intent(getActivity(),SettingsActivity.class);
        startActivity(intent);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshing here lets the page pick up sign-in, sign-out or profile changes made in other
        // screens each time it returns to the foreground.
        userShowChange();
        // Page tracking starts here and ends in onPause under the same simple class name, so each
        // visible period is reported as one page.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }
}
