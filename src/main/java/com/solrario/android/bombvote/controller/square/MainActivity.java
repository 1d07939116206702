/*
 * Runs the app's main screen: a list with two tabs, a public square feed and the user's own votes.
 * Each tab keeps its own list of string maps, and a single ListAdapter switches between the two
 * lists. getData fetches newer items, puts them at the front and moves the max cursor through
 * setMaxMinId, while the load-more callback appends older items using the min cursor; both call
 * SquareBo with a count of 10 or -10. The static faction mFac drives the vote bar weights and the
 * add button's icon, and is rebuilt from the user, the guest or incoming events. EventBus
 * handlers, registered in onCreate and unregistered in onDestroy, keep the lists, badges, unread
 * dots and faction in step with login, logout and vote changes, and callers of getData check the
 * shared isOnRequesting flag so that no second fetch starts while one is pending.
 */
package com.solrario.android.bombvote.controller.square;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.ShareSDK;

import com.solrario.android.BaseActivity;
import com.solrario.android.animations.ArcMenu;
import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.bo.SquareBo;
import com.solrario.android.bombvote.bo.UserBo;
import com.solrario.android.bombvote.bo.entity.Badge;
import com.solrario.android.bombvote.controller.message.MessageHallActivity;
import com.solrario.android.bombvote.controller.message.MyFriendActivity;
import com.solrario.android.bombvote.controller.setting.SettingActivity;
import com.solrario.android.bombvote.controller.square.adapter.ListAdapter;
import com.solrario.android.bombvote.controller.square.adapter.LoadMoreListener;
import com.solrario.android.bombvote.controller.square.create.VoteActivity;
import com.solrario.android.bombvote.db.BadgeDAO;
import com.solrario.android.bombvote.events.ChangeInfoEvent;
import com.solrario.android.bombvote.events.DeleteVoteEvent;
import com.solrario.android.bombvote.events.LogOutEvent;
import com.solrario.android.bombvote.events.LoginEvent;
import com.solrario.android.bombvote.events.MessageEvent;
import com.solrario.android.bombvote.events.NewUserEvent;
import com.solrario.android.bombvote.events.NotificationEvent;
import com.solrario.android.bombvote.events.OtherVoteEvent;
import com.solrario.android.bombvote.events.PhoneBindEvent;
import com.solrario.android.bombvote.events.RefreshVoteEvent;
import com.solrario.android.bombvote.events.ShowBadgeEvent;
import com.solrario.android.bombvote.message.ContactManager;
import com.solrario.android.bombvote.message.MessageCenter;
import com.solrario.android.bombvote.tools.Faction;
import com.solrario.android.bombvote.tools.PrintUtils;
import com.solrario.android.bombvote.tools.SUtils;
import com.solrario.android.bombvote.tools.V;
import com.solrario.android.bombvote.view.EventPageView;
import com.solrario.android.bombvote.view.MenuView;
import com.solrario.android.bombvote.view.MyListView;
import com.solrario.android.bombvote.view.dialog.ShowBadgeDialog;
import com.solrario.android.bombvote.view.dialog.ThanksDialog;
import com.solrario.android.bombvote.view.dialog.TutorialDialog;
import com.solrario.android.bombvote.view.dialog.WarnDialog;
import com.solrario.android.bombvote.view.hint.NoMobileView;
import com.solrario.android.common.Application;
import com.solrario.android.common.Guest;
import com.solrario.android.common.User;
import com.solrario.android.http.Result;
import com.solrario.android.http.ResultCallBack;
import com.solrario.android.services.BadgesUpdateService;
import com.solrario.android.utils.JsonUtils;
import com.umeng.update.UmengUpdateAgent;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.tsz.afinal.annotation.view.FindViewById;

/**
 * 应用主界面
 *
 */
public class MainActivity extends BaseActivity {
    //定义双击的时间
    private static final int DOUBLE_CLICK_TIME = 350;
    //定义开启双击返回顶部监听的标记变量
    //两次点击的唯一标记位
    private static volatile boolean waitDouble = true;
    /**
     * Counter bumped on each first tap. The timer thread started by doubleClick re-arms waitDouble
     * only when no newer first tap has happened since, so an old timer cannot cancel a fresh pair;
     * that thread reads and writes both fields under the MainActivity class lock.
     */
    private static int clickSeq;

    //是否可以刷新,true表示可以刷新
    private boolean canRefresh;

    //当前阵营
    public static Faction mFac;
    //是否为"广场"
    private boolean isSquare = false;
    //第一次使用帮助
    private TutorialDialog tutorDlg;
    //刷新需要的参数
    private int page = 1;
    /**
     * Cursors for the square feed, kept as decimal id strings, where "-1" means nothing is loaded
     * yet. maxID is the largest id seen and is sent to fetch newer items; minID is the smallest
     * and is sent to fetch older ones. Example: after a first page with ids 120 down to 111, maxID
     * is "120" and minID is "111".
     */
    private String maxID = "-1";
    private String minID = "-1";
    /**
     * The same pair of cursors for the personal votes list; clearCache resets all four cursors to
     * "-1".
     */
    private String homeMaxID = "-1";
    private String homeMinID = "-1";
    /**
     * Key suffix for the square page cache written in getData. It is the device id when
     * Application.isUser() is true or no user is stored, and the stored user's id otherwise.
     */
    private String identifer = null;
    //广场适配器
    private ListAdapter adapter;
    //广场数据集合对象
    private List<Map<String, String>> squareDataList;

