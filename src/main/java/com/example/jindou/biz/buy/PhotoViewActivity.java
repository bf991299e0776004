/*
 * Shows one zoomable image, under a fixed title, loaded from the intent's "url" extra; the home
 * banner listener supplies that extra when a banner is tapped.
 */
package com.example.jindou.biz.buy;

import android.os.Bundle;

import com.example.jindou.R;
import com.example.jindou.base.CommBizBaseActivity;
import com.example.jindou.dialog.ImageLoaderHelper;

import uk.co.senab.photoview.PhotoView;

public class PhotoViewActivity extends CommBizBaseActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_photo);
		setTitleText("活动详情");
		PhotoView photoView = (PhotoView) findViewById(R.id.photoView);
		ImageLoaderHelper.displayImageTransparent(getIntent().getStringExtra("url"),photoView);
	}
}
