package com.elnodex.mmpartner.dialog;

import android.support.v4.app.DialogFragment;

import com.elnodex.mmpartner.activity.BaseBusActivity;
import com.squareup.otto.Bus;

/**
 * Support dialog that posts its choice on the app's Otto bus.
 */
public class BaseBusDialogFragment extends DialogFragment {

    /**
     * Uses the bus from BaseBusActivity, the same call BaseBusFragment registers through.
     */
    public Bus getBus() {
        return BaseBusActivity.getBus();
    }
}
