package com.elnodex.mmpartner.model.response;

import com.elnodex.mmpartner.model.content.Job;

/**
 * Reply of getJob: one page of jobs.
 */
public class ResponseJob extends ResponseBase<ResponseBase.Page<Job>> {
}
