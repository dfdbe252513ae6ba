/*
 * Shows the signed-in user's profile fields and lets the user edit them, working on the profile
 * object owned by the hosting EditProfileActivity rather than on a copy. onCreateView binds the
 * views and fills them through setData. The nationality-prove and status click handlers write
 * their codes straight into that shared profile, and the public getData copies the text fields
 * back into it. The edit button saves through the activity's editProfile. If an image was picked,
 * it first uploads that image and saves only after the server returns the stored path. Picking an
 * image goes through a storage-permission check, the ImagePicker screen and onActivityResult into
 * setValueImage, which prepares the multipart part that upload sends.
 */
package com.elnodex.mmpartner.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.squareup.picasso.Picasso;
import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.activity.ChangepassActivity;
import com.elnodex.mmpartner.activity.EditProfileActivity;
import com.elnodex.mmpartner.config.Api;
import com.elnodex.mmpartner.model.ProfileH;
import com.elnodex.mmpartner.model.response.ResponseUpload;
import com.elnodex.mmpartner.util.AppUtils;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.LimitSizeTransformation;
import com.elnodex.mmpartner.widget.MyEditNoHTextView;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Must be hosted by EditProfileActivity, because every profile read and write goes through the
 * cast in getActivityProfile.
 */
public class ProfileUserFragment extends BaseBusFragment {

    @BindView(R.id.img_profile)
    ImageView img_profile;
    @BindView(R.id.txt_username)
    MyNoHLTextView txt_username;
    @BindView(R.id.txt_prefix_my)
    MyEditNoHTextView txt_prefix_my;
    @BindView(R.id.txt_firstname_my)
    MyEditNoHTextView txt_firstname_my;
    @BindView(R.id.txt_lastname_my)
    MyEditNoHTextView txt_lastname_my;
    @BindView(R.id.txt_prefix_en)
    MyEditNoHTextView txt_prefix_en;
    @BindView(R.id.txt_firstname_en)
    MyEditNoHTextView txt_firstname_en;
    @BindView(R.id.txt_lastname_en)
    MyEditNoHTextView txt_lastname_en;
    @BindView(R.id.txt_age)
    MyNoHLTextView txt_age;
    @BindView(R.id.txt_birthday)
    MyNoHLTextView txt_birthday;
    @BindView(R.id.txt_email)
    MyEditNoHTextView txt_email;

    @BindView(R.id.img_np_proved)
    ImageView img_np_proved;
    @BindView(R.id.img_np_nproved)
    ImageView img_np_nproved;
    @BindView(R.id.txt_non_thai)
    MyEditNoHTextView txt_non_thai;

    @BindView(R.id.img_ms_single)
    ImageView img_ms_single;
    @BindView(R.id.img_ms_married)
    ImageView img_ms_married;
    @BindView(R.id.img_married_sep)
    ImageView img_married_sep;
    @BindView(R.id.img_ms_divorced)
    ImageView img_ms_divorced;
    @BindView(R.id.img_ms_widowed)
    ImageView img_ms_widowed;

    @BindView(R.id.progressBar)
    FrameLayoutDisable progressBar;

    /**
     * Can be set through setActivity, but onCreateView always overwrites it with getActivity(), so
     * after inflation it is the host activity.
     */
    Activity activity;
    Context context;
    /**
     * Starts empty and is filled only by setCategory, which newInstance calls with its argument.
     */
    String category = "";

    /**
     * Built by setValueImage from the picked image. While it is non-null, edit() uploads before
     * saving instead of saving directly.
     */
    MultipartBody.Part imgProfile;
    /**
     * Points at the same object the activity returns from getProfile, so changes made through this
     * field and through the activity are one change.
     */
    ProfileH.Profile profile;

    /**
     * Passed to the picker as its origin list, then replaced by whatever the picker returns in
     * onActivityResult.
     */
    private ArrayList<Image> images = new ArrayList<>();
    /**
     * Holds the path from the last successful upload response; the same value is written into the
     * profile's image before editProfile runs.
     */
    String imgProfile_path;

