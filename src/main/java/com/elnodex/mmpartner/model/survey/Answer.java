package com.elnodex.mmpartner.model.survey;

/**
 * One answer of a question: the offered text, and the user's choice or typed text.
 */
public class Answer {

    /**
     * The offered text has no setter, so it stays as the server sent it; only the user's choice
     * and typed text change.
     */
    String questionAnswerText;
    boolean userSelected;
    String userAnswerText;

    public String getQuestionAnswerText() {
        return questionAnswerText;
    }

    public boolean isUserSelected() {
        return userSelected;
    }

    public void setUserSelected(boolean userSelected) {
        this.userSelected = userSelected;
    }

    public String getUserAnswerText() {
        return userAnswerText;
    }

    public void setUserAnswerText(String userAnswerText) {
        this.userAnswerText = userAnswerText;
    }
}
