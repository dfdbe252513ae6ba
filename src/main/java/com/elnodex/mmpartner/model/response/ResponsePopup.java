package com.elnodex.mmpartner.model.response;

import com.elnodex.mmpartner.model.content.Popup;

import java.util.ArrayList;

/**
 * Reply of getPopUp: the privilege popups to rotate through.
 */
public class ResponsePopup extends ResponseBase<ArrayList<Popup>> {
}