    public void setCategory(String category) {
        this.category = category;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Factory for the fragment; the category is stored through setCategory before the fragment is
     * attached.
     */
    public static ProfileUserFragment newInstance(String cat) {
        ProfileUserFragment fragment = new ProfileUserFragment();
        fragment.setCategory(cat);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_userinfo, container, false);
        // Binding must come before setData, which writes into the bound views.
        ButterKnife.bind(this, view);
        activity = getActivity();
        context = getContext();
        // When the activity has no profile yet, setData is skipped and every view keeps its layout
        // default.
        profile = getActivityProfile().getProfile();
        if (profile != null) {
            setData();
        }
        return view;
    }

    private EditProfileActivity getActivityProfile() {
        // Throws ClassCastException if the fragment is attached to any other activity type.
        return ((EditProfileActivity) activity);
    }

    /**
     * Copies the shared profile into the views. Text goes through AppUtils.setTextNull, and the
     * radio images are chosen from the stored codes.
     */
    private void setData() {
        AppUtils.setTextNull(txt_username, profile.getUserName());
        AppUtils.setTextNull(txt_prefix_my, profile.getPrefixTH());
        AppUtils.setTextNull(txt_firstname_my, profile.getFirstNameTH());
        AppUtils.setTextNull(txt_lastname_my, profile.getLastNameTH());
        AppUtils.setTextNull(txt_prefix_en, profile.getPrefixEN());
        AppUtils.setTextNull(txt_firstname_en, profile.getFirstNameEN());
        AppUtils.setTextNull(txt_lastname_en, profile.getLastNameEN());
        AppUtils.setTextNull(txt_email, profile.getEmail());
        // The birthday text and the age are both derived from the same stored unix value, so the
        // two always agree on first display.
        AppUtils.setTextNull(txt_birthday, AppUtils.getDateFromUnix(profile.getBirthDate(), "en"));
        txt_age.setText(AppUtils.getAge(profile.getBirthDate()));
        AppUtils.setTextNull(txt_non_thai, profile.getIdWorker());
        // The value "n" checks the second image. Any other non-empty value, not only "y", checks
        // the first. Null or empty unchecks both.
        if (profile.getNationalityProve() != null && !profile.getNationalityProve().isEmpty()) {
            if (profile.getNationalityProve().equals("n")) {
                img_np_proved.setImageResource(R.mipmap.radio);
                img_np_nproved.setImageResource(R.mipmap.radio_c);
            } else {
                img_np_proved.setImageResource(R.mipmap.radio_c);
                img_np_nproved.setImageResource(R.mipmap.radio);
            }
        } else {
            img_np_proved.setImageResource(R.mipmap.radio);
            img_np_nproved.setImageResource(R.mipmap.radio);
        }
        // The codes "1" to "5" each check exactly one of the five images, in field order. A
        // non-empty value outside that range leaves the images as the layout set them. Null or
        // empty unchecks all five.
        if (profile.getStatus() != null && !profile.getStatus().isEmpty()) {
            if (profile.getStatus().equals("1")) {
                img_ms_single.setImageResource(R.mipmap.radio_c);
                img_ms_married.setImageResource(R.mipmap.radio);
                img_married_sep.setImageResource(R.mipmap.radio);
                img_ms_divorced.setImageResource(R.mipmap.radio);
                img_ms_widowed.setImageResource(R.mipmap.radio);
            } else if (profile.getStatus().equals("2")) {
                img_ms_single.setImageResource(R.mipmap.radio);
                img_ms_married.setImageResource(R.mipmap.radio_c);
                img_married_sep.setImageResource(R.mipmap.radio);
                img_ms_divorced.setImageResource(R.mipmap.radio);
                img_ms_widowed.setImageResource(R.mipmap.radio);
            } else if (profile.getStatus().equals("3")) {
                img_ms_single.setImageResource(R.mipmap.radio);
                img_ms_married.setImageResource(R.mipmap.radio);
                img_married_sep.setImageResource(R.mipmap.radio_c);
                img_ms_divorced.setImageResource(R.mipmap.radio);
                img_ms_widowed.setImageResource(R.mipmap.radio);
            } else if (profile.getStatus().equals("4")) {
                img_ms_single.setImageResource(R.mipmap.radio);
                img_ms_married.setImageResource(R.mipmap.radio);
                img_married_sep.setImageResource(R.mipmap.radio);
                img_ms_divorced.setImageResource(R.mipmap.radio_c);
                img_ms_widowed.setImageResource(R.mipmap.radio);
            } else if (profile.getStatus().equals("5")) {
                img_ms_single.setImageResource(R.mipmap.radio);
                img_ms_married.setImageResource(R.mipmap.radio);
                img_married_sep.setImageResource(R.mipmap.radio);
                img_ms_divorced.setImageResource(R.mipmap.radio);
                img_ms_widowed.setImageResource(R.mipmap.radio_c);
            }
        } else {
            img_ms_single.setImageResource(R.mipmap.radio);
            img_ms_married.setImageResource(R.mipmap.radio);
            img_married_sep.setImageResource(R.mipmap.radio);
            img_ms_divorced.setImageResource(R.mipmap.radio);
            img_ms_widowed.setImageResource(R.mipmap.radio);
        }
        // When a Google, Facebook or Line id is present, the stored image value is loaded as-is.
        // Otherwise it is turned into a URL by getDownloadUrl. Every branch caps the bitmap at
        // 450x450 and shows the default placeholder while loading. Any exception is only printed,
        // and the text fields are already filled by then.
        try {
            if (profile.getGoogleId() != null && !profile.getGoogleId().isEmpty()) {
                if (profile.getImageProfile() != null && !profile.getImageProfile().isEmpty()) {
                    Picasso
                            .with(context)
                            .load(profile.getImageProfile())
                            .transform(new LimitSizeTransformation(450, 450))
                            .placeholder(R.mipmap.profiledefualt)
                            .into(img_profile);
                }
            } else if (profile.getFacebookId() != null && !profile.getFacebookId().isEmpty()) {
                if (profile.getImageProfile() != null && !profile.getImageProfile().isEmpty()) {
                    Picasso
                            .with(context)
                            .load(profile.getImageProfile())
                            .transform(new LimitSizeTransformation(450, 450))
                            .placeholder(R.mipmap.profiledefualt)
                            .into(img_profile);
                }
            } else if (profile.getLineId() != null && !profile.getLineId().isEmpty()) {
                if (profile.getImageProfile() != null && !profile.getImageProfile().isEmpty()) {
                    Picasso
                            .with(context)
                            .load(profile.getImageProfile())
                            .transform(new LimitSizeTransformation(450, 450))
                            .placeholder(R.mipmap.profiledefualt)
                            .into(img_profile);
                }
            } else {
                if (profile.getImageProfile() != null && !profile.getImageProfile().isEmpty()) {
                    Picasso
                            .with(context)
                            .load(AppUtils.getDownloadUrl(profile.getImageProfile(), context))
                            .transform(new LimitSizeTransformation(450, 450))
                            .placeholder(R.mipmap.profiledefualt)
                            .into(img_profile);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The local variable shadows the field but refers to the same activity-owned object.
     * Nationality-prove and status are not set here because their click handlers already wrote
     * them.
     */
    public void getData() {
        ProfileH.Profile profile = getActivityProfile().getProfile();
        profile.setPrefixTH(AppUtils.getTextNull(txt_prefix_my));
        profile.setFirstNameTH(AppUtils.getTextNull(txt_firstname_my));
        profile.setLastNameTH(AppUtils.getTextNull(txt_lastname_my));
        profile.setPrefixEN(AppUtils.getTextNull(txt_prefix_en));
        profile.setFirstNameEN(AppUtils.getTextNull(txt_firstname_en));
        profile.setLastNameEN(AppUtils.getTextNull(txt_lastname_en));
        profile.setEmail(AppUtils.getTextNull(txt_email));
        // If the birthday text cannot be parsed, for example when it is empty, the exception is
        // swallowed and the profile gets an empty birth date.
        String date = AppUtils.getTextNull(txt_birthday);
        String birthDate = "";
        try {
            birthDate = Long.toString(AppUtils.getUnixFromDate(date, "en"));
        } catch (Exception e) {
        }
        profile.setBirthDate(birthDate);
        profile.setIdWorker(AppUtils.getTextNull(txt_non_thai));
    }

    @OnClick(R.id.txt_birthday)
    public void pickStoreDate() {
        setDateTextView(txt_birthday);
    }

    /**
     * Opens a date picker that starts at the date shown in the given view, or at today when the
     * view is empty. The chosen date updates both that view and the age.
     */
    private void setDateTextView(final MyNoHLTextView txt) {
        int year;
        int month;
        int day;
        if (txt.getText().length() == 0) {
            Calendar cal = Calendar.getInstance();
            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH);
            day = cal.get(Calendar.DAY_OF_MONTH);
        } else {
            // Parses the displayed text back to millis. Calendar.MONTH is zero-based, which is the
            // form DatePickerDialog expects, so no adjustment is needed.
            Long timeInMillis = AppUtils.getUnixFromDate(txt.getText().toString(), "en");
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(timeInMillis);
            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH);
            day = cal.get(Calendar.DAY_OF_MONTH);
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
                Calendar newDate = Calendar.getInstance();
                newDate.set(year, monthOfYear, dayOfMonth);
                // The picker's month is zero-based, hence +1. Picking 5 March 1990 gives
                // monthOfYear 2 and the string "5/3/1990", which convertDateEngFromPicker
                // reformats. getAge receives the zero-based month.
                txt.setText(AppUtils.convertDateEngFromPicker(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year));
                txt_age.setText(AppUtils.getAge(year, monthOfYear, dayOfMonth));
            }

        }, year, month, day);
        datePickerDialog.show();
    }