    //个人主页数据集合对象
    private List<Map<String, String>> homeDataList;

    @FindViewById(id = R.id.suqareBtn)
    private RadioButton squareButton;
    @FindViewById(id = R.id.homeBtn)
    private RadioButton homeButton;
    @FindViewById(id = R.id.remind)
    private View remindV;
    @FindViewById(id = R.id.leftremind)
    private View leftRemindV;
    @FindViewById(id = R.id.menu)
    private View menuBtn;
    //弹出菜单
    private ArcMenu arcmenu;
    //中间增加按钮
    @FindViewById(id = R.id.add_vote)
    private ImageView addVote;
    @FindViewById(id = R.id.message)
    private View messageBtn;
    private MenuView menuView;
    @FindViewById(id = R.id.vote_bar)
    private LinearLayout voteBarLayout;
    @FindViewById(id = R.id.swiperefresh_layout)
    private PtrClassicFrameLayout swipeRefreshLayout;
    private String nextTime;
    private String nextVoteId;
    private ThanksDialog thxDlg;
    private MyListView listView;
    /**
     * Carousel added as the list's header, so it takes list position 0; it is shown on the square
     * tab and hidden on the home tab.
     */
    private EventPageView headView;
    @FindViewById(id = R.id.content_layout)
    private LinearLayout contentL;

    @FindViewById(id = R.id.layout)
    private RelativeLayout mainLayout;
    //没有绑定手机界面
    private NoMobileView noMobileView;
    private WarnDialog warnDlg;
    //顶部选项(广场和个人主页)
    @FindViewById(id = R.id.top_option)
    private RadioGroup topOptionRg;
    private BadgesUpdateService badgeService;
    //加载更多的回调接口
    private LoadMoreListener.LoadMoreCallBack loadMoreCallBack = new LoadMoreListener.LoadMoreCallBack() {
        // Called by LoadMoreListener when the list reaches its footer. It fetches older items
        // below the current min cursor with a count of -10, where getData uses 10 for newer ones,
        // and appends them to the current tab's list; after each response the footer is hidden.
        // For the square tab it calls public_recommend when Application.isUser() is true and
        // public_timeline otherwise, the same split as getData.
        @Override
        public void loadMore(final View footerView) {
            if (isSquare) {
                if (!Application.isUser()) {
                    SquareBo.public_timeline(minID, -10, new ResultCallBack() {
                        @Override
                        public void onSuccess(Result result) {
                            // Rows are appended only when the response succeeds, reports more data
                            // and has a positive count; a success that fails those checks only
                            // shows the no-more-data hint.
                            if (result.isSuccess() && result.isMoreData() && result.getCount() > 0) {
                                squareDataList.addAll(JsonUtils.getListMapStr(result.getData()));
                                adapter.notifyDataSetChanged();

                                // Keeps the smallest id: the cursor moves down only when the
                                // page's min id is lower. Example: minID "111" and a page min of
                                // "101" give "101".
                                if (Integer.parseInt(minID) > Integer.parseInt(result.getMinId())) {
                                    minID = result.getMinId();
                                }
                                // A page that passed the count check but parses to no rows still
                                // gets the hint.
                                if (JsonUtils.getListMapStr(result.getData()).size() == 0) {
                                    PrintUtils.HintToastMakeText("没有更多数据了...");
                                }
                            } else if (result.isSuccess()) {
                                PrintUtils.HintToastMakeText("没有更多数据了...");
                            }
                            if (footerView != null) {
                                footerView.setVisibility(View.GONE);
                            }
                        }
                    });
                } else {
                    SquareBo.public_recommend(minID, -10, new ResultCallBack() {
                        @Override
                        public void onSuccess(Result result) {
                            if (result.isSuccess() && result.isMoreData() && result.getCount() > 0) {
                                squareDataList.addAll(JsonUtils.getListMapStr(result.getData()));
                                adapter.notifyDataSetChanged();

                                if (Integer.parseInt(minID) > Integer.parseInt(result.getMinId())) {
                                    minID = result.getMinId();
                                }
                                if (JsonUtils.getListMapStr(result.getData()).size() == 0) {
                                    PrintUtils.HintToastMakeText("没有更多数据了...");
                                }

                            } else if (result.isSuccess()) {
                                PrintUtils.HintToastMakeText("没有更多数据了...");
                            }
                            if (footerView != null) {
                                footerView.setVisibility(View.GONE);
                            }
                        }
                    });
                }
            } else {//加载更多个人主页数据
                SquareBo.my_votes(homeMinID, -10, new ResultCallBack() {
                    @Override
                    public void onSuccess(Result result) {
                        // Unlike the square branch, any successful page is appended, even an empty
                        // one; the min cursor is compared only when the count is positive, so the
                        // min id of an empty page is never parsed.
                        if (result.isSuccess()) {
                            homeDataList.addAll(JsonUtils.getListMapStr(result.getData()));
                            adapter.notifyDataSetChanged();

                            if (result.getCount() > 0 &&
                                    Integer.parseInt(homeMinID) > Integer.parseInt(result.getMinId())) {
                                homeMinID = result.getMinId();
                            }
                        } else {
                            PrintUtils.HintToastMakeText(result);
                        }
                        if (footerView != null) {
                            footerView.setVisibility(View.GONE);
                        }

                    }
                });
            }

        }
    };

