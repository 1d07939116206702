/*
 * Hosts the app's four main screens as fragments in one container, switching them from a bottom
 * radio group. onCreate binds views, registers for EventBus events, binds the presenter, recovers
 * and hides fragments restored by tag, then wires the tabs, which shows the first tab at once.
 * Each tab creates its fragment on first selection and only shows it afterwards, with
 * mCurrentFragment tracking which one to hide next. EventBus events rebuild the museum screen
 * after a user status change and push notice counts to the home screen, and onDestroy undoes the
 * registrations and saves the account.
 */
package com.solrario.android.bombvote.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.bingoogolapple.badgeview.BGABadgeRadioButton;

import com.solrario.android.bombvote.BVApplication;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.common.RemindCounter;
import com.solrario.android.bombvote.event.NotificationEvent;
import com.solrario.android.bombvote.event.UserStatusChange;
import com.solrario.android.bombvote.presenter.MainPresenter;
import com.solrario.android.bombvote.ui.BaseFragment;
import com.solrario.android.bombvote.ui.BaseFragmentActivity;
import com.solrario.android.bombvote.ui.explore.ExploreFragment;
import com.solrario.android.bombvote.ui.home.HomeFragment;
import com.solrario.android.bombvote.ui.individual.IndividualFragment;
import com.solrario.android.bombvote.ui.museum.MuseumFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import de.greenrobot.event.EventBus;

public class MainActivity extends BaseFragmentActivity {
    @Bind(R.id.tab_bombvote)
    RadioButton tabBombvote;
    @Bind(R.id.tab_individual)
    BGABadgeRadioButton tabIndividual;
    @Bind(R.id.tab_radio_group)
    RadioGroup tabRadioGroup;

    private MainPresenter mPresenter;

    /**
     * Each stays null until its tab is first selected, or until recovered by tag after a restore.
     */
    private HomeFragment mHomeFragment;
    private ExploreFragment mExploreFragment;
    private MuseumFragment mMuseumFragment;
    private IndividualFragment mIndivualFragment;

    /**
     * The fragment hidden by the next tab switch; null until the first tab is selected.
     */
    private BaseFragment mCurrentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
        // Must run before initTabRadio, which uses the bound tab views.
        ButterKnife.bind(this);

        // Pairs with the unregister in onDestroy; the onEventMainThread methods receive events on
        // the main thread.
        EventBus.getDefault().register(this);

        mPresenter = new MainPresenter();
        mPresenter.toBind(this);

        // After a restore the fragment manager brings back every previously added fragment, but
        // mCurrentFragment starts null, so the first tab switch could hide nothing; hiding all of
        // them here leaves only the one the listener selects visible.
        if (savedInstanceState != null) {
            mHomeFragment = (HomeFragment) getSupportFragmentManager().findFragmentByTag("HomeFragment");
            mExploreFragment = (ExploreFragment) getSupportFragmentManager().findFragmentByTag("ExploreFragment");
            mMuseumFragment = (MuseumFragment) getSupportFragmentManager().findFragmentByTag("MuseumFragment");
            mIndivualFragment = (IndividualFragment) getSupportFragmentManager().findFragmentByTag("IndividualFragment");
            if (mHomeFragment != null) hideFragment(mHomeFragment);
            if (mExploreFragment != null) hideFragment(mExploreFragment);
            if (mMuseumFragment != null) hideFragment(mMuseumFragment);
            if (mIndivualFragment != null) hideFragment(mIndivualFragment);
        }

        // The tags looked up above must match the tags each tab passes to addFragment, or a
        // restored fragment would be duplicated by a new one.
        initTabRadio();


        // The device is reported only for an authenticated account that already has a push device
        // id.
        if (getAppComponent().getAccount().isOauth() && !TextUtils.isEmpty(getAppComponent().getAccount().getPushDeviceId())) {
            mPresenter.updateEquipment();
        }

