/*
 * Loads every stored Message row through a DbUtils instance created on each call. findMessages
 * always returns a list: empty when there are no rows, when findAll gives null, or when the query
 * throws DbException.
 */
package com.example.jindou.dialog;

import android.content.Context;

import com.example.jindou.biz.user.adapter.Message;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存的推送消息
 */
public class MessageDao {

	private static MessageDao instance;

	public static MessageDao getInstance() {
		if (instance == null) {
			instance = new MessageDao();
		}
		return instance;
	}

	public List<Message> findMessages(Context context) {
		try {
			List<Message> messages = DbUtils.create(context).findAll(Message.class);
			return messages == null ? new ArrayList<Message>() : messages;
		} catch (DbException e) {
			return new ArrayList<Message>();
		}
	}
}
