/*
 * Keeps the date and text TextViews of one message row, set by xUtils from their @ViewInject ids,
 * so MessageAdapter can reuse them.
 */
package com.example.jindou.biz.user.adapter;

import android.widget.TextView;

import com.example.jindou.R;
import com.lidroid.xutils.view.annotation.ViewInject;

class MessageViewHolder {
    final MessageAdapter adapter;

    MessageViewHolder(MessageAdapter messageAdapter) {
        adapter = messageAdapter;
    }

    @ViewInject(R.id.msg_item_date)
    TextView dateView;
    @ViewInject(R.id.msg_item_content)
    TextView msgView;
}
