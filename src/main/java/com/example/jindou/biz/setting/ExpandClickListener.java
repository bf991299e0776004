/*
 * Toggles one question row open or closed on the help screen. The owning adapter's mode (1, 2 or
 * 3) chooses which of the activity's three list adapters to act on, and any other mode does
 * nothing. In each case the icon is switched to match the new state before the adapter changes:
 * quest_collect when expanding, quest_add when collapsing.
 */
package com.example.jindou.biz.setting;

import android.view.View;
import android.widget.TextView;

import com.example.jindou.R;

class ExpandClickListener implements View.OnClickListener {

	final QuestionAdapter adapter;
	private final int position;
	private final TextView textView;

	ExpandClickListener(QuestionAdapter adapter, int position, TextView textView) {
		this.adapter = adapter;
		this.position = position;
		this.textView = textView;
	}
	
	@Override
	public void onClick(View v) {
		// The three cases differ only in which adapter they read and change.
		switch (adapter.mode) {
		case 1:
			if(adapter.activity.adapter1.isExpanded(position)) {
				textView.setBackgroundResource( R.drawable.quest_add);
				adapter.activity.adapter1.collapse(position);
			}else {
				textView.setBackgroundResource( R.drawable.quest_collect);
				adapter.activity.adapter1.expand(position);
			}
			break;
		case 2:
			if(adapter.activity.adapter2.isExpanded(position)) {
				textView.setBackgroundResource( R.drawable.quest_add);
				adapter.activity.adapter2.collapse(position);
			}else {
				textView.setBackgroundResource( R.drawable.quest_collect);
				adapter.activity.adapter2.expand(position);
			}
			break;
		case 3:	
			if(adapter.activity.adapter3.isExpanded(position)) {
				textView.setBackgroundResource( R.drawable.quest_add);
				adapter.activity.adapter3.collapse(position);
			}else {
				textView.setBackgroundResource( R.drawable.quest_collect);
				adapter.activity.adapter3.expand(position);
			}
			break;
		default:
			break;
		}
		
	}

}
