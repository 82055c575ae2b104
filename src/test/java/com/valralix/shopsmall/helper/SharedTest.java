/*
 * Exercises Shared's preference helpers and date helpers under Robolectric. setUp registers an
 * activity in Shared.activity before any Shared call and saves the default time zone.
 * dateConversions changes that zone, and tearDown restores it so later tests see the original.
 */
package com.valralix.shopsmall.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

/**
 * The preference and date rules in Shared that the screens rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class SharedTest {

    private TimeZone zone;

    @Before
    public void setUp() {
        zone = TimeZone.getDefault();
        Shared.activity = Robolectric.buildActivity(Activity.class).get();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void preferencesStoreReadAndDefault() {
        Shared.setString(Shared.username, "0400111222");
        // A second write to the same key replaces the first; the read below expects the later
        // value.
        Shared.setString(Shared.username, "0400333444");
        Shared.setBoolean(Shared.islogin, true);
        Shared.setInt("count", 3);
        Shared.setLong("since", 1600000000L);

        assertEquals("0400333444", Shared.getString(Shared.username));
        assertTrue(Shared.getBoolean(Shared.islogin));
        assertEquals(3, Shared.getInt("count"));
        assertEquals(1600000000L, Shared.getLong("since"));
        // Keys never written give each type's empty default: "", false and 0.
        assertEquals("", Shared.getString("never-set"));
        assertFalse(Shared.getBoolean("never-set"));
        assertEquals(0, Shared.getInt("never-set"));
    }

    @Test
    public void deleteDataClearsPreferencesButKeepsTabCounts() {
        Shared.setString(Shared.access_token, "abc");
        // Writes straight into the separate tab-count preferences file, bypassing Shared's
        // setters.
        Shared.activity.getSharedPreferences(Shared.skoolapptabcount, Context.MODE_PRIVATE)
                .edit().putInt("received", 4).commit();

        Shared.deleteData();

        // deleteData must empty the main preferences but leave the skoolapptabcount file, which
        // only cleartabcount clears.
        assertEquals("", Shared.getString(Shared.access_token));
        assertEquals(4, Shared.activity.getSharedPreferences(Shared.skoolapptabcount, Context.MODE_PRIVATE)
                .getInt("received", 0));
        Shared.cleartabcount();
        assertFalse(Shared.activity.getSharedPreferences(Shared.skoolapptabcount, Context.MODE_PRIVATE)
                .contains("received"));
    }

    @Test
    public void dateConversions() {
        // A fixed +05:30 zone makes the GMT conversion and the epoch-based date give the same
        // results on any machine.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+05:30"));

        assertEquals("05/03/2020", Shared.changedateformat("2020-03-05", "yyyy-MM-dd", "dd/MM/yyyy"));
        // Unparsable input gives an empty string rather than an exception.
        assertEquals("", Shared.changedateformat("not a date", "yyyy-MM-dd", "dd/MM/yyyy"));
        // The input is read as GMT and written in local time: 10:00 GMT plus 5:30 gives 15:30.
        assertEquals("2020-01-01 15:30",
                Shared.changedateformatGMT("2020-01-01 10:00", "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm"));
        // 1600000000 seconds is 12:26:40 GMT on 13 Sep 2020, which is 17:56:40 at +05:30 and still
        // the same day. The argument is therefore seconds; read as milliseconds, it would fall in
        // January 1970.
        assertEquals("13 Sep 2020", Shared.getleadcreatedate(1600000000L));
        // Both similarly named parsers answer null on unparsable input; null input is tried only
        // on stringToDate.
        assertNull(Shared.stringToDate("yesterday", "yyyy-MM-dd"));
        assertNull(Shared.stringToDate(null, "yyyy-MM-dd"));
        assertNull(Shared.stringtodate("yesterday", "yyyy-MM-dd HH:mm:ss"));
    }
}