        // Asks the Umeng update agent to check for a newer app version.
        UmengUpdateAgent.update(this);

    }

    /**
     * 初始化底部切换
     */
    private void initTabRadio(){
        // The listener is installed before the first button is checked, so that check runs it and
        // shows the first screen.
        tabRadioGroup.setOnCheckedChangeListener((RadioGroup group, int checkedId) -> {
            switch (checkedId){
                //首页
                case R.id.tab_bombvote:
                    // Hides the outgoing fragment before the incoming one is added or shown, so
                    // only one is visible in main_container.
                    hideCurrentFragment();
                    // First visit adds a new fragment under its tag; later visits reuse the held
                    // instance.
                    if(mHomeFragment == null){
                        mHomeFragment = new HomeFragment();
                        addFragment(R.id.main_container,mHomeFragment,"HomeFragment",false);
                    }else{
                        showFragment(mHomeFragment);
                    }
                    // Recorded after the switch so the next selection hides this fragment.
                    mCurrentFragment = mHomeFragment;
                    MobclickAgent.onEvent(this,"HOME_PAGE");
                    break;

                //发现
                case R.id.tab_explore:
                    hideCurrentFragment();
                    if(mExploreFragment == null){
                        mExploreFragment = new ExploreFragment();
                        addFragment(R.id.main_container, mExploreFragment, "ExploreFragment", false);
                    }else {
                        showFragment(mExploreFragment);
                    }
                    mCurrentFragment = mExploreFragment;
                    MobclickAgent.onEvent(this,"EXPLORE_PAGE");
                    break;

                //博物馆
                case  R.id.tab_museum:
                    hideCurrentFragment();
                    if(mMuseumFragment == null){
                        mMuseumFragment = new MuseumFragment();
                        addFragment(R.id.main_container,mMuseumFragment,"MuseumFragment",false);
                    }else {
                        showFragment(mMuseumFragment);
                    }
                    mCurrentFragment = mMuseumFragment;
                    MobclickAgent.onEvent(this,"MUSEUM_PAGE");
                    break;

                //主页
                case R.id.tab_individual:
                    hideCurrentFragment();
                    if(mIndivualFragment == null){
                        mIndivualFragment = new IndividualFragment();
                        addFragment(R.id.main_container,mIndivualFragment,"IndividualFragment",false);
                    }else {
                        showFragment(mIndivualFragment);
                    }
                    mCurrentFragment = mIndivualFragment;
                    MobclickAgent.onEvent(this,"PROFILE_PAGE");
                    break;
            }
        });
        ((RadioButton) tabRadioGroup.getChildAt(0)).setChecked(true);

        // The individual tab's badge shows the stored friend count for this user, keyed as
        // "friend" plus the user id, for example 3 shows "3"; zero or less hides it.
        int count = RemindCounter.getOneCount("friend" + getAppComponent().getAccount().getUserId());
        if (count > 0) {
            tabIndividual.showTextBadge(String.valueOf(count));
        } else {
            tabIndividual.hiddenBadge();
        }
    }

    /**
     * Does nothing before any tab has been selected.
     */
    private void hideCurrentFragment() {
        if(mCurrentFragment != null){
            hideFragment(mCurrentFragment);
        }
    }

    /**
     * Only hides the badge on the individual tab.
     */
    public void clearIndividualCount() {
        tabIndividual.hiddenBadge();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the presenter's subscriptions so they no longer reach this destroyed activity.
        mPresenter.stopSubscription();
        EventBus.getDefault().unregister(this);
        // Persists the shared account as the activity goes away.
        BVApplication.getAppComponent().getAccount().save();
    }

    /**
     * 刷新数据
     */
    public void onEventMainThread(UserStatusChange event) {
        // Removing and dropping the fragment makes the next museum selection build a new
        // MuseumFragment for the changed user state; a museum tab on screen is selected again.
        boolean museumShown = mMuseumFragment != null && mCurrentFragment == mMuseumFragment;
        if (mMuseumFragment != null) removeFragment(mMuseumFragment);
        mMuseumFragment = null;
        if (museumShown) {
            // RadioGroup ignores check() for an id already checked, so clearing first makes
            // check() run the listener again and build the new fragment; the clear itself reports
            // no id and matches no case.
            tabRadioGroup.clearCheck();
            tabRadioGroup.check(R.id.tab_museum);
        }
        // The home screen is updated in place rather than rebuilt.
        if (mHomeFragment != null) {
            mHomeFragment.userShowChange();
        }
    }

    public void onEventMainThread(NotificationEvent event) {
        int count = RemindCounter.getMessageCount();
        // The count is pushed only when positive, the home fragment exists and the account is
        // authenticated; a zero count leaves the home screen's number unchanged.
        if (count > 0 && mHomeFragment != null && getAppComponent().getAccount().isOauth()) {
            mHomeFragment.setNoticeNum(count);
        }
    }

}
