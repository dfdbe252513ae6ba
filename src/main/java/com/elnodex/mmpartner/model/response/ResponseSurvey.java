package com.elnodex.mmpartner.model.response;

import com.elnodex.mmpartner.model.survey.Survey;

/**
 * Reply of getSurveyQuestion and addSurveyAnswer: one page of surveys.
 */
public class ResponseSurvey extends ResponseBase<ResponseBase.Page<Survey>> {
}
