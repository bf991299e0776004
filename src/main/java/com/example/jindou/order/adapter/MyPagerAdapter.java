package com.example.jindou.order.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

/**
 * Pages come straight from the list passed in, in its order; the adapter holds the same list, so
 * changes to it show only after notifyDataSetChanged.
 */
public class MyPagerAdapter extends PagerAdapter {
    public MyPagerAdapter(List<View> vList) {
        views = vList;
    }
 
    public List<View> views;
 
    /**
     * Destroy the item from the ViewPager. In our case this is simply removing the View.
     */
    @Override
    public void destroyItem(View pager, int position, Object view) {
        ((ViewPager) pager).removeView(views.get(position));
    }
 
    @Override
    public void finishUpdate(View arg0) {
    }
 
    /**
     * Return the number of items in the ViewPager.
     */
    @Override
    public int getCount() {
        return views.size();
    }
 
    @Override
    public Object instantiateItem(View arg0, int arg1) {
        // Only the first four positions are added to the pager, and every position maps to view
        // arg1 % 4, so getCount above four reuses the same four views.
        if (arg1 < 4) {
            ((ViewPager) arg0).addView(views.get(arg1 % 4), 0);
        }
        return views.get(arg1 % 4);
    }
 
    /**
     * Tell the ViewPager whether the key object and View is the same.
     */
    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }
 
    @Override
    public Parcelable saveState() {
        return null;
    }
 
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
 
    @Override
    public void startUpdate(View arg0) {
    }
 
    /**
     * Always returns POSITION_NONE, which makes the ViewPager instantiate the items again.
     */
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes every page count as changed on each data-set change, so all pages
        // are rebuilt.
        return POSITION_NONE;
    }
}
