package com.elnodex.mmpartner.model.response;

import com.elnodex.mmpartner.model.Complain;

/**
 * Reply of addComplain: the complaint as stored.
 */
public class ResponseAddComplain extends ResponseBase<Complain> {
}
