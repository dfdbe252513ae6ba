/*
 * Provides one JobFragment per Category as the pages of a FragmentStatePagerAdapter, using the
 * category name as the page title. getItem decides which value the fragment receives, and every
 * fragment also gets the mode string given at construction. setFragmentData can swap the category
 * list later.
 */
package com.elnodex.mmpartner.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;

import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.fragment.JobFragment;
import com.elnodex.mmpartner.model.content.Category;

import java.util.ArrayList;

public class ViewPagerJobAdapter extends FragmentStatePagerAdapter {

    // Declare Variables
    private Context context;
    LayoutInflater mLayoutInflater;
    private ArrayList<Category> categories;
    String mode;

    public ViewPagerJobAdapter(FragmentManager fm, ArrayList<Category> categories, Context context, String mode) {
        super(fm);
        this.mode = mode;
        this.categories = categories;
        this.context = context;
    }

    /**
     * Only the reference is replaced. The pager sees the new size and pages once
     * notifyDataSetChanged is called.
     */
    public void setFragmentData(ArrayList<Category> categories)
    {
        this.categories = categories ;
    }

    @Override
    public Fragment getItem(int position) {
        // The localized "all" name and one fixed literal pass the category name, and every other
        // category passes its code. Example: a category with name "A" and code "7" gives
        // newInstance("7", mode).
        if(categories.get(position).getCategoryName().equals(context.getResources().getString(R.string.all)))
            return JobFragment.newInstance(categories.get(position).getCategoryName(), mode);
        else if(categories.get(position).getCategoryName().equals("แนะนำ"))
            return JobFragment.newInstance(categories.get(position).getCategoryName(), mode);
        return JobFragment.newInstance(categories.get(position).getCategoryCode(), mode);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
       return categories.get(position).getCategoryName();
    }
}
