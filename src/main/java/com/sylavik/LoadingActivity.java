/*
 * Shows the loading_act layout as a plain Activity and does nothing else.
 */
package com.sylavik;

import android.app.Activity;
import android.os.Bundle;

import com.sylavik.base.R;

public class LoadingActivity extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.loading_act);
	}
}
