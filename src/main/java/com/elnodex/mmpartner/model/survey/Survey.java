package com.elnodex.mmpartner.model.survey;

import java.util.ArrayList;

/**
 * Survey with its questions; answer tells whether the user already answered it. The same object is
 * sent back with the user's answers and surveyQuestionId set to its id.
 */
public class Survey {

    String id;
    String surveyQuestionId;
    String title;
    String description;
    String createDate;
    String thumbnailsPath;
    ArrayList<Question> questionLists;
    /**
     * True once the user has answered this survey.
     */
    boolean answer;

    public String getId() {
        return id;
    }

    /**
     * The only setter; apart from this id and the answers inside questionLists, the survey goes
     * back as it was received.
     */
    public void setSurveyQuestionId(String surveyQuestionId) {
        this.surveyQuestionId = surveyQuestionId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getThumbnailsPath() {
        return thumbnailsPath;
    }

    public ArrayList<Question> getQuestionLists() {
        return questionLists;
    }

    public boolean isAnswer() {
        return answer;
    }
}
