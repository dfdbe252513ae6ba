package com.elnodex.mmpartner.model.response;

import com.elnodex.mmpartner.model.UpdateData;

/**
 * Reply of getDataUpdate: the update counters and the current Android version.
 */
public class ResponseUpdateApp extends ResponseBase<UpdateData> {
}
