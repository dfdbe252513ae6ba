package com.elnodex.mmpartner.model.response;

/**
 * Reply of deleteNotification; only the code is read.
 */
public class ResponseDeleteNoti extends ResponseBase<String> {
}
