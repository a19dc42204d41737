/*
 * Orders location list items by straight-line distance from an origin point, either the fixed
 * default coordinate or one passed to the constructor. Each comparison parses both items' latitude
 * and longitude strings and has Android's Location.distanceBetween compute the distance in metres.
 * Items without usable coordinates sort ahead of items that have them, and two such items compare
 * equal.
 */
package app.ui;

import android.location.Location;

import com.torlanix.data.model.o2o.LocationListItem;

import java.util.Comparator;

public final class DistanceComparator implements Comparator<LocationListItem>{
	private Coordinate location;
	private final static Coordinate ORIGIN;

	static {
		ORIGIN = new Coordinate();
		ORIGIN.latitude = 25.038141;
		ORIGIN.longitude = 121.550246;
	}

	public DistanceComparator() {
		setOrigin(ORIGIN.latitude, ORIGIN.longitude);
	}

	public DistanceComparator(double latitude, double longitude) {
		setOrigin(latitude, longitude);
	}

	/**
	 * Reuses one Coordinate object, creating it on the first call, so later calls only move the
	 * origin.
	 */
	void setOrigin(double latitude, double longitude) {
		if (location == null) {
			location = new Coordinate();
		}
		location.latitude = latitude;
		location.longitude = longitude;
	}

	/** Whether the item's latitude and longitude are both numbers. */
	static boolean hasCoordinates(LocationListItem item) {
		try {
			Double.parseDouble(item.getLatitude());
			Double.parseDouble(item.getLongitude());
			return true;
		} catch (NullPointerException | NumberFormatException e) {
			return false;
		}
	}

	/**
	 * Null if an item's latitude or longitude is null or not a number. results[0] is the
	 * distance in meters; the other slots hold bearings.
	 */
	private float[] computeDistances(LocationListItem item) {
		if (!hasCoordinates(item)) {
			return null;
		}
		double lat1 = Double.parseDouble(item.getLatitude());
		double lng1 = Double.parseDouble(item.getLongitude());
		double lat2 = location.latitude;
		double lng2 = location.longitude;
		float[] results = new float[3];
		// distanceBetween writes the distance into results[0] and, because the array has three
		// slots, the initial and final bearings into results[1] and results[2].
		Location.distanceBetween(lat1, lng1, lat2, lng2, results);
		return results;
	}

	@Override
	public final int compare(LocationListItem item, LocationListItem item2) {
		float[] item1DistanceArray = computeDistances(item);
		float[] item2DistanceArray = computeDistances(item2);

		// Example: item has no coordinates and item2 is 800 m away, so -1 is returned and item
		// comes first; with 300 m against 800 m the last comparison returns -1.
		if((item1DistanceArray != null && item1DistanceArray.length != 0)
			|| (item2DistanceArray != null && item2DistanceArray.length != 0)) {
			if((item1DistanceArray == null || item1DistanceArray.length == 0)
					&& (item2DistanceArray != null && item2DistanceArray.length != 0)) {
				return -1;
			} else if((item1DistanceArray != null && item1DistanceArray.length != 0)
					&& (item2DistanceArray == null || item2DistanceArray.length == 0)) {
				return 1;
			}
			return (item1DistanceArray[0] < item2DistanceArray[0]) ? -1 : ((item1DistanceArray[0] > item2DistanceArray[0]) ? 1 : 0);
		}
		return 0;
	}

	static final class Coordinate {
		double latitude;
		double longitude;
	}
}
