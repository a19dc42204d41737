/*
 * Exercises the store helpers with hand-built LocationListItem and O2OLBSGeoModel values whose
 * coordinates, days and dates are set field by field. Distance order is checked from the
 * comparator's default origin, from a given point, and from the device's last known location.
 * Opening hours and date ranges are built relative to the current clock, so the checks hold on any
 * day and at any hour they run. The last test checks how the shared Gson writes a TorlanixDate.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.torlanix.data.model.gson.TorlanixDate;
import com.torlanix.data.model.o2o.LocationListItem;
import com.torlanix.data.model.o2o.O2OLBSGeoModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The store helpers: distance order, opening hours today, date range, the API's date format. */
public class StoresHelpersTest extends ShopTestCase {

    /**
     * Coordinates are strings, so a store can be given a null latitude to test the case with no
     * coordinates.
     */
    private static LocationListItem store(String name, String latitude, String longitude) {
        LocationListItem item = new LocationListItem();
        item.Name = name;
        item.Latitude = latitude;
        item.Longitude = longitude;
        return item;
    }

    private static O2OLBSGeoModel place(String latitude, String longitude) {
        O2OLBSGeoModel place = new O2OLBSGeoModel();
        place.Latitude = latitude;
        place.Longitude = longitude;
        return place;
    }

    private static List<String> names(List<LocationListItem> items) {
        List<String> names = new ArrayList<>();
        items.forEach(i -> names.add(i.getName()));
        return names;
    }

    @Test
    public void storesAndPlacesNearestFirst() {
        List<LocationListItem> stores = new ArrayList<>(Arrays.asList(store("Kaohsiung", "22.6273", "120.3014"),
                store("Banqiao", "25.0143", "121.4627"), store("Daan", "25.0418", "121.5490")));
        // The no-argument comparator uses its own default origin, from which Daan is nearest and
        // Kaohsiung farthest.
        stores.sort(new DistanceComparator());
        assertEquals(Arrays.asList("Daan", "Banqiao", "Kaohsiung"), names(stores));
        // From 22.6, 120.3, close to Kaohsiung's coordinates, the order reverses.
        stores.sort(new DistanceComparator(22.6, 120.3));
        assertEquals(Arrays.asList("Kaohsiung", "Banqiao", "Daan"), names(stores));
        // a store without coordinates has no distance and comes first
        stores.add(store("Tokyo", null, "139.7005"));
        stores.sort(new DistanceComparator(22.6, 120.3));
        assertEquals(Arrays.asList("Tokyo", "Kaohsiung", "Banqiao", "Daan"), names(stores));

        // The places' origin is the device's last location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(25.0143);
        here.setLongitude(121.4627);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        O2OLBSGeoModel far = place("22.6273", "120.3014");
        O2OLBSGeoModel near = place("25.0418", "121.5490");
        List<O2OLBSGeoModel> places = new ArrayList<>(Arrays.asList(far, near));
        places.sort(new GeoModelDistanceComparator());
        assertEquals(Arrays.asList(near, far), places);
    }

    private static O2OLBSGeoModel hours(boolean openToday, String start, String end) {
        O2OLBSGeoModel place = place("25", "121");
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so an array of eight can be indexed by
        // the constant directly, leaving index 0 unused.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        Integer[] days = new Integer[8];
        for (int day = Calendar.SUNDAY; day <= Calendar.SATURDAY; day++) {
            // With openToday true only today is 1; with false every day but today is 1. Example:
            // on a Tuesday with false, Tue is 0 and the other six days are 1.
            days[day] = (day == today) == openToday ? 1 : 0;
        }
        place.Sun = days[Calendar.SUNDAY];
        place.Mon = days[Calendar.MONDAY];
        place.Tue = days[Calendar.TUESDAY];
        place.Wed = days[Calendar.WEDNESDAY];
        place.Thu = days[Calendar.THURSDAY];
        place.Fri = days[Calendar.FRIDAY];
        place.Sat = days[Calendar.SATURDAY];
        place.StartTime = start;
        place.EndTime = end;
        return place;
    }

    @Test
    public void openOnlyOnAnOpeningDayWithinItsHours() {
        assertTrue(new O2OBusinessHours(hours(true, "00:00:00", "23:59:59")).isOpenNow());
        // The hours cover the whole day but today is closed, so the day check alone must give
        // closed.
        assertFalse(new O2OBusinessHours(hours(false, "00:00:00", "23:59:59")).isOpenNow());
        // Picks the half of the day that does not contain now, so today is an opening day but the
        // hours miss the current time.
        boolean morning = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12;
        assertFalse(new O2OBusinessHours(morning ? hours(true, "12:00:00", "23:59:59") : hours(true, "00:00:00", "11:59:59")).isOpenNow());
    }

    private static boolean inRange(long startOffset, long endOffset) {
        // Dates are written with this pattern, and the offsets are milliseconds from now, 3600000
        // being one hour.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        O2OLBSGeoModel place = place("25", "121");
        place.StartDate = format.format(new Date(System.currentTimeMillis() + startOffset));
        place.EndDate = format.format(new Date(System.currentTimeMillis() + endOffset));
        return new DateRangeChecker(place).isInDateRange();
    }

    @Test
    public void dateRangeHoldsNowOnlyBetweenItsEnds() {
        // A range from an hour ago to an hour ahead holds now; a range wholly ahead or wholly
        // behind does not.
        assertTrue(inRange(-3600000, 3600000));
        assertFalse(inRange(3600000, 7200000));
        assertFalse(inRange(-7200000, -3600000));
        O2OLBSGeoModel unreadable = place("25", "121");
        unreadable.StartDate = "soon";
        unreadable.EndDate = "later";
        // Dates that cannot be parsed give false rather than an exception.
        assertFalse(new DateRangeChecker(unreadable).isInDateRange());
    }

    @Test
    public void apiDatesAreWrittenInTheirOwnFormat() {
        // The millisecond value and zone offset appear unchanged inside /Date(...)/, and the
        // result is a quoted JSON string.
        assertEquals("\"/Date(1450224000000+0800)/\"", ApiConfig.gson.toJson(new TorlanixDate("1450224000000+0800")));
    }
}
