package com.elnodex.mmpartner.model;

/**
 * A notification the user has read.
 */
public class ReadNoti {

    /**
     * Holds only the id; setId changes it in place.
     */
    String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
