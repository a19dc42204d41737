/*
 * List adapter that renders store location rows from the items list. Each row shows an image, a
 * city/name title, an address, an optional phone number and, for rows with a city, the distance
 * from the location set on the adapter. Row views are recycled through a ViewHolder kept in the
 * view tag. Every field written for one row is therefore written again for the next, or recycled
 * rows would show stale text.
 */
package app.ui;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torlanix.data.model.o2o.LocationListItem;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class LocationListAdapter extends BaseAdapter
{
	private Context                         context;
	/**
	 * Filled by callers; the position in this list is both the row position and the item id.
	 */
	ArrayList<LocationListItem>             items;

	boolean                                 sortByDistance;
	Comparator<LocationListItem> comparator;
	Location                                location;

	public LocationListAdapter(Context context)
	{
		this.context = context;
		this.items = new ArrayList<LocationListItem>();
	}

	public int getCount()
	{
		return items.size();
	}

	public Object getItem(int position)
	{
		return items.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		if (convertView == null)
		{
			// Inflated without a parent, so layout params on the root of the row XML are not
			// applied against the list.
			convertView = LayoutInflater.from(context).inflate(R.layout.app_location_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.location_list_item_imageview);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.location_list_item_textview_name);
			viewHolder.addressView = (TextView) convertView.findViewById(R.id.location_list_item_textview_address);
			viewHolder.telView = (TextView) convertView.findViewById(R.id.location_list_item_textview_tel);
			viewHolder.distanceView = (TextView) convertView.findViewById(R.id.location_list_item_textview_distance);
			viewHolder.provider = null;
			convertView.setTag(viewHolder);
		} else
		{
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Context context = this.context;
		LocationListItem item = (LocationListItem) getItem(position);
		Location location = this.location;

		ImageLoader.getInstance(context).displayImage(item.getImageUrl(), viewHolder.imageView);

		String titleString = "";
		if (TextHelper.isEmpty(item.getCityName())) {
			// A row without a city gets a fixed prefix in its title and never shows a distance.
			titleString = "海外／" + item.getName();
			viewHolder.distanceView.setText("");

		}
		else {
			titleString = item.getCityName() + "／" + item.getName();

			// The provider is looked up again on every bind, so enabling or disabling location
			// services shows up the next time rows are bound.
			viewHolder.provider = viewHolder.findProvider(context);
			boolean providerAvailable = "gps".equals(viewHolder.provider) || "network".equals(viewHolder.provider);
			// Distance is computed only when a gps or network provider is enabled, a location has
			// been set on the adapter and the item has coordinates.
			boolean locationAvailable = providerAvailable && (location != null) && DistanceComparator.hasCoordinates(item);
			// With no provider, no location or no coordinates the distance stays blank, also on a
			// recycled row.
			viewHolder.distanceView.setText("");
			if( locationAvailable ) {
				double lat1 = Double.parseDouble(item.getLatitude());
				double lng1 = Double.parseDouble(item.getLongitude());
				double lat2 = location.getLatitude();
				double lng2 = location.getLongitude();
				float[] distance = new float[1];
				Location.distanceBetween(lat1, lng1, lat2, lng2, distance);
				String distanceString = "";
				// Over 1000 m the text is in km: for example, 2345.6 m gives 2 + 345.6/1000 =
				// 2.3456 before formatDecimal. Exactly 1000 m fails the > 1 test and is shown in
				// metres.
				if (distance[0]/1000 > 1) {
					double distanceKm = Math.floor(distance[0]/1000.0f) + distance[0]%1000/1000.0f;
					distanceString = TextHelper.formatDecimal(distanceKm) + "km";
				} else {
					distanceString = TextHelper.formatNumber(distance[0], "#") + "m";
				}

				if (!TextHelper.isEmpty(distanceString) && !TextHelper.isEmpty(item.getCityName())) {
					viewHolder.distanceView.setText(distanceString);
				}
			}
		}

		if (TextHelper.isEmpty(item.getTel())) {
			viewHolder.telView.setVisibility(View.GONE);
		} else {

			String telText = "";
			if (!TextHelper.isEmpty(item.getTelPrepend())) {
				// With a prefix the number reads as (prefix)tel; without one, the bare number is
				// shown.
				telText = "(" + item.getTelPrepend() + ")" + item.getTel();
			}else {
				telText = item.getTel();
			}
			viewHolder.telView.setText(telText);
			viewHolder.telView.setSingleLine(true);
			viewHolder.telView.setVisibility(View.VISIBLE);
		}
		viewHolder.nameView.setText(titleString);
		viewHolder.nameView.setSingleLine(true);

		viewHolder.addressView.setText(item.getAddress());

		return convertView;
	}

	public static final class ViewHolder
	{
		ImageView imageView;
		TextView nameView;
		TextView addressView;
		TextView telView;
		TextView distanceView;
		String provider;
		/**
		 * Returns the first enabled provider named network or gps, in the order LocationManager
		 * lists them, ignoring case and surrounding spaces. Returns null when neither is enabled.
		 */
		String findProvider(Context context) {

			LocationManager locationService = (LocationManager) context
					.getSystemService(Context.LOCATION_SERVICE);

			List<String> acceptedProviders = locationService.getProviders(true);

			for (String providerName : acceptedProviders) {
				if ("network".equalsIgnoreCase(providerName.trim())) {
					return "network";
				}
				if ("gps".equalsIgnoreCase(providerName.trim())) {
					return "gps";
				}

			}

			return null;
		}
	}
}
