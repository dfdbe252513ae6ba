package com.elnodex.mmpartner.model.response;

import com.elnodex.mmpartner.model.content.Notifications;

/**
 * Reply of getNotifications: one page of notifications.
 */
public class ResponseNotifications extends ResponseBase<ResponseBase.Page<Notifications>> {
}
