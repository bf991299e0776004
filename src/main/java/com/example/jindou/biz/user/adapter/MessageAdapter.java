/*
 * Shows Message records in a list, one row per message with its date and text. Rows are reused
 * through MessageViewHolder, which xUtils injects once per new view. A null date or text shows as
 * "-". The list passed in is used as given.
 */
package com.example.jindou.biz.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.jindou.R;
import com.sylavik.lib.utils.StringUtil;
import com.lidroid.xutils.ViewUtils;

import java.util.List;

public class MessageAdapter extends BaseAdapter {
    private List<Message> messages;
    private Context context;

    public MessageAdapter(Context context, List<Message> messages) {
        this.messages = messages;
        this.context = context;
    }

    @Override
    public int getCount() {
        // isEmpty covers the null list, so getCount never throws; getItem and getView still need
        // a non-null list.
        return StringUtil.isEmpty(messages) ? 0 : messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder holder;
        if (convertView == null) {
            // Injection runs only for new views; a recycled view brings its holder back through
            // the tag.
            holder = new MessageViewHolder(this);
            LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.list_msg_item, null);
            convertView.setTag(holder);
            ViewUtils.inject(holder, convertView);
        } else {
            holder = (MessageViewHolder) convertView.getTag();
        }
        Message message = messages.get(position);
        // Both texts are set on every bind, so a recycled row never keeps the previous message.
        holder.dateView.setText(StringUtil.orDash(message.getDate()));
        holder.msgView.setText(StringUtil.orDash(message.getMsg()));
        return convertView;
    }
}
