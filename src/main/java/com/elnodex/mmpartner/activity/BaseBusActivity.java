/*
 * One static Otto Bus is shared by all subclasses; each screen registers in onResume and
 * unregisters in onPause, so only the resumed screen receives events. The class also runs the
 * comment flow for screens that pass in their own views and list. getRudeWord stores a fresh
 * rude-word list and decides whether postComment runs. postComment and deleteComment both reload
 * through loadComments on success, and loadComments refills the caller's ArrayList in place and
 * installs a new CommentAdapter over it. Non-2xx answers from all four calls go to showErrorBody,
 * which may end the session.
 */
package com.elnodex.mmpartner.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.otto.Bus;
import com.squareup.picasso.Picasso;
import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.config.Api;
import com.elnodex.mmpartner.manager.MyPreferenceManager;
import com.elnodex.mmpartner.model.ProfileH;
import com.elnodex.mmpartner.model.content.Comment;
import com.elnodex.mmpartner.model.response.ResponseBase;
import com.elnodex.mmpartner.model.response.ResponseComment;
import com.elnodex.mmpartner.model.response.ResponseRudeword;
import com.elnodex.mmpartner.util.AppUtils;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.LimitSizeTransformation;
import com.elnodex.mmpartner.widget.MyEditNoHTextView;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Base of every screen: registers it on the app's one Otto bus while resumed, and holds the
 * comment list of the detail screens (load, post after the rude-word check, delete one's own).
 */
public class BaseBusActivity extends FragmentActivity {

    /**
     * Static, so every activity instance and subclass shares this one bus, and getBus hands out
     * the same object.
     */
    private static final Bus bus = new Bus();
    /**
     * Comments are loaded as one page of this size.
     */
    private static final int COMMENT_PAGE_SIZE = 100;

    /**
     * Created in onCreate, so it is ready before any subclass code after super.onCreate runs;
     * getRudeWord writes the fetched word list into it.
     */
    public MyPreferenceManager sharePreference;

    public static Bus getBus() {
        return bus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharePreference = new MyPreferenceManager(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registering here rather than in onCreate pairs each register with the unregister in
        // onPause, so a paused screen gets no bus events.
        bus.register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        bus.unregister(this);
    }

    /**
     * Replaces the list with the content's comments in the server's order and sets the count
     * text; the delete buttons need the content type.
     */
    public void loadComments(final FrameLayoutDisable progressBar, final Activity activity, final String contentId,
                             final RecyclerView recyclerView, final MyNoHLTextView txt_comment_cnt,
                             final ArrayList<Comment> comments, final String type) {
        // Always asks for page 0 with COMMENT_PAGE_SIZE items, so a content with more than 100
        // comments lists only the first 100, while the count text shows the server's total.
        progressBar.setVisibility(View.VISIBLE);
        Api apiService = AppUtils.getApiService();
        apiService.getComment(AppUtils.getToken(activity), contentId, 0, COMMENT_PAGE_SIZE).enqueue(new Callback<ResponseComment>() {
            @Override
            public void onResponse(Call<ResponseComment> call, Response<ResponseComment> response) {
                progressBar.setVisibility(View.GONE);
                if (response.body() != null) {
                    if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {
                        // comments is the caller's list and is cleared and refilled in place, so
                        // the caller's reference sees the new rows and the adapter shares them.
                        comments.clear();
                        comments.addAll(response.body().getData().getContent());
                        // The count comes from totalElements, not from the list size; for example,
                        // 150 comments on the server give the text 150 while 100 rows are shown.
                        txt_comment_cnt.setText(response.body().getData().getTotalElements() + " " + getString(R.string.comment2));

                        // The layout manager and nested scrolling are set only on the first
                        // successful load; later loads only swap the adapter.
                        if (recyclerView.getLayoutManager() == null) {
                            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
                            recyclerView.setNestedScrollingEnabled(false);
                        }
                        // A new adapter on every load, which also reads the signed-in profile
                        // again.
                        recyclerView.setAdapter(new CommentAdapter(progressBar, activity, contentId, recyclerView, txt_comment_cnt, comments, type));
                    } else {
                        Toast.makeText(activity, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // A null body means a non-2xx answer, and showErrorBody decides between ending
                    // the session and the generic error.
                    showErrorBody(activity, response);
                }
            }

            @Override
            public void onFailure(Call<ResponseComment> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(activity, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the comment; on success the input is cleared and the list loaded again.
     */
    public void postComment(String text, final FrameLayoutDisable progressBar, final Activity activity, final String contentId,
                            final String type, final RecyclerView recyclerView, final MyNoHLTextView txt_comment_cnt,
                            final ArrayList<Comment> comments, final MyEditNoHTextView txt_comment) {
        progressBar.setVisibility(View.VISIBLE);
        Api apiService = AppUtils.getApiService();
        apiService.postComment(AppUtils.getToken(activity), contentId, type, text).enqueue(new Callback<ResponseComment>() {
            @Override
            public void onResponse(Call<ResponseComment> call, Response<ResponseComment> response) {
                progressBar.setVisibility(View.GONE);
                if (response.body() != null) {
                    if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {
                        // The input is cleared only on success, so a refused post leaves the text
                        // in place for editing.
                        txt_comment.setText("");
                        // Reloading shows the new comment and the server's updated count; the
                        // progress is shown again for that second request.
                        loadComments(progressBar, activity, contentId, recyclerView, txt_comment_cnt, comments, type);
                    } else {
                        Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showErrorBody(activity, response);
                }
            }

            @Override
            public void onFailure(Call<ResponseComment> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(activity, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches and stores the rude-word list, then checks the pending comment against it: a rude
     * comment is refused, any other is posted.
     */
    public void getRudeWord(String token, final String text, final FrameLayoutDisable progressBar, final Activity activity,
                            final String contentId, final String type, final RecyclerView recyclerView,
                            final MyNoHLTextView txt_comment_cnt, final ArrayList<Comment> comments,
                            final MyEditNoHTextView txt_comment) {
        progressBar.setVisibility(View.VISIBLE);
        Api apiService = AppUtils.getApiService();
        apiService.getRudeWord(token).enqueue(new Callback<ResponseRudeword>() {
            @Override
            public void onResponse(Call<ResponseRudeword> call, Response<ResponseRudeword> response) {
                progressBar.setVisibility(View.GONE);
                if (response.body() != null) {
                    if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {
                        // The fetched list is stored as JSON in the preferences first, and the
                        // check runs only after a successful fetch, so a failed fetch never posts
                        // the comment.
                        sharePreference.setRudeWord(new Gson().toJson(response.body().getData()));

                        if (AppUtils.isRude(activity, text)) {
                            Toast.makeText(activity, getString(R.string.alert_rudeword), Toast.LENGTH_SHORT).show();
                        } else {
                            // postComment shows the progress again for its own request, since it
                            // was hidden at the top of this callback.
                            postComment(text, progressBar, activity, contentId, type, recyclerView, txt_comment_cnt, comments, txt_comment);
                        }
                    } else {
                        Toast.makeText(activity, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    showErrorBody(activity, response);
                }
            }

            @Override
            public void onFailure(Call<ResponseRudeword> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
                Toast.makeText(activity, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads a non-2xx answer's JSON {code, message}: a missing user or an expired membership ends
     * the session, anything else shows the generic error.
     */
    private void showErrorBody(Activity activity, Response<?> response) {
        try {
            // errorBody holds the raw non-2xx body, and reading it with string() consumes it, so
            // it is parsed only once here.
            JSONObject errorObject = new JSONObject(response.errorBody().string());
            // Checked in order: the code no_user_found, then two fixed message texts, then a
            // message equal to the vip_expire string; the first match ends the session with the
            // server's message.
            if (errorObject.has("code") && errorObject.get("code").equals("no_user_found")) {
                AppUtils.sessionTimeOut(activity, errorObject.get("message").toString());
            } else if (errorObject.has("message") && errorObject.get("message").equals("ไม่พบผู้ใช้งานนี้")) {
                AppUtils.sessionTimeOut(activity, errorObject.get("message").toString());
            } else if (errorObject.has("message") && errorObject.get("message").equals("หมดอายุการใช้งาน")) {
                AppUtils.sessionTimeOut(activity, errorObject.get("message").toString());
            } else if (errorObject.has("message") && errorObject.get("message").equals(getString(R.string.vip_expire))) {
                AppUtils.sessionTimeOut(activity, errorObject.get("message").toString());
            } else {
                Toast.makeText(activity, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception exception) {
            // A missing body, a body that is not JSON, or a read failure all end up in this
            // generic error.
            Toast.makeText(activity, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Rows of the comment list; the delete button shows only on the signed-in user's own comments.
     */
    public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.ViewHolder> {

        /**
         * Copies of loadComments' arguments, kept so deleteComment can reload the same list into
         * the same views.
         */
        FrameLayoutDisable progressBar;
        Activity activity;
        String contentId;
        RecyclerView recyclerView;
        MyNoHLTextView txt_comment_cnt;
        ArrayList<Comment> comments;
        String type;
        /**
         * The signed-in user's profile, read once when the adapter is built and compared by id
         * with each comment's author.
         */
        ProfileH.Profile profile;

        public CommentAdapter(FrameLayoutDisable progressBar, Activity activity, String contentId, RecyclerView recyclerView,
                              MyNoHLTextView txt_comment_cnt, ArrayList<Comment> comments, String type) {
            this.progressBar = progressBar;
            this.activity = activity;
            this.contentId = contentId;
            this.recyclerView = recyclerView;
            this.txt_comment_cnt = txt_comment_cnt;
            this.comments = comments;
            this.type = type;
            this.profile = AppUtils.getUserProfile(activity);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final Comment comment = comments.get(position);
            ProfileH.Profile user = comment.getUserProfile();

            holder.txt_desc.setText(comment.getDescription());
            // The Unix createDate is formatted in the app's current language.
            holder.txt_date.setText(AppUtils.getDateFromUnix(comment.getCreateDate(), AppUtils.getLanguage(activity)));

            if (user != null) {
                AppUtils.setTextNull(holder.txt_name, user.getFirstNameEN() + " " + user.getLastNameEN());
                // Accounts from Facebook, Google or LINE keep a full picture URL; others keep a
                // file name on the server.
                if (user.getImageProfile() != null && !user.getImageProfile().isEmpty()) {
                    String image = URLUtil.isNetworkUrl(user.getImageProfile()) ? user.getImageProfile()
                            : AppUtils.getDownloadUrl(user.getImageProfile(), activity);
                    Picasso.with(activity).load(image).transform(new LimitSizeTransformation(450, 450))
                            .placeholder(R.mipmap.profiledefualt).into(holder.img_profile);
                } else {
                    holder.img_profile.setImageResource(R.mipmap.profiledefualt);
                }
            } else {
                // A comment without an author profile still gets its name and picture reset, so a
                // recycled row keeps nothing from an earlier comment.
                holder.txt_name.setText("");
                holder.img_profile.setImageResource(R.mipmap.profiledefualt);
            }

            // The button appears only when both profiles exist and their ids are equal; with no
            // signed-in profile it is hidden on every row.
            if (profile != null && user != null && profile.getId().equals(user.getId())) {
                holder.btn_delete.setVisibility(View.VISIBLE);
                holder.btn_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deletion asks first, showing the comment's text; the cancel button only
                        // closes the dialog.
                        new AlertDialog.Builder(activity)
                                .setTitle(getString(R.string.confirm))
                                .setMessage(comment.getDescription())
                                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        deleteComment(comment);
                                    }
                                })
                                .setNegativeButton(getString(R.string.cancel), null)
                                .show();
                    }
                });
            } else {
                // Clearing the listener matters because rows are recycled: a row that once showed
                // one's own comment would otherwise keep its delete action.
                holder.btn_delete.setVisibility(View.GONE);
                holder.btn_delete.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            return comments.size();
        }

        /**
         * Deletes the comment on the server, then loads the list and its count again.
         */
        private void deleteComment(Comment comment) {
            progressBar.setVisibility(View.VISIBLE);
            Api apiService = AppUtils.getApiService();
            // Sends the comment's id with the same type the list was loaded with.
            apiService.deleteComment(AppUtils.getToken(activity), comment.getId(), type).enqueue(new Callback<ResponseBase<Nullable>>() {
                @Override
                public void onResponse(Call<ResponseBase<Nullable>> call, Response<ResponseBase<Nullable>> response) {
                    progressBar.setVisibility(View.GONE);
                    if (response.body() != null) {
                        if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))) {
                            // The row goes away only through this reload; the local list is not
                            // changed before the server confirms.
                            loadComments(progressBar, activity, contentId, recyclerView, txt_comment_cnt, comments, type);
                        } else {
                            Toast.makeText(activity, response.body().getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        showErrorBody(activity, response);
                    }
                }

                @Override
                public void onFailure(Call<ResponseBase<Nullable>> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                    Toast.makeText(activity, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                }
            });
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView img_profile;
            TextView txt_name;
            TextView txt_date;
            TextView txt_desc;
            View btn_delete;

            public ViewHolder(View itemView) {
                super(itemView);
                img_profile = (ImageView) itemView.findViewById(R.id.img_profile);
                txt_name = (TextView) itemView.findViewById(R.id.txt_name);
                txt_date = (TextView) itemView.findViewById(R.id.txt_date);
                txt_desc = (TextView) itemView.findViewById(R.id.txt_desc);
                btn_delete = itemView.findViewById(R.id.btn_delete);
            }
        }
    }
}
