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
    public void finishUpdate(View container) {
    }
 
    /**
     * Return the number of items in the ViewPager.
     */
    @Override
    public int getCount() {
        return views.size();
    }
 
    @Override
    public Object instantiateItem(View pager, int position) {
        // Only the first four positions are added to the pager, and every position maps to view
        // position % 4, so getCount above four reuses the same four views.
        if (position < 4) {
            ((ViewPager) pager).addView(views.get(position % 4), 0);
        }
        return views.get(position % 4);
    }
 
    /**
     * Tell the ViewPager whether the key object and View is the same.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
 
    @Override
    public Parcelable saveState() {
        return null;
    }
 
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
 
    @Override
    public void startUpdate(View container) {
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
