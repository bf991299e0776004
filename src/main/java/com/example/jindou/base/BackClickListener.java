/*
 * Click listener that finishes the CommBizBaseActivity passed at construction, whichever view it
 * is attached to.
 */
package com.example.jindou.base;

import android.view.View;

/**
 * 点击时关闭所属的CommBizBaseActivity
 */
class BackClickListener implements View.OnClickListener {
	final CommBizBaseActivity activity;

	BackClickListener(CommBizBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
