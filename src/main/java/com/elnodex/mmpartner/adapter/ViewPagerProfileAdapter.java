/*
 * Builds the profile pages from a list of tab titles. Each title is compared with the localized
 * user and memo strings, and any other title gets a work fragment. Each fragment getItem creates
 * is also stored in a field, so the host can reach it through the three getters. A getter returns
 * null until getItem has built that kind of page, and returns the last instance built after that.
 * Fragments that the fragment manager restores from saved state do not pass through getItem, so
 * they are not stored.
 */
package com.elnodex.mmpartner.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;

import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.fragment.ProfileMemoFragment;
import com.elnodex.mmpartner.fragment.ProfileUserFragment;
import com.elnodex.mmpartner.fragment.ProfileWorkFragment;

import java.util.ArrayList;

public class ViewPagerProfileAdapter extends FragmentStatePagerAdapter {
    private Activity activity;
    LayoutInflater mLayoutInflater;
    private ArrayList<String> categories;
    String mode;

    /**
     * Each field holds the latest fragment of its kind made by getItem. If two titles match the
     * same kind, the later call overwrites the earlier one.
     */
    ProfileUserFragment  profileUserFragment;
    ProfileMemoFragment profileMemoFragment;
    ProfileWorkFragment profileWorkFragment;

    public ViewPagerProfileAdapter(FragmentManager fm, ArrayList<String> categories, Activity activity) {
        super(fm);
        this.categories = categories;
        this.activity = activity;
    }

    public void setFragmentData(ArrayList<String> categories)
    {
        this.categories = categories ;
    }

    @Override
    public Fragment getItem(int position) {
        // Example: titles [user, memo, "X"] yield user, memo and work fragments, and each fragment
        // receives its own title string as its argument.
        if(categories.get(position).equals(activity.getResources().getString(R.string.pf_user))) {
            profileUserFragment = ProfileUserFragment.newInstance(categories.get(position));
            return profileUserFragment;
        }
        else if(categories.get(position).equals(activity.getResources().getString(R.string.pf_memo))) {
            profileMemoFragment =  ProfileMemoFragment.newInstance(categories.get(position));
            return profileMemoFragment;
        }
        else {
            // Any title that matches neither resource string, including an unexpected one, falls
            // through to the work fragment.
            profileWorkFragment = ProfileWorkFragment.newInstance(categories.get(position));
            return profileWorkFragment;
        }



    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
       // Each tab title is the same string that selected the fragment in getItem.
       return categories.get(position);
    }

    /**
     * This is null until getItem has created the user page.
     */
    public ProfileUserFragment getProfileUserFragment()
    {
        return profileUserFragment;
    }
    public ProfileMemoFragment getProfileMemoFragment(){
        return profileMemoFragment;
    }
    public ProfileWorkFragment getProfileWorkFragment(){
        return profileWorkFragment;
    }

}
