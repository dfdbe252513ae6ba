package com.elnodex.mmpartner.fragment;

import android.support.v4.app.Fragment;

import com.elnodex.mmpartner.activity.BaseBusActivity;
import com.squareup.otto.Bus;

/**
 * Support fragment on the app's Otto bus: registered while resumed, so its @Subscribe methods get
 * what the dialogs post.
 */
public class BaseBusFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so events posted while paused do not reach this fragment.
        getBus().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onResume; Otto throws when unregistering an object that is not registered.
        getBus().unregister(this);
    }

    public Bus getBus() {
        return BaseBusActivity.getBus();
    }
}
