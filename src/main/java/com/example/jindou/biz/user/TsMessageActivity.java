/*
 * Lists stored messages. onCreate loads them once through MessageDao and binds them to the list
 * view via MessageAdapter. The list is not reloaded on resume, so newer messages appear only when
 * the screen is created again.
 */
package com.example.jindou.biz.user;

import android.os.Bundle;
import android.widget.ListView;

import com.example.jindou.R;
import com.example.jindou.base.CommBizBaseActivity;
import com.example.jindou.biz.user.adapter.Message;
import com.example.jindou.biz.user.adapter.MessageAdapter;
import com.example.jindou.dialog.MessageDao;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class TsMessageActivity extends CommBizBaseActivity {
	@ViewInject(R.id.messageList)
	private ListView messageList;
	List<Message> messages = new ArrayList<Message>();
	MessageAdapter messageAdapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_message);
		ViewUtils.inject(this);
		setTitleText("消息列表");
		// Replaces the empty initial list with the stored messages before the adapter is built.
		messages = MessageDao.getInstance().findMessages(this);
		
		messageAdapter = new MessageAdapter(this, messages);
		messageList.setAdapter(messageAdapter);
	}
}
