package com.elnodex.mmpartner.model.response;

import com.elnodex.mmpartner.model.content.SOS;

/**
 * Reply of getSos: one page of emergency contacts.
 */
public class ResponseSOS extends ResponseBase<ResponseBase.Page<SOS>> {
}
