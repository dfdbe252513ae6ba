/*
 * Shows and edits the work part of the profile held by the host EditProfileActivity: one current
 * job chosen from five codes, a set of jobs of interest, and an address. onCreateView reads the
 * host's profile and setData copies it into the views. The job click handlers write codes straight
 * into that same profile object, while getData copies the free-text fields and the chosen address
 * back later. The address is picked in a fixed chain (province, then district, then sub-district):
 * each step is a server lookup that opens a dialog, and the dialog's choice comes back as an Otto
 * bus event.
 */
package com.elnodex.mmpartner.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.activity.EditProfileActivity;
import com.elnodex.mmpartner.config.Api;
import com.elnodex.mmpartner.dialog.DistrictDialogFragment;
import com.elnodex.mmpartner.dialog.ProvinceDialogFragment;
import com.elnodex.mmpartner.dialog.SubDistrictDialogFragment;
import com.elnodex.mmpartner.model.AddressProfile;
import com.elnodex.mmpartner.model.ProfileH;
import com.elnodex.mmpartner.model.response.ResponseAddressProfile;
import com.elnodex.mmpartner.model.response.ResponseString;
import com.elnodex.mmpartner.util.AppUtils;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.MyEditNoHTextView;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The host activity must be an EditProfileActivity, because every profile read and write goes
 * through getActivityProfile's cast.
 */
public class ProfileWorkFragment extends BaseBusFragment {

    /**
     * setActivity can set this, but onCreateView always replaces it with getActivity(). Its value
     * is the activity that getActivityProfile casts and that the language lookups use.
     */
    Activity activity;
    Context context;

    /**
     * These five images act as one radio group for the current job. Codes "1" to "5" map in order
     * to labor, maid, mec, lang and work_other, and each pick handler sets exactly one of them to
     * radio_c.
     */
    @BindView(R.id.img_labor)
    ImageView img_labor;
    @BindView(R.id.img_maid)
    ImageView img_maid;
    @BindView(R.id.img_mec)
    ImageView img_mec;
    @BindView(R.id.img_lang)
    ImageView img_lang;
    @BindView(R.id.img_work_other)
    ImageView img_work_other;
    /**
     * This field is shown only while the current job is code "5". getData copies its text into
     * currentJobOther whether or not it is visible.
     */
    @BindView(R.id.txt_other)
    MyEditNoHTextView txt_other;

    /**
     * These images act as independent checkboxes for the jobs of interest, using the same "1" to
     * "5" code order as the current-job group. Each one toggles its code in interestJob.
     */
    @BindView(R.id.img_inw_labor)
    ImageView img_inw_labor;
    @BindView(R.id.img_inw_maid)
    ImageView img_inw_maid;
    @BindView(R.id.img_inw_mec)
    ImageView img_inw_mec;
    @BindView(R.id.img_inw_lang)
    ImageView img_inw_lang;
    @BindView(R.id.img_inw_other)
    ImageView img_inw_other;
    @BindView(R.id.txt_inw_other)
    MyEditNoHTextView txt_inw_other;

    /**
     * getData copies these three free-text fields back into the profile. The province, district
     * and sub-district views below are read-only and work like buttons.
     */
    @BindView(R.id.txt_address)
    MyEditNoHTextView txt_address;
    @BindView(R.id.txt_zipcode)
    MyEditNoHTextView txt_zipcode;
    @BindView(R.id.txt_address_my)
    MyEditNoHTextView txt_address_my;
    /**
     * The three address views open their lookup dialogs when clicked. Their enabled flags enforce
     * the province, district, sub-district order: district stays disabled until a province exists,
     * and sub-district stays disabled until a district exists.
     */
    @BindView(R.id.txt_province)
    MyNoHLTextView txt_province;
    @BindView(R.id.txt_district)
    MyNoHLTextView txt_district;
    @BindView(R.id.txt_subdistrict)
    MyNoHLTextView txt_subdistrict;

    /**
     * This refers to the host's profile object, not a copy. onCreateView sets it, and every pick
     * handler sets it again. Only setData reads from it.
     */
    ProfileH.Profile profile;

    String category = "";
    /**
     * These hold the address names in the display language. province is sent to the district
     * lookup, and province and district are both sent to the sub-district lookup, so they must
     * match what the server returned in that language.
     */
    String province = "";
    String district = "";
    String subDistrict = "";
    /**
     * This is null until setData loads a saved address or a sub-district is picked. A province or
     * district pick sets it back to null, so getData then saves no address until a new
     * sub-district is chosen.
     */
    AddressProfile addressProfile;

