/*
 * Binds notification messages to RecyclerView rows with an unread marker, title, time and content.
 * In the content, the first match of each entry in message.replaces is coloured and made clickable
 * with a ReplaceClickSpan. That span reads this adapter's context to start the target screen.
 * Every row is built from one layout, and the adapter never changes the caller's list.
 */
package com.telderex.iwuse.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telderex.iwuse.R;
import com.telderex.iwuse.user.model.Message;

import java.util.ArrayList;

public class NotiMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private int screenWidth;
    /**
     * Package-private because ReplaceClickSpan reads it to start activities.
     */
    Context context;
    private ArrayList<Message> messages;


    public static class NotiViewHolder extends RecyclerView.ViewHolder {


        public ImageView deleteButton;
        public ImageView readImage;
        public TextView titleText;
        public TextView timeText;
        public TextView contentText;

        public NotiViewHolder(View itemView) {
            super(itemView);

            deleteButton = (ImageView) itemView.findViewById(R.id.iv_del);
            readImage = (ImageView) itemView.findViewById(R.id.iv_read);
            titleText = (TextView) itemView.findViewById(R.id.tv_noti_title);
            timeText = (TextView) itemView.findViewById(R.id.tv_noti_time);
            contentText = (TextView) itemView.findViewById(R.id.tv_noti_content);

        }

    }

    public NotiMessageAdapter(Context context, ArrayList<Message> messages) {
        this.inflater = LayoutInflater.from(context);
        // The context must be an Activity; any other Context throws ClassCastException.
        this.screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        this.context = context;
        this.messages = messages;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_new_message_noti, parent, false);
        return new NotiViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Message message = messages.get(position);
        NotiViewHolder notiViewHolder = (NotiViewHolder) holder;

        // The unread marker is shown only for UNREAD and hidden otherwise, so a reused row always
        // gets the right state.
        if (message.msgStatus == Message.UNREAD){
            notiViewHolder.readImage.setVisibility(View.VISIBLE);
        }else {
            notiViewHolder.readImage.setVisibility(View.GONE);
        }

        notiViewHolder.titleText.setText(message.title);
        notiViewHolder.timeText.setText(message.createTime);

        // content must not be null, since the SpannableString and every search below use it.
        SpannableString spanableInfo = new SpannableString(message.content);
        if (message.replaces != null && message.replaces.size() > 0) {
            for (int index = 0 ; index < message.replaces.size() ; index ++){
                // Only the first match of each replace text is marked. For content "see abc and
                // abc" with replace "abc", start is 4 and end is 7, and the second "abc" stays
                // plain. A null replace text throws here.
                if (message.content.contains(message.replaces.get(index).replace)) {
                    int start = message.content.indexOf(message.replaces.get(index).replace);
                    int end = start + message.replaces.get(index).replace.length();
                    Message.Replace replace = message.replaces.get(index);
                    spanableInfo.setSpan(new ReplaceClickSpan(this,replace),start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanableInfo.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_main_FF0183)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        notiViewHolder.contentText.setText(spanableInfo);
        // LinkMovementMethod is what sends taps to the ClickableSpans; without it the coloured
        // text cannot be clicked.
        notiViewHolder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are reused only for the same position.
        return position;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