    @OnClick(R.id.btn_np_proved)
    public void nationProved() {
        // Stores "y". setData would also treat any other non-"n" value as checked on this side.
        getActivityProfile().getProfile().setNationalityProve("y");
        // Re-reads the activity's profile so the field stays on the same object after the change.
        profile = getActivityProfile().getProfile();
        img_np_proved.setImageResource(R.mipmap.radio_c);
        img_np_nproved.setImageResource(R.mipmap.radio);
    }

    @OnClick(R.id.btn_np_nproved)
    public void nationNProved() {
        getActivityProfile().getProfile().setNationalityProve("n");
        profile = getActivityProfile().getProfile();
        img_np_proved.setImageResource(R.mipmap.radio);
        img_np_nproved.setImageResource(R.mipmap.radio_c);
    }

    @OnClick(R.id.btn_ms_single)
    public void pickSingle() {
        // Status codes written by these five handlers, "1" to "5", are the same codes setData maps
        // back to the five images.
        getActivityProfile().getProfile().setStatus("1");
        profile = getActivityProfile().getProfile();
        img_ms_single.setImageResource(R.mipmap.radio_c);
        img_ms_married.setImageResource(R.mipmap.radio);
        img_married_sep.setImageResource(R.mipmap.radio);
        img_ms_divorced.setImageResource(R.mipmap.radio);
        img_ms_widowed.setImageResource(R.mipmap.radio);
    }

