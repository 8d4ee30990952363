/*
 * RecyclerView adapter that shows each works message as a row of content and creation time, with a
 * single layout and holder class for every position. Long-pressing a row posts its position
 * through WorksMessageLongClickListener, leaving any action to subscribers of that event.
 */
package com.telderex.iwuse.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telderex.iwuse.R;
import com.telderex.iwuse.user.model.Message;

import java.util.ArrayList;

public class WorksMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * The caller's own list; positions index it directly, and this adapter does not modify it.
     */
    private ArrayList<Message> messages;

    public WorksMessageAdapter(Context context, ArrayList<Message> messages) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.messages = messages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only one view type exists, so viewType is not consulted.
        View view = inflater.inflate(R.layout.item_message_works, parent, false);

        WorksMessageViewHolder viewHolder = new WorksMessageViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        Message item = messages.get(position);

        WorksMessageViewHolder viewHolder = (WorksMessageViewHolder) holder;
        // Only content and time are filled; reviewView keeps whatever text the layout or an
        // earlier bind gave it.
        viewHolder.contentView.setText(item.content);
        viewHolder.timeView.setText(item.createTime);
        // Recreated on each bind so the listener carries this row's current position.
        viewHolder.itemView.setOnLongClickListener(new WorksMessageLongClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    public static class WorksMessageViewHolder extends RecyclerView.ViewHolder {
        public TextView reviewView;
        public TextView contentView;
        public TextView timeView;

        public WorksMessageViewHolder(View view) {
            super(view);
            reviewView = (TextView) view.findViewById(R.id.tv_review);
            contentView = (TextView) view.findViewById(R.id.tv_content);
            timeView = (TextView) view.findViewById(R.id.tv_time);
        }
    }
}
