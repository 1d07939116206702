/*
 * Checks that the app's shared Gson turns the server's loose value forms into typed fields. Each
 * test parses a small JSON text into a data class and reads one field back.
 */
package com.solrario.android.bombvote.domain;

import com.solrario.android.bombvote.domain.pojo.SearchUser;
import com.solrario.android.bombvote.domain.pojo.TenResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The server's value forms the app's Gson accepts: booleans as 0/1, empty numbers as 0. */
@RunWith(RobolectricTestRunner.class)
public class BVGsonConverterTest {

    @Test
    public void booleansAreReadFromZeroOrOne() {
        // A quoted "1" reads as true and a bare number 0 reads as false.
        assertTrue(BVGsonConverter.getGson().fromJson("{\"isFriend\":\"1\"}", SearchUser.class).getIsFriend());
        assertFalse(BVGsonConverter.getGson().fromJson("{\"isFriend\":0}", SearchUser.class).getIsFriend());
    }

    @Test
    public void trueAsTheAdapterWritesItIsReadBack() {
        // A quoted "true" must also read as true.
        assertTrue(BVGsonConverter.getGson().fromJson("{\"isFriend\":\"true\"}", SearchUser.class).getIsFriend());
    }

    @Test
    public void emptyOrNullNumbersAreZero() {
        // An empty string and a JSON null both become 0. A quoted "3" parses as the int 3.
        TenResult r = BVGsonConverter.getGson().fromJson("{\"nowPercent\":\"\",\"afterPercent\":null,\"nowLv\":\"3\"}", TenResult.class);
        assertEquals(0d, r.getNowPercent(), 0);
        assertEquals(0d, r.getAfterPercent(), 0);
        assertEquals(3, r.getNowLv());
    }
}
