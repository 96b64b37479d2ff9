/*
 * Finds the launchable apps through the PackageManager and keeps them, sorted by label ignoring
 * case, in a static list shared by both activities and their adapters. A fixed theme list maps
 * three system packages to drawable ids, which searchPkg looks up. The home list is stored as a
 * JSON array of appname/pname objects under one key in the private "launcher" preferences. Loading
 * and storage need the Context; defaultApps and searchPkg don't use it.
 */
package com.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.Entity.AppInfo;
import com.Entity.SelectedAppInfo;
import com.example.ahmed.simplelauncher.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Utilities {
    /**
     * The launchable apps installed, sorted by name. The all-apps grid is given this list itself,
     * so it is refilled in place.
     */
    public static ArrayList<AppInfo> apps = new ArrayList<AppInfo>();
    private static final String HOME_APPS = "home_apps";
    private Context context;

    public Utilities(Context context) {
        this.context = context;
    }

    /** The theme: common system packages, each with its themed icon. */
    public static ArrayList<AppInfo> defaultApps() {
        // A new list on each call, so a caller's changes don't reach other callers.
        ArrayList<AppInfo> theme = new ArrayList<AppInfo>();
        theme.add(themed("com.android.dialer", R.drawable.theme_dialer));
        theme.add(themed("com.android.settings", R.drawable.theme_settings));
        theme.add(themed("com.android.camera2", R.drawable.theme_camera));
        return theme;
    }

    private static AppInfo themed(String pname, int icon) {
        // The package name doubles as the app name; searchPkg reads only pname and icon.
        AppInfo app = new AppInfo(pname, pname);
        app.icon = icon;
        return app;
    }

    /** The themed icon's drawable id for this package, 0 when the theme has none. */
    public int searchPkg(ArrayList<AppInfo> defaultApps, String pname) {
        // The first match wins; an unknown or null pname, such as com.example.notes, gives 0.
        for (AppInfo app : defaultApps)
            if (app.getPname().equals(pname))
                return app.icon;
        return 0;
    }

    public void loadApps() {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ArrayList<AppInfo> installed = new ArrayList<AppInfo>();
        // One entry per launcher activity, so a package with two launcher activities appears
        // twice.
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0))
            installed.add(new AppInfo(info.loadLabel(pm).toString(), info.activityInfo.packageName));
        Collections.sort(installed, new Comparator<AppInfo>() {
            @Override
            public int compare(AppInfo a, AppInfo b) {
                // Case is ignored, so "maps" sorts before "Notes".
                return a.appname.compareToIgnoreCase(b.appname);
            }
        });
        // Built aside and then copied into apps, so holders of that list see the new contents, and
        // the query and sort don't run with apps already cleared.
        apps.clear();
        apps.addAll(installed);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("launcher", Context.MODE_PRIVATE);
    }

    /** The apps on the home screen, in the order they were added. */
    public List<SelectedAppInfo> getHomeApps() {
        List<SelectedAppInfo> home = new ArrayList<SelectedAppInfo>();
        try {
            // When nothing is saved yet, "[]" is read, giving an empty list.
            JSONArray array = new JSONArray(prefs().getString(HOME_APPS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject app = array.getJSONObject(i);
                home.add(new SelectedAppInfo(app.getString("appname"), app.getString("pname")));
            }
        } catch (JSONException e) {
            // On malformed data or a missing field, the entries read so far are returned.
            e.printStackTrace();
        }
        // A new list on each call; changes persist only through saveHomeApps.
        return home;
    }

    public void saveHomeApps(List<SelectedAppInfo> home) {
        JSONArray array = new JSONArray();
        try {
            for (SelectedAppInfo app : home)
                array.put(new JSONObject().put("appname", app.appname).put("pname", app.pname));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Replaces the whole stored list; apply updates the in-memory preferences at once and
        // writes to disk later, so a following getHomeApps already sees the change. PhoneNo isn't
        // stored.
        prefs().edit().putString(HOME_APPS, array.toString()).apply();
    }
}
