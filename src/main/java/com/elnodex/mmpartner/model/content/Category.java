package com.elnodex.mmpartner.model.content;

/**
 * Category of a content type, as listed by the category call; the code goes to the list calls.
 */
public class Category {

    /**
     * Pass this code, not the name, to the list calls; only the name has a setter.
     */
    String categoryCode;
    String categoryName;
    String categoryImage;

    public String getCategoryCode() {
        return categoryCode;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryImage() {
        return categoryImage;
    }
}
