package com.elnodex.mmpartner.model.response;

import com.elnodex.mmpartner.model.Complain;

/**
 * Reply of getComplain: one page of complaints.
 */
public class ResponseComplain extends ResponseBase<ResponseBase.Page<Complain>> {
}
