/*
 * RecyclerView adapter that shows each system message as a row of content and creation time, using
 * one layout and one holder class for every position. Long-pressing a row posts that row's
 * position through SystemMessageLongClickListener, leaving the reaction to subscribers.
 */
package com.telderex.iwuse.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.telderex.iwuse.R;
import com.telderex.iwuse.user.model.Message;

import java.util.ArrayList;

public class SystemMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * The caller's own list; positions index it directly, and nothing in this adapter modifies it.
     */
    private ArrayList<Message> messages;

    public SystemMessageAdapter(Context context, ArrayList<Message> messages) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.messages = messages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one view type exists, so viewType is not consulted.
        View view = inflater.inflate(R.layout.item_message_system, parent, false);

        SystemMessageViewHolder viewHolder = new SystemMessageViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Message item = messages.get(position);

        SystemMessageViewHolder viewHolder = (SystemMessageViewHolder) holder;

        viewHolder.contentView.setText(item.content);
        viewHolder.timeView.setText(item.createTime);

        // A new listener on each bind captures the current position, so a recycled row never
        // reports a position it held earlier.
        viewHolder.itemView.setOnLongClickListener(new SystemMessageLongClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public static class SystemMessageViewHolder extends RecyclerView.ViewHolder {
        public TextView contentView;
        public TextView timeView;
        public Button deleteButton;

        /**
         * Looks up the content, time and delete-button views once for each inflated row.
         */
        public SystemMessageViewHolder(View view) {
            super(view);
            contentView = (TextView) view.findViewById(R.id.tv_content);
            timeView = (TextView) view.findViewById(R.id.tv_time);

            deleteButton = (Button) view.findViewById(R.id.btn_del);
        }
    }
}
