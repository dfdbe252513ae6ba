package com.elnodex.mmpartner.model.response;

import com.elnodex.mmpartner.model.content.Category;

import java.util.ArrayList;

/**
 * Reply of category: the categories of one content type.
 */
public class ResponseCategory extends ResponseBase<ArrayList<Category>> {
}
