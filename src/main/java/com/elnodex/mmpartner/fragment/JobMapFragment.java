package com.elnodex.mmpartner.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.activity.description.JobDescriptionActivity;
import com.elnodex.mmpartner.config.Api;
import com.elnodex.mmpartner.model.ProfileH;
import com.elnodex.mmpartner.model.content.Job;
import com.elnodex.mmpartner.model.response.ResponseJob;
import com.elnodex.mmpartner.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Map mode of JobActivity: every time the camera stops, the jobs inside the visible area are
 * fetched and shown as markers; a marker's info window opens that job.
 */
public class JobMapFragment extends BaseBusFragment implements OnMapReadyCallback {
    private static final String CLASS_NAME = "JobMapFragment";

    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.dummy)
    RelativeLayout dummy;

    Activity activity;
    Context context;
    /**
     * Null until onMapReady; the camera listener set there is what calls loadJobLocation and
     * setMarkers.
     */
    private GoogleMap mMap;
    SupportMapFragment mapFragment;
    ArrayList<Job> jobs = new ArrayList<>();
    /**
     * The markers on the map by job id.
     */
    HashMap<String, Marker> markers = new HashMap<>();

    /**
     * The map opens over Bangkok until the user moves it.
     */
    private static final LatLng START = new LatLng(13.7563, 100.5018);

    public static JobMapFragment newInstance() {
        return new JobMapFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_job_map, container, false);
        ButterKnife.bind(this, view);

        activity = getActivity();
        context = getContext();

        // The map fragment comes from this layout, so it lives in the child fragment manager.
        mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);
        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Zoom level 10 centred on START.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(START, 10));

        // Fires after the first camera move too, so the first load needs no separate call.
        mMap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                loadJobLocation();
            }
        });

        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // The tag is the job id set when the marker was added.
                Intent intent = new Intent(context, JobDescriptionActivity.class);
                // The tag is read back as a String, so it must be set to the job id as a String.
                intent.putExtra("id", (String) marker.getTag());
                startActivity(intent);
            }
        });
    }

    /**
     * Sends the visible area as two corners: a1/a2 the south-west latitude and longitude, b1/b2
     * the north-east latitude and longitude.
     */
    private void loadJobLocation() {
        // latLngBounds is the smallest box around what is visible, so a tilted or rotated view
        // still lies inside it.
        LatLngBounds bounds = mMap.getProjection().getVisibleRegion().latLngBounds;
        // Sent as decimal text, for example 13.7563 becomes "13.7563".
        String a1 = String.valueOf(bounds.southwest.latitude);
        String a2 = String.valueOf(bounds.southwest.longitude);
        String b1 = String.valueOf(bounds.northeast.latitude);
        String b2 = String.valueOf(bounds.northeast.longitude);

        Api api = AppUtils.getApiService();
        String token = AppUtils.getToken(context);
        // getUserProfile must return a profile, since its read groups go into the request.
        ProfileH.Profile profile = AppUtils.getUserProfile(context);
        progressBar.setVisibility(View.VISIBLE);
        api.getJobLocation(token, profile.getReadGroups(), 1, AppUtils.getLanguageForApi(activity), a1, a2, b1, b2).enqueue(new Callback<ResponseJob>() {
            @Override
            public void onResponse(Call<ResponseJob> call, Response<ResponseJob> response) {
                // A reply arriving after the user switched back to list mode is dropped.
                if (isAdded()) {
                    progressBar.setVisibility(View.GONE);
                    if (response.body() != null) {
                        if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {
                            // The list is replaced rather than merged, so jobs holds only the area
                            // just fetched.
                            jobs.clear();
                            jobs.addAll(response.body().getData().getContent());
                            // The empty note shows over the map when nothing lies in this area.
                            if (jobs.size() == 0) {
                                dummy.setVisibility(View.VISIBLE);
                            } else {
                                dummy.setVisibility(View.GONE);
                            }
                            setMarkers();
                        } else {
                            Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        try {
                            JSONObject jObjError = new JSONObject(response.errorBody().string());
                            if (jObjError.has("code") && jObjError.get("code").equals("no_user_found")) {
                                AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                            } else if (jObjError.has("message") && jObjError.get("message").equals("ไม่พบผู้ใช้งานนี้")) {
                                AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                            } else if (jObjError.has("message") && jObjError.get("message").equals("หมดอายุการใช้งาน")) {
                                AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                            } else if (jObjError.has("message") && jObjError.get("message").equals(getString(R.string.vip_expire))) {
                                AppUtils.sessionTimeOut(activity, jObjError.get("message").toString());
                            } else {
                                Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseJob> call, Throwable t) {
                if (isAdded()) {
                    progressBar.setVisibility(View.GONE);
                    try {
                        Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Puts one marker per job and takes off those of jobs no longer in view; a marker that stays
     * keeps its open info window, since a tap on a marker moves the camera and so fetches the
     * jobs again. A job whose coordinates are missing or do not parse gets no marker.
     */
    private void setMarkers() {
        HashMap<String, Marker> shown = new HashMap<>();
        for (int i = 0; i < jobs.size(); i++) {
            // Taking the marker out of the old map keeps it from being removed in the loop below.
            Marker marker = markers.remove(jobs.get(i).getId());
            if (marker == null) {
                try {
                    // parseDouble throws on null or text such as "abc", and continue then skips
                    // this job.
                    LatLng position = new LatLng(Double.parseDouble(jobs.get(i).getLatitude()), Double.parseDouble(jobs.get(i).getLongitude()));
                    marker = mMap.addMarker(new MarkerOptions()
                            .position(position)
                            .title(jobs.get(i).getTitle()));
                    marker.setTag(jobs.get(i).getId());
                } catch (Exception e) {
                    e.printStackTrace();
                    continue;
                }
            }
            shown.put(jobs.get(i).getId(), marker);
        }
        // What is left here belongs to jobs that are no longer in the response.
        for (Marker marker : markers.values()) {
            marker.remove();
        }
        // The next call compares against only the markers now on the map.
        markers = shown;
    }
}
