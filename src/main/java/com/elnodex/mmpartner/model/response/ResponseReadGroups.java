package com.elnodex.mmpartner.model.response;

import java.util.ArrayList;

/**
 * Reply of getReadGroups: the read group codes.
 */
public class ResponseReadGroups extends ResponseBase<ArrayList<String>> {
}
