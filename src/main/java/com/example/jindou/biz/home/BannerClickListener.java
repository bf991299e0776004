package com.example.jindou.biz.home;

import android.content.Intent;
import android.view.View;

import com.example.jindou.biz.buy.PhotoViewActivity;

import java.util.List;
import java.util.Map;

class BannerClickListener implements View.OnClickListener {
	private final List<Map<String, Object>> banderList;
	private final int position;
	final HomeMainView owner;
	BannerClickListener(HomeMainView owner, List<Map<String, Object>> banderList, int position) {
		this.owner = owner;
		this.banderList = banderList;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The list is read on click, so it must still hold position; a missing URL_PATH passes null
		// to PhotoViewActivity.
		String url = (String) banderList.get(position).get("URL_PATH");
		Intent intent = new Intent(owner.getActivity(), PhotoViewActivity.class);
		intent.putExtra("url", url);
		owner.startActivity(intent);
	}
}
