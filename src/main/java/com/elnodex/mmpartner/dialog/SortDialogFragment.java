/*
 * Offers a fixed set of sort choices in a popup dialog and posts the chosen choice's label and
 * code over the bus from getBus(). newInstance records a title and whether a fourth, village-only
 * choice is offered. onCreateView rebuilds two parallel lists of labels and codes from those
 * settings, and then initView shows the title and attaches the adapter. A tap on a row calls
 * chooseSort, which posts an EventSort with the label and code at that row's index and then
 * dismisses the dialog. As in the other list dialogs, onCreate sizes the window from the screen
 * and onResume applies that size.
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

public class SortDialogFragment extends BaseBusDialogFragment {

    private static final String CLASS_NAME = SortDialogFragment.class.getSimpleName();

    ArrayList<String> sortCode = new ArrayList<>();
    ArrayList<String> sortName = new ArrayList<>();

    /**
     * Any view set here is replaced when ButterKnife.bind in onCreateView assigns txt_title from
     * the inflated layout.
     */
    public void setTxt_title(MyNoHLTextView txt_title) {
        this.txt_title = txt_title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVillage(boolean village) {
        isVillage = village;
    }

    /**
     * When true, onCreateView appends a fourth choice, giving four rows instead of three.
     */
    boolean isVillage = false;

    /**
     * The title and the flag are held in fields, not in the fragment arguments, so a fragment
     * re-created by the system gets a null title and a false flag.
     */
    public static SortDialogFragment newInstance(String title,boolean isVillage) {
        SortDialogFragment fragment = new SortDialogFragment();
        fragment.setTitle(title);
        fragment.setVillage(isVillage);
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
        // The width is the screen width minus twice the truncated field_margin_m dimension; for
        // example, 1080 - 2 * 20 = 1040 for a 20px margin.
        width = screenUtils.getScreenWidth() / 1 - (int) getResources().getDimension(R.dimen.field_margin_m) * 2;
        // The height is the screen height over 1.8, truncated; for example, 2400 / 1.8 = 1333.
        height = (int) (screenUtils.getScreenHeight() / 1.8);

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title-bar feature is dropped here because it must be requested before DialogFragment
        // sets the dialog's content.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.dialog_category, container, false);

        ButterKnife.bind(this, view);

        // sortName and sortCode are parallel lists: index i of one pairs with index i of the
        // other, so both must be added in the same order. A recreated view starts them anew.
        sortName.clear();
        sortCode.clear();
        sortName.add(getResources().getString(R.string.sort_type1));
        sortName.add(getResources().getString(R.string.sort_type2));
        sortName.add(getResources().getString(R.string.sort_type3));

        // The codes are listed in the same order as the three labels above, so label i and code i
        // describe the same choice.
        sortCode.add("1");
        sortCode.add("2");
        sortCode.add("3");

        // Both lists grow together here. With isVillage set, index 3 holds the sort_type4 label
        // and code "4".
        if (isVillage) {
            sortName.add(getResources().getString(R.string.sort_type4));
            sortCode.add("4");
        }

        initView();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        getDialog().getWindow().setLayout(width, height);
    }

    private void initView() {

        // title comes from newInstance, and a null title leaves the title view empty.
        txt_title.setText(title);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        categoryAdapter = new CategoryAdapter();
        recyclerView.setAdapter(categoryAdapter);
    }

    private void chooseSort(String categoryName,String categoryCode) {
        getBus().post(new EventSort(categoryName,categoryCode));
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public class EventSort {

        String categoryName;
        String categoryCode;

        public EventSort(String categoryName, String categoryCode) {
            this.categoryName=categoryName;
            this.categoryCode = categoryCode;
        }

        public String getCategoryName() {
            return categoryName;
        }

        public void setCategoryName(String categoryName) {
            this.categoryName = categoryName;
        }

        public String getCategoryCode() {
            return categoryCode;
        }

        public void setCategoryCode(String categoryCode) {
            this.categoryCode = categoryCode;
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

            holder.txt_cate.setText(sortName.get(position));
            holder.btn_desc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Label and code are read at the same index, so tapping the fourth row in
                    // village mode posts the sort_type4 label with code "4".
                    chooseSort(sortName.get(position),sortCode.get(position));
                }
            });

        }

        @Override
        public int getItemCount() {
            // The count comes from sortCode, which always has as many entries as sortName after
            // onCreateView.
            return sortCode.size();
        }


        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is a separate view type, so onCreateViewHolder runs once per row, and
            // a holder is only rebound to its own position.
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
