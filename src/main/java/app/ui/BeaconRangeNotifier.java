/*
 * Receives ranging results from the beacon library and takes the first beacon of each non-empty
 * batch. On the main thread it sends a request of type 8001 through the fragment, carrying the
 * fragment's activityId and the beacon's three identifiers. It sends only while rangingEnabled is
 * on and beaconAvailable is off. Each ranging cycle can therefore send another request until
 * beaconAvailable turns true.
 */
package app.ui;

import com.foxykeep.datadroid.requestmanager.Request;

import java.util.Collection;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

/** A beacon seen while ranging is on: asks the server (8001) whether it belongs to the activity. */
final class BeaconRangeNotifier implements RangeNotifier {
    static final String EXTRA_ACTIVITY_ID = "com.torlanix.extra.locationwizard.activityId";
    static final String EXTRA_UUID = "com.torlanix.extra.locationwizard.uuid";
    static final String EXTRA_MAJOR = "com.torlanix.extra.locationwizard.major";
    static final String EXTRA_MINOR = "com.torlanix.extra.locationwizard.minor";

    private final BeaconRewardFragment fragment;

    BeaconRangeNotifier(BeaconRewardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
        // Empty batches and a detached fragment stop here, before anything is posted.
        if (beacons.isEmpty() || fragment.getActivity() == null) {
            return;
        }
        // Only the first beacon the collection yields is used; the rest of the batch is ignored.
        final Beacon beacon = beacons.iterator().next();
        // The library calls from its own thread; requests go out from the main thread.
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The flags are read when the runnable runs, not when the batch arrived, so a
                // change made in between is respected.
                if (fragment.rangingEnabled && !fragment.beaconAvailable) {
                    fragment.sendRequest(new Request(8001)
                            .put(EXTRA_ACTIVITY_ID, fragment.activityId)
                            .put(EXTRA_UUID, beacon.getId1().toString())
                            .put(EXTRA_MAJOR, beacon.getId2().toInt())
                            .put(EXTRA_MINOR, beacon.getId3().toInt()));
                }
            }
        });
    }
}
