/*
 * Pairs a map marker with the location list item it was created for, holding both by reference.
 */
package app.ui;

import com.google.android.gms.maps.model.Marker;
import com.torlanix.data.model.o2o.LocationListItem;

public final class MarkerItem {
	Marker marker;
	LocationListItem item;

	public MarkerItem(Marker marker, LocationListItem item) {
		this.marker = marker;
		this.item = item;
	}
}
