/*
 * Submit handler for the feedback form: only when the activity's form validates does it show the
 * loading dialog and send the content and contact fields, with the activity passed as the response
 * callback.
 */
package com.example.jindou.biz.setting;

import android.view.View;

import com.example.jindou.http.SuggestionHttp;
import com.sylavik.lib.ui.LoadingHelper;

class FeedBackClickListener implements View.OnClickListener {

	final FeedBackActivity activity;
	
	FeedBackClickListener(FeedBackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		if(activity.validateForm()) {
			LoadingHelper.getInstance().showLoading(activity);
			SuggestionHttp.addSuggestion("01", "", activity.content, activity.contact, activity);
		}
	}

}
