/*
 * Binds a list of AppInfo entries to a RecyclerView grid, and each cell shows the app's label in
 * the shared MainActivity typeface and its icon over the iconback background. When
 * Utilities.searchPkg returns a positive resource id for the package, looked up against
 * defaultApps, that drawable replaces both the icon and the background. Tapping a cell starts the
 * package's launch intent, records it through Constants.addRecent and increments
 * MainActivity.ads_counter. A long press hands the package name and position to
 * SearchAppsActivity.showPopup. Both listeners cast the context to SearchAppsActivity, so the
 * adapter has to be built with that activity as its Context.
 */
package com.Jalrifen;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.Activites.MainActivity;
import com.Activites.SearchAppsActivity;
import com.Entity.AppInfo;
import com.Utils.Constants;
import com.Utils.Utilities;
import com.example.ahmed.simplelauncher.R;

import java.util.ArrayList;

public class AllAppAdapterTheme extends RecyclerView.Adapter<AllAppAdapterTheme.ViewHolder> {
    /**
     * Static, so it is shared by every instance and each constructor call overwrites it;
     * onCreateViewHolder inflates from the parent's context instead.
     */
    private static LayoutInflater inflater=null;
    public Resources res;
    /**
     * The list that is actually bound. It is held by reference, so later changes the caller makes
     * to it are seen here once the adapter is notified.
     */
    ArrayList<AppInfo> apps;
    Utilities utilities;
    private Context context;
    /**
     * A separate copy taken at construction, so unlike apps it does not follow later changes to
     * the caller's list.
     */
    private ArrayList<AppInfo> arraylist;
    public ArrayList<AppInfo> defaultApps;

    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView appIcon;
        private TextView text;

        public ViewHolder(View view){
            super(view);
            text=view.findViewById(R.id.app_name);
            appIcon=view.findViewById(R.id.app_icon);
        }
    }


    public AllAppAdapterTheme(Context mContext, ArrayList<AppInfo> mApps,ArrayList<AppInfo> mDefaultApps) {
        context = mContext;
        apps = mApps;
        this.arraylist = new ArrayList<AppInfo>();
        this.arraylist.addAll(mApps);
        inflater = LayoutInflater.from(context );
        defaultApps=mDefaultApps;
        utilities =new Utilities(mContext);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public AllAppAdapterTheme.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         // attachToRoot is false because RecyclerView adds the returned view itself. The parent is
         // still passed so that the layout's size params are applied.
         View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_theme,parent,false);
       return new AllAppAdapterTheme.ViewHolder(view);
    }
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(final AllAppAdapterTheme.ViewHolder holder, final int position) {
        holder.text.setTypeface(MainActivity.tf);
        holder.text.setText(apps.get(position).getAppname());
        // The background is reset on every bind because a recycled holder may still carry a themed
        // resource set by an earlier bind.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN)
            holder.appIcon.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.iconback));
        else
            holder.appIcon.setBackground(context.getResources().getDrawable(R.mipmap.iconback));
        try {
            holder.appIcon.setImageDrawable(context.getPackageManager().getApplicationIcon(apps.get(position).getPname()));
        } catch (PackageManager.NameNotFoundException e) {
            // An uninstalled package clears the icon left from the last bind of this recycled holder.
            holder.appIcon.setImageDrawable(null);
            e.printStackTrace();
        }
        // A positive result is used as a drawable resource id. For example, 0 keeps the
        // PackageManager icon, while a positive id clears the image so that only that resource
        // shows as the background.
        int id=utilities.searchPkg(defaultApps,apps.get(position).getPname());
        if(id>0){

            holder.appIcon.setImageDrawable(null);
            holder.appIcon.setBackgroundResource(id);
        }
        Log.e("custom Apps>>>",apps.get(position).getAppname()+" drawable id = "+id);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent LaunchIntent = context.getPackageManager()
                        .getLaunchIntentForPackage(Utilities.apps.get(position).getPname());
                // An app uninstalled while this grid is shown has nothing to launch.
                if(LaunchIntent==null)
                    return;
                context.startActivity(LaunchIntent);
                // This line runs only after startActivity returns, so a launch that throws is
                // never added to recents.
                Constants.addRecent(position,apps.get(position).getPname());
                ((SearchAppsActivity) context).overridePendingTransition(R.anim.fadin,R.anim.fadout);
                MainActivity.ads_counter++;
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ((SearchAppsActivity) context).showPopup(view,apps.get(position).getPname(),position);
                // Returning true consumes the long press, so the click listener does not also
                // fire.
                return true;
            }
        });
    }

}
