/*
 * Fills a list of chat rows from instant-messaging messages. Each row has one text view, styled by
 * the message's direction: sent messages get the primary colour with white text on the right, and
 * everything else gets a white background with black text on the left.
 */
package com.brinetra.yiyi.modules.im.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brinetra.yiyi.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;

import java.util.List;

/**
 * One row per text message: the patient's own on the right, the care team's on the left.
 */
public class ChatAdapter extends BaseAdapter {
    /**
     * Public and read again on every count, so callers may swap the list and then notify the
     * adapter; a null list shows no rows.
     */
    public List<EMMessage> messages;
    private final Context context;

    public ChatAdapter(List<EMMessage> messages, Context context) {
        this.messages = messages;
        this.context = context;
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public EMMessage getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chat, parent, false);
        }
        EMMessage message = getItem(position);
        // Each view property below is set for both directions, because a recycled row still
        // carries the look of the message it last showed.
        boolean sent = message.direct() == EMMessage.Direct.SEND;
        TextView text = convertView.findViewById(R.id.chat_text);
        text.setText(((EMTextMessageBody) message.getBody()).getMessage());
        text.setBackgroundResource(sent ? R.color.colorPrimary : R.color.white);
        text.setTextColor(context.getResources().getColor(sent ? R.color.white : R.color.black));
        ((FrameLayout.LayoutParams) text.getLayoutParams()).gravity = sent ? Gravity.RIGHT : Gravity.LEFT;
        return convertView;
    }
}
