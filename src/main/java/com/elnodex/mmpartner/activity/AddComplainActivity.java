/*
 * Collects a complaint and posts it to the server. Photos come back from the ImagePicker screen
 * through onActivityResult. setValueImage turns each one into a cache file kept in files, which
 * ListPictureAdapter shows and whose delete buttons edit that same list. getLocation fills the
 * latitude and longitude strings and then asks for the map, so onMapReady can parse them into the
 * marker. On send, addComplain picks the multipart or the plain call by whether files is empty,
 * and a success shows the in-layout dialog whose close button ends the screen.
 */
package com.elnodex.mmpartner.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;
import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.config.Api;
import com.elnodex.mmpartner.model.response.ResponseAddComplain;
import com.elnodex.mmpartner.util.AppUtils;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.InterceptMapFragment;
import com.elnodex.mmpartner.widget.LimitSizeTransformation;
import com.elnodex.mmpartner.widget.MyEditNoHTextView;
import com.elnodex.mmpartner.widget.MyNoHLTextView;
import com.elnodex.mmpartner.widget.SpacesItemDecoration;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * New complaint: title, description, photos from the library or the camera and an optional
 * location from the device, sent with addComplain when photos are attached and addComplainNoPart
 * otherwise.
 */
public class AddComplainActivity extends BaseBusActivity implements OnMapReadyCallback {

    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.txt_title)
    MyEditNoHTextView txt_title;
    @BindView(R.id.txt_desc)
    MyEditNoHTextView txt_desc;
    @BindView(R.id.txt_gps)
    MyNoHLTextView txt_gps;
    @BindView(R.id.ll_map)
    LinearLayout ll_map;
    @BindView(R.id.recyclerView_image)
    RecyclerView recyclerView_image;
    /**
     * In-layout panel used as the result dialog; showMyDialog shows it and closeDialog hides it.
     */
    @BindView(R.id.dialog)
    FrameLayout dialog;
    @BindView(R.id.txt_dia_title)
    MyNoHLTextView txt_dia_title;
    @BindView(R.id.txt_dia_message)
    MyNoHLTextView txt_dia_message;
    /**
     * Shown while a request is in flight; each callback of addComplain hides it before anything
     * else.
     */
    @BindView(R.id.progressBar)
    FrameLayoutDisable progressBar;

    /**
     * Both are set to this activity in onCreate and are used inside the anonymous callbacks and
     * the adapter.
     */
    Activity activity;
    Context context;

    /**
     * The picked photos, already turned upright, scaled and written to the cache directory; each
     * becomes one "files" part on send.
     */
    ArrayList<File> files = new ArrayList<>();
    ListPictureAdapter listPictureAdapter;

    /**
     * Replaced on every onMapReady call and read only there.
     */
    private GoogleMap mMap;
    /**
     * Looked up once in onCreate; getMapAsync on it is what later delivers onMapReady.
     */
    SupportMapFragment mapFragment;
    /**
     * The single location marker; onMapReady removes the old one before adding a new one, and
     * deleteMap removes it and sets the field to null.
     */
    Marker markerAdd;
    /**
     * Empty while no location is attached; sent as null then.
     */
    private String latitude = "";
    private String longitude = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_complain);
        ButterKnife.bind(this);
        activity = this;
        context = this;

        // From KitKat on, the window may draw under the system bars, which is why the root may get
        // a bottom margin below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window w = getWindow();
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            w.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        boolean hasMenuKey = ViewConfiguration.get(context).hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        // With a software navigation bar, or with neither a permanent menu key nor a back key, the
        // root gets a bottom margin equal to the navigation bar height so its bottom is not
        // covered.
        if (AppUtils.hasNavBar(getResources()) || (!hasMenuKey && !hasBackKey)) {
            FrameLayout.LayoutParams relativeParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            relativeParams.setMargins(0, 0, 0, AppUtils.getNavigationBarHeight(activity));
            rootLayout.setLayoutParams(relativeParams);
        }

        // Three photos per row, with spacing_g pixels between cells.
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 3);
        recyclerView_image.setLayoutManager(mLayoutManager);
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.spacing_g);
        recyclerView_image.addItemDecoration(new SpacesItemDecoration(spacingInPixels));
        listPictureAdapter = new ListPictureAdapter();
        recyclerView_image.setAdapter(listPictureAdapter);

        // Only looked up here; the map itself is requested later, from getLocation.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
    }

    //======================================== image ============================================

    @OnClick(R.id.btn_add_etc_lib)
    public void addPicEtcLib() {
        // Without the permission, Android M and later ask for it with code 2000, and
        // onRequestPermissionsResult then opens the picker; below M this tap does nothing.
        if (!AppUtils.isPermitted(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2000);
            }
        } else {
            pickImage();
        }
    }

    @OnClick(R.id.btn_add_etc_cam)
    public void addPicEtcCam() {
        // Same pattern as the library button, with code 2001 leading to takePicture.
        if (!AppUtils.isPermitted(context, Manifest.permission.CAMERA)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 2001);
            }
        } else {
            takePicture();
        }
    }

    /**
     * Opens the library picker for up to 10 images; it is started on this activity, so its result
     * comes back to this activity's onActivityResult.
     */
    public void pickImage() {
        // Request code 2000 is the library; onActivityResult handles it like the camera's 2001.
        ImagePicker.create(activity)
                .toolbarImageTitle("Tap to select") // image selection title
                .limit(10) // max images can be selected
                .showCamera(false) // the camera has its own button
                .imageDirectory("Camera") // directory name for captured image
                .imageFullDirectory(Environment.getExternalStorageDirectory().getPath()) // can be full path
                .start(2000); // start image picker activity with request code
    }

    /**
     * The same picker in single mode with code 2001; its result goes through the same
     * setValueImage path as library picks.
     */
    public void takePicture() {
        // One photo, with the camera offered in the picker.
        ImagePicker.create(activity)
                .single()
                .toolbarImageTitle("Tap to take a photo")
                .limit(1)
                .showCamera(true)
                .imageDirectory("Camera")
                .imageFullDirectory(Environment.getExternalStorageDirectory().getPath())
                .start(2001);
    }

    /**
     * Turns one picked image upright, caps it at 1600 by 1600, writes it as PNG into the cache
     * directory under the picked file's name and adds it to the photos; an image that cannot be
     * decoded shows the error toast.
     */
    public void setValueImage(final Image image) {
        // decodeFile returns null when the path cannot be decoded as an image, and that is the
        // only case the user is told about.
        Bitmap mb = BitmapFactory.decodeFile(image.getPath());
        if (mb == null) {
            Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
            return;
        }
        Matrix matrix = new Matrix();
        // The angle comes from AppUtils.getImageOrientation for the same path; the filtered
        // createBitmap applies it to the full-size bitmap before scaling.
        matrix.postRotate((float) AppUtils.getImageOrientation(image.getPath()));
        Bitmap rotatedBitmap = Bitmap.createBitmap(mb, 0, 0, mb.getWidth(), mb.getHeight(), matrix, true);
        // The photo is bounded to 1600 by 1600 after rotation, so the bounds apply to the upright
        // width and height.
        Bitmap bm = AppUtils.scaleBitmap(rotatedBitmap, 1600, 1600);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so Android ignores the quality value 75 here.
        bm.compress(Bitmap.CompressFormat.PNG, 75, baos);
        try {
            // If a file with this name is already in the cache directory, createNewFile returns
            // false and the stream below overwrites it; the same File object can then be in files
            // twice and is sent twice.
            File file = new File(context.getCacheDir(), image.getName());
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
            // The file is added and the grid refreshed only after a complete write; on an
            // IOException the photo is dropped and only a stack trace is printed.
            files.add(file);
            listPictureAdapter.notifyDataSetChanged();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each action goes on only if its permission was granted; a denial does nothing.
        if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // The request codes match the ones each button used, so a grant resumes the same
            // action the user tapped.
            if (requestCode == 2000) {
                pickImage();
            } else if (requestCode == 2001) {
                takePicture();
            } else if (requestCode == 3000) {
                getLocation();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result is read; a cancel, a null intent or any other request
        // code is ignored.
        if (resultCode == Activity.RESULT_OK && (requestCode == 2000 || requestCode == 2001) && data != null) {
            List<Image> images = ImagePicker.getImages(data);
            if (images != null) {
                // Images are processed one by one in picker order, each decoded, rotated and
                // written before the next one.
                for (int i = 0; i < images.size(); i++) {
                    setValueImage(images.get(i));
                }
            }
        }
    }

    //======================================== location =========================================

    @OnClick(R.id.btn_location)
    public void addLocation() {
        // Code 3000 leads back to getLocation once the permission is granted; below M a missing
        // permission makes the tap do nothing.
        if (!AppUtils.isPermitted(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 3000);
            }
        } else {
            getLocation();
        }
    }

    /**
     * Takes the device's last known position, from GPS first and the network otherwise, and shows
     * it on the map.
     */
    @SuppressLint("MissingPermission")
    private void getLocation() {
        // Only cached fixes are read and no new fix is requested, so when neither provider has one
        // the user sees only the alert_gps toast.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location == null) {
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location != null) {
            // Kept as the decimal strings from String.valueOf; onMapReady parses them back and
            // addComplain sends them unchanged.
            latitude = String.valueOf(location.getLatitude());
            longitude = String.valueOf(location.getLongitude());
            txt_gps.setText(latitude + ", " + longitude);
            ll_map.setVisibility(View.VISIBLE);
            // Each successful call asks for the map again, and the resulting onMapReady replaces
            // the marker with one at the new point.
            mapFragment.getMapAsync(this);
        } else {
            Toast.makeText(context, getString(R.string.alert_gps), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Any exception here, such as a failed cast or parse, is only printed, and the map is left
        // without a new marker.
        try {
            if (markerAdd != null) {
                markerAdd.remove();
            }
            this.mMap = googleMap;

            // Touching the map keeps the ScrollView from taking the drag.
            InterceptMapFragment mapFragment = (InterceptMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            mapFragment.setListener(new InterceptMapFragment.OnTouchListener() {
                @Override
                public void onTouch() {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
            });

            // Parsed at ready time, so the marker goes to whatever the strings hold when the map
            // becomes ready.
            LatLng target = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
            markerAdd = mMap.addMarker(new MarkerOptions().position(target));
            // Moves the camera with an animation to the marker at zoom level 16.
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(target, 16));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_delete_map)
    public void deleteMap() {
        // Clearing both strings is what later makes addComplain send null for the coordinates.
        latitude = "";
        longitude = "";
        txt_gps.setText("");
        if (markerAdd != null) {
            markerAdd.remove();
            markerAdd = null;
        }
        // Hiding the panel does not detach the map; the next getLocation shows the panel and
        // places a new marker.
        ll_map.setVisibility(View.GONE);
    }

    //======================================== send =============================================

    @OnClick(R.id.btn_send)
    public void save() {
        // Title and description are required; photos and location are not.
        if (AppUtils.isFilled(txt_title, txt_desc)) {
            addComplain();
        } else {
            Toast.makeText(context, getResources().getString(R.string.alert_fill), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads the inputs, chooses one of two calls and enqueues it; Retrofit's callbacks then run on
     * the main thread and drive the progress, the dialog and the error handling.
     */
    private void addComplain() {
        Api apiService = AppUtils.getApiService();
        String token = AppUtils.getToken(context);
        String title = txt_title.getText().toString();
        String description = txt_desc.getText().toString();
        String lat = latitude.isEmpty() ? null : latitude;
        String lng = longitude.isEmpty() ? null : longitude;

        progressBar.setVisibility(View.VISIBLE);
        Call<ResponseAddComplain> call;
        // One photo or more means a multipart call with one "files" part per photo, using each
        // file's name as the part's file name; no photos means addComplainNoPart with the
        // description as a plain argument.
        if (files.size() != 0) {
            // With photos the request is multipart, so the description goes as a text part.
            List<MultipartBody.Part> parts = new ArrayList<>();
            for (int i = 0; i < files.size(); i++) {
                RequestBody reqFile = RequestBody.create(MediaType.parse("image/*"), files.get(i));
                parts.add(MultipartBody.Part.createFormData("files", files.get(i).getName(), reqFile));
            }
            Map<String, RequestBody> desc = new HashMap<>();
            desc.put("description", RequestBody.create(MediaType.parse("text/plain"), description));
            // The fourth argument is null on both paths.
            call = apiService.addComplain(token, title, desc, null, lat, lng, parts);
        } else {
            call = apiService.addComplainNoPart(token, title, description, null, lat, lng);
        }

        call.enqueue(new Callback<ResponseAddComplain>() {
            @Override
            public void onResponse(Call<ResponseAddComplain> call, Response<ResponseAddComplain> response) {
                progressBar.setVisibility(View.GONE);
                // A null body means a non-2xx answer; its error JSON is read below with the same
                // rules as BaseBusActivity.showErrorBody.
                if (response.body() != null) {
                    // Success is a code equal to api_success, ignoring case; any other code shows
                    // the server's message and keeps the form and photos for another try.
                    if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {
                        // The dialog's close button finishes the activity.
                        showMyDialog(getResources().getString(R.string.alert), response.body().getMessage());
                    } else {
                        Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        // Four cases end the session: the code no_user_found, either of two fixed
                        // message texts, or a message equal to vip_expire. Any other JSON, or a
                        // body that cannot be read or parsed, shows the generic error.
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

            @Override
            public void onFailure(Call<ResponseAddComplain> call, Throwable t) {
                // A network or conversion failure only hides the progress and shows the generic
                // toast; an exception from the toast itself is only printed.
                progressBar.setVisibility(View.GONE);
                try {
                    Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills the in-layout panel rather than a system dialog, so it stays up until closeDialog.
     */
    private void showMyDialog(String title, String message) {
        txt_dia_title.setText(title);
        txt_dia_message.setText(message);
        dialog.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_close)
    public void closeDialog() {
        dialog.setVisibility(View.GONE);
        // Closing always finishes the activity; showMyDialog is called only on success, so the
        // dialog only ever leads out of the screen.
        finish();
    }

    /**
     * Grid of the picked photos; each cell's delete button drops that photo.
     */
    public class ListPictureAdapter extends RecyclerView.Adapter<ListPictureAdapter.ViewHolderList> {

        @Override
        public ViewHolderList onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_add_picture, parent, false);
            return new ViewHolderList(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolderList holder, int position) {
            // Thumbnails are loaded from the cache files, limited to 450 by 450, with news_df
            // shown until they are ready.
            Picasso.with(context)
                    .load(files.get(position))
                    .transform(new LimitSizeTransformation(450, 450))
                    .placeholder(R.mipmap.news_df)
                    .into(holder.img_picture);

            holder.btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the click happens, not at bind time, so after
                    // earlier deletions it still points at this cell's current entry.
                    files.remove(holder.getAdapterPosition());
                    // A full refresh, since every later cell's position shifts by one.
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            // The grid reads files directly, so every change to that list has to be followed by a
            // notify call, as setValueImage and the delete button do.
            return files.size();
        }

        public class ViewHolderList extends RecyclerView.ViewHolder {
            ImageView img_picture, btn_delete;

            public ViewHolderList(View view) {
                super(view);
                img_picture = (ImageView) view.findViewById(R.id.img_picture);
                btn_delete = (ImageView) view.findViewById(R.id.btn_delete);
            }
        }
    }
}
