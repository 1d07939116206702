package com.solrario.android.bombvote.domain.pojo;

import com.solrario.android.bombvote.domain.BVGsonConverter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** The user the server sends is kept locally and found again by its userId, as Account and AppModule look it up. */
@RunWith(RobolectricTestRunner.class)
public class UserStoreTest {

    @Test
    public void savedUserIsFoundByUserIdAndUpdatedInPlace() {
        User user = BVGsonConverter.getGson().fromJson("{\"userId\":42,\"nickname\":\"Ann\",\"isFriend\":1}", User.class);
        user.save();
        User changed = BVGsonConverter.getGson().fromJson("{\"userId\":42,\"nickname\":\"Bo\"}", User.class);
        changed.updateAll("userId = ? ", "42");

        List<User> users = DataSupport.where("userId=?", "42").find(User.class);
        assertEquals(1, users.size());
        assertEquals("Bo", users.get(0).getNickname());
    }
}