    @OnClick(R.id.btn_ms_married)
    public void pickMarried() {
        getActivityProfile().getProfile().setStatus("2");
        profile = getActivityProfile().getProfile();
        img_ms_single.setImageResource(R.mipmap.radio);
        img_ms_married.setImageResource(R.mipmap.radio_c);
        img_married_sep.setImageResource(R.mipmap.radio);
        img_ms_divorced.setImageResource(R.mipmap.radio);
        img_ms_widowed.setImageResource(R.mipmap.radio);
    }

    @OnClick(R.id.btn_married_sep)
    public void pickMarriedSep() {
        getActivityProfile().getProfile().setStatus("3");
        profile = getActivityProfile().getProfile();
        img_ms_single.setImageResource(R.mipmap.radio);
        img_ms_married.setImageResource(R.mipmap.radio);
        img_married_sep.setImageResource(R.mipmap.radio_c);
        img_ms_divorced.setImageResource(R.mipmap.radio);
        img_ms_widowed.setImageResource(R.mipmap.radio);
    }

    @OnClick(R.id.btn_ms_divorced)
    public void pickDivorced() {
        getActivityProfile().getProfile().setStatus("4");
        profile = getActivityProfile().getProfile();
        img_ms_single.setImageResource(R.mipmap.radio);
        img_ms_married.setImageResource(R.mipmap.radio);
        img_married_sep.setImageResource(R.mipmap.radio);
        img_ms_divorced.setImageResource(R.mipmap.radio_c);
        img_ms_widowed.setImageResource(R.mipmap.radio);
    }

