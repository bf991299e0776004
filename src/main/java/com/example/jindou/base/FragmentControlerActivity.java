/*
 * Host activity with two radio-button tabs that keeps a stack of BaseFragment pages for the
 * current tab inside one container. addFragment pushes a page and hides the old top, popFragment
 * shows the page below and removes the top, and both call onHide or onShow on the pages they
 * change. getStack swaps the shared fragmentStack field for the stack kept per tab in stackMap, so
 * later stack calls act on that tab. Back pops pages until one is left, then the press-twice exit
 * runs.
 */
package com.example.jindou.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.example.jindou.R;
import com.sylavik.base.BaseApplication;
import com.sylavik.lib.log.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class FragmentControlerActivity extends BizBaseActivity
{

	private View rootView;
	private FrameLayout container;
	public int containerId;

	public RadioButton[] tabButtons;

	/**
	 * 当前显示在最上面的视图的堆栈
	 */
	ArrayList<BaseFragment> fragmentStack = new ArrayList<BaseFragment>();

	private ArrayList<BaseFragment> fragmentCache = new ArrayList<BaseFragment>();

	private FragmentTransaction transaction;

	/**
	 * 用于获取隐藏了的View的Stack
	 */
	private HashMap<Integer, ArrayList<BaseFragment>> stackMap = new HashMap<Integer, ArrayList<BaseFragment>>();

	/**
	 * With caching on, getStack stores each new stack in stackMap, so a tab keeps its pages across
	 * switches.
	 */
	boolean cacheEnabled = true;

	public int tabIndex = 0;
	
	/**
	 * Stays -1 until setButtonSelected records a tab index.
	 */
	public int selectedIndex = -1;
	
	public int lastIndex = -1;

	private void removeFragment(Fragment f)
	{
		transaction = getSupportFragmentManager().beginTransaction();
		// Committed in its own transaction, apart from the one that shows the page below.
		transaction.remove(f).commit();

	}

	@Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
	 
	 
	private void initTabs() {
		LayoutInflater layoutInflater = LayoutInflater
				.from(FragmentControlerActivity.this);
		rootView = layoutInflater.inflate(R.layout.fragment_layout, null);
		setContentView(rootView);
		container = (FrameLayout) findViewById(R.id.fragment_container);

		// The array size fixes the tab count at two; each button's tag holds its index, which
		// setButtonSelected reads back.
		tabButtons = new RadioButton[2];

		tabButtons[0] = (RadioButton) findViewById(R.id.tab_home);
		tabButtons[1] = (RadioButton) findViewById(R.id.tab_check);

		tabButtons[0].setChecked(true);
		containerId = R.id.fragment_container;
		// 添加监听器
		TabClickListener tabClickListener = new TabClickListener(FragmentControlerActivity.this);
		for (int i = 0; i < tabButtons.length; i++) {
			RadioButton rb = tabButtons[i];
			rb.setTag(i);
			rb.setOnClickListener(tabClickListener);
		}
	}

	/**
	 * 隐藏当前显示的Fragment
	 */
	final boolean hideTopFragment() {
		if (fragmentStack.size() > 0) {
			transaction = getSupportFragmentManager().beginTransaction();
			transaction.hide(fragmentStack.get(fragmentStack.size() - 1))
					.commit();
			return true;
		}
		return false;
	}

	/**
	 * 显示一个Fragment
	 */
	final boolean showTopFragment() {
		// Returns false with an empty stack; otherwise it also calls onShow on the revealed page,
		// which in BizBaseFragment runs refreshPage.
		if (fragmentStack.size() > 0) {
			transaction = getSupportFragmentManager().beginTransaction();
			transaction.show(fragmentStack.get(fragmentStack.size() - 1))
					.commit();
			fragmentStack.get(fragmentStack.size() - 1).onShow();
			return true;
		}
		return false;
	}

	/**
	 * 当前显示在界面的Fragment是否处理back事件。如果没有处理，则交还给Activity处理。
	 */
	private boolean isTopFragmentHandlingBack() {
		return false;
	}

	/**
	 * 根据Tab号 取出对应的Stack
	 * 
	 * @param tabIndex
	 *            传进来的Tab号
	 * @return 对应的Stack
	 */
	public ArrayList<BaseFragment> getStack(int tabIndex)
	{
		// Replaces the current stack field, so a later addFragment or popFragment works on this
		// tab's stack; an unknown tab starts with an empty list.
		fragmentStack = stackMap.get(tabIndex);
		if (fragmentStack == null)
			fragmentStack = new ArrayList<BaseFragment>();
		if (cacheEnabled)
			stackMap.put(tabIndex, fragmentStack);
		return fragmentStack;
	}

	/**
	 * 退出app
	 */
	public void exitApp()
	{
		// The first press sets the shared isExit flag, toasts and posts an empty message on the
		// application's mHandlerExit 3000 ms later; a press while the flag is still set stops
		// location, finishes and ends the process with System.exit(0).
		if (!BaseApplication.isExit)
		{
			BaseApplication.isExit = true;
			Toast.makeText(getApplicationContext(), "再按一次退出程序",
					Toast.LENGTH_SHORT).show();
			BaseApplication.getContext().mHandlerExit
					.sendEmptyMessageDelayed(0, 3000);
		}
		else
		{
			LocationApplication.getLocationApp().stopLocation();
			finish();
			System.exit(0);
			
		}
	}

	
	/**
	 * 添加一个Fragment
	 */
	public void addFragment(BaseFragment f)
	{
		transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(containerId, f, f.getClass().toString());
		int count = fragmentStack.size();
		if (count > 0) {
			BaseFragment topFragment = fragmentStack.get(count - 1);
			transaction.hide(topFragment);
			topFragment.onHide();
		}
		fragmentStack.add(f);
		LogUtil.log("fragment", "addFragment "+fragmentStack.size());
		transaction.show(f);
		// A fragment that is not yet attached has a null activity, so onShow runs here only for
		// one that was attached before.
		if(f.getActivity() != null)
		f.onShow();
		transaction.commit();
	}

	/**
	 * 得到最上面可见的Fragment
	 */
	public BaseFragment getTopFragment() {
		BaseFragment f = null;
		if (fragmentStack != null) {
			int count = fragmentStack.size();
			if (count > 0) {
				f = fragmentStack.get(count - 1);
			}
		}
		return f;
	}

	/**
	 * 直接选中Tab
	 */
	public void selectTab(int index) {
		if(index <= (tabButtons.length - 1) && index >= 0)
		tabButtons[index].performClick();
	}

	/**
	 * 出栈
	 */
	public boolean popFragment() {
		int count = fragmentStack.size();
		if (count > 0) {
			Fragment f = fragmentStack.get(count - 1);
			// The page leaves the list first, so the new top is read after the removal; with an
			// empty stack this still returns true.
			fragmentStack.remove(count - 1);
			transaction = getSupportFragmentManager().beginTransaction();
			count = fragmentStack.size();
			if (count > 0) {
				transaction.show(fragmentStack.get(count - 1)).commit();
				fragmentStack.get(count - 1).onShow();
			}
			removeFragment(f);
		}
		return true;
	}

	/**
	 * 清空栈内的所有元素
	 */
	public void clearFragments() {
		// Empties the current tab's list and the cache and removes the container's child views
		// directly, not through a fragment transaction.
		fragmentStack.clear();
		fragmentCache.clear();
		container.removeAllViews();
	}

	@Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    public void handleBack(){
    	// With one fragment or none left, back goes to exitApp, the press-again-to-exit prompt.
    	if (fragmentStack.size() > 1) {
            popFragment();
        } else {
            
            exitApp();
        }
    }
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
	    super.onActivityResult(requestCode, resultCode, data);  
	    BaseFragment f = getTopFragment();
	    f.dispatchActivityResult(requestCode, resultCode, data);
	}  
	
	@Override
	public void onBackPressed() {
		// isTopFragmentHandlingBack always returns false, so every back press reaches handleBack.
		if ((getTopFragment() == null) || !this.isTopFragmentHandlingBack()) {
			handleBack();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTabs();
	}



/**
 * 设置按钮为选中状态
 * @param v
 */
public void setButtonSelected(View v){
	// The tag is the Integer index set in initTabs; only that button stays checked.
	int index = (Integer)v.getTag();
    for (int i = 0; i < tabButtons.length; i++) {
        if(i==index) {   
        	tabButtons[i].setChecked(true);
        } else {  
            tabButtons[i].setChecked(false);
        }
    }
    selectedIndex = index;
}
	
}
