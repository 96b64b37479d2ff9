/*
 * Feeds a BaseAdapter grid of SelectedAppInfo entries and recycles each row view through a
 * ViewHolder stored in the view's tag. Only entries with an empty PhoneNo are bound. Such a row
 * gets the app label and either the installed icon on the iconback background or, when
 * Utilities.searchPkg returns a positive id, that resource instead. A tap launches the package and
 * records it with Constants.addRecent, and a long press opens MainActivity.showPopup; both cast
 * the context to MainActivity.
 */
package com.Jalrifen;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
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
import com.Entity.SelectedAppInfo;
import com.Utils.Constants;
import com.Utils.Utilities;
import com.example.ahmed.simplelauncher.R;

import java.util.ArrayList;
import java.util.List;

public class CustomAdapter extends BaseAdapter{
	/**
	 * Static and reassigned by each constructor, so getView inflates with the context of the most
	 * recently built adapter of this class.
	 */
	private static LayoutInflater inflater = null;
	public Resources res;
	List<SelectedAppInfo> apps;
	private Drawable appIcons;
	private Context context;
	public ArrayList<AppInfo> defaultApps;
	 Utilities utilities;

	public CustomAdapter(Context mContext, List<SelectedAppInfo> mApps, ArrayList<AppInfo> mDefaultApps) {

		context = mContext;
		this.apps = mApps;

		inflater = LayoutInflater.from(context );
		defaultApps=mDefaultApps;
		utilities=new Utilities(mContext);

	}


	public int getCount() {
		return apps.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the entry, so callers that need the
		// SelectedAppInfo index apps directly.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static class ViewHolder {
		private TextView text;
		private ImageView appIcon;
	}

	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		// A null convertView means there is no row to recycle. A new one is inflated and its views
		// are cached in the tag, so later calls skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			// With a null root, the layout root's own layout attributes are not applied, and the
			// grid supplies params when it adds the row.
			convertView = inflater.inflate(R.layout.grid_item_theme, null);

			holder.text = convertView.findViewById(R.id.app_name);
			holder.appIcon = convertView.findViewById(R.id.app_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		try {
			holder.text.setTypeface(MainActivity.tf);
			// Rows with a non-empty PhoneNo are returned without being bound here. A null PhoneNo
			// throws into the outer catch and leaves the row as it was.
			if(apps.get(position).PhoneNo.equalsIgnoreCase(""))
			{

				holder.text.setText(apps.get(position).appname);
				if(Build.VERSION.SDK_INT<Build.VERSION_CODES.JELLY_BEAN)
					holder.appIcon.setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.iconback));
				else
					holder.appIcon.setBackground(context.getResources().getDrawable(R.mipmap.iconback));
				try {
					holder.appIcon.setImageDrawable(context.getPackageManager().getApplicationIcon(apps.get(position).pname));
				} catch (PackageManager.NameNotFoundException e) {
					holder.appIcon.setImageDrawable(null);
					e.printStackTrace();
				}
				// A positive id replaces both the installed icon and the iconback background with
				// that resource; zero or less keeps them.
				int id=utilities.searchPkg(defaultApps,apps.get(position).pname);
				if(id>0){

					holder.appIcon.setImageDrawable(null);
					holder.appIcon.setBackgroundResource(id);
				}
				Log.e("custom Apps>>>",""+apps.get(position).appname);
				convertView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent LaunchIntent = context.getPackageManager()
								.getLaunchIntentForPackage(apps.get(position).pname);
						// An app removed since it was added to home has nothing to launch.
						if (LaunchIntent == null)
							return;
						context.startActivity(LaunchIntent);
						// position is the final value captured when the row was last bound, so it
						// records that index.
						Constants.addRecent(position, apps.get(position).pname);
						((MainActivity) context).overridePendingTransition(R.anim.fadin,R.anim.fadout);
						MainActivity.ads_counter++;

					}
				});

				convertView.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						((MainActivity) context).showPopup(v,apps.get(position).pname,position);
						return true;
					}
				});


			}

		}  catch (Exception e1) {
			// A failure while binding is only logged, and the view is still returned so the grid
			// does not receive null from here.
			e1.printStackTrace();
		}
		return convertView;
	}
}
