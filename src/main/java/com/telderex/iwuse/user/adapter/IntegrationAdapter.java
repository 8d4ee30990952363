/*
 * Shows a points history in a RecyclerView where each Integration's viewType picks its row kind: 1
 * is the header and any other value is an entry row. getItemViewType returns that field,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder by the
 * same field, so all three must agree for every position. The header shows the current user's
 * credit divided by 10000 and opens the help screen on tap. Entry rows alternate backgrounds by
 * position and format their points and, for order types, an order number.
 */
package com.telderex.iwuse.user.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.user.model.Integration;

import java.util.ArrayList;

/**
 * 类描述: 我的积分RecyclerView数据适配器
 */
public class IntegrationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private LayoutInflater inflater;
    private ArrayList<Integration> integrations;
    private boolean headerShown = false;
    private int screenWidth;
    /**
     * Package-private so IntegrationHelpClickListener can start an activity from it.
     */
    Context context;

    public IntegrationAdapter(Context context, ArrayList<Integration> items) {
        this.inflater = LayoutInflater.from(context);
        // The context must be an Activity; any other Context makes this cast throw
        // ClassCastException.
        this.screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        this.context = context;
        this.integrations = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;

        // Only viewType 1 gets the header layout; every other value falls to the entry row.
        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.layout_integration_header, parent, false);
                holder = new IntegrationHeaderHolder(view);
                break;
            default:
                view = inflater.inflate(R.layout.item_integration, parent, false);
                holder = new IntegrationItemHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Integration integration = integrations.get(position);

        // Switches on the item's field rather than the holder's type; this matches because
        // getItemViewType returns the same field.
        switch (integration.viewType) {
            case 1:
                IntegrationHeaderHolder headerHolder = (IntegrationHeaderHolder) holder;
                headerHolder.sumText.setText("" + AppContext.getInstance().currentUser.credit / 10000);

                // A new listener is attached on every bind of the header.
                headerHolder.helpLayout.setOnClickListener(new IntegrationHelpClickListener(this));
                break;
            default:
                IntegrationItemHolder itemHolder = (IntegrationItemHolder) holder;
                // The position count includes any header row, so parity is by adapter position: an
                // entry at position 1 gets public_bg_bg and one at position 2 gets
                // public_integration_bg.
                if ((position % 2) == 0) {
                    itemHolder.backgroundLayout.setBackgroundResource(R.drawable.public_integration_bg);
                } else {
                    itemHolder.backgroundLayout.setBackgroundResource(R.drawable.public_bg_bg);
                }

                // The plain name is set first so the order branches below can overwrite it with
                // the order number added.
                itemHolder.nameText.setText(integration.actionType.text);
                itemHolder.timeText.setText(integration.createTime);

                // ORDER_CONSUME shows the amount with no plus sign; every other type is prefixed
                // with "+". The order number is appended only when extId (the order id) is positive.
                if (integration.actionType.name.equals("ORDER_CONSUME")) {
                    itemHolder.numText.setText("" + integration.points / 10000);
                    if (integration.extId > 0) {
                        itemHolder.nameText.setText(integration.actionType.text + "(订单号：" + integration.extId + ")");
                    }
                } else if (integration.actionType.name.equals("PRODUCT_BUY")) {
                    itemHolder.numText.setText("+" + integration.points / 10000);
                    if (integration.extId > 0) {
                        itemHolder.nameText.setText(integration.actionType.text + "(订单号：" + integration.extId + ")");
                    }
                } else {
                    // Points are scaled the same way as in the other branches; for example, points
                    // of 50000 show as "+5".
                    itemHolder.numText.setText("+" + integration.points / 10000);
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Must return the same codes that onCreateViewHolder and onBindViewHolder switch on.
        return integrations.get(position).viewType;
    }

    @Override
    public int getItemCount() {
        return integrations.size();
    }

    public static class IntegrationHeaderHolder extends RecyclerView.ViewHolder {
        public TextView sumText;
        public LinearLayout helpLayout;

        public IntegrationHeaderHolder(View view) {
            super(view);
            sumText = (TextView) view.findViewById(R.id.tv_integration_sum);
            helpLayout = (LinearLayout) view.findViewById(R.id.lay_integration_help);
        }
    }

    public class IntegrationItemHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView numText;
        public TextView timeText;
        public LinearLayout backgroundLayout;

        public IntegrationItemHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.tv_instroduction_name);
            numText = (TextView) view.findViewById(R.id.tv_instroduction_num);
            timeText = (TextView) view.findViewById(R.id.tv_instroduction_time);
            backgroundLayout = (LinearLayout) view.findViewById(R.id.lay_instroduction);
        }
    }
}
