package com.elnodex.mmpartner.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.fragment.EventInsideFragment;
import com.elnodex.mmpartner.model.content.Category;

import java.util.ArrayList;

/**
 * Event list tabs, one EventInsideFragment per Category, built on demand by
 * FragmentStatePagerAdapter.
 */
public class ViewPagerEventAdapter extends FragmentStatePagerAdapter {

    // Declare Variables
    private Context context;
    /**
     * The list order is the tab order, and each position indexes it directly.
     */
    private ArrayList<Category> categories;

    public ViewPagerEventAdapter(FragmentManager fm, ArrayList<Category> categories, Context context) {
        super(fm);
        this.categories = categories;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // The "all" tab passes its name, which the fragment turns into no category filter. Every
        // other tab passes its category code.
        if(categories.get(position).getCategoryName().equals(context.getResources().getString(R.string.all)))
            return EventInsideFragment.newInstance(categories.get(position).getCategoryName());
        // The all tab is recognised by its name equalling R.string.all in the current locale.
        return EventInsideFragment.newInstance(categories.get(position).getCategoryCode());
    }

    @Override
    public int getCount() {
        // The tab count follows the list size. After changing the list, the pager has to be
        // notified.
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
       // The title is always the category name, even for tabs that pass their code.
       return categories.get(position).getCategoryName();
    }
}