    /**
     * Exposes the shared adapter, whose data list is whichever tab list was set last.
     */
    public ListAdapter getAdapter() {
        return adapter;
    }

    /**
     * A single listener serves the top tabs, the side menu button, the message button, the add
     * button and the find-friend button in the prompt that getData inflates.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent;
            switch (v.getId()) {
                case R.id.menu:
                    menuView.getSlidingMenu().showMenu();
                    break;
                // Both tab buttons go to doubleClick, so a quick second tap on the checked tab
                // scrolls the list to the top; the actual tab change is handled by the RadioGroup
                // listener.
                case R.id.suqareBtn:
                    doubleClick();
                    break;
                case R.id.homeBtn:
                    doubleClick();
                    break;
                case R.id.message:
                    // The message hall opens only when V.isLogin returns false for this activity.
                    if (!V.isLogin(mActivity)) {
                        intent = new Intent(mActivity, MessageHallActivity.class);
                        startActivity(intent);
                    }
                    break;
                case R.id.add_vote:
                    // Stopping before starting makes the frame animation replay from its first
                    // frame on every tap.
                    AnimationDrawable anim = (AnimationDrawable) addVote.getBackground();
                    anim.stop();
                    anim.start();
                    arcmenu.toggleMenu(500);

                    int ic;
                    // The status read here is the one after the toggle above, so this branch runs
                    // when the menu has just opened.
                    if (arcmenu.getmCurrentStatus() == ArcMenu.Status.OPEN) {
                        // While open, the arc menu takes clicks over a black backdrop at alpha 150
                        // of 255 and the tab group is made unclickable. The add icon becomes the
                        // back icon of the same colour, with yellow used for any icon other than
                        // red or blue.
                        arcmenu.setClickable(true);
                        topOptionRg.setClickable(false);
                        arcmenu.setBackgroundColor(Color.BLACK);
                        arcmenu.getBackground().setAlpha(150);
                        if (mFac.iconResource == R.drawable.anim_add_red)
                            ic = R.drawable.anim_back_red;
                        else if (mFac.iconResource == R.drawable.anim_add_blue)
                            ic = R.drawable.anim_back_blue;
                        else
                            ic = R.drawable.anim_back_yellow;
                        addVote.setBackgroundResource(ic);
                    } else {
                        // Closing reverses this: the backdrop becomes fully transparent and the
                        // faction's own add icon returns.
                        topOptionRg.setClickable(true);
                        arcmenu.setClickable(false);
                        arcmenu.getBackground().setAlpha(0);
                        addVote.setBackgroundResource(mFac.iconResource);
                    }
                    break;
                case R.id.find_friend:
                    intent = new Intent(mActivity, MyFriendActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    };

    /**
     * Builds the screen in an order the later steps rely on. mFac must be set before voteBottomBar
     * and the add icon use it. The adapter and header must exist before the first tab is checked,
     * because checking it fires onCheckedChanged, which sets the adapter's list and calls getData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ShareSDK.initSDK(this);
        //判断是否第一次使用
        showToturial();
        //开启友盟检测更新
        canRefresh = true;
        UmengUpdateAgent.update(this);
        UmengUpdateAgent.setDeltaUpdate(false);

        arcmenu = (ArcMenu) findViewById(R.id.main_arcmenu);
        listView = (MyListView) findViewById(R.id.main_list_view);
        if (Application.isUser() || Application.getUser_2() == null)
            identifer = SUtils.getDeviceId();
        else
            identifer = Application.getUser_2().getUserid();
        squareDataList = new ArrayList<>();
        homeDataList = new ArrayList<>();
        menuView = new MenuView(this);
        // The faction comes from the stored user when Application.isUser() is false and from the
        // guest otherwise; LoginEvent and LogOutEvent use the same split.
        if (!Application.isUser()) {
            //更新用户界面
            updateView();
            User user = Application.getUser_2();
            mFac = new Faction(user.getFaction(), user.getMajority(), user.getMinority());
            mFac.setDesignation(user.getDesignation());
        } else {
            Guest guest = Application.getGuest();
            mFac = new Faction(guest.getFaction(), guest.getMajority(), guest.getMinority());
            mFac.setDesignation(guest.getDesignation());
        }

        //初始化侧边栏界面
        menuView.initData();
        //侧边菜单是否有红点提示
        remindLeft();
        //初始化--没有绑定手机界面
        noMobileView = new NoMobileView(this);
        //EventBus实例化获得者
        EventBus.getDefault().register(this);
        //设置相应阵营底栏
        voteBottomBar();

        addVote.setBackgroundResource(mFac.iconResource);

        //添加按钮
        arcmenu.setOnMenuItemClickListener(onmenuItemClickListener);
        //上部的两个按钮(广场和个人主页)
        squareButton.setOnClickListener(clickListener);
        homeButton.setOnClickListener(clickListener);
        //菜单的显示
        menuBtn.setOnClickListener(clickListener);
        //消息的显示
        messageBtn.setOnClickListener(clickListener);
        //加号按钮展开菜单
        addVote.setOnClickListener(clickListener);

        //头部轮播view
        headView = new EventPageView(mActivity);
        listView.addHeaderView(headView);

        //底部加载更多
        LoadMoreListener loadMoreListener = new LoadMoreListener(listView, mInflater, loadMoreCallBack);
        // LoadMoreListener watches scrolling and calls loadMoreCallBack with the footer view it
        // manages.
        listView.setOnScrollListener(loadMoreListener);

        //初始化ListView适配器
        adapter = new ListAdapter(mActivity, squareDataList);
        // The adapter starts on the square list; onCheckedChanged swaps lists with setDataList.
        listView.setAdapter(adapter);

        //刷新监听
        swipeRefreshLayout.setLastUpdateTimeRelateObject(this);
        swipeRefreshLayout.disableWhenHorizontalMove(true);
        swipeRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh starts only when no overlay has turned off canRefresh and the
                // first row's top edge sits exactly at the list top, so a partly scrolled list
                // cannot trigger it.
                return canRefresh && listView.getFirstVisiblePosition() == 0 && listView.getChildAt(0).getTop() == 0;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // If a fetch is already pending, the refresh header is closed at once instead of
                // starting a second request.
                if (!isOnRequesting)
                    getData(swipeRefreshLayout);
                else
                    swipeRefreshLayout.refreshComplete();
            }
        });

        //分组改变监听
        topOptionRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The group's first child is the square tab; any other checked id is treated as
                // the home tab.
                if (group.getChildAt(0).getId() == checkedId) {//广场
                    // Checking the square tab while already on it does nothing, which also skips
                    // the fetch below.
                    if (isSquare)
                        return;
                    mainLayout.removeView(noMobileView);
                    listView.setVisibility(View.VISIBLE);
                    adapter.setDataList(squareDataList);
                    // Scroll positions are stored as strings in Application under two keys:
                    // leaving the home tab saves its first visible row, then the saved square row
                    // is restored. On the first visit the square key is only set to "0".
                    if (TextUtils.isEmpty(Application.get("SQUARELISTPOSITION")))
                        Application.put("SQUARELISTPOSITION", "0");
                    else
                        Application.put("HOMELISTPOSITION", String.valueOf(listView.getFirstVisiblePosition()));
                    listView.setSelection(Integer.parseInt(Application.get("SQUARELISTPOSITION")));
                    headView.show();
                    isSquare = true;
                } else {//个人主页
                    // When V.isLogin returns true the switch is undone by checking the square tab
                    // again, which runs this listener's square branch; isSquare is not changed on
                    // this path.
                    boolean logIn = V.isLogin(mActivity);
                    if (logIn) {
                        RadioButton topOptionRbtn = (RadioButton) topOptionRg.getChildAt(0);
                        topOptionRbtn.setChecked(true);
                        return;
                    }
                    isSquare = false;
                    adapter.setDataList(homeDataList);
                    // Mirror of the square branch: the square row is saved and the home row
                    // restored, defaulting to 0.
                    if (TextUtils.isEmpty(Application.get("HOMELISTPOSITION")))
                        Application.put("HOMELISTPOSITION", "0");
                    Application.put("SQUARELISTPOSITION", String.valueOf(listView.getFirstVisiblePosition()));
                    listView.setSelection(Integer.parseInt(Application.get("HOMELISTPOSITION")));
                    headView.hide();
                }
                // A tab switch fetches only items newer than the cursor of the tab now shown; rows
                // already in that list are kept.
                if (!isOnRequesting)
                    getData(null);
            }
        });
        // Checking the square tab here runs the listener once and loads the first square page.
        RadioButton topOptionRbtn = (RadioButton) topOptionRg.getChildAt(0);
        topOptionRbtn.setChecked(true);
        //离开爆炸投窗口对话框
        warnDlg = new WarnDialog(mActivity);
        //设置标题内容
        warnDlg.addContent("您确定要退出爆炸投吗？", "确定");
        warnDlg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                warnDlg.dismiss();
                // Confirming the exit ends the whole process rather than just finishing this
                // activity.
                android.os.Process.killProcess(android.os.Process.myPid());
                System.exit(0);
            }
        });
        // Unless the NOTIFISTARTAPP value is set, a tap on the message button is simulated, which
        // opens the message hall under the same V.isLogin rule.
        if (!Application.isValue("NOTIFISTARTAPP"))
            messageBtn.performClick();
    }

    /**
     * Coming back to this activity repaints what may have changed meanwhile: list rows, vote bar,
     * both unread dots and the add icon.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        adapter.notifyDataSetChanged();
        voteBottomBar();
        updateView();
        remindLeft();
        addVote.setBackgroundResource(mFac.iconResource);
    }

    @Override
    protected void onDestroy() {
        ShareSDK.stopSDK(this);
        // Unregistering stops EventBus from delivering to this finished activity; dropping the
        // saved tab positions makes a new instance start both tabs at the top.
        super.onDestroy();
        //解开EVENTBUS
        EventBus.getDefault().unregister(this);
        Application.remove("HOMELISTPOSITION");
        Application.remove("SQUARELISTPOSITION");
    }

    //主界面左侧菜单按钮是否有红点提示
    public void remindLeft() {
        // The left dot shows only when the side menu has unread items and Application.isUser() is
        // false; menuView.showRemind runs in both branches so the menu refreshes its own marker
        // either way.
        if (ContactManager.getLeftAllUnread() > 0 && !Application.isUser()) {
            leftRemindV.setVisibility(View.VISIBLE);
            menuView.showRemind();
        } else {
            leftRemindV.setVisibility(View.GONE);
            menuView.showRemind();
        }
    }

    //主界面是否有红点提示
    public void updateView() {
        // Same rule for the message button's dot, using the right-side unread count.
        if (ContactManager.getRightAllUnread() > 0 && !Application.isUser()) {
            PrintUtils.log("allunread", "yes");
            remindV.setVisibility(View.VISIBLE);
        } else {
            PrintUtils.log("allunread", "no");
            remindV.setVisibility(View.GONE);
        }
    }

    //注册的消息广播
    public void onEventMainThread(MessageEvent e) {
        updateView();
    }

    //注册的通知
    public void onEventMainThread(NotificationEvent e) {
        // A notification can change both unread counts, so both dots are refreshed.
        updateView();
        remindLeft();
    }

    //新账号Event
    public void onEventMainThread(NewUserEvent e) {
        // A new account starts from empty lists and "-1" cursors, so the fetch that follows loads
        // that account's first page. If the message center is initialised, it is pointed at the
        // new user id and code.
        clearCache();//清空缓存
        if (!isOnRequesting)
            getData(null);

        updateView();
        //更新Application里面的user
        menuView.initData();
        MessageCenter cc = MessageCenter.init();
        if (cc != null)
            cc.setUser(e.getUserid(), e.getCode());
        // Equipment ids are uploaded only when the stored BAIDU_USERID value is non-empty; the
        // empty callback ignores the result.
        if (!TextUtils.isEmpty(Application.get("BAIDU_USERID")))
            UserBo.updateEquipment(Application.get("BAIDU_USERID"), Application.get("BAIDU_CHANNELID"), new ResultCallBack() {
                @Override
                public void onSuccess(Result result) {

                }
            });
        //更新勋章
        badgeService = BadgesUpdateService.getInstance(Application.getContext());
        // Badges are fetched again into the local database for the new account.
        badgeService.fetchBadgesToDb();

    }

    //手机绑定Event
    public void onEventMainThread(PhoneBindEvent e) {
        ((RadioButton) topOptionRg.getChildAt(0)).setChecked(true);
        Intent intent = new Intent(mActivity, SettingActivity.class);
        startActivity(intent);
    }

    //参与别的投票Event
    public void onEventMainThread(OtherVoteEvent e) {
        // Every square row with the event's vote id gets the new counts, faction and judge,
        // because the loop does not stop at the first match. The faction sent with the event then
        // replaces mFac and the bar is repainted.
        for (Map<String, String> map : squareDataList) {
            if (TextUtils.equals(map.get("voteid"), e.getVoteid())) {
                PrintUtils.log(map);
                map.put("agree", e.getAgree());
                map.put("disagree", e.getDisagree());
                map.put("faction", e.getFaction());
                map.put("judge", e.getJudge());

            }
        }

        mFac = new Faction(e.getFaction(), e.getMajority(), e.getMinority());
        mFac.setDesignation(e.getDesignation());

        voteBottomBar();
    }

    //注销EVENT
    public void onEventMainThread(LogOutEvent e) {
        // After logout the guest faction takes over, the message center drops its user, and the
        // lists and cursors are cleared and refilled. The badge timestamp is set to "0", so the
        // next LoginEvent check always fetches badges.
        Guest guest = Application.getGuest();
        mFac = new Faction(guest.getFaction(), guest.getMajority(), guest.getMinority());
        mFac.setDesignation(guest.getDesignation());
        MessageCenter cc = MessageCenter.init();
        if (cc != null)
            cc.removeUser();
        clearCache();
        //更新Application里面的user
        menuView.initData();
        if (!isOnRequesting)
            getData(null);
        updateView();
        Application.put("ALLBADGEUPDATE", "0");
    }

    //个人信息改变event
    public void onEventMainThread(ChangeInfoEvent e) {
        // Only a non-empty nickname or head replaces the stored user's field; the user is then
        // saved back and the side menu redrawn.
        User u = Application.getUser_2();
        if (!TextUtils.isEmpty(e.getNickname()))
            u.setNickname(e.getNickname());
        if (!TextUtils.isEmpty(e.getHead()))
            u.setHead(e.getHead());
        Application.setUser(u);
        menuView.initData();
    }

    //登录event
    //超过一天则更新本地勋章数据
    public void onEventMainThread(LoginEvent e) {
        //更新徽章列表
        String time = Application.get("ALLBADGEUPDATE");
        // ALLBADGEUPDATE holds epoch seconds, and badges are fetched again once more than 86400
        // seconds have passed. Example: stored 1000 and now 90000 give 87400 < 90000, so a fetch
        // runs.
        if (Long.parseLong(time) + 60 * 60 * 24 < System.currentTimeMillis() / 1000) {
            badgeService = BadgesUpdateService.getInstance(Application.getContext());
            badgeService.fetchBadgesToDb();
        }
        // When Application.isUser() is false, the message dot and mFac are rebuilt from the stored
        // user; the vote bar is not repainted in this handler.
        if (!Application.isUser()) {
            //更新用户界面
            updateView();
            User user = Application.getUser_2();
            mFac = new Faction(user.getFaction(), user.getMajority(), user.getMinority());
            mFac.setDesignation(user.getDesignation());
        }
    }

    //获得勋章的Event
    public void onEventMainThread(ShowBadgeEvent e) {
        // Each code is looked up in the local badge table and unknown codes are skipped, so the
        // dialog gets only badges stored locally. A repeated code adds its badge twice to the list
        // but only once to the set.
        if (e.getCodes().size() == 0)
            return;
        List<String> codes = e.getCodes();
        List<Badge> badges = new ArrayList<>();
        Set<String> codeSet = new HashSet<>();
        for (String c : codes) {
            Badge badge = BadgeDAO.getBadgeByCode(c);
            if (badge == null)
                continue;
            badges.add(badge);
            codeSet.add(c);
        }
        new ShowBadgeDialog(mActivity, badges, codeSet, Application.getUser_2().getUserid()).show(1);
    }

    //删除投票的Event
    public void onEventMainThread(DeleteVoteEvent e) {
        // Removes the first row with the event's vote id from the visible tab's list. The break
        // ends the for-each loop right after the removal, which keeps it from hitting a
        // ConcurrentModificationException.
        List<Map<String, String>> dataList = isSquare ? squareDataList : homeDataList;
        for (Map<String, String> vote : dataList) {
            if (vote.get("voteid").equals(e.getVoteid())) {
                dataList.remove(vote);
                break;
            }
        }
        adapter.setDataList(dataList);
    }

    public void onEventMainThread(RefreshVoteEvent e) {
        // Only events from this class apply: to the square list when the square tab is showing,
        // otherwise to the home list. The position must lie inside that list or set throws
        // IndexOutOfBoundsException.
        if (isSquare && TextUtils.equals(e.getOrigin(), this.getLocalClassName())) {
            squareDataList.set(e.getPosition(), e.getVote());
        } else if (TextUtils.equals(e.getOrigin(), this.getLocalClassName())) {
            homeDataList.set(e.getPosition(), e.getVote());
        }
        // The adapter is notified even when the origin does not match and no row changed.
        adapter.notifyDataSetChanged();
    }

    //设置阵营的底栏颜色
    public void voteBottomBar() {
        // Splits the bar between majority and minority by layout weight, as percentages that sum
        // to 100. Example: majority 3 and minority 1 give a total of 4, so the weights are 75 and
        // 25. A total below 1, or the yellow add icon, gives 50/50. The side menu's faction is
        // refreshed first.
        menuView.updateFaction();
        //左右布局底栏自动适配
        double maj = mFac.majority;
        double min = mFac.minority;
        double all = maj + min;
        int majPercent, minPercent;
        if (all < 1) {
            majPercent = 50;
            minPercent = 50;
        } else {
            majPercent = SUtils.round(maj / all * 100);
            minPercent = 100 - majPercent;
        }

        voteBarLayout.setVisibility(View.VISIBLE);
        addVote.setBackgroundResource(mFac.iconResource);
        View majV = voteBarLayout.getChildAt(0);
        View minV = voteBarLayout.getChildAt(1);

        if (mFac.iconResource == R.drawable.anim_add_yellow) {//未投票界面
            majPercent = 50;
            minPercent = 50;
        }
        LinearLayout.LayoutParams majParams = (LinearLayout.LayoutParams) majV.getLayoutParams();
        majParams.weight = majPercent;
        majV.setLayoutParams(majParams);

        LinearLayout.LayoutParams minVParams = (LinearLayout.LayoutParams) minV.getLayoutParams();
        minVParams.weight = minPercent;
        minV.setLayoutParams(minVParams);
    }


    /**
     * @param refreshLayout 下拉刷新时为刷新布局，普通刷新为null
     */
    public void getData(final PtrClassicFrameLayout refreshLayout) {
        //清除找朋友或者新手指南
        if (mainLayout.getChildCount() > 2)
            mainLayout.removeViewAt(2);
        // The flag is set before the request and cleared in each success callback, so callers that
        // check it skip getData while a response is pending.
        isOnRequesting = true;
        // Newer items are fetched with a count of 10 from the visible tab's max cursor and put at
        // the front of its list, and setMaxMinId then moves the cursors. When a refresh layout is
        // passed, its header is closed as soon as the response arrives.
        if (isSquare) {
            if (Application.isUser()) {
                SquareBo.public_recommend(maxID, 10, new ResultCallBack() {
                    @Override
                    public void onSuccess(Result result) {
                        if (refreshLayout != null) {
                            refreshLayout.refreshComplete();
                        }
                        if (result.isSuccess()) {
                            // This branch stores every successful raw page under "MAIN" plus
                            // identifer, including an empty one.
                            Application.put("MAIN" + identifer, result.getData());
                            if (result.getCount() > 0) {
                                squareDataList.addAll(0, JsonUtils.getListMapStr(result.getData()));
                                adapter.notifyDataSetChanged();
                                setMaxMinId(result);
                            }
                        } else {
                            PrintUtils.HintToastMakeText(result);
                        }
                        isOnRequesting = false;
                    }
                });
            } else {
                SquareBo.public_timeline(maxID, 10, new ResultCallBack() {
                    @Override
                    public void onSuccess(Result result) {
                        if (refreshLayout != null) {
                            refreshLayout.refreshComplete();
                        }
                        if (result.isSuccess()) {
                            if (result.getCount() > 0) {
                                squareDataList.addAll(0, JsonUtils.getListMapStr(result.getData()));
                                adapter.notifyDataSetChanged();
                                setMaxMinId(result);
                            }
                        } else {
                            PrintUtils.HintToastMakeText(result);
                        }
                        isOnRequesting = false;
                    }
                });
            }
        } else {
            //个人主页
            SquareBo.my_votes(homeMaxID, 10, new ResultCallBack() {
                @Override
                public void onSuccess(Result result) {
                    if (refreshLayout != null) {
                        refreshLayout.refreshComplete();
                    }
                    // On success the home tab passes a chain of gates, and each failing gate shows
                    // an overlay and turns off pull-to-refresh. The mobile number must match the
                    // pattern, contacts must be readable, and friends must not be "0"; only past
                    // all three is the page put at the front of the list.
                    if (result.isSuccess()) {
                        isOnRequesting = false;
                        //若出现没绑定手机
                        if (!Application.getUser_2().getMobile().matches("^(1)\\d{10}$")) {
                            canRefresh = false;
                            // Overlays are added only if the home tab is still showing, since the
                            // response can arrive after a switch to the square tab.
                            if (!isSquare)
                                mainLayout.addView(noMobileView);
                        } else {
                            canRefresh = true;
                            mainLayout.removeView(noMobileView);
                            View promptView = mInflater.inflate(R.layout.view_find_friend, null);
                            promptView.findViewById(R.id.find_friend).setOnClickListener(clickListener);
                            //若检测到没访问联系人
                            if (!SUtils.AccessContact(mActivity)) {
                                canRefresh = false;
                                promptView.findViewById(R.id.find_friend).setVisibility(View.GONE);
                                if (!isSquare)
                                    mainLayout.addView(promptView);
                                PrintUtils.HintToastMakeText("您没有授权爆炸投获取通讯录权限，或您没有手机联系人");

                            } else {
                                canRefresh = true;
                                promptView.findViewById(R.id.find_friend).setVisibility(View.VISIBLE);
                                promptView.setClickable(false);
                                mainLayout.removeView(promptView);
                                //若是没有上传通讯录
                                if (TextUtils.equals(Application.getUser_2().getFriends(), "0")) {
                                    //没有上传通讯录
                                    canRefresh = false;
                                    // With friends at "0" the prompt appears with the find-friend
                                    // button visible; its click goes through clickListener to the
                                    // friend screen.
                                    if (!isSquare)
                                        mainLayout.addView(promptView);
                                } else {
                                    //上传了通讯录
                                    canRefresh = true;
                                    promptView.setClickable(false);
                                    mainLayout.removeView(promptView);
                                    if (result.getCount() > 0) {
                                        homeDataList.addAll(0, JsonUtils.getListMapStr(result.getData()));
                                        adapter.notifyDataSetChanged();
                                        setMaxMinId(result);
                                    }
                                    // If the home list is empty after the merge, the no-votes view
                                    // is shown and pull-to-refresh is blocked; otherwise refresh
                                    // stays enabled.
                                    View noVoteView = mInflater.inflate(R.layout.view_no_have, null);
                                    if (homeDataList.size() == 0) {
                                        if (!isSquare) {
                                            canRefresh = false;
                                            mainLayout.addView(noVoteView);
                                        }
                                    } else {
                                        canRefresh = true;
                                        noVoteView.setClickable(false);
                                        mainLayout.removeView(noVoteView);
                                    }

                                }
                            }
                        }

                    } else {
                        // A failed home request clears the flag and shows the error, leaving
                        // overlays and canRefresh as they were.
                        isOnRequesting = false;
                        PrintUtils.HintToastMakeText(result);
                    }
                }
            });
        }
    }

