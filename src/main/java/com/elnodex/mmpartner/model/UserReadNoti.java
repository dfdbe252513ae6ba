/*
 * Wraps a list of ReadNoti entries that starts empty; setReadNotis swaps in the caller's own list.
 */
package com.elnodex.mmpartner.model;

import java.util.ArrayList;

public class UserReadNoti {

    ArrayList<ReadNoti> readNotis = new ArrayList<ReadNoti>();

    public ArrayList<ReadNoti> getReadNotis() {
        return readNotis;
    }

    public void setReadNotis(ArrayList<ReadNoti> readNotis) {
        this.readNotis = readNotis;
    }
}
