/*
 * Callback that a picker fires with its target view and the chosen string.
 */
package com.example.jindou.biz.borrow;

import android.view.View;

public interface ValueSelectListener {

    public void onValueSelected(View view, String data);

}
