// Stand-in for SupportMapFragment of Google Maps (play-services-maps), whose releases for the
// support library no package registry serves.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A support fragment showing a map. Each view it creates gets a new GoogleMap.
 */
public class SupportMapFragment extends Fragment {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private GoogleMap map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MapCanvas view = new MapCanvas(getContext());
        map = new GoogleMap(view);
        view.setMap(map);
        for (OnMapReadyCallback callback : waiting) {
            deliver(callback);
        }
        waiting.clear();
        return view;
    }

    /**
     * The callback gets the map on the main thread, after the call returns; before the fragment
     * has a view it waits for one.
     */
    public void getMapAsync(OnMapReadyCallback callback) {
        // The thread is not checked here, while the real getMapAsync must be called on the main
        // thread.
        if (map == null) {
            waiting.add(callback);
        } else {
            deliver(callback);
        }
    }

    private void deliver(final OnMapReadyCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
