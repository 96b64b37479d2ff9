package com.Utils;

import java.util.ArrayList;

public class Constants {
    /** Packages launched from the grids, the latest first. */
    public static ArrayList<String> recentApps = new ArrayList<String>();

    /**
     * position is not read. Removing first keeps each package once: [b, a] plus a gives [a, b].
     */
    public static void addRecent(int position, String pname) {
        recentApps.remove(pname);
        recentApps.add(0, pname);
    }
}
