/*
 * Expandable list adapter for the help questions, where each item is a map holding
 * QUESTION_CONTENT and ANSWER_CONTENT. The title view shows the question and gets an
 * ExpandClickListener that toggles the row. The content view shows the answer and gets an
 * ItemCheckClickListener. getView wraps the superclass row to switch the connector lines, and mode
 * tells the click listener which of the activity's three adapters this one is.
 */
package com.example.jindou.biz.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.jindou.R;
import com.nhaarman.listviewanimations.itemmanipulation.ExpandableListItemAdapter;

import java.util.List;
import java.util.Map;

/**
 * 帮助与提问展开问题和答案的Adapter
 */
class QuestionAdapter extends ExpandableListItemAdapter<Map<String, String>> {

	final HelpQuestActivity activity;
	private Context context;
	/**
	 * Item count captured once at construction; getView compares positions against it to find the
	 * last row.
	 */
	private int count;
	int mode;

	QuestionAdapter(HelpQuestActivity activity, Context context, List<Map<String, String>> items, int mode) {
		super(context, R.layout.question_itme, R.id.question_add, R.id.question_line, items);
		this.activity = activity;
		this.context = context;
		count = items.size();
		this.mode = mode;
	}

	// 问题视图
	@Override
	public View getTitleView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate( R.layout.questtext_item, null);
		}
		Map<String, String> map = getItem(position);
		((TextView)convertView.findViewById( R.id.question_text)).setText(map.get("QUESTION_CONTENT"));
		TextView imageIcon = (TextView)convertView.findViewById( R.id.expand_icon);
		// A new listener is attached on every bind, so a recycled view always toggles the position
		// it currently shows.
		View.OnClickListener onItemClickListener = new ExpandClickListener(this, position, imageIcon);
		convertView.setOnClickListener(onItemClickListener);
		return convertView;
	}

	// 答案视图
	@Override
	public View getContentView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate( R.layout.question_text_open, null);
		}
		Map<String, String> map = getItem(position);
		((TextView)convertView.findViewById( R.id.question_text)).setText(map.get("ANSWER_CONTENT"));
		// The answer view gets its own listener for the same position.
		View.OnClickListener onItemClickListener = new ItemCheckClickListener(this, position);
		convertView.setOnClickListener(onItemClickListener);
		return convertView;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = super.getView(position, convertView, parent);
		View line = v.findViewById( R.id.open_line);
		View lineEnd = v.findViewById( R.id.open_line_end);
		// The last row, position count - 1 (e.g. 4 with 5 items), shows the end line instead of
		// the continuing line.
		if(position == count - 1) {
			line.setVisibility(View.GONE);
			lineEnd.setVisibility(View.VISIBLE);
		}else {
			line.setVisibility(View.VISIBLE);
			lineEnd.setVisibility(View.GONE);
		}
		return v;
	}
	
}
