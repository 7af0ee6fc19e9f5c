/*
 * Checks AppPrefernce round trips over the "PrefName" SharedPreferences of the Robolectric
 * application. It covers the search-keyword history, which keeps three entries, and two boolean
 * flags, which both start false.
 */
package com.lorrotec.smartremote.app_database_module.preference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppPrefernceTest {

    private AppPrefernce prefs;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        prefs = new AppPrefernce(context.getSharedPreferences("PrefName", Context.MODE_PRIVATE));
    }

    @Test
    public void searchKeywordsKeepTheThreeNewestFirst() {
        // Before any keyword is saved the history is an empty array, not null.
        assertArrayEquals(new String[]{}, prefs.getSearchKeywordList());
        prefs.saveKeyword("a");
        prefs.saveKeyword("b");
        prefs.saveKeyword("c");
        prefs.saveKeyword("d");
        // Four saves keep only the newest three, newest first, so "a" falls out.
        assertArrayEquals(new String[]{"d", "c", "b"}, prefs.getSearchKeywordList());
        prefs.saveKeyword("b");
        // Saving "b" again moves it to the front instead of adding a copy, and the list stays
        // three long.
        assertArrayEquals(new String[]{"b", "d", "c"}, prefs.getSearchKeywordList());
    }

    @Test
    public void flagsAreStored() {
        assertFalse(prefs.isProfileSet());
        assertFalse(prefs.isUserReadTutorial());
        prefs.setUserProfileSet(true);
        prefs.userReadTutorial(true);
        assertTrue(prefs.isProfileSet());
        assertTrue(prefs.isUserReadTutorial());
    }
}
