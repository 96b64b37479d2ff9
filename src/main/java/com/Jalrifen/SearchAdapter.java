/*
 * Shows search results in a BaseAdapter grid, where each AppInfo entry is an app row if PhoneNo is
 * empty and a contact row otherwise. App rows show the label and either the installed icon over
 * iconback or, when Utilities.searchPkg returns a positive id, that resource as a themed
 * background. Tapping an app row launches the package, records it in Constants.addRecent and
 * increments MainActivity.ads_counter. Contact rows show the PhoneNo text on a phonecontact
 * background, and a tap opens the contact by its id. Row views are recycled through a ViewHolder
 * kept in the view tag, and the app tap path casts the context to MainActivity.
 */
package com.Jalrifen;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.Activites.MainActivity;
import com.Entity.AppInfo;
import com.Utils.Constants;
import com.Utils.Utilities;
import com.example.ahmed.simplelauncher.R;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends BaseAdapter {
    /**
     * Static and overwritten by each constructor, so getView inflates with the context of the last
     * SearchAdapter built.
     */
    private static LayoutInflater inflater = null;
    public Resources res;
    String pkgname;
    List<AppInfo> apps;
    Utilities utilities;
    private Drawable appIcons;
    private Context context;
    public ArrayList<AppInfo> defaultApps;


    public SearchAdapter(Context mContext, List<AppInfo> mApps, ArrayList<AppInfo> mDefaultApps) {

        context = mContext;
        this.apps = mApps;

        inflater = LayoutInflater.from(context);
        defaultApps = mDefaultApps;
        utilities = new Utilities(mContext);

    }

    public int getCount() {
        return apps.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the AppInfo, so callers index apps themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Without a recycled row, one is inflated and its views are cached in the tag; a reused
        // row gets them back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.grid_item_theme, null);

            holder.text = convertView.findViewById(R.id.app_name);
            holder.appIcon = convertView.findViewById(R.id.app_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        try {
            holder.text.setTypeface(MainActivity.tf);
            // This test picks the row kind. A null PhoneNo throws into the outer catch, and the
            // row is returned unbound.
            if (apps.get(position).PhoneNo.equalsIgnoreCase("")) {

                holder.text.setText(apps.get(position).getAppname());
                // Reset on each bind because a recycled row may still hold a contact's
                // phonecontact background or a themed resource.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
                    holder.appIcon.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.iconback));
                else
                    holder.appIcon.setBackground(context.getResources().getDrawable(R.mipmap.iconback));
                try {
                    holder.appIcon.setImageDrawable(context.getPackageManager().getApplicationIcon(apps.get(position).getPname()));
                } catch (PackageManager.NameNotFoundException e) {
                    // A missing package clears the previous entry's icon from a reused row.
                    holder.appIcon.setImageDrawable(null);
                    e.printStackTrace();
                }
                // A positive id is used as a drawable resource that replaces both the installed
                // icon and the iconback background.
                int id = utilities.searchPkg(defaultApps, apps.get(position).getPname());
                if (id > 0) {

                    holder.appIcon.setImageDrawable(null);
                    holder.appIcon.setBackgroundResource(id);
                }
                Log.e("custom Apps>>>", "" + apps.get(position).appname);
                convertView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent LaunchIntent = context.getPackageManager()
                                .getLaunchIntentForPackage(apps.get(position).getPname());
                        // An app removed since the search ran has nothing to launch.
                        if (LaunchIntent == null)
                            return;
                        context.startActivity(LaunchIntent);
                        // position is the index captured at bind time and is stored with the
                        // package name.
                        Constants.addRecent(position, apps.get(position).getPname());
                        ((MainActivity) context).overridePendingTransition(R.anim.fadin, R.anim.fadout);
                        MainActivity.ads_counter++;

                    }
                });
            } else {
                // contact entry: opens the contact card
                holder.text.setText(apps.get(position).PhoneNo);
                // The image is cleared, so a reused row drops an earlier app entry's icon.
                holder.appIcon.setImageDrawable(null);
                // Both branches set the text, image, background and click listener, so a recycled
                // row keeps nothing from its previous kind.
                holder.appIcon.setBackgroundResource(R.drawable.phonecontact);
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(apps.get(position).getId()));
                            intent.setData(uri);
                            context.startActivity(intent);
                        } catch (Exception e) {
                            // A failure such as no activity handling the intent is only logged, so
                            // the tap simply does nothing.
                            e.printStackTrace();
                        }

                    }
                });
            }
        } catch (Exception e1) {
            // A binding error is logged and the possibly partly bound row is still returned.
            e1.printStackTrace();
        }
        return convertView;
    }

    public static class ViewHolder {
        private TextView text;
        private ImageView appIcon;
    }
}
