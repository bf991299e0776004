/*
 * Lets a CommBizBaseActivity's task method run wherever a Runnable is expected.
 */
package com.example.jindou.base;

class ActivityTaskRunnable implements Runnable {
	final CommBizBaseActivity activity;

	ActivityTaskRunnable(CommBizBaseActivity activity) {
		this.activity = activity;
	}

	// 执行所属Activity的task方法
	@Override
	public void run() {
		activity.task();
	}

}
