package com.elnodex.mmpartner.model.response;

/**
 * Reply of countNotification: the number of unread notifications.
 */
public class ResponseCountNoti extends ResponseBase<Integer> {
}
