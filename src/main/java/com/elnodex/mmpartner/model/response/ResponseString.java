package com.elnodex.mmpartner.model.response;

import java.util.ArrayList;

/**
 * Reply holding a list of strings, such as the provinces or districts.
 */
public class ResponseString extends ResponseBase<ArrayList<String>> {
}
