/*
 * Shows a list of address records in a popup dialog, labelled by sub-district name in the app's
 * language, and posts the tapped record over the bus from getBus(). newInstance stores the
 * records, onCreate sizes the window from the screen, onCreateView binds the views and sets the
 * title, and onResume applies the size. Each row's label is picked in onBindViewHolder from the
 * language code that AppUtils.getLanguage returns. A tap calls chooseSubDistrict, which posts an
 * EventSubDistrict holding the whole AddressProfile rather than just its name and then closes the
 * dialog.
 */
package com.elnodex.mmpartner.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tyczj.extendedcalendarview.ScreenUtils;
import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.model.AddressProfile;
import com.elnodex.mmpartner.util.AppUtils;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

import java.util.ArrayList;

public class SubDistrictDialogFragment extends BaseBusDialogFragment {

    private static final String CLASS_NAME = SubDistrictDialogFragment.class.getSimpleName();

    /**
     * Held by reference to the caller's list. It is not kept in the fragment arguments, so a
     * fragment re-created by the system falls back to this empty list.
     */
    ArrayList<AddressProfile> addressProfiles = new ArrayList<>();

    public void setAddressProfiles(ArrayList<AddressProfile> addressProfiles) {
        this.addressProfiles = addressProfiles;
    }

    public static SubDistrictDialogFragment newInstance(ArrayList<AddressProfile> addressProfiles) {
        SubDistrictDialogFragment fragment = new SubDistrictDialogFragment();
        fragment.setAddressProfiles(addressProfiles);

        return fragment;
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    CategoryAdapter categoryAdapter;

    ScreenUtils screenUtils;
    int width, height;

    @BindView(R.id.txt_title)
    MyNoHLTextView txt_title;
    String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        screenUtils = new ScreenUtils(getActivity());
        // The width is the screen width less the field_margin_m dimension, truncated, on each
        // side; for example, 1440 - 2 * 24 = 1392.
        width = screenUtils.getScreenWidth() / 1 - (int) getResources().getDimension(R.dimen.field_margin_m) * 2;
        // The height is the screen height over 1.8, truncated; for example, 1920 gives 1066.
        height = (int) (screenUtils.getScreenHeight() / 1.8);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before the dialog has content, and DialogFragment adds that
        // content after onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // An outside touch closes the dialog without calling chooseSubDistrict, so this class
        // posts no event then.
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.dialog_category, container, false);

        // The bound views are null until this call, so it precedes the title text and initView.
        ButterKnife.bind(this, view);
        txt_title.setText(R.string.pf_hint_subdistrict);

        initView();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // This replaces the dialog window's default size with the values from onCreate once the
        // window exists.
        getDialog().getWindow().setLayout(width, height);
    }

    private void initView() {

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        categoryAdapter = new CategoryAdapter();
        recyclerView.setAdapter(categoryAdapter);
    }

    private void chooseSubDistrict(AddressProfile addressProfile) {
        getBus().post(new EventSubDistrict(addressProfile));
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * The event carries the full AddressProfile, so subscribers can read any of its fields. As an
     * inner class, it also references the posting fragment.
     */
    public class EventSubDistrict {

        AddressProfile addressProfile;

        public EventSubDistrict(AddressProfile addressProfile) {
            this.addressProfile = addressProfile;
        }

        public AddressProfile getAddressProfile() {
            return addressProfile;
        }

        public void setAddressProfile(AddressProfile addressProfile) {
            this.addressProfile = addressProfile;
        }
    }

    public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolderList> {

        @Override
        public ViewHolderList onCreateViewHolder(ViewGroup parent, int viewType) {

            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dialog_cate, parent, false);

            return new ViewHolderList(v);
        }

        @Override
        public void onBindViewHolder(final ViewHolderList holder, final int position) {

            // "my" and "en" both show the English sub-district name and "th" shows the Thai one;
            // for any other language code the text is left as the layout inflated it.
            if (AppUtils.getLanguage(getActivity()).equals("my")) {
                holder.txt_cate.setText(addressProfiles.get(position).getSubDistrict_en());
            }else if (AppUtils.getLanguage(getActivity()).equals("th")) {
                holder.txt_cate.setText(addressProfiles.get(position).getSubDistrict_th());
            }else if (AppUtils.getLanguage(getActivity()).equals("en")) {
                holder.txt_cate.setText(addressProfiles.get(position).getSubDistrict_en());
            }

            holder.btn_desc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Posts the AddressProfile at the position captured when this row was bound.
                    chooseSubDistrict(addressProfiles.get(position));
                }
            });

        }

        @Override
        public int getItemCount() {
            return addressProfiles.size();
        }


        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Every row gets its own view type, so a holder is only reused for the position it was
            // created for, and its label is always set for that same record.
            return position;
        }

        public class ViewHolderList extends RecyclerView.ViewHolder {

            MyNoHLTextView txt_cate;
            LinearLayout btn_desc;

            public ViewHolderList(View itemView) {
                super(itemView);

                txt_cate = (MyNoHLTextView) itemView.findViewById(R.id.txt_cate);
                btn_desc = (LinearLayout) itemView.findViewById(R.id.btn_desc);

            }
        }
    }
}
