/*
 * Binds each Message to one row layout showing an optional title, the content with any remarks,
 * and the time. The title row is collapsed when halfTitle is empty. A long press on a row hands
 * its bind-time position to MessageLongClickListener.
 */
package com.telderex.iwuse.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.user.model.Message;

import java.util.ArrayList;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<Message> messages;
    private Context context;

    public MessageAdapter(Context context, ArrayList<Message> items) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.messages = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;

        // Every row uses the same layout, so viewType is ignored.
        view = inflater.inflate(R.layout.item_message_activity, parent, false);
        holder = new MessageHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Message message = messages.get(position);
        MessageHolder messageHolder = (MessageHolder) holder;

        // GONE removes the title's space entirely. Setting VISIBLE again is needed because a
        // recycled holder may have been hidden by an earlier bind.
        if (!StringUtils.isEmpty(message.halfTitle)) {
            messageHolder.titleText.setVisibility(View.VISIBLE);
            messageHolder.titleText.setText(message.halfTitle);
        } else {
            messageHolder.titleText.setVisibility(View.GONE);
        }
        messageHolder.contentText.setText(message.content);
        // The second setText replaces the first; for example, content "A" with remarks "B" shows
        // "A(B)".
        if (!StringUtils.isEmpty(message.remarks)) {
            messageHolder.contentText.setText(message.content + "(" + message.remarks + ")");
        }

        messageHolder.timeText.setText(message.createTime);
        // Each bind replaces the listener with one carrying the position of that bind.
        messageHolder.itemView.setOnLongClickListener(new MessageLongClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public static class MessageHolder extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView contentText;
        public TextView timeText;

        public MessageHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.tv_title1);
            contentText = (TextView) view.findViewById(R.id.tv_content);
            timeText = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
