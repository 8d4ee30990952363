/*
 * Lists orders one row each, showing date, status label and order code above a container of
 * product entries and an optional action link. An order with status code 3021 gets one entry per
 * sub order, each opening its own detail page; any other order gets one entry, and the whole row
 * opens the order's detail page. The action link is chosen from the status text.
 */
package order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.ArithmeticUtils;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.order.model.OrderMainInfo;

import java.util.List;

public class SplitOrderListAdapter extends BaseAdapter {

    private static final String TAG = "OrderListAdapter";

    /**
     * These two values are the only view types; getViewTypeCount returns 2 to match, and each type
     * must lie in 0 to 1 for the list view's recycler.
     */
    private static final int TYPE_SPLIT = 0;
    private static final int TYPE_SINGLE = 1;

    /**
     * Package-private so the listeners in this package can start activities from it; the listeners
     * that open detail pages cast it to Activity, so it must be one.
     */
    Context context;
    public List<OrderMainInfo> orders;

    public SplitOrderListAdapter(Context context, List<OrderMainInfo> orders) {
        this.context = context;
        this.orders = orders;
    }


    @Override
    public int getCount() {
        return orders != null && !orders.isEmpty()? orders.size() : 0;
    }


    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * The type decides which rows a view may be recycled into, so a single-order row's view, which
     * carries an OpenOrderListener on itself, is never handed to a split row.
     */
    @Override
    public int getItemViewType(int position) {
        // Status code 3021 marks an order that was split into sub orders
        return (orders.get(position).orderStatusInfo.code == 3021 ? TYPE_SPLIT : TYPE_SINGLE);
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        SplitOrderViewHolder viewHolder = null;
        final OrderMainInfo orderInfo = orders.get(position);
        int type = getItemViewType(position);
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.splited_orderlist_item, null);
            viewHolder = new SplitOrderViewHolder();
            viewHolder.orderIdText = (TextView) view.findViewById(R.id.tv_order_id);
            viewHolder.timeText = (TextView) view.findViewById(R.id.tv_order_time);
            viewHolder.statusText = (TextView) view.findViewById(R.id.txt_orderstatus);
            viewHolder.subOrderContainer = (LinearLayout) view.findViewById(R.id.ll_sub_order);
            viewHolder.actionText = (TextView) view.findViewById(R.id.tv_order_action);
            view.setTag(viewHolder);
        } else {
            viewHolder = (SplitOrderViewHolder) view.getTag();
        }

        // Date: only keep first 10 chars
        String displayDate = orderInfo.createTime.substring(0, 10);
        // The substring call above requires createTime to be at least 10 characters long, or it
        // throws StringIndexOutOfBoundsException.
        viewHolder.timeText.setText(displayDate);

        // Three status texts are shown under different labels and any other text is shown as is;
        // only the label changes, since the action below is chosen from the original text.
        if ("已拆单(关闭)".equals(orderInfo.orderStatusInfo.text)) {
            viewHolder.statusText.setText("已拆单");
        } else if("已收货".equals(orderInfo.orderStatusInfo.text)) {
            viewHolder.statusText.setText("已签收");
        } else if("已支付".equals(orderInfo.orderStatusInfo.text)) {
            viewHolder.statusText.setText("已付款");
        }  else {
            viewHolder.statusText.setText(orderInfo.orderStatusInfo.text);
        }

        String orderId = String.format(context.getString(R.string.order_id), orderInfo.saleOrderCode);
        viewHolder.orderIdText.setText(orderId);

        // Remove all previously added product, if any.
        viewHolder.subOrderContainer.removeAllViews();

        if (type == TYPE_SPLIT) {
            // Insert sub orders
            for (int i = 0; i < orderInfo.subSaleOrders.size(); i++) {
                View subOrderView = LayoutInflater.from(context).inflate(R.layout.item_sub_order_product, null);
                SimpleDraweeView imageThumb = (SimpleDraweeView) subOrderView.findViewById(R.id.iv_order_thumb);
                TextView textPrice = (TextView) subOrderView.findViewById(R.id.tv_discount_price);
                LinearLayout idLayout = (LinearLayout) subOrderView.findViewById(R.id.ll_order_id);
                TextView textOrderId = (TextView) subOrderView.findViewById(R.id.tv_order_id);

                idLayout.setVisibility(View.VISIBLE);

                OrderMainInfo info = orderInfo.subSaleOrders.get(i);
                textOrderId.setText(info.saleOrderCode);

                FrescoUtils.loadImage(imageThumb, info.orderThrumUri + "80x80");
                // Each sub order shows its saleAmount, whereas a single order shows discountPrice.
                textPrice.setText("￥ " + ArithmeticUtils.formatNumber(info.saleAmount));

                // The tag carries the sub order so OpenSubOrderListener can read its saleOrderId
                // when the entry is clicked.
                subOrderView.setTag(info);
                subOrderView.setOnClickListener(new OpenSubOrderListener(this));
                viewHolder.subOrderContainer.addView(subOrderView);
            }
        } else {
                // Single order, only one product
                View subOrderView = LayoutInflater.from(context).inflate(R.layout.item_sub_order_product, null);
                SimpleDraweeView imageThumb = (SimpleDraweeView) subOrderView.findViewById(R.id.iv_order_thumb);
                LinearLayout idLayout = (LinearLayout) subOrderView.findViewById(R.id.ll_order_id);
                TextView textPrice = (TextView) subOrderView.findViewById(R.id.tv_discount_price);
                idLayout.setVisibility(View.GONE);

                FrescoUtils.loadImage(imageThumb, orderInfo.orderThrumUri + "80x80");
                textPrice.setText("￥ " + ArithmeticUtils.formatNumber(orderInfo.discountPrice));

                viewHolder.subOrderContainer.addView(subOrderView);
                // The row view, not the product entry, gets the click listener; OpenOrderListener
                // reads the order back from the holder in the tag, which is why viewHolder.order
                // is set below before any click can happen.
                view.setOnClickListener(new OpenOrderListener(this));
        }

        viewHolder.order = orderInfo;

        // Whenever the action text is made visible, a listener is set or cleared, so a recycled
        // row never shows a label with its previous order's action.
        String status = orderInfo.orderStatusInfo.text;
        // A new order gets a pay action, a shipped one a confirm-receipt action, and a received
        // one either an evaluate action or, once evaluationStatus is EVALUATED, a label with no
        // listener.
        if ("新订单".equals(status)) {
            viewHolder.actionText.setVisibility(View.VISIBLE);
            viewHolder.actionText.setText("支付");
            viewHolder.actionText.setOnClickListener(new PayOrderListener(this, orderInfo));
        } else if("已发货".equals(status)) {
            viewHolder.actionText.setVisibility(View.VISIBLE);
            viewHolder.actionText.setText("确认收货");
            viewHolder.actionText.setOnClickListener(new ConfirmReceiptListener(this, orderInfo));
        } else if("已收货".equals(status)) {
            viewHolder.actionText.setVisibility(View.VISIBLE);
            if ("EVALUATED".equals(orderInfo.evaluationStatus)) {
                viewHolder.actionText.setText("已评价");
                viewHolder.actionText.setOnClickListener(null);
            } else {
                viewHolder.actionText.setText("评价商品");
                viewHolder.actionText.setOnClickListener(new CommentProductListener(this, orderInfo));
            }
        } else {
            viewHolder.actionText.setVisibility(View.GONE);
        }

        return view;
    }

    public class SplitOrderViewHolder {
        public TextView titleText;
        public SimpleDraweeView thumbImage;
        public TextView statusText;
        public TextView timeText;
        public ImageView iconImage;
        public TextView extraText1;
        public TextView extraText2;
        public TextView orderIdText;
        public TextView extraText3;
        public TextView extraText4;
        public TextView extraText5;
        public TextView actionText;
        public LinearLayout subOrderContainer;
        public Object order;
    }

}
