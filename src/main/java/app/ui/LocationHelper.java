/*
 * A process-wide location source with two independent switches. startUpdates and stopUpdates
 * register and remove the provider listener, while resumeUpdates and pauseUpdates only decide
 * whether received fixes go on to locationListener. Every received fix is stored whatever the
 * forwarding switch says, and getLastLocation compares it with the providers' cached fixes.
 * Without a location permission, start returns silently and lookups use only the stored fix.
 */
package app.ui;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

/**
 * The device location from the LocationManager's GPS and network providers: the newest fix known,
 * and updates while started, handed to {@link #locationListener} while resumed.
 */
public final class LocationHelper {
    private static final String[] PROVIDERS = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
    /**
     * Passed to requestLocationUpdates as the minimum interval of 30 seconds and the minimum
     * movement of 50 metres between updates.
     */
    private static final long MIN_TIME_MS = 30000;
    private static final float MIN_DISTANCE_M = 50;

    private static LocationHelper instance;

    private final Context context;
    private final LocationManager locationManager;
    /** Told of each new location while updates are resumed. */
    LocationListener locationListener;
    private Location lastLocation;
    private boolean resumed;

    /**
     * Runs on the main looper, as startUpdates requests; while updates are started but paused, it
     * still refreshes lastLocation.
     */
    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            lastLocation = location;
            if (resumed && locationListener != null) {
                locationListener.onLocationChanged(location);
            }
        }
    };

    private LocationHelper(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /** One helper per application. */
    public static synchronized LocationHelper getInstance(Context context) {
        Context app = context.getApplicationContext();
        // A different application context replaces the helper, and the new one starts with no
        // listener, no stored fix and forwarding off.
        if (instance == null || instance.context != app) {
            instance = new LocationHelper(app);
        }
        return instance;
    }

    private boolean permitted() {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /** Listens to both providers; a provider switched on later starts delivering by itself. */
    public void startUpdates() {
        if (!permitted()) {
            return;
        }
        for (String provider : PROVIDERS) {
            // Providers the device lacks are skipped, so a device without GPS registers only the
            // network provider.
            if (locationManager.getAllProviders().contains(provider)) {
                locationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, updates, Looper.getMainLooper());
            }
        }
    }

    public void stopUpdates() {
        locationManager.removeUpdates(updates);
    }

    public void resumeUpdates() {
        // Only sets the flag and registers nothing, so startUpdates is still needed before any fix
        // arrives.
        resumed = true;
    }

    public void pauseUpdates() {
        resumed = false;
    }

    /** Stops the updates and forgets the listener. */
    public void release() {
        stopUpdates();
        resumed = false;
        locationListener = null;
    }

    public boolean hasLocation() {
        return getLastLocation() != null;
    }

    /** The newest of the last update and the providers' last known fixes; null when none. */
    public Location getLastLocation() {
        Location newest = lastLocation;
        if (permitted()) {
            for (String provider : PROVIDERS) {
                Location known = locationManager.getAllProviders().contains(provider)
                        ? locationManager.getLastKnownLocation(provider) : null;
                // A strictly newer fix wins, so on equal times the stored fix beats provider fixes
                // and GPS beats network; with stored 1000, GPS 1500 and network 1200, the GPS fix
                // is returned.
                if (known != null && (newest == null || known.getTime() > newest.getTime())) {
                    newest = known;
                }
            }
        }
        return newest;
    }
}
