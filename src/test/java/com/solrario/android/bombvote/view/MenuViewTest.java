package com.solrario.android.bombvote.view;

import android.widget.TextView;

import com.solrario.android.bombvote.R;
import com.solrario.android.bombvote.controller.OldApiTest;
import com.solrario.android.bombvote.controller.label.ForestActivity;
import com.solrario.android.bombvote.controller.message.MyFriendActivity;
import com.solrario.android.bombvote.controller.message.OtherActivity;
import com.solrario.android.bombvote.controller.setting.HelpActivity;
import com.solrario.android.bombvote.controller.setting.SettingActivity;
import com.solrario.android.bombvote.controller.square.BadgeHallActivity;
import com.solrario.android.bombvote.controller.square.MainActivity;
import com.solrario.android.bombvote.controller.square.MyVoteActivity;
import com.solrario.android.bombvote.controller.square.NearbyActivity;
import com.solrario.android.bombvote.message.ContactManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The square's side menu: the user's profile and faction, reminder dots, and an entry per screen. */
public class MenuViewTest extends OldApiTest {

    @Test
    public void menuShowsTheUserAndOpensEachScreen() throws Exception {
        signIn("13800000003", "小刚");
        ContactManager.addCount(ContactManager.MsgCountKey.FRIENDS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        assertTrue(main.findViewById(R.id.leftremind).isShown());

        main.findViewById(R.id.menu).performClick();
        settle();
        assertEquals("小刚", ((TextView) main.findViewById(R.id.name)).getText().toString());
        assertEquals(MainActivity.mFac.getDesignation(), ((TextView) main.findViewById(R.id.group)).getText().toString());
        assertTrue(main.findViewById(R.id.friendRemind).isShown());

        int[] entries = {R.id.photo, R.id.vote, R.id.badge, R.id.friend, R.id.lbs, R.id.tab_square, R.id.seting, R.id.help};
        Class<?>[] screens = {OtherActivity.class, MyVoteActivity.class, BadgeHallActivity.class, MyFriendActivity.class,
                NearbyActivity.class, ForestActivity.class, SettingActivity.class, HelpActivity.class};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(RuntimeEnvironment.getApplication())
                    .getNextStartedActivity().getComponent().getClassName());
        }
    }
}
