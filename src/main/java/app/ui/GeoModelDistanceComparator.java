/*
 * Orders geo models by straight-line distance from the user's last known location. Each compare
 * parses both models' string coordinates and measures each one against the saved location with
 * Location.distanceBetween. It then compares the two distances in metres.
 */
package app.ui;

import android.location.Location;

import com.torlanix.data.model.o2o.O2OLBSGeoModel;

import java.util.Comparator;

/**
 * Raw Comparator, so any element that is not an O2OLBSGeoModel fails with ClassCastException
 * inside the sort.
 */
public final class GeoModelDistanceComparator implements Comparator {
    /**
     * The user location is read once, at construction. Moves during a sort do not change the
     * ordering.
     */
    private Location userLocation = LocationHelper.getInstance(MainApplication.getInstance()).getLastLocation();

    @Override
    public final int compare(Object o1, Object o2) {
        O2OLBSGeoModel geo1 = (O2OLBSGeoModel) o1;
        O2OLBSGeoModel geo2 = (O2OLBSGeoModel) o2;
        // Coordinates are stored as strings, and a non-numeric value throws NumberFormatException
        // out of the sort.
        double lat1 = Double.parseDouble(geo1.getLatitude());
        double lng1 = Double.parseDouble(geo1.getLongitude());
        // The provider name only labels the Location and plays no part in the distance.
        Location locGeo1 = new Location("gps");
        locGeo1.setLatitude(lat1);
        locGeo1.setLongitude(lng1);
        double lat2 = Double.parseDouble(geo2.getLatitude());
        double lng2 = Double.parseDouble(geo2.getLongitude());
        Location locGeo2 = new Location("gps");
        locGeo2.setLatitude(lat2);
        locGeo2.setLongitude(lng2);
        float[] result1 = computeDistance(locGeo1, this.userLocation);
        float[] result2 = computeDistance(locGeo2, this.userLocation);
        // Sorts nearest first by distance in metres from the user. Equal distances compare as 0.
        if (result1[0] < result2[0]) {
            return -1;
        }
        return result1[0] > result2[0] ? 1 : 0;
    }

    /**
     * distanceBetween writes the distance into result[0]; a one-element array is enough because no
     * bearings are asked for.
     */
    private static float[] computeDistance(Location a, Location b) {
        float[] result = new float[1];
        Location.distanceBetween(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude(), result);
        return result;
    }
}
