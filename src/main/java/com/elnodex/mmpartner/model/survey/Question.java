package com.elnodex.mmpartner.model.survey;

import java.util.ArrayList;

/**
 * Survey question; qType 1 is a choice (single when flgSingle is set), 2 a free text answer.
 */
public class Question {

    String questionText;
    int qType;
    boolean require;
    boolean flgSingle;
    /**
     * The offered answers; their userSelected and userAnswerText carry the user's reply back with
     * the survey.
     */
    ArrayList<Answer> questionAnswerList;

    public String getQuestionText() {
        return questionText;
    }

    public int getqType() {
        return qType;
    }

    public boolean isRequire() {
        return require;
    }

    public boolean isFlgSingle() {
        return flgSingle;
    }

    public ArrayList<Answer> getQuestionAnswerList() {
        return questionAnswerList;
    }
}
