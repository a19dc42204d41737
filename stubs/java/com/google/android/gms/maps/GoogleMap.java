/*
 * Stand-in for the Google Maps map, which can't be had here: it keeps its markers and camera
 * target, and shows each marker's title in its MapView.
 */
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    private final MapView view;
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera;

    GoogleMap(MapView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker("m" + markers.size(), options.getPosition(), options.getTitle());
        markers.add(marker);
        TextView line = new TextView(view.getContext());
        line.setText(options.getTitle());
        view.markerViews.addView(line);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.position;
    }

    public CameraPosition getCameraPosition() {
        // This is null until moveCamera is called; the real map always has a position.
        return camera;
    }
}
