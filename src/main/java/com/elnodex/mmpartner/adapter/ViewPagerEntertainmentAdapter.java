package com.elnodex.mmpartner.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.fragment.EntertainmentFragment;
import com.elnodex.mmpartner.model.content.Category;

import java.util.ArrayList;

/**
 * Entertainment tabs, one EntertainmentFragment per Category, built on demand by
 * FragmentStatePagerAdapter.
 */
public class ViewPagerEntertainmentAdapter extends FragmentStatePagerAdapter {

    // Declare Variables
    private Context context;
    /**
     * The list order is the tab order, and each position indexes it directly.
     */
    private ArrayList<Category> categories;
    /**
     * Passed unchanged to every EntertainmentFragment.
     */
    String mode;

    public ViewPagerEntertainmentAdapter(FragmentManager fm, ArrayList<Category> categories, Context context, String mode) {
        super(fm);
        this.mode = mode;
        this.categories = categories;
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        // The "all" tab and the literal-named tab pass their name, which the fragment turns into
        // its query flags. Every other tab passes its category code.
        if(categories.get(position).getCategoryName().equals(context.getResources().getString(R.string.all)))
            return EntertainmentFragment.newInstance(categories.get(position).getCategoryName(), mode);
        else if(categories.get(position).getCategoryName().equals("แนะนำ"))
            return EntertainmentFragment.newInstance(categories.get(position).getCategoryName(), mode);
        // The all tab is recognised by its name equalling R.string.all in the current locale.
        return EntertainmentFragment.newInstance(categories.get(position).getCategoryCode(), mode);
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