    //按下返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here; other keys go to the superclass. The order is:
        // close the side menu, then close the arc menu, then ask before exiting.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (menuView.isShowing()) {
                menuView.getSlidingMenu().showContent();
            } else if (arcmenu.getmCurrentStatus() == ArcMenu.Status.OPEN)
                addVote.performClick();
            else
                warnDlg.show();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //新用户
    private void showToturial() {
        // The tutorial shows only while the is_first_use value is empty; the value is set to "NOT"
        // right after, so the tutorial appears once for as long as that value is kept.
        String s = Application.get("is_first_use");
        if (TextUtils.isEmpty(s)) {
            tutorDlg = new TutorialDialog(mActivity);
            tutorDlg.show();
            Application.put("is_first_use", "NOT");
        }
    }

    //制作加号上的监听
    private ArcMenu.OnMenuItemClickListener onmenuItemClickListener = new ArcMenu.OnMenuItemClickListener() {
        // Each item tap first closes the arc menu through a simulated add-button click. It then
        // opens the vote editor with PUSHTYPE "1" for the square item or "2" for the home item.
        @Override
        public void onClick(View view, int pos) {
            addVote.performClick();
            final Intent intent = new Intent(mActivity, VoteActivity.class);
            switch (view.getId()) {
                case R.id.vote_square:
                    intent.putExtra("PUSHTYPE", "1");
                    break;
                case R.id.vote_home:
                    // For a non-guest the home tab is checked first. The editor is not opened if
                    // any of the three gates that getData uses fails: the mobile pattern, friends
                    // equal to "0", or contact access.
                    if (!Application.isUser()) {
                        RadioButton topOptionRbtn = (RadioButton) topOptionRg.getChildAt(1);
                        topOptionRbtn.setChecked(true);
                        if (!Application.getUser_2().getMobile().matches("^(1)\\d{10}$"))
                            return;
                        if (TextUtils.equals(Application.getUser_2().getFriends(), "0"))
                            return;
                        if (!SUtils.AccessContact(mActivity))
                            return;
                    }
                    intent.putExtra("PUSHTYPE", "2");
                    break;
                default:
                    // Any other item simulates the add-button click a second time and still
                    // schedules the launch, with no PUSHTYPE extra.
                    addVote.performClick();
                    break;
            }
            // The launch waits 500 ms, the same duration the add button passes to toggleMenu, and
            // happens only if V.isLogin returns false at that moment.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!V.isLogin(mActivity))
                        startActivity(intent);
                }
            }, 500);
        }
    };

    //双击具有返回顶部的功能
    private void doubleClick() {
        // A first tap clears waitDouble and starts a timer thread that re-arms it after
        // DOUBLE_CLICK_TIME (350 ms) unless a later first tap has bumped clickSeq. A second tap
        // inside that window finds waitDouble false, re-arms it and scrolls to the top; jumping to
        // row 3 first keeps the smooth scroll to row 0 short. Example: taps at 0 and 200 ms scroll
        // the list, while taps at 0 and 400 ms count as two first taps.
        if (waitDouble) {
            final int seq;
            synchronized (MainActivity.class) {
                waitDouble = false;
                seq = ++clickSeq;
            }
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(DOUBLE_CLICK_TIME);
                        synchronized (MainActivity.class) {
                            if (!waitDouble && seq == clickSeq) {
                                waitDouble = true;
                            }
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            };
            thread.start();

        } else {
            waitDouble = true;
            listView.setSelection(3);
            listView.smoothScrollToPosition(0);
        }
    }

    //清除缓存
    public void clearCache() {
        // Resets all four cursors to "-1" and empties both lists, so the next getData fetches from
        // scratch for the visible tab.
        minID = "-1";
        maxID = "-1";
        homeMaxID = "-1";
        homeMinID = "-1";
        squareDataList.clear();
        homeDataList.clear();
        adapter.notifyDataSetChanged();
    }

    /**
     * Widens the visible tab's cursor range to cover a page: max only grows, min only shrinks, and
     * a min of "-1" is always replaced. Example: cursors "120"/"111" and a page of ids 130 down to
     * 121 give "130"/"111". Ids must be decimal strings that fit in an int, or parseInt throws
     * NumberFormatException.
     */
    private void setMaxMinId(Result result) {
        if (isSquare) {
            if (Integer.parseInt(maxID) < Integer.parseInt(result.getMaxId())) {
                maxID = result.getMaxId();
            }
            if (Integer.parseInt(minID) > Integer.parseInt(result.getMinId()) || TextUtils.equals("-1", minID))
                minID = result.getMinId();
        } else {
            if (Integer.parseInt(homeMaxID) < Integer.parseInt(result.getMaxId()))
                homeMaxID = result.getMaxId();
            if (Integer.parseInt(homeMinID) > Integer.parseInt(result.getMinId()) || TextUtils.equals("-1", homeMinID))
                homeMinID = result.getMinId();
        }
    }

    /**
     * Relaunching onto the existing instance only refreshes the two unread dots.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        updateView();
        remindLeft();
    }
}
