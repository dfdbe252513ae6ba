package com.elnodex.mmpartner.model.response;

import com.elnodex.mmpartner.model.content.Lucky;

/**
 * Reply of getLuckyDraw: one page of lucky draws.
 */
public class ResponseLucky extends ResponseBase<ResponseBase.Page<Lucky>> {
}
