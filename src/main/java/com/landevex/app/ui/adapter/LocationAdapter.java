/*
 * Supplies the rows of a location list. Each row shows one name from the given list and an arrow,
 * which is hidden when the location type is 0 or CityUtils.isDirectlyCity returns true for that
 * name. Rows reuse their views through a holder kept in the view tag.
 */
package com.landevex.app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.landevex.app.R;
import com.landevex.app.util.CityUtils;

import java.util.List;

public class LocationAdapter extends BaseAdapter {

	private final List<String> mItems;
	private final int mLocationType;

	private final Context mContext;

	public LocationAdapter(Context context, List<String> items, int locationType) {
		mContext = context;
		mItems = items;
		mLocationType = locationType;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public CharSequence getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Each ID is the row's position, and hasStableIds declares these IDs stable.
		return position;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LocationItemHolder holder;

		// A new row is inflated without a parent and its looked-up views are cached in the tag;
		// reused rows read them back from it.
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.dialog_location_item,
					null);

			holder = new LocationItemHolder();

			holder.arrow = convertView.findViewById(R.id.arrow);
			holder.zoneName = (TextView) convertView
					.findViewById(R.id.zone_name);

			convertView.setTag(holder);

		} else {
			holder = (LocationItemHolder) convertView.getTag();
		}

		final String locationName = mItems.get(position);
		holder.zoneName.setText(locationName);

		// Both branches set the arrow's visibility because rows are recycled.
		if (mLocationType == 0
				|| CityUtils.isDirectlyCity(mContext, locationName)) {
			holder.arrow.setVisibility(View.GONE);

		} else {
			holder.arrow.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	class LocationItemHolder {
		TextView zoneName;
		View arrow;
	}
}
