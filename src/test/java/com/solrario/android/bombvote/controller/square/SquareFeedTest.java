package com.solrario.android.bombvote.controller.square;

import android.support.v4.view.ViewPager;
import android.widget.AbsListView;
import android.widget.ListView;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.controller.OldApiTest;
import com.solrario.android.bombvote.view.EventPageView;
import com.solrario.android.common.User;

import org.junit.Test;
import org.robolectric.Robolectric;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The square: the public timeline with its banner, pulled for newer votes and scrolled for older ones. */
public class SquareFeedTest extends OldApiTest {

    @Test
    public void timelineWithBannerPullsNewerAndLoadsOlder() throws Exception {
        User user = signIn("13800000002", "小红");
        for (int i = 1; i <= 12; i++) {
            addVote(user, "问题" + i);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        ListView list = (ListView) main.findViewById(R.id.main_list_view);
        assertEquals(2, ((EventPageView) list.getAdapter().getView(0, null, list)).getViewPager().getAdapter().getCount());
        assertEquals(10, main.getAdapter().getCount());
        assertEquals("问题12", main.getAdapter().getDataList().get(0).get("content"));

        addVote(user, "新问题");
        ((PtrClassicFrameLayout) main.findViewById(R.id.swiperefresh_layout)).autoRefresh();
        settle();
        assertEquals("新问题", main.getAdapter().getDataList().get(0).get("content"));

        AbsListView.OnScrollListener loadMore = shadowOf(list).getOnScrollListener();
        loadMore.onScroll(list, 0, list.getCount(), list.getCount());
        loadMore.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(waitWithDelays(() -> main.getAdapter().getCount() == 14));
        assertEquals("问题1", main.getAdapter().getDataList().get(12).get("content"));
    }

    @Test
    public void homeTabAsksAUserWithoutMobileToBindOne() throws Exception {
        String json = post("http://v1.api.pollapp.example/user/register", "account", "wx-openid-1",
                "password", "", "nickname", "微信用户", "type", "2");
        com.solrario.android.common.Application.setUser(com.solrario.android.utils.JsonUtils.getObj(json, User.class));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.homeBtn).performClick();
        settle();
        assertNotNull(main.findViewById(R.id.bindphoneBtn));
        assertTrue(main.findViewById(R.id.bindphoneBtn).isShown());
    }
}
