package com.elnodex.mmpartner.model.response;

import com.elnodex.mmpartner.model.content.Entertainment;

/**
 * Reply of getEntertainment: one page of entertainment entries.
 */
public class ResponseEntertainment extends ResponseBase<ResponseBase.Page<Entertainment>> {
}
