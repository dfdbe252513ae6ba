/*
 * Shows a list of province names in a popup dialog and sends the chosen one to subscribers over
 * the bus returned by getBus(). newInstance stores the names, onCreate sizes the window from the
 * screen, onCreateView binds the views, sets the title and attaches the adapter, and onResume
 * applies the size. A tap on a row goes to chooseProvince, which posts an EventProvince with the
 * row's text and dismisses the dialog. The adapter takes both its item count and its row texts
 * from the fragment's provinces field.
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

public class ProvinceDialogFragment extends BaseBusDialogFragment {

    private static final String CLASS_NAME = ProvinceDialogFragment.class.getSimpleName();

    /**
     * The caller's list is kept by reference, not copied. Because it is not in the fragment
     * arguments, a system re-creation of the fragment leaves this empty default in place, and the
     * list shows no rows.
     */
    ArrayList<String> provinces = new ArrayList<>();

    public void setProvinces(ArrayList<String> provinces) {
        this.provinces = provinces;
    }

    public static ProvinceDialogFragment newInstance(ArrayList<String> provinces) {
        ProvinceDialogFragment fragment = new ProvinceDialogFragment();
        fragment.setProvinces(provinces);

        return fragment;
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    CategoryAdapter categoryAdapter;

    ScreenUtils screenUtils;
    int width, height;

    @BindView(R.id.txt_title)
    MyNoHLTextView txt_title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        screenUtils = new ScreenUtils(getActivity());
        // The width is the screen width less twice the truncated field_margin_m dimension; for
        // example, a 720px screen with a 12px margin gives 720 - 24 = 696.
        width = screenUtils.getScreenWidth() / 1 - (int) getResources().getDimension(R.dimen.field_margin_m) * 2;
        // A 1280px-tall screen gives (int) (1280 / 1.8) = 711.
        height = (int) (screenUtils.getScreenHeight() / 1.8);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // This has to come before the dialog's content is set, which DialogFragment does after
        // onCreateView.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Dismissing by an outside touch skips chooseProvince, so no EventProvince is posted from
        // here.
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.dialog_category, container, false);

        // Fills the @BindView fields, which txt_title.setText and initView need to be non-null.
        ButterKnife.bind(this, view);
        txt_title.setText(getResources().getString(R.string.pf_hint_province));

        initView();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The size is applied once the dialog window is showing, and it overrides the window's
        // default dimensions.
        getDialog().getWindow().setLayout(width, height);
    }

    private void initView() {

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        categoryAdapter = new CategoryAdapter();
        recyclerView.setAdapter(categoryAdapter);
    }

    private void chooseProvince(String provinceName) {
        getBus().post(new EventProvince(provinceName));
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    /**
     * Each event is an inner-class instance and so carries a reference to the posting fragment.
     */
    public class EventProvince {

        String provinceName;

        public EventProvince(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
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

            holder.txt_cate.setText(provinces.get(position));
            holder.btn_desc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses the position captured at bind time to report the matching provinces
                    // entry.
                    chooseProvince(provinces.get(position));
                }
            });

        }

        @Override
        public int getItemCount() {
            return provinces.size();
        }


        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Returning the position as the view type gives every row its own type, so holders are
            // reused only for the same position.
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
