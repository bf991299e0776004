/*
 * A frame layout holding an auto-scrolling pager and a row of dot indicators. After inflation,
 * setAdapter stores the number of distinct pages, builds one dot per page, registers this view as
 * the pager's page listener and jumps to a far-off starting position. Each page selection is
 * reduced modulo the page count to pick the highlighted dot. All pager events are then passed on
 * to an optional outside listener.
 */
package com.example.jindou.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.jindou.R;

public class ViewPageWithIndicator extends FrameLayout implements
		OnPageChangeListener {
	
	private AutoScrollViewPager viewPager;
	private ImageView[] tips;
	private ViewGroup group;
	/**
	 * The number of distinct pages, used as the modulo divisor; the adapter's own count can be far
	 * larger, as with a looping adapter.
	 */
	private int mRealPageCount;
	private OnPageChangeListener mOnPageChangeListener;
	
    public ViewPageWithIndicator(Context context) {
        super(context);
    }
    public ViewPageWithIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ViewPageWithIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }
    
    private void initView(){
    	View.inflate(getContext(), R.layout.widget_viewpager_indicator, this);
    	viewPager = (AutoScrollViewPager)findViewById(R.id.viewPager);
		group = (ViewGroup) findViewById(R.id.viewGroup);
    }
    
	/**
	 * 初始化指示点
	 */
	private void initIndicator() {

		group.removeAllViews();
		// The first dot starts selected because the starting position, count * 200, is 0 modulo
		// count.
		tips = new ImageView[mRealPageCount];
		for (int i = 0; i < tips.length; i++) {
			ImageView imageView = new ImageView(getContext());
			tips[i] = imageView;
			if (i == 0) {
				tips[i].setBackgroundResource(R.drawable.slider_indicator_selected);
			} else {
				tips[i].setBackgroundResource(R.drawable.slider_indicator_unselect);
			}
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					new ViewGroup.LayoutParams(15, 15));
			layoutParams.leftMargin = 5;
			layoutParams.rightMargin = 5;
			group.addView(imageView, layoutParams);
		}
	}
	
	/**
	 * 设置当前选中的指示点
	 * @param position
	 */
	private void setIndicatorImageBackground(int position) {
		for (int i = 0; i < tips.length; i++) {
			// With 4 pages, position 803 selects dot 803 % 4 = 3.
			if (i == (position % mRealPageCount)) {
				tips[i]
						.setBackgroundResource(R.drawable.slider_indicator_selected);
			} else {
				tips[i]
						.setBackgroundResource(R.drawable.slider_indicator_unselect);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if(mOnPageChangeListener != null){
			mOnPageChangeListener.onPageScrollStateChanged(state);
		}
	}
	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		if(mOnPageChangeListener != null){
			mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}
	@Override
	public void onPageSelected(int position) {
		setIndicatorImageBackground(position);
		if(mOnPageChangeListener != null){
			mOnPageChangeListener.onPageSelected(position);
		}
	}
	
	/**
	 * ViewPager设置适配器
	 * 
	 * @param mAdapter
	 * @param realPageCount
	 * @param isautoScroller
	 */
	public void setAdapter(PagerAdapter mAdapter,int realPageCount,boolean isautoScroller) {

		viewPager.setAdapter(mAdapter);
		this.mRealPageCount = realPageCount;
		// With one page, no dots are built and no page listener is set, so nothing updates the
		// indicator.
		if(realPageCount == 1){
			viewPager.setCurrentItem(0);
		}else{
			initIndicator();
			viewPager.setOnPageChangeListener(this);
			// Starting at count * 200 lets the user swipe backwards a long way before reaching
			// position 0; with 5 pages this is item 1000.
			viewPager.setCurrentItem(mRealPageCount * 200);
			if(isautoScroller){
				viewPager.startAutoScroll();
				viewPager.setInterval(3000);
			}
		}		
	}
	
	/**
	 * Events reach this listener only after setAdapter has registered this view with the pager,
	 * which happens only when there is more than one page.
	 */
	public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener){
		this.mOnPageChangeListener = onPageChangeListener;
	}

}
