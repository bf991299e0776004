/*
 * Activity base with a fixed frame of title bar and content container: onCreate installs the frame
 * and binds the title views, then subclasses fill the body through setContentLayout or
 * setBodyView. finish hides the soft keyboard and closes the screen a moment later through a
 * posted runnable.
 */
package com.example.jindou.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.jindou.R;

public class CommBizBaseActivity extends BizBaseActivity{
	protected ViewGroup contentContainer;
	protected LayoutInflater inflater;
	protected TextView rightText;
	protected TextView leftText;
	protected TextView titleText;

	protected void hideTitleBar() {
        View titleBar = findViewById(R.id.title_bar);
        titleBar.setVisibility(View.GONE);
    }

	protected void setContentLayout(int resource) {
		// Only valid after onCreate, which sets inflater and contentContainer.
		setBodyView(inflater.inflate(resource, null));
	}
	
	protected void setRightButton(int resource, View.OnClickListener listener) {
		rightText.setVisibility(View.VISIBLE);
		rightText.setText(getString(resource));
		// A null listener keeps whatever click listener the right text already had.
		if (listener != null) {
			rightText.setOnClickListener(listener);
		}
	}
	
	protected void setLeftClickListener(View.OnClickListener listener) {
		if (listener != null) {
			leftText.setOnClickListener(listener);
		} else {
			// A null listener installs a BackClickListener for this activity; onCreate calls this
			// with null, so every screen starts with that default.
			leftText.setOnClickListener(new BackClickListener(this));
		}
	}

	protected void setBodyView(View pContentView) {
		contentContainer.removeAllViews();
		contentContainer.addView(pContentView);
	}

	protected void setTitle(String title) {
		titleText.setText(title);
	}

	protected void hideLeftButton() {
		// INVISIBLE keeps the left view's space in the bar, unlike hideTitleBar, which uses GONE.
		leftText.setVisibility(View.INVISIBLE);
	}

	protected void setTitleText(int resId) {
		titleText.setText(resId);
	}

	protected void setTitleText(String title) {
		titleText.setText(title);
	}

	protected void showBackButton() {
		leftText.setVisibility(View.VISIBLE);
	}

	protected void showTitleButton() {
		rightText.setVisibility(View.VISIBLE);
	}

	protected void setTitleButtonListener(View.OnClickListener listener) {
		rightText.setOnClickListener(listener);
	}

	/**
	 * ActivityTaskRunnable在键盘收起后调用，真正关闭页面
	 */
	void task() {
		// Calls the inherited finish, skipping this class's override, so no new runnable is
		// posted.
		super.finish();
	}
	
	@Override
	public void finish() {
		hideSoftInput();
		if(getWindow().getDecorView()!=null){
			// The runnable runs 10 ms after the keyboard is asked to hide; with no decor view to
			// post on, the activity finishes at once.
			getWindow().getDecorView().postDelayed(new ActivityTaskRunnable(CommBizBaseActivity.this), 10);
		}else{
			super.finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base1);
		contentContainer = (ViewGroup) findViewById(R.id.content_container);
		inflater = LayoutInflater.from(this);
		leftText = (TextView) findViewById(R.id.left);
		rightText = (TextView) findViewById(R.id.right);
		titleText = (TextView) findViewById(R.id.title);
		setLeftClickListener(null);
	}
	@Override
	public void startActivity(Intent intent) {
		 intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		 super.startActivity(intent);
	}
	
}
