/*
 * Stand-in for the Google Maps view, which can't be had here: no tiles; each marker shows as a
 * line of text (its title), so a screen of markers can be seen and read back.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class MapView extends FrameLayout {
    final LinearLayout markerViews;
    private final GoogleMap map;

    public MapView(Context context) {
        super(context);
        ScrollView scroll = new ScrollView(context);
        markerViews = new LinearLayout(context);
        markerViews.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(markerViews);
        addView(scroll);
        map = new GoogleMap(this);
    }

    /** The map is ready at once. */
    public void getMapAsync(OnMapReadyCallback callback) {
        // The real view calls back later, on the main thread, once the map has loaded.
        callback.onMapReady(map);
    }
}
