/*
 * Drives the home screen from one grid whose adapter is swapped by the search box. onResume
 * reloads the shared installed-app list and the stored home list, then showApps picks the adapter:
 * the home list for empty text, otherwise the name matches followed by the matching contacts.
 * Every edit of the search box reruns showApps, and the remove-from-home popup edits homeApps,
 * saves it through Utilities and redraws.
 */
package com.Activites;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupMenu;

import com.Entity.AppInfo;
import com.Entity.SelectedAppInfo;
import com.Jalrifen.CustomAdapter;
import com.Jalrifen.SearchAdapter;
import com.Utils.Utilities;
import com.example.ahmed.simplelauncher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen: the apps the user put on home, a search over apps and contacts, and a button
 * to all apps.
 */
public class MainActivity extends Activity {
    /** The typeface of every app name in the grids. */
    public static Typeface tf = Typeface.create("sans-serif-light", Typeface.NORMAL);
    /** Apps launched from the grids; the ad service that read it is not part of this app. */
    public static int ads_counter;
    /**
     * Bound to this activity; it refills Utilities.apps and reads and writes the stored home list.
     */
    private Utilities utilities;
    private ArrayList<AppInfo> defaultApps;
    /**
     * Null until the first onResume; showPopup removes from this same list before saving it, so it
     * stays what the home grid shows.
     */
    private List<SelectedAppInfo> homeApps;
    private GridView grid;
    private EditText search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        utilities = new Utilities(this);
        defaultApps = Utilities.defaultApps();
        grid = findViewById(R.id.home_grid);
        search = findViewById(R.id.search);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Runs after every change, so each keystroke rebuilds the adapter and, with
            // permission, queries the contacts again.
            @Override
            public void afterTextChanged(Editable s) {
                showApps();
            }
        });
        findViewById(R.id.all_apps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, SearchAppsActivity.class));
            }
        });
        // The answer isn't awaited: showApps checks the permission on each call, so a grant takes
        // effect on the next search.
        if (!canReadContacts())
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Apps must be reloaded before showApps, because search results are read from
        // Utilities.apps; doing it on every resume picks up apps installed or removed meanwhile.
        utilities.loadApps();
        homeApps = utilities.getHomeApps();
        showApps();
    }

    private boolean canReadContacts() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** The home apps, or for a search text the apps whose name holds it, then the contacts. */
    private void showApps() {
        String text = search.getText().toString();
        if (text.isEmpty()) {
            grid.setAdapter(new CustomAdapter(this, homeApps, defaultApps));
            return;
        }
        // Apps match by lowercase substring, so "No" becomes "no" and matches "Notes" but not
        // "Maps".
        String query = text.toLowerCase();
        ArrayList<AppInfo> results = new ArrayList<AppInfo>();
        for (AppInfo app : Utilities.apps)
            if (app.appname.toLowerCase().contains(query))
                results.add(app);
        // Contacts use the raw text inside a LIKE pattern, "%No%" for "No"; a % or _ typed by the
        // user acts as a wildcard.
        if (canReadContacts()) {
            Cursor cursor = getContentResolver().query(Phone.CONTENT_URI,
                    new String[]{Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER},
                    Phone.DISPLAY_NAME + " LIKE ?", new String[]{"%" + text + "%"}, null);
            while (cursor != null && cursor.moveToNext()) {
                // A contact becomes an AppInfo with a null package; its name, number and id are
                // read by index in the projection's order, columns 1, 2 and 0.
                AppInfo contact = new AppInfo(cursor.getString(1), null);
                contact.PhoneNo = cursor.getString(2);
                contact.id = cursor.getLong(0);
                results.add(contact);
            }
            // The query may return null, hence the checks before the loop and before closing.
            if (cursor != null)
                cursor.close();
        }
        // Apps come first, then contacts, each in the order its query gave them.
        grid.setAdapter(new SearchAdapter(this, results, defaultApps));
    }

    /**
     * position is taken as an index into homeApps, the list behind the empty-search grid.
     */
    public void showPopup(View view, String pname, final int position) {
        PopupMenu popup = new PopupMenu(this, view);
        popup.getMenu().add(R.string.remove_from_home);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                homeApps.remove(position);
                // The whole remaining list is written back, then showApps redraws from homeApps.
                utilities.saveHomeApps(homeApps);
                showApps();
                return true;
            }
        });
        popup.show();
    }
}
