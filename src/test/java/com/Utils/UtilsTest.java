/*
 * Plain JUnit checks of the theme lookup and the recent list; a null Context is enough because
 * searchPkg and defaultApps don't use it.
 */
package com.Utils;

import static org.junit.Assert.assertEquals;

import com.example.ahmed.simplelauncher.R;

import org.junit.Test;

import java.util.Arrays;

public class UtilsTest {
    @Test
    public void searchPkgGivesTheThemedIconOrZero() {
        Utilities utilities = new Utilities(null);
        assertEquals(R.drawable.theme_settings, utilities.searchPkg(Utilities.defaultApps(), "com.android.settings"));
        assertEquals(0, utilities.searchPkg(Utilities.defaultApps(), "com.example.notes"));
    }

    @Test
    public void addRecentKeepsTheLatestFirstWithoutDuplicates() {
        Constants.recentApps.clear();
        Constants.addRecent(0, "a");
        Constants.addRecent(1, "b");
        // Re-adding "a" to [b, a] removes the old copy and puts it first, giving [a, b].
        Constants.addRecent(0, "a");
        assertEquals(Arrays.asList("a", "b"), Constants.recentApps);
    }
}
