/*
 * Shows and edits the identity-document part of the profile held by the hosting
 * EditProfileActivity: document number, expiry date and one of four document types shown as radio
 * images. setData fills the views from the profile on creation. Each radio tap writes its type
 * code ("1" to "4") straight into the activity's profile, while the number and date reach the
 * profile only when getData is called. edit hands saving to the activity.
 */
package com.elnodex.mmpartner.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.activity.EditProfileActivity;
import com.elnodex.mmpartner.model.ProfileH;
import com.elnodex.mmpartner.util.AppUtils;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.MyEditNoHTextView;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

import java.util.Calendar;

public class ProfileMemoFragment extends BaseBusFragment {
    Activity activity;
    Context context;
    @BindView(R.id.progressBar)
    FrameLayoutDisable progressBar;
    @BindView(R.id.txt_doc_id)
    MyEditNoHTextView txt_doc_id;
    @BindView(R.id.txt_doc_exp)
    MyNoHLTextView txt_doc_exp;
    @BindView(R.id.img_pp)
    ImageView img_pp;
    @BindView(R.id.img_temp_pp)
    ImageView img_temp_pp;
    @BindView(R.id.img_ci)
    ImageView img_ci;
    @BindView(R.id.img_td)
    ImageView img_td;
    ProfileH.Profile profile;
    String category = "";
    public void setCategory(String category) {
        this.category = category;
    }
    public void setActivity(Activity activity) {
        this.activity = activity;
    }
    public static ProfileMemoFragment newInstance(String category) {
        ProfileMemoFragment pj = new ProfileMemoFragment();
        pj.setCategory(category);
        return pj;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_usermemo, container, false);
        ButterKnife.bind(this, rootView);
        activity = getActivity();
        context = getContext();
        // The host must be an EditProfileActivity or this cast throws; with no profile yet, the
        // views keep their layout defaults.
        profile = ((EditProfileActivity) activity).getProfile();
        if(profile != null){
            setData();
        }
        return rootView;
    }

    private EditProfileActivity getActivityProfile() {
        return (EditProfileActivity) activity;
    }

    private void setData() {
        AppUtils.setTextNull(txt_doc_id,profile.getDocumentNo());
        // The expiry is formatted with "en" so that getData and the date picker can parse it back
        // with the same language.
        AppUtils.setTextNull(txt_doc_exp,AppUtils.getDateFromUnix(profile.getDocumentExpireDate(),"en"));
        // A null or empty type marks the first option. A value outside "1" to "4" changes no image
        // and leaves the layout's initial state.
        if(profile.getDocumentType() != null && !profile.getDocumentType().isEmpty()){
            if(profile.getDocumentType().equals("1")){
                img_pp.setImageResource(R.mipmap.radio_c);
                img_temp_pp.setImageResource(R.mipmap.radio);
                img_ci.setImageResource(R.mipmap.radio);
                img_td.setImageResource(R.mipmap.radio);
            }else if(profile.getDocumentType().equals("2")){
                img_pp.setImageResource(R.mipmap.radio);
                img_temp_pp.setImageResource(R.mipmap.radio_c);
                img_ci.setImageResource(R.mipmap.radio);
                img_td.setImageResource(R.mipmap.radio);
            }else if(profile.getDocumentType().equals("3")){
                img_pp.setImageResource(R.mipmap.radio);
                img_temp_pp.setImageResource(R.mipmap.radio);
                img_ci.setImageResource(R.mipmap.radio_c);
                img_td.setImageResource(R.mipmap.radio);
            }else if(profile.getDocumentType().equals("4")){
                img_pp.setImageResource(R.mipmap.radio);
                img_temp_pp.setImageResource(R.mipmap.radio);
                img_ci.setImageResource(R.mipmap.radio);
                img_td.setImageResource(R.mipmap.radio_c);
            }
        }else{
            img_pp.setImageResource(R.mipmap.radio_c);
            img_temp_pp.setImageResource(R.mipmap.radio);
            img_ci.setImageResource(R.mipmap.radio);
            img_td.setImageResource(R.mipmap.radio);
        }
    }

    public void getData() {
        // The profile is fetched from the activity afresh, so the values land on the object the
        // activity will save and not on a stale copy.
        ProfileH.Profile profile = getActivityProfile().getProfile();
        profile.setDocumentNo(AppUtils.getTextNull(txt_doc_id));
        String textDate = AppUtils.getTextNull(txt_doc_exp);
        String strDate = "";
        try{
            strDate = Long.toString(AppUtils.getUnixFromDate(textDate,"en"));
        }catch (Exception e){
            // an empty or unparsable date is stored as blank
        }
        profile.setDocumentExpireDate(strDate);
    }

    @OnClick(R.id.txt_doc_exp)
    public void pickStoreDate() {
        setDateTextView(txt_doc_exp);
    }

    private void setDateTextView(final MyNoHLTextView textView) {
        Calendar cal = Calendar.getInstance();
        int year, month, day;
        // An empty field opens the picker on today; otherwise it opens on the stored date parsed
        // back from its "en" text.
        if (textView.getText().length() == 0) {
            cal = Calendar.getInstance();
            year = cal.get(Calendar.YEAR);
            month = cal.get(Calendar.MONTH);
            day = cal.get(Calendar.DATE);
        } else {
            Long unix = AppUtils.getUnixFromDate(textView.getText().toString(), "en");
            Calendar calUnix = Calendar.getInstance();
            calUnix.setTimeInMillis(unix);
            year = calUnix.get(Calendar.YEAR);
            month = calUnix.get(Calendar.MONTH);
            day = calUnix.get(Calendar.DATE);
        }
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(year, monthOfYear, dayOfMonth);
                // Calendar months start at 0, so the picked month is raised by one for display:
                // day 5 with monthOfYear 2 gives "5/3/" followed by the year, which
                // convertDateEngFromPicker then reformats.
                String date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                textView.setText(AppUtils.convertDateEngFromPicker(date));
            }
        }, year, month, day);
        datePickerDialog.show();
    }

    @OnClick(R.id.img_pp)
    public void pickPP() {
        // The type is written to the activity's profile and the local reference is refreshed so
        // both point at the same object; the other three pick methods follow the same pattern with
        // codes 2 to 4.
        getActivityProfile().getProfile().setDocumentType("1");
        profile = getActivityProfile().getProfile();
        img_pp.setImageResource(R.mipmap.radio_c);
        img_temp_pp.setImageResource(R.mipmap.radio);
        img_ci.setImageResource(R.mipmap.radio);
        img_td.setImageResource(R.mipmap.radio);
    }

    @OnClick(R.id.img_temp_pp)
    public void pickTempPP() {
        getActivityProfile().getProfile().setDocumentType("2");
        profile = getActivityProfile().getProfile();
        img_pp.setImageResource(R.mipmap.radio);
        img_temp_pp.setImageResource(R.mipmap.radio_c);
        img_ci.setImageResource(R.mipmap.radio);
        img_td.setImageResource(R.mipmap.radio);
    }

    @OnClick(R.id.img_ci)
    public void pickCI() {
        getActivityProfile().getProfile().setDocumentType("3");
        profile = getActivityProfile().getProfile();
        img_pp.setImageResource(R.mipmap.radio);
        img_temp_pp.setImageResource(R.mipmap.radio);
        img_ci.setImageResource(R.mipmap.radio_c);
        img_td.setImageResource(R.mipmap.radio);
    }

    @OnClick(R.id.img_td)
    public void pickTD() {
        getActivityProfile().getProfile().setDocumentType("4");
        profile = getActivityProfile().getProfile();
        img_pp.setImageResource(R.mipmap.radio);
        img_temp_pp.setImageResource(R.mipmap.radio);
        img_ci.setImageResource(R.mipmap.radio);
        img_td.setImageResource(R.mipmap.radio_c);
    }

    @OnClick(R.id.btn_submit)
    public void edit() {
        // Saving belongs to the activity; this fragment does not call getData here, so the text
        // fields reach the profile only if getData has been called.
        getActivityProfile().editProfile();
    }
}
