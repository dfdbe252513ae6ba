/*
 * Shows a list of district names in a popup dialog and reports the one the user taps over the
 * event bus that BaseBusDialogFragment supplies through getBus(). The caller hands in the names
 * through newInstance. onCreate works out a window size from the screen, onCreateView binds the
 * views and builds the adapter, and onResume applies that size to the dialog window. Tapping a row
 * calls chooseDistrict, which posts an EventDistrict carrying that row's text and then closes the
 * dialog. The adapter reads the fragment's district field directly, so the row count and the row
 * texts come from the same list.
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
import com.elnodex.mmpartner.widget.MyNoHLTextView;

import java.util.ArrayList;

public class DistrictDialogFragment extends BaseBusDialogFragment {

    private static final String CLASS_NAME = DistrictDialogFragment.class.getSimpleName();

    /**
     * setDistrict stores the caller's list itself, not a copy. The list lives in a field rather
     * than in the fragment arguments, so a fragment re-created by the system starts from this
     * empty list and shows no rows.
     */
    ArrayList<String> district = new ArrayList<>();

    public void setDistrict(ArrayList<String> district) {
        this.district = district;
    }

    public static DistrictDialogFragment newInstance(ArrayList<String> district) {
        DistrictDialogFragment fragment = new DistrictDialogFragment();
        fragment.setDistrict(district);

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
        // The width is the screen width minus the field_margin_m dimension on each side. The cast
        // truncates the dimension before it is doubled, so a 1080px screen with a 16.5px margin
        // gives 1080 - 16 * 2 = 1048.
        width = screenUtils.getScreenWidth() / 1 - (int) getResources().getDimension(R.dimen.field_margin_m) * 2;
        // The height is the screen height divided by 1.8 and truncated; for example, 1920 / 1.8 =
        // 1066.67, which gives 1066.
        height = (int) (screenUtils.getScreenHeight() / 1.8);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to run before the dialog gets its content, and DialogFragment
        // attaches that content only after onCreateView returns.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A touch outside the dialog closes it without going through chooseDistrict, so this class
        // posts no EventDistrict in that case.
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.dialog_category, container, false);

        // The @BindView fields stay null until this call, so it has to come before txt_title and
        // initView use them.
        ButterKnife.bind(this, view);
        txt_title.setText(R.string.pf_hint_district);

        initView();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // This runs once the dialog window exists and replaces the window's default size with the
        // width and height from onCreate.
        getDialog().getWindow().setLayout(width, height);
    }

    private void initView() {

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        categoryAdapter = new CategoryAdapter();
        recyclerView.setAdapter(categoryAdapter);
    }

    private void chooseDistrict(String districtName) {
        getBus().post(new EventDistrict(districtName));
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * As an inner class, each event also holds a reference to the fragment that posted it.
     */
    public class EventDistrict {

        String districtName;

        public EventDistrict(String districtName) {
            this.districtName = districtName;
        }

        public String getDistrictName() {
            return districtName;
        }

        public void setDistrictName(String districtName) {
            this.districtName = districtName;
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

            holder.txt_cate.setText(district.get(position));
            holder.btn_desc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the index captured when this row was bound, so the tap reports
                    // the district list entry at that index.
                    chooseDistrict(district.get(position));
                }
            });

        }

        @Override
        public int getItemCount() {
            return district.size();
        }


        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so a holder made for one row is only rebound to
            // that same position. onCreateViewHolder ignores viewType and inflates one layout for
            // every row.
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
