package com.elnodex.mmpartner.model.response;

import com.elnodex.mmpartner.model.MainPopUp;

import java.util.ArrayList;

/**
 * Reply of getMainPopUp: the home popups to rotate through.
 */
public class ResponseMainpopup extends ResponseBase<ArrayList<MainPopUp>> {
}