    @OnClick(R.id.btn_ms_widowed)
    public void pickWidowed() {
        getActivityProfile().getProfile().setStatus("5");
        profile = getActivityProfile().getProfile();
        img_ms_single.setImageResource(R.mipmap.radio);
        img_ms_married.setImageResource(R.mipmap.radio);
        img_married_sep.setImageResource(R.mipmap.radio);
        img_ms_divorced.setImageResource(R.mipmap.radio);
        img_ms_widowed.setImageResource(R.mipmap.radio_c);
    }

    @OnClick(R.id.btn_changepass)
    public void changePass() {
        // Opens the password change screen. This fragment does not wait for a result from it.
        Intent intent = new Intent(context, ChangepassActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.btn_edit)
    public void edit() {
        if (imgProfile != null) {
            upload();
        } else {
            getActivityProfile().editProfile();
        }
    }

    /**
     * Request code 2000 ties this permission request to onRequestPermissionsResult, which opens
     * the picker once access is granted.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @OnClick(R.id.btn_edit_profile_image)
    public void editProfileImage() {
        if (!AppUtils.isPermitted(context, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2000);
        } else {
            pickImage();
        }
    }

    private void upload() {
        // Sends the part built by setValueImage together with the stored user token. The progress
        // overlay stays visible until either callback runs.
        Api apiService = AppUtils.getApiService();
        String token = AppUtils.getUserProfile(context).getToken();
        progressBar.setVisibility(View.VISIBLE);
        apiService.upload(
                token,
                imgProfile).enqueue(new Callback<ResponseUpload>() {
            @Override
            public void onResponse(Call<ResponseUpload> call, Response<ResponseUpload> response) {
                progressBar.setVisibility(View.GONE);
                // A parsed body means the HTTP call succeeded. Its code is compared with the
                // api_success string, and on a match the returned data is taken as the stored
                // image path. That path is put on the shared profile before editProfile, so the
                // save carries the new image.
                if (response.body() != null) {
                    if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {
                        if (response.body().getCode().equals(getString(R.string.api_success))) {
                            imgProfile_path = response.body().getData();
                            getActivityProfile().getProfile().setImageProfile(imgProfile_path);
                            getActivityProfile().editProfile();
                        } else {
                            Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // With no parsed body, the error body is read as JSON. A "code" of
                    // no_user_found, or a "message" equal to either of the two fixed strings or
                    // the vip_expire string, ends the session with that message. Anything else, or
                    // JSON that fails to parse, shows the generic error toast.
                    try {
                        JSONObject json = new JSONObject(response.errorBody().string());
                        if (json.has("code") && json.get("code").equals("no_user_found")) {
                            AppUtils.sessionTimeOut(activity, json.get("message").toString());
                        } else if (json.has("message") && json.get("message").equals("ไม่พบผู้ใช้งานนี้")) {
                            AppUtils.sessionTimeOut(activity, json.get("message").toString());
                        } else if (json.has("message") && json.get("message").equals("หมดอายุการใช้งาน")) {
                            AppUtils.sessionTimeOut(activity, json.get("message").toString());
                        } else if (json.has("message") && json.get("message").equals(getString(R.string.vip_expire))) {
                            AppUtils.sessionTimeOut(activity, json.get("message").toString());
                        } else {
                            Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseUpload> call, Throwable t) {
                // Network or conversion failure. The toast is guarded because getString throws
                // when the fragment is no longer attached to its activity.
                progressBar.setVisibility(View.GONE);
                try {
                    Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //======================================== image ============================================

    public void pickImage() {
        // Allows one image, with the camera option, and reuses request code 2000 so
        // onActivityResult can recognise the result. The previous selection is passed as origin.
        ImagePicker.create(this)
                .single()
                .toolbarImageTitle("Tap to select") // image selection title
                .limit(1) // max images can be selected
                .showCamera(true) // show camera or not
                .imageDirectory("Camera") // directory name for captured image
                .imageFullDirectory(Environment.getExternalStorageDirectory().getPath()) // can be full path
                .origin(images) // original selected images
                .start(2000); // start image picker activity with request code
    }

    /**
     * Decodes the file, rotates it by the orientation AppUtils reports, and scales it with
     * AppUtils.scaleBitmap to within 1600x1600. It then writes the PNG bytes to a cache file named
     * after the picked image and wraps that file as the multipart field "file". The preview shows
     * the scaled bitmap.
     */
    public void setValueImage(final Image image) {
        Bitmap mb = BitmapFactory.decodeFile(image.getPath());
        Matrix matrix = new Matrix();
        matrix.postRotate(AppUtils.getImageOrientation(image.getPath()));
        // an undecodable file leads to the error toast below
        Bitmap rotatedBitmap = mb != null
                ? Bitmap.createBitmap(mb, 0, 0, mb.getWidth(), mb.getHeight(), matrix, true)
                : null;
        Bitmap bm = null;
        if (rotatedBitmap != null) {
            bm = AppUtils.scaleBitmap(rotatedBitmap, 1600, 1600);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bm.compress(Bitmap.CompressFormat.PNG, 75, baos);
            byte[] byteArray = baos.toByteArray();
            Base64.encodeToString(byteArray, Base64.NO_WRAP);
            try {
                File file = new File(context.getCacheDir(), image.getName());
                // If a file with that name already exists, createNewFile leaves it, and the stream
                // below overwrites its contents.
                file.createNewFile();
                //write the bytes in file
                FileOutputStream fos = new FileOutputStream(file);
                fos.write(byteArray);
                fos.flush();
                fos.close();
                RequestBody reqFile = RequestBody.create(MediaType.parse("image/*"), file);
                // Replacing the part here means the most recent pick is the one edit() will
                // upload.
                imgProfile = MultipartBody.Part.createFormData("file", file.getName(), reqFile);
                img_profile.setImageBitmap(bm);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty results array or a denial does nothing, so the user must tap again to retry.
        if (requestCode == 2000) {
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                pickImage();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns before the list is touched, so the previous selection and part
        // remain.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 2000) {
            if (data != null) {
                // The picker's result replaces the origin list. Each returned image goes through
                // setValueImage in turn, and with the limit of one there is at most one.
                images = (ArrayList<Image>) ImagePicker.getImages(data);
                if (images != null && !images.isEmpty()) {
                    for (int i = 0; i < images.size(); i++) {
                        setValueImage(images.get(i));
                    }
                }
                return;
            }

        }
    }
}
