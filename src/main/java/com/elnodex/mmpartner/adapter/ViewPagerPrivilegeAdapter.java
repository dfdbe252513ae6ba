/*
 * Provides one PriviledgeFragment per Category as the pages of a FragmentStatePagerAdapter, using
 * the category name as each page title. getItem chooses the value passed to each fragment, and
 * every fragment also gets the mode string given at construction. setFragmentData lets the caller
 * swap the list.
 */
package com.elnodex.mmpartner.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;

import com.elnodex.mmpartner.R;
import com.elnodex.mmpartner.fragment.PriviledgeFragment;
import com.elnodex.mmpartner.model.content.Category;

import java.util.ArrayList;

public class ViewPagerPrivilegeAdapter extends FragmentStatePagerAdapter {

    // Declare Variables
    private Context context;
    LayoutInflater mLayoutInflater;
    private ArrayList<Category> categories;
    String mode;

    public ViewPagerPrivilegeAdapter(FragmentManager fm, ArrayList<Category> categories, Context context, String mode) {
        super(fm);
        this.mode = mode;
        this.categories = categories;
        this.context = context;
    }

    /**
     * The list is swapped by reference only. Existing pages stay as they are until
     * notifyDataSetChanged is called on this adapter.
     */
    public void setFragmentData(ArrayList<Category> categories)
    {
        this.categories = categories ;
    }

    @Override
    public Fragment getItem(int position) {
        // Categories named with the localized "all" string or the fixed literal hand the fragment
        // their name, and all others hand over their code. So name "C" with code "12" gives
        // newInstance("12", mode). This depends on a non-null context for the string resource.
        if(categories.get(position).getCategoryName().equals(context.getResources().getString(R.string.all)))
            return PriviledgeFragment.newInstance(categories.get(position).getCategoryName(), mode);
        else if(categories.get(position).getCategoryName().equals("แนะนำ"))
            return PriviledgeFragment.newInstance(categories.get(position).getCategoryName(), mode);
        return PriviledgeFragment.newInstance(categories.get(position).getCategoryCode(), mode);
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
