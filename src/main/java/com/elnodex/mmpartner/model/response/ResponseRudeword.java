package com.elnodex.mmpartner.model.response;

import java.util.ArrayList;

/**
 * Reply of getRudeWord: the words a comment may not contain.
 */
public class ResponseRudeword extends ResponseBase<ArrayList<String>> {
}
