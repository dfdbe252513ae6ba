/*
 * Shows one survey, fetched by the id passed in the intent, and lets the user answer and submit
 * it. loadData fills the header views and replaces the shared questions list with the survey's own
 * questions, then initListQA attaches ListQAAdapter, which draws one row per question. The
 * adapter's click and text listeners write the user's choices and typed text directly into the
 * Answer objects of that list, so the loaded Survey object itself holds the answers. sendSurvey
 * checks the required questions against those objects and, if they pass, postSurvey sends the
 * whole Survey; on success an in-layout dialog appears whose close button finishes the activity.
 */
package com.elnodex.mmpartner.activity.description;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.squareup.picasso.Picasso;
import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.activity.BaseBusActivity;
import com.elnodex.mmpartner.config.Api;
import com.elnodex.mmpartner.model.response.ResponseSurvey;
import com.elnodex.mmpartner.model.survey.Answer;
import com.elnodex.mmpartner.model.survey.Question;
import com.elnodex.mmpartner.model.survey.Survey;
import com.elnodex.mmpartner.util.AppUtils;
import com.elnodex.mmpartner.widget.FrameLayoutDisable;
import com.elnodex.mmpartner.widget.LimitSizeTransformation;
import com.elnodex.mmpartner.widget.MyEditNoHTextView;
import com.elnodex.mmpartner.widget.MyNoHLTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class PollDescriptionActivity extends BaseBusActivity {

    @BindView(R.id.img_cover)
    ImageView img_cover;
    @BindView(R.id.txt_detail)
    MyNoHLTextView txt_detail;
    @BindView(R.id.btn_send)
    CardView btn_send;

    @BindView(R.id.txt_title)
    MyNoHLTextView txt_title;

    @BindView(R.id.txt_date)
    MyNoHLTextView txt_date;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.progressBar)
    FrameLayoutDisable progressBar;
    @BindView(R.id.rootLayout)
    RelativeLayout rootLayout;

    /**
     * Both this and context point at the activity itself and are used inside the anonymous
     * Retrofit, Picasso and click callbacks.
     */
    Activity activity;

    /**
     * Starts empty, so the adapter reports zero rows until a load succeeds; after that it is the
     * survey's own list, shared by the adapter, its listeners and sendSurvey.
     */
    ArrayList<Question> questions = new ArrayList<>();
    Context context;
    ListQAAdapter listQAAdapter;
    /**
     * Null until loadData succeeds; sendSurvey treats null as not loaded, and postSurvey sends
     * this same object with the user's answers inside it.
     */
    Survey content;
    /**
     * Stays at its default when the intent carries no "id" extra.
     */
    String id = "";

    /**
     * A view inside the layout used as a dialog, not a separate window; showMyDialog fills and
     * shows it.
     */
    @BindView(R.id.dialog)
    FrameLayout dialog;
    @BindView(R.id.txt_dia_title)
    MyNoHLTextView txt_dia_title;
    @BindView(R.id.txt_dia_message)
    MyNoHLTextView txt_dia_message;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_survey);
        ButterKnife.bind(this);
        activity = this;
        context = this;
        // Top padding equal to the status bar height keeps the content below the bar once the next
        // line makes the bar transparent.
        rootLayout.setPadding(0, AppUtils.getStatusBarHeight(activity), 0, 0);
        StatusBarUtil.setTransparent(activity);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("id")) {
                id = extras.getString("id");
            }
        }
        loadData();
    }

    /**
     * Only reached after a successful post, so the shown dialog always leads to closeDialog and
     * finish.
     */
    private void showMyDialog(String title, String message) {
        txt_dia_title.setText(title);
        txt_dia_message.setText(message);
        dialog.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the progress overlay before the request, and every callback path hides it again before
     * doing anything else.
     */
    private void loadData() {
        Api apiService = AppUtils.getApiService();
        final String token = AppUtils.getToken(context);
        progressBar.setVisibility(View.VISIBLE);
        apiService.getSurveyQuestionById(token, id).enqueue(new retrofit2.Callback<ResponseSurvey>() {
            @Override
            public void onResponse(Call<ResponseSurvey> call, Response<ResponseSurvey> response) {

                progressBar.setVisibility(View.GONE);
                // Retrofit leaves body() null for a non-success HTTP status, so that case is
                // handled by parsing errorBody() in the else branch.
                if (response.body() != null) {
                    // Only the first survey in the content list is used. An empty list shows the
                    // generic error.
                    if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success))
                            && response.body().getData().getContent().size() != 0) {
                        // content must be set before initListQA and before any send, because
                        // sendSurvey and postSurvey depend on it.
                        content = response.body().getData().getContent().get(0);

                        txt_title.setText(content.getTitle());
                        // Dates are always formatted with the "en" locale argument, whatever the
                        // device language.
                        txt_date.setText(AppUtils.getDateFromUnix(content.getCreateDate(), "en"));
                        // The two-argument Html.fromHtml exists from API 24; older devices use the
                        // one-argument form.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            txt_detail.setText(Html.fromHtml(content.getDescription(), Html.FROM_HTML_MODE_LEGACY));
                        } else {
                            txt_detail.setText(Html.fromHtml(content.getDescription()));
                        }
                        List<String> images = new ArrayList<>();
                        // The cover is only requested for a non-null, non-empty path; otherwise
                        // img_cover keeps whatever the layout gives it.
                        if (content.getThumbnailsPath() != null && !content.getThumbnailsPath().equals("")) {
                            // The decoded image is capped at 1024 by 1024, and the placeholder
                            // shows while it loads.
                            Picasso.with(context)
                                    .load(AppUtils.getDownloadUrl(content.getThumbnailsPath(), context))
                                    .transform(new LimitSizeTransformation(1024, 1024))
                                    .placeholder(R.mipmap.news_df)
                                    .into(img_cover, new com.squareup.picasso.Callback() {
                                        @Override
                                        public void onSuccess() {
                                            // Once the bitmap is in place, the image view is
                                            // resized to fit the screen width.
                                            AppUtils.scaleImageFitWidth(activity, img_cover, 0);
                                        }

                                        @Override
                                        public void onError() {

                                        }
                                    });
                            images.add(content.getThumbnailsPath());
                        }

                        // From here on, answer edits in the list change the objects inside
                        // content, which is what postSurvey uploads.
                        questions = content.getQuestionLists();
                        // Builds a fresh adapter each time, so a second load would also reset the
                        // list's scroll state.
                        initListQA();
                    } else {
                        Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    try {
                        // Each of the four checks leads to a session timeout carrying the server's
                        // message: a "no_user_found" code, two fixed message texts, or the
                        // vip_expire string resource. Anything else gets the generic toast.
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
            public void onFailure(Call<ResponseSurvey> call, Throwable t) {

                progressBar.setVisibility(View.GONE);
                // The toast is wrapped in a try so a failing toast, for example after the activity
                // has gone, only logs.
                try {
                    Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sets a vertical list with a new ListQAAdapter over the current questions list; a fallback
     * RecyclerView is created only if the bound one is null.
     */
    private void initListQA() {
        if (recyclerView == null) {
            recyclerView = new RecyclerView(this);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        listQAAdapter = new ListQAAdapter();
        recyclerView.setAdapter(listQAAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @OnClick(R.id.btn_send)
    public void sendSurvey() {
        // The check stops at the first required question with no answer; a question that is not
        // required is never checked. Nothing is sent before the survey has loaded.
        boolean valid = content != null;
        // every required question needs at least one selected or filled-in answer
        for (int i = 0; i < questions.size(); i++) {
            // Worked example: a required choice question (qType 1) with three answers and none
            // selected leaves hasAnswer false, so valid becomes false and the alert_fill toast
            // shows with no request. A required question whose answer list is empty also fails,
            // because the inner loop never runs.
            if (questions.get(i).isRequire()) {
                boolean hasAnswer = false;
                for (int j = 0; j < questions.get(i).getQuestionAnswerList().size(); j++) {
                    // qType 1 counts as answered when any answer is selected; every other type
                    // counts as answered when any answer holds user text.
                    if (questions.get(i).getqType() == 1) {
                        if (questions.get(i).getQuestionAnswerList().get(j).isUserSelected()) {
                            hasAnswer = true;
                            break;
                        }
                    } else {
                        // User text is written by the adapter's TextWatcher on every keystroke, so
                        // whatever is currently typed is what gets checked here.
                        if (questions.get(i).getQuestionAnswerList().get(j).getUserAnswerText() != null &&
                                !questions.get(i).getQuestionAnswerList().get(j).getUserAnswerText().isEmpty() &&
                                questions.get(i).getQuestionAnswerList().get(j).getUserAnswerText().length() != 0) {
                            hasAnswer = true;
                            break;
                        }
                    }
                }
                if (!hasAnswer) {
                    valid = false;
                    break;
                }
            }
        }
        // valid is also false when content is still null, so a tap before loading completes only
        // shows the toast.
        if (valid) {
            postSurvey();
        } else {
            Toast.makeText(context, getResources().getString(R.string.alert_fill), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Hides the overlay and ends the activity; the dialog is only shown after a successful send.
     */
    @OnClick(R.id.btn_close)
    public void closeDialog() {
        dialog.setVisibility(View.GONE);
        finish();
    }

    private void postSurvey() {
        Api apiService = AppUtils.getApiService();
        final String token = AppUtils.getToken(context);
        progressBar.setVisibility(View.VISIBLE);
        // The Survey object goes up as the request body, carrying the isUserSelected flags and
        // user texts set in the adapter.
        Call<ResponseSurvey> responseSurveyCall = apiService.addSurveyAnswer(token, content);
        // The question id is set after the Call is created but before enqueue; Retrofit builds the
        // request body when the call runs, so the new value is included.
        content.setSurveyQuestionId(content.getId());
        responseSurveyCall.enqueue(new retrofit2.Callback<ResponseSurvey>() {
            @Override
            public void onResponse(Call<ResponseSurvey> call, Response<ResponseSurvey> response) {

                progressBar.setVisibility(View.GONE);
                if (response.body() != null) {
                    // The send succeeds either when the code matches the api_success string
                    // ignoring case, or when it equals one fixed literal text exactly.
                    if (response.body().getCode().equalsIgnoreCase(getString(R.string.api_success)) ||
                            response.body().getCode().equals("อัพโหลดสำเร็จ")) {
                        // Success is shown in the in-layout dialog rather than a toast; closing it
                        // finishes the activity.
                        showMyDialog(getResources().getString(R.string.alert), getResources().getString(R.string.survey_success));
                    } else {
                        Toast.makeText(context, getString(R.string.alert_error), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    try {
                        // Error handling is the same as in loadData: the four session checks lead
                        // to sessionTimeOut, and any other error, or a parse failure, shows the
                        // generic toast.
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
            public void onFailure(Call<ResponseSurvey> call, Throwable t) {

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
     * Builds one row per question, and inside it one answer row per Answer, inflated by hand into
     * the holder's llans container on every bind.
     */
    public class ListQAAdapter extends RecyclerView.Adapter<ListQAAdapter.ViewHolderList> {

        @Override
        public ViewHolderList onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_survey_q, parent, false);
            return new ViewHolderList(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolderList holder, final int position) {
            // The listeners below capture this question and its answers, so user input changes the
            // shared model and survives recycling and rebinding.
            final Question question = questions.get(position);
            holder.txt_question.setText(question.getQuestionText());
            if (question.isRequire()) {
                holder.txt_req.setVisibility(View.VISIBLE);
            } else {
                holder.txt_req.setVisibility(View.GONE);
            }
            // The single or multiple choice hint appears only for qType 1; for other types the
            // hint row is hidden.
            if (question.getqType() == 1) {
                holder.txt_hint.setVisibility(View.VISIBLE);
                if (question.isFlgSingle()) {
                    holder.txt_hint.setText(getResources().getString(R.string.single_hint));
                } else {
                    holder.txt_hint.setText(getResources().getString(R.string.multi_hint));
                }
            } else {
                holder.txt_hint.setVisibility(View.GONE);
            }
            // a recycled holder still holds the answer rows of its previous question
            holder.llans.removeAllViews();
            // Rows are added in list order into an emptied container, so child index i in llans
            // always matches answer index i; the single-choice click code depends on this.
            for (int j = 0; j < questions.get(position).getQuestionAnswerList().size(); j++) {
                final int finalJ = j;
                final Answer answer = questions.get(position).getQuestionAnswerList().get(j);
                View view = getLayoutInflater().inflate(R.layout.item_survey_a, null);
                ImageView img_answer = view.findViewById(R.id.img_answer);
                MyNoHLTextView txtAnswer = view.findViewById(R.id.txt_answer);
                MyEditNoHTextView txt_user_answer = view.findViewById(R.id.txt_user_answer);
                // qType 2 shows only an editable field, prefilled with any text typed earlier;
                // other types show an icon and a label. The cc_ icons mark single choice and the
                // r_ icons multiple choice, checked or blank according to isUserSelected.
                if (question.getqType() == 2) {
                    img_answer.setVisibility(View.GONE);
                    txtAnswer.setVisibility(View.GONE);
                    txt_user_answer.setVisibility(View.VISIBLE);
                    if (answer.getUserAnswerText() != null) {
                        if (!answer.getUserAnswerText().isEmpty()) {
                            txt_user_answer.setText(answer.getUserAnswerText());
                        }
                    }
                } else {
                    img_answer.setVisibility(View.VISIBLE);
                    txtAnswer.setVisibility(View.VISIBLE);
                    txt_user_answer.setVisibility(View.GONE);
                    if (question.isFlgSingle()) {
                        if (answer.isUserSelected()) {
                            img_answer.setImageResource(R.mipmap.cc_checked);
                        } else {
                            img_answer.setImageResource(R.mipmap.cc_blank);
                        }
                    } else {
                        if (answer.isUserSelected()) {
                            img_answer.setImageResource(R.mipmap.r_checked);
                        } else {
                            img_answer.setImageResource(R.mipmap.r_blank);
                        }
                    }
                }
                // The label text is set for every type, even when the label is hidden for qType 2.
                txtAnswer.setText(answer.getQuestionAnswerText());


                if (question.getqType() == 2) {
                    // Each change copies the field's full text into the answer. Removing the old
                    // rows on rebind also drops their watchers, so watchers do not pile up.
                    txt_user_answer.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            answer.setUserAnswerText(txt_user_answer.getText().toString());
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                } else {
                    // A tap toggles the answer. For single choice, selecting one answer clears all
                    // the others. Example with three answers where answer 0 is selected and answer
                    // 2 is tapped: indexes 0 and 1 get blank icons and are deselected, index 2 is
                    // skipped, and then answer 2 is marked selected.
                    img_answer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (answer.isUserSelected()) {
                                if (question.isFlgSingle()) {
                                    img_answer.setImageResource(R.mipmap.cc_blank);
                                    answer.setUserSelected(false);
                                } else {
                                    img_answer.setImageResource(R.mipmap.r_blank);
                                    answer.setUserSelected(false);
                                }
                            } else {
                                if (question.isFlgSingle()) {
                                    img_answer.setImageResource(R.mipmap.cc_checked);
                                    for (int i = 0; i < holder.llans.getChildCount(); i++) {
                                        // The cast assumes the root of item_survey_a is a
                                        // LinearLayout.
                                        LinearLayout frameAns = (LinearLayout) holder.llans.getChildAt(i);
                                        ImageView img = frameAns.findViewById(R.id.img_answer);
                                        if (i != finalJ) {
                                            img.setImageResource(R.mipmap.cc_blank);
                                            question.getQuestionAnswerList().get(i).setUserSelected(false);
                                        }
                                    }
                                } else {
                                    img_answer.setImageResource(R.mipmap.r_checked);
                                }
                                answer.setUserSelected(true);
                            }
                        }
                    });
                }

                // Views are added only after their listeners are set, keeping the index order that
                // the single-choice loop relies on.
                holder.llans.addView(view);
            }
        }

        @Override
        public int getItemCount() {
            // Reads the field at call time, so it reflects the list assigned in loadData.
            return questions.size();
        }

        /**
         * Holds the question text, the required marker, the choice hint and llans, the container
         * that onBindViewHolder clears and refills with answer rows.
         */
        public class ViewHolderList extends RecyclerView.ViewHolder {

            LinearLayout llans;
            MyNoHLTextView txt_question;
            MyNoHLTextView txt_hint;
            MyNoHLTextView txt_req;

            public ViewHolderList(View itemView) {
                super(itemView);
                llans = itemView.findViewById(R.id.llans);
                txt_question = itemView.findViewById(R.id.txt_question);
                txt_hint = itemView.findViewById(R.id.txt_hint);
                txt_req = itemView.findViewById(R.id.txt_req);
            }
        }
    }


}
