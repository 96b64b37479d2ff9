package com.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.Entity.SelectedAppInfo;
import com.Utils.Constants;
import com.Utils.Utilities;
import com.example.ahmed.simplelauncher.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    /** Installs a launchable app, as a device would have it. */
    static void install(String pname, String label) {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = pname;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pname;
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        ComponentName main = new ComponentName(pname, pname + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    static View cell(View grid, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((android.view.ViewGroup) grid).getChildAt(position);
    }

    static View allAppsGrid(SearchAppsActivity all) {
        return ((android.view.ViewGroup) all.findViewById(android.R.id.content)).getChildAt(0);
    }

    static String name(View cell) {
        return ((TextView) cell.findViewById(R.id.app_name)).getText().toString();
    }

    static String started(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getPackageName();
    }

    @Test
    public void homeAppShowsAndTapLaunchesIt() {
        install("com.example.notes", "Notes");
        install("com.android.dialer", "Phone");
        List<SelectedAppInfo> home = new ArrayList<SelectedAppInfo>();
        home.add(new SelectedAppInfo("Notes", "com.example.notes"));
        home.add(new SelectedAppInfo("Phone", "com.android.dialer"));
        new Utilities(RuntimeEnvironment.getApplication()).saveHomeApps(home);

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        GridView grid = main.findViewById(R.id.home_grid);
        assertEquals("Notes", name(cell(grid, 0)));
        ImageView themed = cell(grid, 1).findViewById(R.id.app_icon);
        assertNull(themed.getDrawable());
        assertEquals(R.drawable.theme_dialer, shadowOf(themed.getBackground()).getCreatedFromResId());

        cell(grid, 0).performClick();
        assertEquals("com.example.notes", started(main));
        assertEquals("com.example.notes", Constants.recentApps.get(0));
    }

    @Test
    public void allAppsShowsInstalledAppsAndTapLaunchesTheOneTapped() {
        install("com.example.notes", "Notes");
        install("com.example.maps", "Maps");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.all_apps).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchAppsActivity.class.getName(), intent.getComponent().getClassName());

        SearchAppsActivity all = Robolectric.buildActivity(SearchAppsActivity.class, intent).setup().get();
        View grid = allAppsGrid(all);
        assertEquals("Maps", name(cell(grid, 0)));
        assertEquals("Notes", name(cell(grid, 1)));
        cell(grid, 1).performClick();
        assertEquals("com.example.notes", started(all));
    }
}
