/*
 * Makes a ViewPager look endless by reporting a huge page count and mapping each position back
 * into a fixed array of image views with modulo. As positions wrap, the same ImageView objects are
 * returned again, and destroyItem leaves them attached to the pager.
 */
package com.example.jindou.widget;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class LoopViewPagerAdapter extends PagerAdapter {

	private ImageView[] mImageViews = null;

	public LoopViewPagerAdapter(ImageView[] imageViews) {
		this.mImageViews = imageViews;
	}

	@Override
	public int getCount() {
		// a single page does not loop
		return (mImageViews.length == 1) ? 1 : Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page object returned by instantiateItem is the ImageView itself, so a reference
		// comparison is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(View container, int position) {

		if(mImageViews.length == 1){
			try {
				((ViewPager) container).addView(mImageViews[0],0);
			} catch (Exception e) {
			}
			return mImageViews[0];
		}else{
			try {
				((ViewPager) container).addView(mImageViews[position % mImageViews.length], 0);
			} catch (Exception e) {
			}
			// With 3 views, position 601 maps to 601 % 3 = 1, the second image.
			return mImageViews[position % mImageViews.length];
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// views are reused, nothing is removed
	}

	
	
}
