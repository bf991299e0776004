/*
 * Starts LoadingActivity with Robolectric and checks that the first child of the layout inside the
 * content frame shows the expected title text.
 */
package com.sylavik;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {

	@Test
	public void showsLoadingLayout() {
		LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		ViewGroup content = activity.findViewById(android.R.id.content);
		ViewGroup layout = (ViewGroup) content.getChildAt(0);
		assertEquals("金豆", ((TextView) layout.getChildAt(0)).getText().toString());
	}
}