    /**
     * This list holds interested-job codes as strings. A toggle handler adds a code only when it
     * is absent, so clicks never add a code twice.
     */
    ArrayList<String> interestJob = new ArrayList<>();

    public void setCategory(String category) {
        this.category = category;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @BindView(R.id.progressBar)
    FrameLayoutDisable progressBar;

    /**
     * The category goes into a field through the setter, not into the fragment's argument Bundle.
     */
    public static ProfileWorkFragment newInstance(String category) {
        ProfileWorkFragment f = new ProfileWorkFragment();
        f.setCategory(category);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The view must be bound before setData runs, because setData writes to the bound views. The
     * profile comes from the host each time the view is created. If the profile is null, setData
     * is skipped and the layout's default images and texts stay as they are.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_userwork, container, false);
        ButterKnife.bind(this, view);
        activity = getActivity();
        context = getContext();
        profile = getActivityProfile().getProfile();
        if (profile != null) {
            setData();
        }
        return view;
    }

    /**
     * This throws ClassCastException if the fragment is hosted by any other activity type.
     */
    private EditProfileActivity getActivityProfile() {
        return (EditProfileActivity) activity;
    }

    /**
     * This copies the profile into the views. For example, with currentJob "3", img_mec gets
     * radio_c, the other four get radio, and txt_other is hidden. A non-empty code outside "1" to
     * "5" matches no branch and leaves the radio images as they were.
     */
    private void setData() {
        if (profile.getCurrentJob() != null && !profile.getCurrentJob().isEmpty()) {
            if (profile.getCurrentJob().equals("1")) {
                img_labor.setImageResource(R.mipmap.radio_c);
                img_maid.setImageResource(R.mipmap.radio);
                img_mec.setImageResource(R.mipmap.radio);
                img_lang.setImageResource(R.mipmap.radio);
                img_work_other.setImageResource(R.mipmap.radio);
                txt_other.setVisibility(View.GONE);
            } else if (profile.getCurrentJob().equals("2")) {
                img_labor.setImageResource(R.mipmap.radio);
                img_maid.setImageResource(R.mipmap.radio_c);
                img_mec.setImageResource(R.mipmap.radio);
                img_lang.setImageResource(R.mipmap.radio);
                img_work_other.setImageResource(R.mipmap.radio);
                txt_other.setVisibility(View.GONE);
            } else if (profile.getCurrentJob().equals("3")) {
                img_labor.setImageResource(R.mipmap.radio);
                img_maid.setImageResource(R.mipmap.radio);
                img_mec.setImageResource(R.mipmap.radio_c);
                img_lang.setImageResource(R.mipmap.radio);
                img_work_other.setImageResource(R.mipmap.radio);
                txt_other.setVisibility(View.GONE);
            } else if (profile.getCurrentJob().equals("4")) {
                img_labor.setImageResource(R.mipmap.radio);
                img_maid.setImageResource(R.mipmap.radio);
                img_mec.setImageResource(R.mipmap.radio);
                img_lang.setImageResource(R.mipmap.radio_c);
                img_work_other.setImageResource(R.mipmap.radio);
                txt_other.setVisibility(View.GONE);
            } else if (profile.getCurrentJob().equals("5")) {
                img_labor.setImageResource(R.mipmap.radio);
                img_maid.setImageResource(R.mipmap.radio);
                img_mec.setImageResource(R.mipmap.radio);
                img_lang.setImageResource(R.mipmap.radio);
                img_work_other.setImageResource(R.mipmap.radio_c);
                txt_other.setVisibility(View.VISIBLE);
                AppUtils.setTextNull(txt_other, profile.getCurrentJobOther());
            }
        } else {
            img_labor.setImageResource(R.mipmap.radio);
            img_maid.setImageResource(R.mipmap.radio);
            img_mec.setImageResource(R.mipmap.radio);
            img_lang.setImageResource(R.mipmap.radio);
            img_work_other.setImageResource(R.mipmap.radio);
            txt_other.setVisibility(View.GONE);
        }

        // After this, interestJob is the profile's own list (a new one when the profile has none,
        // which the toggle handlers set into it), so they change the profile's data directly.
        interestJob = profile.getInterestedJob() != null ? profile.getInterestedJob() : new ArrayList<String>();
        // When the list has codes, only the matching checkboxes are set. For example, ["2","5"]
        // checks maid and other and shows txt_inw_other. Images for absent codes keep the layout's
        // default drawable.
        if (interestJob == null || interestJob.size() == 0) {
            img_inw_labor.setImageResource(R.mipmap.check_blank);
            img_inw_maid.setImageResource(R.mipmap.check_blank);
            img_inw_mec.setImageResource(R.mipmap.check_blank);
            img_inw_lang.setImageResource(R.mipmap.check_blank);
            img_inw_other.setImageResource(R.mipmap.check_blank);
            txt_inw_other.setVisibility(View.GONE);
        } else {
            if (interestJob.contains("1")) {
                img_inw_labor.setImageResource(R.mipmap.checck_gn);
            }
            if (interestJob.contains("2")) {
                img_inw_maid.setImageResource(R.mipmap.checck_gn);
            }
            if (interestJob.contains("3")) {
                img_inw_mec.setImageResource(R.mipmap.checck_gn);
            }
            if (interestJob.contains("4")) {
                img_inw_lang.setImageResource(R.mipmap.checck_gn);
            }
            if (interestJob.contains("5")) {
                img_inw_other.setImageResource(R.mipmap.checck_gn);
                txt_inw_other.setVisibility(View.VISIBLE);
                AppUtils.setTextNull(txt_inw_other, profile.getInterestedJobOther());
            }
        }

        AppUtils.setTextNull(txt_address, profile.getThaiAddress());
        AppUtils.setTextNull(txt_zipcode, profile.getZipcode());
        AppUtils.setTextNull(txt_address_my, profile.getOriginalAddress());

        if (profile.getAddressProfile() != null) {
            // The saved address goes into the addressProfile field, so getData keeps it unless
            // another sub-district is picked in this fragment.
            addressProfile = profile.getAddressProfile();
            // The language "my" uses the _en names, the same as "en". Any language other than
            // "my", "th" or "en" fills neither the text views nor the name fields, so province and
            // district stay "" for the later lookups.
            if (AppUtils.getLanguage(activity).equals("my")) {
                AppUtils.setTextNull(txt_subdistrict, addressProfile.getSubDistrict_en());
                AppUtils.setTextNull(txt_district, addressProfile.getDistrict_en());
                AppUtils.setTextNull(txt_province, addressProfile.getProvince_en());
                province = addressProfile.getProvince_en();
                district = addressProfile.getDistrict_en();
                subDistrict = addressProfile.getSubDistrict_en();
            } else if (AppUtils.getLanguage(activity).equals("th")) {
                AppUtils.setTextNull(txt_subdistrict, addressProfile.getSubDistrict_th());
                AppUtils.setTextNull(txt_district, addressProfile.getDistrict_th());
                AppUtils.setTextNull(txt_province, addressProfile.getProvince_th());
                province = addressProfile.getProvince_th();
                district = addressProfile.getDistrict_th();
                subDistrict = addressProfile.getSubDistrict_th();
            } else if (AppUtils.getLanguage(activity).equals("en")) {
                AppUtils.setTextNull(txt_subdistrict, addressProfile.getSubDistrict_en());
                AppUtils.setTextNull(txt_district, addressProfile.getDistrict_en());
                AppUtils.setTextNull(txt_province, addressProfile.getProvince_en());
                province = addressProfile.getProvince_en();
                district = addressProfile.getDistrict_en();
                subDistrict = addressProfile.getSubDistrict_en();
            }
        } else {
            // With no saved address, only the province view stays usable. onChooseProvince enables
            // the district view.
            txt_district.setEnabled(false);
            txt_subdistrict.setEnabled(false);
        }
    }

    /**
     * Only the text fields and the address are copied here. The current-job code and the
     * interested-job list are already in the host's profile, because the click handlers write them
     * there directly.
     */
    public void getData() {
        // This local variable shadows the field and reads the host's profile again, so the data
        // lands in whatever profile object the host holds now.
        ProfileH.Profile profile = getActivityProfile().getProfile();
        profile.setCurrentJobOther(AppUtils.getTextNull(txt_other));
        profile.setInterestedJobOther(AppUtils.getTextNull(txt_inw_other));
        profile.setThaiAddress(AppUtils.getTextNull(txt_address));
        profile.setZipcode(AppUtils.getTextNull(txt_zipcode));
        // This saves the field: the address loaded in setData or the sub-district picked here. A
        // later province or district pick sets it back to null.
        profile.setAddressProfile(addressProfile);
        profile.setOriginalAddress(AppUtils.getTextNull(txt_address_my));
    }

    /**
     * Picking a non-other job clears currentJobOther in the profile and empties the text field. A
     * later getData therefore writes "" for it, not stale text.
     */
    @OnClick(R.id.img_labor)
    public void pickLabor() {
        getActivityProfile().getProfile().setCurrentJob("1");
        getActivityProfile().getProfile().setCurrentJobOther("");
        profile = getActivityProfile().getProfile();
        img_labor.setImageResource(R.mipmap.radio_c);
        img_maid.setImageResource(R.mipmap.radio);
        img_mec.setImageResource(R.mipmap.radio);
        img_lang.setImageResource(R.mipmap.radio);
        img_work_other.setImageResource(R.mipmap.radio);
        txt_other.setVisibility(View.GONE);
        txt_other.setText("");
    }

    @OnClick(R.id.img_maid)
    public void pickMaid() {
        getActivityProfile().getProfile().setCurrentJob("2");
        getActivityProfile().getProfile().setCurrentJobOther("");
        profile = getActivityProfile().getProfile();
        img_labor.setImageResource(R.mipmap.radio);
        img_maid.setImageResource(R.mipmap.radio_c);
        img_mec.setImageResource(R.mipmap.radio);
        img_lang.setImageResource(R.mipmap.radio);
        img_work_other.setImageResource(R.mipmap.radio);
        txt_other.setVisibility(View.GONE);
        txt_other.setText("");
    }

    @OnClick(R.id.img_mec)
    public void pickMec() {
        getActivityProfile().getProfile().setCurrentJob("3");
        getActivityProfile().getProfile().setCurrentJobOther("");
        profile = getActivityProfile().getProfile();
        img_labor.setImageResource(R.mipmap.radio);
        img_maid.setImageResource(R.mipmap.radio);
        img_mec.setImageResource(R.mipmap.radio_c);
        img_lang.setImageResource(R.mipmap.radio);
        img_work_other.setImageResource(R.mipmap.radio);
        txt_other.setVisibility(View.GONE);
        txt_other.setText("");
    }

    @OnClick(R.id.img_lang)
    public void pickLang() {
        getActivityProfile().getProfile().setCurrentJob("4");
        getActivityProfile().getProfile().setCurrentJobOther("");
        profile = getActivityProfile().getProfile();
        img_labor.setImageResource(R.mipmap.radio);
        img_maid.setImageResource(R.mipmap.radio);
        img_mec.setImageResource(R.mipmap.radio);
        img_lang.setImageResource(R.mipmap.radio_c);
        img_work_other.setImageResource(R.mipmap.radio);
        txt_other.setVisibility(View.GONE);
        txt_other.setText("");
    }

    /**
     * Unlike the other four picks, this keeps currentJobOther and the field's text. It only shows
     * the field so the user can type, and getData saves what is typed.
     */
    @OnClick(R.id.img_work_other)
    public void pickOther() {
        getActivityProfile().getProfile().setCurrentJob("5");
        profile = getActivityProfile().getProfile();
        img_labor.setImageResource(R.mipmap.radio);
        img_maid.setImageResource(R.mipmap.radio);
        img_mec.setImageResource(R.mipmap.radio);
        img_lang.setImageResource(R.mipmap.radio);
        img_work_other.setImageResource(R.mipmap.radio_c);
        txt_other.setVisibility(View.VISIBLE);
    }

    /**
     * Clicking toggles the code: if it is present it is removed, otherwise it is added. For
     * example, ["1","3"] becomes ["3"] and the image turns blank, and a second click gives
     * ["3","1"]. The same list object is set back into the profile each time.
     */
    @OnClick(R.id.img_inw_labor)
    public void pickInwLabor() {
        if (interestJob.contains("1")) {
            interestJob.remove("1");
            getActivityProfile().getProfile().setInterestedJob(interestJob);
            profile = getActivityProfile().getProfile();
            img_inw_labor.setImageResource(R.mipmap.check_blank);
        } else {
            interestJob.add("1");
            getActivityProfile().getProfile().setInterestedJob(interestJob);
            profile = getActivityProfile().getProfile();
            img_inw_labor.setImageResource(R.mipmap.checck_gn);
        }
    }

    @OnClick(R.id.img_inw_maid)
    public void pickInwMaid() {
        if (interestJob.contains("2")) {
            interestJob.remove("2");
            getActivityProfile().getProfile().setInterestedJob(interestJob);
            profile = getActivityProfile().getProfile();
            img_inw_maid.setImageResource(R.mipmap.check_blank);
        } else {
            interestJob.add("2");
            getActivityProfile().getProfile().setInterestedJob(interestJob);
            profile = getActivityProfile().getProfile();
            img_inw_maid.setImageResource(R.mipmap.checck_gn);
        }
    }

    @OnClick(R.id.img_inw_mec)
    public void pickInwMec() {
        if (interestJob.contains("3")) {
            interestJob.remove("3");
            getActivityProfile().getProfile().setInterestedJob(interestJob);
            profile = getActivityProfile().getProfile();
            img_inw_mec.setImageResource(R.mipmap.check_blank);
        } else {
            interestJob.add("3");
            getActivityProfile().getProfile().setInterestedJob(interestJob);
            profile = getActivityProfile().getProfile();
            img_inw_mec.setImageResource(R.mipmap.checck_gn);
        }
    }

    @OnClick(R.id.img_inw_lang)
    public void pickInwLang() {
        if (interestJob.contains("4")) {
            interestJob.remove("4");
            getActivityProfile().getProfile().setInterestedJob(interestJob);
            profile = getActivityProfile().getProfile();
            img_inw_lang.setImageResource(R.mipmap.check_blank);
        } else {
            interestJob.add("4");
            getActivityProfile().getProfile().setInterestedJob(interestJob);
            profile = getActivityProfile().getProfile();
            img_inw_lang.setImageResource(R.mipmap.checck_gn);
        }
    }

    /**
     * Unchecking "other" also clears interestedJobOther in the profile and empties the hidden
     * field, so getData saves "" and not the old text.
     */
    @OnClick(R.id.img_inw_other)
    public void pickInwOther() {
        if (interestJob.contains("5")) {
            interestJob.remove("5");
            getActivityProfile().getProfile().setInterestedJob(interestJob);
            getActivityProfile().getProfile().setInterestedJobOther("");
            profile = getActivityProfile().getProfile();
            img_inw_other.setImageResource(R.mipmap.check_blank);
            txt_inw_other.setVisibility(View.GONE);
            txt_inw_other.setText("");
        } else {
            interestJob.add("5");
            getActivityProfile().getProfile().setInterestedJob(interestJob);
            profile = getActivityProfile().getProfile();
            img_inw_other.setImageResource(R.mipmap.checck_gn);
            txt_inw_other.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This loads the province list and shows it in ProvinceDialogFragment. The chosen province
     * comes back as an EventProvince to onChooseProvince. The language "my" is sent as "en",
     * matching the _en names that setData displays for "my". The progress overlay stays visible
     * until either callback runs.
     */
    @OnClick(R.id.txt_province)
    public void chooseProvince() {
        Api apiService = AppUtils.getApiService();
        AppUtils.getToken(context);
        progressBar.setVisibility(View.VISIBLE);
        String language = AppUtils.getLanguage(activity).equals("my")? "en" : AppUtils.getLanguage(activity);
        apiService.getProvince(language).enqueue(new Callback<ResponseString>() {
            @Override
            public void onResponse(Call<ResponseString> call, Response<ResponseString> response) {
                // The overlay is hidden before the isAdded check. Once the fragment is detached,
                // getString and getChildFragmentManager would throw IllegalStateException, so the
                // method returns early.
                progressBar.setVisibility(View.GONE);
                if (!isAdded()) return;

                if (response.body() != null) {
                    // A response body can still be a failure: its code must equal the api_success
                    // string, ignoring case. Otherwise only an error toast is shown.
                    if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {
                        ProvinceDialogFragment provinceDialogFragment = ProvinceDialogFragment.newInstance(response.body().getData());
                        provinceDialogFragment.show(getChildFragmentManager(), "");
                    } else {
                        Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A non-2xx error body is parsed as JSON. A code of "no_user_found", either of
                    // two fixed Thai messages, or the vip_expire text ends the session through
                    // AppUtils.sessionTimeOut. Any other JSON shows a toast. A missing body, bad
                    // JSON or a failed read lands in the catch and also shows a toast.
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

            @Override
            public void onFailure(Call<ResponseString> call, Throwable t) {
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
     * The Otto bus delivers the province dialog's choice here. A new province makes the old
     * district and address invalid, so both are cleared. District is enabled and sub-district is
     * disabled until a district is picked.
     */
    @Subscribe
    public void onChooseProvince(ProvinceDialogFragment.EventProvince event) {
        province = event.getProvinceName();
        txt_province.setText(province);
        txt_district.setText("");
        txt_subdistrict.setText("");

        district = "";
        addressProfile = null;
        txt_district.setEnabled(true);
        txt_subdistrict.setEnabled(false);
    }

    /**
     * The district lookup sends the province name in the request language. That name comes from
     * onChooseProvince or setData, so it is "" if neither has set it. The choice arrives in
     * onChooseDistrict.
     */
    @OnClick(R.id.txt_district)
    public void chooseDistrict() {
        Api apiService = AppUtils.getApiService();
        AppUtils.getToken(context);
        progressBar.setVisibility(View.VISIBLE);
        // The language mapping matches chooseProvince, so the province name and the language sent
        // together are in the same language.
        String language = AppUtils.getLanguage(activity).equals("my")? "en" : AppUtils.getLanguage(activity);
        apiService.getDistrict(province, language).enqueue(new Callback<ResponseString>() {
            @Override
            public void onResponse(Call<ResponseString> call, Response<ResponseString> response) {
                progressBar.setVisibility(View.GONE);
                if (!isAdded()) return;

                if (response.body() != null) {
                    if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {
                        DistrictDialogFragment districtDialogFragment = DistrictDialogFragment.newInstance(response.body().getData());
                        districtDialogFragment.show(getChildFragmentManager(), "");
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

            @Override
            public void onFailure(Call<ResponseString> call, Throwable t) {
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
     * A new district clears the sub-district text and addressProfile, so an address from an
     * earlier sub-district can't be saved with a different district. It enables sub-district
     * picking.
     */
    @Subscribe
    public void onChooseDistrict(DistrictDialogFragment.EventDistrict event) {
        district = event.getDistrictName();
        txt_district.setText(district);
        txt_subdistrict.setText("");
        addressProfile = null;
        txt_district.setEnabled(true);
        txt_subdistrict.setEnabled(true);
    }

    /**
     * The sub-district lookup sends both district and province. Its response holds address objects
     * rather than plain strings, so the dialog can return the full AddressProfile that getData
     * saves.
     */
    @OnClick(R.id.txt_subdistrict)
    public void chooseSubDistrict() {
        Api apiService = AppUtils.getApiService();
        AppUtils.getToken(context);
        progressBar.setVisibility(View.VISIBLE);
        String language = AppUtils.getLanguage(activity).equals("my")? "en" : AppUtils.getLanguage(activity);
        apiService.getSubDistrict(district, province, language).enqueue(new Callback<ResponseAddressProfile>() {
            @Override
            public void onResponse(Call<ResponseAddressProfile> call, Response<ResponseAddressProfile> response) {
                progressBar.setVisibility(View.GONE);
                if (!isAdded()) return;

                if (response.body() != null) {
                    if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {
                        SubDistrictDialogFragment subDistrictDialogFragment = SubDistrictDialogFragment.newInstance(response.body().getData());
                        subDistrictDialogFragment.show(getChildFragmentManager(), "");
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

            @Override
            public void onFailure(Call<ResponseAddressProfile> call, Throwable t) {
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
     * Besides setData, which loads the saved address, this is the only place addressProfile gets a
     * value, so it is the only path by which getData saves a new address.
     */
    @Subscribe
    public void onChooseSubDistrict(SubDistrictDialogFragment.EventSubDistrict event) {
        // The event's AddressProfile replaces the field as is. Its localized name is chosen with
        // the same language rules as setData. Any other language leaves subDistrict unchanged and
        // shows that old value.
        addressProfile = event.getAddressProfile();
        if (AppUtils.getLanguage(activity).equals("my")) {
            subDistrict = addressProfile.getSubDistrict_en();
        } else if (AppUtils.getLanguage(activity).equals("th")) {
            subDistrict = addressProfile.getSubDistrict_th();
        } else if (AppUtils.getLanguage(activity).equals("en")) {
            subDistrict = addressProfile.getSubDistrict_en();
        }
        txt_subdistrict.setText(subDistrict);
        txt_district.setEnabled(true);
        txt_subdistrict.setEnabled(true);
    }

    /**
     * This control only hands off to the host's editProfile. It does not call getData itself.
     */
    @OnClick(R.id.back)
    public void edit() {
        getActivityProfile().editProfile();
    }
}
