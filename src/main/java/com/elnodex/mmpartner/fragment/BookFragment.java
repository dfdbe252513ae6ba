/*
 * Shows a paged grid of books fetched from the Api service, filtered by category, pin flag, search
 * text and sort code. Every filter change goes through reload, which empties the list and asks for
 * page 0. onResponse then does one of three things: it shows the empty view, builds a fresh
 * adapter and grid through initListBook for a first page, or appends a later page that the
 * endless-scroll listener asked for. checkSizeShelf pads the list with placeholder books whose id
 * is "-1" so each grid row is full, and ListAdapter draws those as invisible cells. Sort choices
 * arrive through the @Subscribe handler onChooseSort.
 */
package com.elnodex.mmpartner.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.activity.description.BookDescriptionActivity;
import com.elnodex.mmpartner.config.Api;
import com.elnodex.mmpartner.dialog.SortDialogFragment;
import com.elnodex.mmpartner.listener.EndlessRecyclerOnScrollListener;
import com.elnodex.mmpartner.model.ProfileH;
import com.elnodex.mmpartner.model.content.Book;
import com.elnodex.mmpartner.model.response.ResponseBook;
import com.elnodex.mmpartner.util.AppUtils;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.MyEditNoHTextView;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BookFragment extends BaseBusFragment implements SwipeRefreshLayout.OnRefreshListener {


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.txt_search)
    MyEditNoHTextView txt_search;
    @BindView(R.id.swipe_container)
    SwipeRefreshLayout swipe_container;
    @BindView(R.id.dummy)
    RelativeLayout dummy;
    @BindView(R.id.progressBar)
    FrameLayoutDisable progressBar;

    Activity activity;
    Context context;
    TextWatcher textWatcher;
    ArrayList<Book> books = new ArrayList<Book>();
    String category, mode;
    /**
     * Zero-based page last requested; reload sets it back to 0 and the scroll listener raises it
     * by one per new page.
     */
    int currentPage = 0;
    String searchKey;
    boolean isGotTotalPage = false;
    int totalPage = 0;
    /**
     * sort is sent as the sort code and starts at "3"; pin stays null unless the fixed recommended
     * label was passed as category, which sets it to "1".
     */
    String sort = "3", pin;
    /**
     * Grid column count, 4 on large screens and 2 otherwise; checkSizeShelf and getItemViewType
     * use the same moduli.
     */
    int spanCount = 2;
    ListAdapter listAdapter;

    public void setCategory(String category) {
        this.category = category;
    }
    public void setMode(String mode) {
        this.mode = mode;
    }

    public static BookFragment newInstance(String category,String mode) {
        BookFragment bookFragment = new BookFragment();
        bookFragment.setCategory(category);
        bookFragment.setMode(mode);
        // Kept in the arguments too, so a fragment the system recreates keeps its filter.
        Bundle args = new Bundle();
        args.putString("category", category);
        args.putString("mode", mode);
        bookFragment.setArguments(args);
        return bookFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments overwrite the values the setters stored, so a fragment rebuilt by the system
        // gets the same category and mode.
        if (getArguments() != null) {
            category = getArguments().getString("category");
            mode = getArguments().getString("mode");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_list, container, false);
        ButterKnife.bind(this, rootView);
        activity = getActivity();
        context = getContext();
        swipe_container.setOnRefreshListener(this);
        // Two category values are not real filters. The "all" string sets sort to "3", and the
        // fixed label sets pin to "1". Both then clear category, so no category is sent to the
        // API.
        if(category!=null){
            if (category.equals(getResources().getString(R.string.all))) {
                sort = "3";
                category=null;
            } else if (category.equals("แนะนำ")) {
                pin = "1";
                category=null;
            }
        }
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field rather than s. It reloads only when the text becomes empty, so
                // clearing the box brings back the full list without pressing search.
                if (txt_search.getText().length() == 0) {
                    searchKey = null;
                    reload();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        txt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action takes the same path as the search button, and
                // returning true consumes the event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        // First load for this view; the fields must already be bound by ButterKnife above.
        reload();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The watcher is only attached while the fragment is resumed. onPause removes it, so each
        // resume adds it once.
        if (textWatcher != null) {
            txt_search.addTextChangedListener(textWatcher);
        }

    }

    @OnClick(R.id.img_sort)
    public void sort() {
        String title = getResources().getString(R.string.choose_sort);

        // The chosen sort does not come back from this call; it comes back as an EventSort handled
        // by onChooseSort.
        SortDialogFragment.newInstance(title, false).show(getChildFragmentManager(), "");

    }


    @OnClick(R.id.btn_search)
    public void search() {
        // Both branches reload; empty text clears searchKey so the request carries no search
        // filter.
        if (txt_search.getText().length() != 0) {
            searchKey = txt_search.getText().toString();
            reload();
        }else{
            searchKey=null;
            reload();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (textWatcher != null) {
            txt_search.removeTextChangedListener(textWatcher);
        }

    }

    @Subscribe
    public void onChooseSort(SortDialogFragment.EventSort event){
        // The new sort code applies from page 0, because reload clears the list first.
        sort=event.getCategoryCode();
        reload();
    }

    @Override
    public void onRefresh() {
        reload();
        // reload only starts an asynchronous request, so the pull-to-refresh spinner is hidden at
        // once; the callbacks hide it again.
        swipe_container.setRefreshing(false);
    }

    private void reload(){
        // The progress bar stays visible from loadBook until a callback runs. A reload during that
        // time is ignored, so the list is not cleared while a page is still arriving.
        if(progressBar.getVisibility()!=View.VISIBLE) {
            // The list, adapter and page are all reset before fetching. That way onResponse sees
            // an empty list and builds a fresh adapter and layout manager through initListBook.
            // The old adapter is detached from the list, so it never reads the emptied books.
            recyclerView.removeAllViews();
            recyclerView.setAdapter(null);
            listAdapter = null;
            currentPage = 0;
            books.clear();
            loadBook();
        }
    }


    private void initListBook() {
        if (recyclerView == null) {
            recyclerView = new RecyclerView(context);
        }

        // Span is 4 on large screens and 2 otherwise.
        if(isTablet(context)){
            spanCount=4;
        }else{
            spanCount=2;
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount);
        recyclerView.setLayoutManager(gridLayoutManager);
        listAdapter = new ListAdapter();
        recyclerView.setAdapter(listAdapter);

        // Replaces the scroll listener of the previous list, so only one listener asks for pages.
        recyclerView.clearOnScrollListeners();
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // The listener reports the page it wants. The fragment advances only when that
                // page is ahead of currentPage, so repeated callbacks for one page don't send
                // duplicate requests. For example, with currentPage 0, onLoadMore(1) sets it to 1
                // and requests page 1, and a second onLoadMore(1) does nothing.
                if (current_page > BookFragment.this.currentPage) {
                    BookFragment.this.currentPage = BookFragment.this.currentPage + 1;
                    loadBook();
                }
            }
        });

    }

    private void loadBook() {
        Api service = AppUtils.getApiService();
        String token = AppUtils.getToken(context);
        ProfileH.Profile profile = AppUtils.getUserProfile(context);
        ArrayList<String> readGroup = profile.getReadGroups();
        // Marks a request as in flight; reload checks this before clearing anything.
        progressBar.setVisibility(View.VISIBLE);


        // Requests page currentPage with 20 items, together with the search key, sort, category
        // and pin that are current at call time.
        Call<ResponseBook> req = service.getKnowledge(token,readGroup,
                searchKey, sort, 1,category, pin, currentPage, 20);

        req.enqueue(new Callback<ResponseBook>() {
            @Override
            public void onResponse(Call<ResponseBook> call, Response<ResponseBook> response) {
                // The response can arrive after the fragment is detached; views and getString are
                // only touched while it is still added.
                if (isAdded()) {
                    progressBar.setVisibility(View.GONE);
                    swipe_container.setRefreshing(false);

                    if (response.body() != null) {
                        if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {
                            // The empty view is shown only when the server reports zero elements
                            // on page 0.
                            if (response.body().getData().getTotalElements() == 0 && response.body().getData().getNumber() == 0) {
                                recyclerView.setVisibility(View.GONE);
                                dummy.setVisibility(View.VISIBLE);
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                dummy.setVisibility(View.GONE);
                                // An empty list means this is the first page after reload, so a
                                // new adapter and layout manager are built; later pages are
                                // appended and the existing adapter is notified.
                                if (books.size() == 0) {
                                    books.addAll(response.body().getData().getContent());
                                    checkSizeShelf();
                                    initListBook();
                                } else {
                                    books.addAll(response.body().getData().getContent());
                                    checkSizeShelf();
                                    listAdapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        try {

                            // A null body means an unsuccessful HTTP response, so the error body
                            // is read as JSON.
                            JSONObject jsonObject = new JSONObject(response.errorBody().string());
                            // Four cases end the session through AppUtils.sessionTimeOut with the
                            // server's message: a no_user_found code, or one of three fixed
                            // message texts. Any other error shows the generic toast.
                            if (jsonObject.has("code") && jsonObject.get("code").equals("no_user_found")) {
                                AppUtils.sessionTimeOut(activity, jsonObject.get("message").toString());
                            } else if (jsonObject.has("message") && jsonObject.get("message").equals("ไม่พบผู้ใช้งานนี้")) {
                                AppUtils.sessionTimeOut(activity, jsonObject.get("message").toString());
                            } else if (jsonObject.has("message") && jsonObject.get("message").equals("หมดอายุการใช้งาน")) {
                                AppUtils.sessionTimeOut(activity, jsonObject.get("message").toString());
                            } else if (jsonObject.has("message") && jsonObject.get("message").equals(getString(R.string.vip_expire))) {
                                AppUtils.sessionTimeOut(activity, jsonObject.get("message").toString());
                            } else {
                                Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                            }

                        } catch (Exception e) {
                            // An error body that is missing or not JSON falls back to the generic
                            // error toast.
                            Toast.makeText(context, getResources().getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                        }


                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBook> call, Throwable t) {
                // Same detached-fragment guard as onResponse, for network or conversion failures.
                if (isAdded()) {
                    progressBar.setVisibility(View.GONE);
                    swipe_container.setRefreshing(false);
                    try {
                        Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }

                }

            }
        });
    }

    // Pads the list with placeholder books so the last shelf row is full
    private void checkSizeShelf(){
        // Adds placeholders up to the next multiple of 4. For example, 5 books give 4-(5%4)=3, so
        // three are added and the total is 8. With 8 books, 4-0=4 matches no branch and nothing is
        // added.
        if(isTablet(context)){
            if(4-(books.size()%4)==1){
                books.add(new Book("-1", ""));
            }else if(4-(books.size()%4)==2){
                books.add(new Book("-1", ""));
                books.add(new Book("-1", ""));
            }else if(4-(books.size()%4)==3){
                books.add(new Book("-1", ""));
                books.add(new Book("-1", ""));
                books.add(new Book("-1", ""));
            }
        }else{
            // Phones pad to an even count. With 3 books, 2-(3%2)=1, so one placeholder makes 4;
            // with 4 books the result is 2 and nothing is added.
            if(2-(books.size()%2)!=2){
                books.add(new Book("-1", ""));
            }
        }
    }


    /**
     * Reads the fragment's books list directly, so every change to that list must be followed by a
     * notify or a new adapter.
     */
    public class ListAdapter extends RecyclerView.Adapter<ListAdapter.ViewHolderList> {


        @Override
        public ViewHolderList onCreateViewHolder(ViewGroup parent, int viewType) {
            View v;
            if(isTablet(context)) {
                // viewType is the column index from getItemViewType, which picks the layout for
                // the cell's position in the shelf row.
                if(viewType==0) {
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_tab_left, parent, false);
                }else if(viewType==3) {
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_tab_right, parent, false);
                }else {
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_tab_right, parent, false);
                }
            }else{
                if(viewType==0) {
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid__mobile_left, parent, false);
                }else if(viewType==1) {
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_mobile_right, parent, false);
                }else {
                    v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_tab_middle, parent, false);
                }
            }
            return new ViewHolderList(v);
        }

        @Override
        public int getItemViewType(int position) {
            // Position modulo the column count gives the column. On a tablet, position 6 returns
            // 2; on a phone it returns 0.
            if(isTablet(context)) {

                return position % 4;
            }else{
                return position % 2;
            }
        }

        @Override
        public void onBindViewHolder(final ViewHolderList holder, final int position) {

            // Placeholders are set INVISIBLE rather than GONE, so they still take up their cell
            // and the shelf row keeps its shape.
            if (books.get(position).getId().equals("-1")) {
                holder.imageview1.setVisibility(View.INVISIBLE);
                holder.imageView_card.setVisibility(View.INVISIBLE);
            } else {
                holder.imageview1.setVisibility(View.VISIBLE);
                holder.imageView_card.setVisibility(View.VISIBLE);
            }
            // Loads the thumbnail only when a path exists, with book_df used if loading fails; a
            // null or empty path shows book_df directly.
            if (books.get(position).getThumbnailsPath()!=null&&!books.get(position).getThumbnailsPath().equals("")) {
                Picasso.with(context)
                        .load(AppUtils.getDownloadUrl(books.get(position).getThumbnailsPath(),context))
                        .error(R.mipmap.book_df)

                        .into(holder.imageview1);
            } else {
                holder.imageview1.setImageResource(R.mipmap.book_df);

            }
            // The downloaded badge shows when AppUtils finds a stored file for this book id.
            if(AppUtils.checkExistingFile(null, books.get(position).getId())){
                holder.img_downloaded.setVisibility(View.VISIBLE);
            }else{
                holder.img_downloaded.setVisibility(View.GONE);
            }



            // Opens the description screen, passing the book id under the "id" extra.
            holder.imageView_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, BookDescriptionActivity.class);
                    intent.putExtra("id", books.get(position).getId());
                    startActivity(intent);
                }
            });

        }

        @Override
        public int getItemCount() {
            return books.size();
        }

        private class ViewHolderList extends RecyclerView.ViewHolder {
            ImageView imageview1, imageshelf;
            CardView imageView_card;
            MyNoHLTextView img_downloaded;


            ViewHolderList(View itemView) {
                super(itemView);
                imageview1 = itemView.findViewById(R.id.imageView_book1);
                imageshelf = itemView.findViewById(R.id.imageView_shelf);
                imageView_card = itemView.findViewById(R.id.imageView_card);
                img_downloaded = itemView.findViewById(R.id.txt_downloaded);
            }

        }

    }
    /**
     * Masks the size bits out of screenLayout. Large and extra-large screen sizes compare at or
     * above SCREENLAYOUT_SIZE_LARGE and count as tablets.
     */
    protected boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

}
