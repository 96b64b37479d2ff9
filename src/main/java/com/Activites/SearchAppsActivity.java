/*
 * Shows every launchable app in a four-column RecyclerView built in code and set as the whole
 * content view, and offers an add-to-home popup for a tapped cell. loadApps must fill
 * Utilities.apps before the adapter is given that shared list.
 */
package com.Activites;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.Entity.SelectedAppInfo;
import com.Jalrifen.AllAppAdapterTheme;
import com.Utils.Utilities;
import com.example.ahmed.simplelauncher.R;

import java.util.List;

/**
 * Every launchable app in a grid.
 */
public class SearchAppsActivity extends Activity {
    private Utilities utilities;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        utilities = new Utilities(this);
        utilities.loadApps();
        RecyclerView grid = new RecyclerView(this);
        grid.setLayoutManager(new GridLayoutManager(this, 4));
        grid.setAdapter(new AllAppAdapterTheme(this, Utilities.apps, Utilities.defaultApps()));
        setContentView(grid);
    }

    /**
     * The stored home list is read fresh on each choice, so a package already there, even one
     * added by an earlier tap, returns without saving: adding Notes twice stores one entry.
     * position indexes Utilities.apps to get the app name.
     */
    public void showPopup(View view, final String pname, final int position) {
        PopupMenu popup = new PopupMenu(this, view);
        popup.getMenu().add(R.string.add_to_home);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                List<SelectedAppInfo> home = utilities.getHomeApps();
                for (SelectedAppInfo app : home)
                    if (app.pname.equals(pname))
                        return true;
                home.add(new SelectedAppInfo(Utilities.apps.get(position).appname, pname));
                utilities.saveHomeApps(home);
                return true;
            }
        });
        popup.show();
    }
}
