/*
 * Provides one NewsFragment per Category as the pages of a FragmentStatePagerAdapter, using the
 * category name as the tab title. getItem selects the argument for each fragment, and every
 * fragment shares the mode string given at construction. setFragmentData can replace the category
 * list.
 */
package com.elnodex.mmpartner.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;

import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.fragment.NewsFragment;
import com.elnodex.mmpartner.model.content.Category;

import java.util.ArrayList;

public class ViewPagerNewsAdapter extends FragmentStatePagerAdapter {

    // Declare Variables
    private Context context;
    LayoutInflater mLayoutInflater;
    private ArrayList<Category> categories;
    String mode;

    public ViewPagerNewsAdapter(FragmentManager fm, ArrayList<Category> categories, Context context, String mode) {
        super(fm);
        this.mode = mode;
        this.categories = categories;
        this.context = context;
    }

    /**
     * Only the stored reference changes here. The pager needs notifyDataSetChanged before getCount
     * and the pages reflect the new list.
     */
    public void setFragmentData(ArrayList<Category> categories)
    {
        this.categories = categories ;
    }

    @Override
    public Fragment getItem(int position) {
        // Two special names, the localized "all" string and a fixed literal, pass the category
        // name; any other category passes its code. For example, name "B" with code "3" gives
        // newInstance("3", mode). The context must be non-null for the resource lookup.
        if(categories.get(position).getCategoryName().equals(context.getResources().getString(R.string.all)))
            return NewsFragment.newInstance(categories.get(position).getCategoryName(), mode);
        else if(categories.get(position).getCategoryName().equals("แนะนำ"))
            return NewsFragment.newInstance(categories.get(position).getCategoryName(), mode);
        return NewsFragment.newInstance(categories.get(position).getCategoryCode(), mode);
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
