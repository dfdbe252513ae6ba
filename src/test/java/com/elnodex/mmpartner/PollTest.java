/*
 * Robolectric tests of the poll list and the poll answering screen, checked both on screen and
 * against what the server stores. Rows and options are reached by position through answers. stored
 * fetches a survey back through the app's API service with the signed-in token, so assertions read
 * the server's record, and selected reads one option's isUserSelected flag from it. Tests cover
 * single and multiple choice, free text, a required question, answering only once, a missing poll
 * and paging of the list.
 */
package com.elnodex.mmpartner;

import static com.elnodex.mmpartner.PrivilegeTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnodex.mmpartner.activity.PollActivity;
import com.elnodex.mmpartner.activity.description.PollDescriptionActivity;
import com.elnodex.mmpartner.model.survey.Question;
import com.elnodex.mmpartner.model.survey.Survey;
import com.elnodex.mmpartner.util.AppUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class PollTest extends AppTestCase {

    /** The answer rows of the question at that position. */
    private ViewGroup answers(PollDescriptionActivity poll, int question) {
        // The screen's recyclerView holds one child per question, each with its options under
        // llans; getChildAt sees only attached rows, so the question must be laid out.
        return ((ViewGroup) poll.findViewById(R.id.recyclerView)).getChildAt(question).findViewById(R.id.llans);
    }

    private Survey stored(String id) throws Exception {
        // Runs the request synchronously with execute and takes the first content item; an error
        // response leaves body null, so this throws rather than returning a value.
        return AppUtils.getApiService().getSurveyQuestionById(AppUtils.getToken(app), id).execute().body().getData().getContent().get(0);
    }

    @Test
    public void pollListAnswerAndSend() throws Exception {
        signInMember("user1", "password1");
        PollActivity list = start(PollActivity.class, null);
        assertEquals(Arrays.asList("Working conditions", "Your favourite event"), texts(list.findViewById(R.id.recyclerView), R.id.txt_title));
        // The first btn_survey found belongs to the top row, so it opens the first poll.
        click(list.findViewById(R.id.btn_survey));

        PollDescriptionActivity poll = start(PollDescriptionActivity.class, nextStarted());
        assertEquals(Arrays.asList("How many hours do you work a day?", "Which services of the app do you use?", "What should we add to the app?"),
                texts(poll.findViewById(R.id.recyclerView), R.id.txt_question));
        click(answers(poll, 0).getChildAt(0).findViewById(R.id.img_answer));
        // a single choice: choosing another clears the first
        click(answers(poll, 0).getChildAt(1).findViewById(R.id.img_answer));
        // The second question takes several choices: the first and third stay selected together.
        click(answers(poll, 1).getChildAt(0).findViewById(R.id.img_answer));
        click(answers(poll, 1).getChildAt(2).findViewById(R.id.img_answer));
        ((TextView) answers(poll, 2).findViewById(R.id.txt_user_answer)).setText("More jobs");
        // Sending shows the dialog with survey_success, and closing it finishes the screen.
        click(poll.findViewById(R.id.btn_send));
        assertEquals(app.getString(R.string.survey_success), ((TextView) poll.findViewById(R.id.txt_dia_message)).getText().toString());
        click(poll.findViewById(R.id.btn_close));
        assertTrue(poll.isFinishing());

        // the answers the server stored
        Survey survey = stored("survey1");
        assertTrue(survey.isAnswer());
        List<Question> questions = survey.getQuestionLists();
        // The first question stored only its second option, because the later tap cleared the
        // first.
        assertEquals(Arrays.asList(false, true, false), Arrays.asList(selected(questions.get(0), 0), selected(questions.get(0), 1), selected(questions.get(0), 2)));
        assertEquals(Arrays.asList(true, false, true, false), Arrays.asList(selected(questions.get(1), 0), selected(questions.get(1), 1),
                selected(questions.get(1), 2), selected(questions.get(1), 3)));
        // The free text is stored as the userAnswerText of the third question's only option.
        assertEquals("More jobs", questions.get(2).getQuestionAnswerList().get(0).getUserAnswerText());
    }

    private static boolean selected(Question question, int answer) {
        // The index must lie within that question's option list, or get throws.
        return question.getQuestionAnswerList().get(answer).isUserSelected();
    }

    @Test
    public void backOnTheListScrollingLoadsOneMorePage() throws Exception {
        signInMember("user1", "password1");
        // Forty more surveys, each a millisecond older than the last; with the two seeded polls
        // the store holds 42, more than two pages of 20.
        for (int i = 0; i < 40; i++) {
            JsonObject survey = new JsonObject();
            survey.addProperty("id", "more" + i);
            survey.addProperty("createDate", String.valueOf(System.currentTimeMillis() - i));
            survey.addProperty("title", "More " + i);
            server.getStore().add("survey", survey);
        }
        ActivityController<PollActivity> list = Robolectric.buildActivity(PollActivity.class).setup();
        run(1);
        // back from a poll
        list.pause().stop().restart().resume();
        run(1);
        RecyclerView polls = list.get().findViewById(R.id.recyclerView);
        assertEquals(20, polls.getAdapter().getItemCount());
        // Scrolling to row 19, the last of the first page, must add exactly one page: 40, not 42.
        polls.scrollToPosition(19);
        run(1);
        assertEquals(40, polls.getAdapter().getItemCount());
    }

    @Test
    public void requiredQuestionAndAnsweredOnce() throws Exception {
        signInMember("user1", "password1");
        Intent intent = new Intent(app, PollDescriptionActivity.class).putExtra("id", "survey2");
        // Both screens of survey2 are open before either sends.
        PollDescriptionActivity poll = start(PollDescriptionActivity.class, intent);
        PollDescriptionActivity other = start(PollDescriptionActivity.class, intent);
        click(poll.findViewById(R.id.btn_send));
        // Sending with nothing chosen shows the alert_fill toast and stores no answer, so the
        // first question is required.
        assertEquals(app.getString(R.string.alert_fill), ShadowToast.getTextOfLatestToast());
        assertFalse(stored("survey2").isAnswer());

        click(answers(poll, 0).getChildAt(2).findViewById(R.id.img_answer));
        click(poll.findViewById(R.id.btn_send));
        // The third option is chosen and sent, and the server keeps it.
        assertTrue(selected(stored("survey2").getQuestionLists().get(0), 2));
        // a second answer from a screen opened before is refused
        click(answers(other, 0).getChildAt(0).findViewById(R.id.img_answer));
        click(other.findViewById(R.id.btn_send));
        // The second screen's send is refused: its dialog stays GONE and the stored choice is
        // still the third.
        assertEquals(View.GONE, other.findViewById(R.id.dialog).getVisibility());
        assertTrue(selected(stored("survey2").getQuestionLists().get(0), 2));

        // the list says the poll is answered instead of opening it
        PollActivity list = start(PollActivity.class, null);
        // Row 1 is expected to be the poll just answered, so no activity starts and the list's
        // dialog shows survey_already.
        click(((ViewGroup) list.findViewById(R.id.recyclerView)).getChildAt(1));
        assertNull(nextStarted());
        assertEquals(app.getString(R.string.survey_already), ((TextView) list.findViewById(R.id.txt_dia_message)).getText().toString());
    }

    @Test
    public void removedPollShowsAnErrorAndSendsNothing() throws Exception {
        signInMember("user1", "password1");
        // survey9 is expected to be absent from the store, so loading it shows the alert_error
        // toast.
        PollDescriptionActivity poll = start(PollDescriptionActivity.class, new Intent(app, PollDescriptionActivity.class).putExtra("id", "survey9"));
        assertEquals(app.getString(R.string.alert_error), ShadowToast.getTextOfLatestToast());
        click(poll.findViewById(R.id.btn_send));
        // With no poll loaded, send shows no dialog.
        assertEquals(View.GONE, poll.findViewById(R.id.dialog).getVisibility());
    }
}
