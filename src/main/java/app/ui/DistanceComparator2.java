package app.ui;

import android.location.Location;

import com.torlanix.data.model.o2o.O2OLBSGeoModel;

import java.util.Comparator;

public final class DistanceComparator2 implements Comparator {
    /**
     * The user location is read once, at construction. Moves during a sort do not change the
     * ordering.
     */
    private Location userLocation = LocationHelper.getInstance(MainApplication.getInstance()).getLastLocation();

    @Override // java.util.Comparator
    public final int compare(Object o1, Object o2) {
        O2OLBSGeoModel o2OLBSGeoModel1 = (O2OLBSGeoModel) o1;
        O2OLBSGeoModel o2OLBSGeoModel2 = (O2OLBSGeoModel) o2;
        // Coordinates are stored as strings, and a non-numeric value throws NumberFormatException
        // out of the sort.
        double dLat = Double.parseDouble(o2OLBSGeoModel1.getLatitude());
        double dLng = Double.parseDouble(o2OLBSGeoModel1.getLongitude());
        Location locGeo1 = new Location("gps");
        locGeo1.setLatitude(dLat);
        locGeo1.setLongitude(dLng);
        double fLat = Double.parseDouble(o2OLBSGeoModel2.getLatitude());
        double fLng = Double.parseDouble(o2OLBSGeoModel2.getLongitude());
        Location locGeo2 = new Location("gps");
        locGeo2.setLatitude(fLat);
        locGeo2.setLongitude(fLng);
        float[] result1 = computeDistance(locGeo1, this.userLocation);
        float[] result2 = computeDistance(locGeo2, this.userLocation);
        // Sorts nearest first by distance in metres from the user. Equal distances compare as 0.
        if (result1[0] < result2[0]) {
            return -1;
        }
        return result1[0] > result2[0] ? 1 : 0;
    }

    private static float[] computeDistance(Location a, Location b) {
        Double lat1 = a.getLatitude();
        Double lng1 = a.getLongitude();
        Double lat2 = b.getLatitude();
        Double lng2 = b.getLongitude();
        float[] result = new float[1];
        Location.distanceBetween(lat1.doubleValue(), lng1.doubleValue(), lat2.doubleValue(), lng2.doubleValue(), result);
        return result;
    }
}
