/*
 * Shows stores on a map activity. Launcher packs the store list, the list type and an optional
 * location into the intent. onCreate sets up a MapView and asks for the map, and onMapReady adds a
 * marker per store that has coordinates, records each marker with its store in markerItems, and
 * moves the camera.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.torlanix.data.model.o2o.LocationListItem;

import java.util.ArrayList;

/**
 * The stores' map: a marker for each store, centred on the given location (or the first store
 * when there is none).
 */
public class ShopMapHelper extends AppCompatActivity implements OnMapReadyCallback {
    static final String EXTRA_ITEMS = "com.torlanix.o2oshop.map.items";
    static final String EXTRA_TYPE = "com.torlanix.o2oshop.map.type";
    static final String EXTRA_LOCATION = "com.torlanix.o2oshop.map.location";
    private static final float ZOOM = 14;

    /**
     * Pairs each placed marker with its store, in the order the stores came.
     */
    final ArrayList<MarkerItem> markerItems = new ArrayList<MarkerItem>();
    GoogleMap map;

    /** Opens the map of the stores; type is the ShopListConfig.Type code of the list. */
    public static final class Launcher {

        private Launcher() {
        }

        public static void open(Activity activity, ArrayList<LocationListItem> items, int type, Location location) {
            Intent intent = new Intent(activity, ShopMapHelper.class);
            intent.putParcelableArrayListExtra(EXTRA_ITEMS, items);
            intent.putExtra(EXTRA_TYPE, type);
            // A null location is allowed; the map then centres on the first marker.
            intent.putExtra(EXTRA_LOCATION, location);
            activity.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.shop_map_title);
        MapView mapView = new MapView(this);
        setContentView(mapView);
        // The map arrives later through onMapReady, so nothing reads the intent's stores before
        // then.
        mapView.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        this.map = map;
        ArrayList<LocationListItem> items = getIntent().getParcelableArrayListExtra(EXTRA_ITEMS);
        for (LocationListItem item : items) {
            // Stores without coordinates get no marker and no entry in markerItems.
            if (!DistanceComparator.hasCoordinates(item)) {
                continue;
            }
            // Coordinates are stored as strings and parsed here, so they must be decimal numbers.
            LatLng position = new LatLng(Double.parseDouble(item.getLatitude()), Double.parseDouble(item.getLongitude()));
            Marker marker = map.addMarker(new MarkerOptions().position(position).title(item.getName()));
            markerItems.add(new MarkerItem(marker, item));
        }
        Location location = getIntent().getParcelableExtra(EXTRA_LOCATION);
        // Without a location the first marker is the centre, which needs at least one store with
        // coordinates.
        LatLng centre = location != null ? new LatLng(location.getLatitude(), location.getLongitude())
                : markerItems.get(0).marker.getPosition();
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(centre, ZOOM));
    }
}
