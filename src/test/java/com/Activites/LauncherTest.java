/*
 * Robolectric tests run both activities against fake installed packages and a fake contacts
 * provider, then tap and long-press grid cells and check the started intents, the cell texts and
 * icons, and the stored home list. install registers a package with a launcher activity so that
 * loadApps finds it, and home lists are seeded through Utilities before an activity starts. The
 * helpers idle the main looper before reading cells, and popup choices go through the most
 * recently shown PopupMenu.
 */
package com.Activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.Entity.AppInfo;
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
import org.robolectric.shadows.ShadowPopupMenu;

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
        // The label is what loadApps reads as the app name, and the red ColorDrawable icon lets a
        // test tell a package icon from a themed one.
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        pm.setApplicationIcon(pname, new ColorDrawable(Color.RED));
        // Without an activity carrying a MAIN/LAUNCHER filter, queryIntentActivities wouldn't
        // return the package and loadApps would skip it.
        ComponentName main = new ComponentName(pname, pname + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }

    static View cell(View grid, int position) {
        // Runs pending layout so the adapter's views exist; position is a child index, which
        // matches the adapter position only while the first item is on screen.
        shadowOf(Looper.getMainLooper()).idle();
        return ((android.view.ViewGroup) grid).getChildAt(position);
    }

    static View allAppsGrid(SearchAppsActivity all) {
        // SearchAppsActivity sets the RecyclerView as the whole content view, so it is the content
        // frame's first child.
        return ((android.view.ViewGroup) all.findViewById(android.R.id.content)).getChildAt(0);
    }

    static String name(View cell) {
        return ((TextView) cell.findViewById(R.id.app_name)).getText().toString();
    }

    static String started(android.app.Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each call checks the next
        // start.
        return shadowOf(activity).getNextStartedActivity().getComponent().getPackageName();
    }

    @Test
    public void homeAppShowsAndTapLaunchesIt() {
        install("com.example.notes", "Notes");
        install("com.android.dialer", "Phone");
        List<SelectedAppInfo> home = new ArrayList<SelectedAppInfo>();
        home.add(new SelectedAppInfo("Notes", "com.example.notes"));
        home.add(new SelectedAppInfo("Phone", "com.android.dialer"));
        // Gone isn't installed, so tapping its cell must start nothing.
        home.add(new SelectedAppInfo("Gone", "com.example.gone"));
        new Utilities(RuntimeEnvironment.getApplication()).saveHomeApps(home);

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        GridView grid = main.findViewById(R.id.home_grid);
        assertEquals("Notes", name(cell(grid, 0)));
        // Notes has no themed icon, so its cell shows the package icon, the red ColorDrawable from
        // install.
        assertTrue(((ImageView) cell(grid, 0).findViewById(R.id.app_icon)).getDrawable() instanceof ColorDrawable);
        ImageView themed = cell(grid, 1).findViewById(R.id.app_icon);
        // The dialer is in the theme list, so the test expects no drawable and the theme_dialer
        // resource as the background instead.
        assertNull(themed.getDrawable());
        assertEquals(R.drawable.theme_dialer, shadowOf(themed.getBackground()).getCreatedFromResId());

        cell(grid, 0).performClick();
        assertEquals("com.example.notes", started(main));
        // A launch also puts the package first in the recent list.
        assertEquals("com.example.notes", Constants.recentApps.get(0));
        // Empties the queue so that the null check below sees only what tapping Gone starts.
        shadowOf(main).clearNextStartedActivities();
        cell(grid, 2).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void allAppsShowsInstalledAppsAndTapLaunchesTheOneTapped() {
        install("com.example.notes", "Notes");
        install("com.example.maps", "Maps");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.all_apps).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchAppsActivity.class.getName(), intent.getComponent().getClassName());

        // Built from the intent the all-apps button started, as the system would build it.
        SearchAppsActivity all = Robolectric.buildActivity(SearchAppsActivity.class, intent).setup().get();
        View grid = allAppsGrid(all);
        // Sorted by name, Maps comes before Notes though it was installed second; tapping index 1
        // must launch Notes.
        assertEquals("Maps", name(cell(grid, 0)));
        assertEquals("Notes", name(cell(grid, 1)));
        cell(grid, 1).performClick();
        assertEquals("com.example.notes", started(all));
    }

    /** The device's contacts: Nora, found when the name is searched for "no". */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns follow the caller's projection, and the row values come as id, name,
            // number, the order MainActivity asks for. Only a placeholder selection with "%no%",
            // in any case, returns Nora.
            MatrixCursor cursor = new MatrixCursor(projection);
            if (selection.endsWith("?") && args[0].equalsIgnoreCase("%no%"))
                cursor.addRow(new Object[]{42L, "Nora", "555-0100"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static GridView search(MainActivity main, String text) {
        ((EditText) main.findViewById(R.id.search)).setText(text);
        return main.findViewById(R.id.home_grid);
    }

    @Test
    public void searchShowsMatchingAppsThenContactsAndTapsOpenThem() {
        install("com.example.notes", "Notes");
        install("com.example.maps", "Maps");
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // Granted only after onCreate asked, which works because showApps checks the permission on
        // each search.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);

        GridView grid = search(main, "No");
        // For "No", Notes matches because "notes" contains "no" while Maps doesn't, and the
        // provider's Nora follows the apps: 2 cells.
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("Notes", name(cell(grid, 0)));
        // The contact's cell is expected to show its number in the name view.
        assertEquals("555-0100", name(cell(grid, 1)));
        cell(grid, 0).performClick();
        assertEquals("com.example.notes", started(main));
        cell(grid, 1).performClick();
        Intent contact = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, contact.getAction());
        // Tapping the contact opens it by the id 42 from column 0.
        assertEquals("content://com.android.contacts/contacts/42", contact.getDataString());
        // Passes the app cell as a recycled view for the contact row; its icon must be cleared
        // rather than left over from Notes.
        View reused = grid.getAdapter().getView(1, cell(grid, 0), grid);
        assertNull(((ImageView) reused.findViewById(R.id.app_icon)).getDrawable());
        // An app in the list but not installed: tapping it must start nothing.
        Utilities.apps.add(new AppInfo("Nowhere", "com.example.nowhere"));
        shadowOf(main).clearNextStartedActivities();
        cell(search(main, "Nowhere"), 0).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());

        // Empty text brings back the home grid, empty here because this test stores no home apps.
        assertEquals(0, search(main, "").getAdapter().getCount());
    }

    @Test
    public void searchWithoutContactsPermissionListsAppsOnly() {
        install("com.example.notes", "Notes");
        Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // onCreate asked for READ_CONTACTS, and it stays denied here.
        assertEquals(Manifest.permission.READ_CONTACTS,
                shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);

        // The provider would return Nora for "%no%", so a count of 1 shows the contact query was
        // skipped.
        GridView grid = search(main, "no");
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Notes", name(cell(grid, 0)));
    }

    static void choose(String title) {
        Menu menu = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        assertEquals(title, menu.getItem(0).getTitle().toString());
        // Performs the first item, which runs the listener the activity set.
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
    }

    @Test
    public void longPressPopupsAddToHomeAndRemoveFromHome() {
        install("com.example.notes", "Notes");
        install("com.example.maps", "Maps");
        SearchAppsActivity all = Robolectric.setupActivity(SearchAppsActivity.class);
        // Notes is cell 1, after Maps; adding it twice must store it once.
        for (int i = 0; i < 2; i++) {
            assertTrue(cell(allAppsGrid(all), 1).performLongClick());
            choose("Add to home");
        }

        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        GridView grid = main.findViewById(R.id.home_grid);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals("Notes", name(cell(grid, 0)));
        assertTrue(cell(grid, 0).performLongClick());
        choose("Remove from home");
        // Removal must empty both the grid and the stored list.
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals(0, new Utilities(main).getHomeApps().size());
    }
}
