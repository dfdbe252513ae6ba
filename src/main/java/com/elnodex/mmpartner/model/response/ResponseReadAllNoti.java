package com.elnodex.mmpartner.model.response;

/**
 * Reply of readNotification, readAllNotification and deleteAllNotification; only the
 * code is read.
 */
public class ResponseReadAllNoti extends ResponseBase<String> {
}
