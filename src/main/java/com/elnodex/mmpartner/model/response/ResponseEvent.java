package com.elnodex.mmpartner.model.response;

import com.elnodex.mmpartner.model.content.EventA;

/**
 * Reply of getCalendar: one page of events.
 */
public class ResponseEvent extends ResponseBase<ResponseBase.Page<EventA>> {
}
