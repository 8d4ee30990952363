/*
 * Shows one row per OrderMainInfo: thumbnail, formatted creation time and order code, status name,
 * the first sub order's product details, and the discount price beside the struck-through sale
 * amount. Rows are inflated once from orderlist_item and reused through an OrderViewHolder kept in
 * the view's tag; each bind also records the order in the holder and hides the top divider only on
 * the first row.
 */
package order.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.ArithmeticUtils;
import com.telderex.iwuse.constants.OrderStatus;
import com.telderex.iwuse.order.model.OrderMainInfo;
import com.telderex.iwuse.order.model.OrderSubInfo;

import java.util.List;

import imageloader.ImageLoader;

public class OrderListAdapter extends BaseAdapter {

    private ImageLoader imageLoader = null;
    private static final String TAG = "OrderListAdapter";
    private Context context;
    /**
     * Public and held by reference, so callers may replace or edit it and then call
     * notifyDataSetChanged; a null list counts as empty in getCount.
     */
    public List<OrderMainInfo> orders;

    public OrderListAdapter(Context context, List<OrderMainInfo> orders) {
        this.context = context;
        this.orders = orders;
        imageLoader = new ImageLoader(this.context);
    }


    @Override
    public int getCount() {
        // Null and empty lists both give 0, so the list view never calls getItem or getView on a
        // null list.
        return orders != null && !orders.isEmpty() ? orders.size() : 0;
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
        OrderViewHolder viewHolder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.orderlist_item, null);
            viewHolder = new OrderViewHolder();
            viewHolder.topDivider = (LinearLayout) view.findViewById(R.id.ll_top_line);
            viewHolder.thumbImage = (ImageView) view.findViewById(R.id.img_order_thumb);
            viewHolder.statusText = (TextView) view.findViewById(R.id.txt_orderstatus);
            viewHolder.timeText = (TextView) view.findViewById(R.id.tv_order_time);
            viewHolder.productName = (TextView) view.findViewById(R.id.tv_product_name);
            viewHolder.productProperty = (TextView) view.findViewById(R.id.tv_product_property);
            viewHolder.orderIdText = (TextView) view.findViewById(R.id.tv_order_id);
            viewHolder.discountPriceText = (TextView)view.findViewById(R.id.tv_discount_price);
            viewHolder.amountText = (TextView) view.findViewById(R.id.tv_orderamount);
            viewHolder.quantityText = (TextView) view.findViewById(R.id.tv_product_num);
            view.setTag(viewHolder);
        } else {
            viewHolder = (OrderViewHolder)view.getTag();
        }

        OrderMainInfo order = orders.get(position);

          imageLoader.displayImage(viewHolder.thumbImage,order.orderThrumUri);
        // The order_time string resource is used as a format pattern that receives createTime as
        // its one argument.
        String timeStr = String.format(context.getString(R.string.order_time), order.createTime);
        viewHolder.timeText.setText(timeStr);
        // orderStatusInfo must be set on every order, since its orderStatus field is read here
        // without a check.
        viewHolder.statusText.setText(OrderStatus.getStatusName(order.orderStatusInfo.orderStatus));

        // Only the first sub order is shown. When orderSubList is null or empty, the product name,
        // spec and quantity are cleared here.
        if ( order.orderSubList != null && !order.orderSubList.isEmpty() ) {

            OrderSubInfo firstSubOrder = order.orderSubList.get(0);
            viewHolder.productName.setText(firstSubOrder.productNames);
            viewHolder.productProperty.setText(firstSubOrder.productSpec);
            viewHolder.quantityText.setText("数量 X " + firstSubOrder.quantity);
        } else {
            viewHolder.productName.setText("");
            viewHolder.productProperty.setText("");
            viewHolder.quantityText.setText("");
        }

        String orderIdStr = String.format(context.getString(R.string.order_id), order.saleOrderCode);
        viewHolder.orderIdText.setText(orderIdStr);

        viewHolder.discountPriceText.setText("￥ " + ArithmeticUtils.formatNumber(order.discountPrice));
        // OR-ing in the strike-through flag changes nothing when a recycled view already has it,
        // so the flag is added on each bind and never removed.
        viewHolder.amountText.setPaintFlags(viewHolder.amountText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.amountText.setText("￥ " + ArithmeticUtils.formatNumber(order.saleAmount));

        // Stored so code holding the row's tag can reach the bound order; the field is typed
        // Object, so readers must cast it.
        viewHolder.order = order;

        // The divider above a row is hidden only at position 0, so the list starts without a line;
        // other rows set it visible again because a recycled first row would otherwise keep GONE.
        if ( position == 0 ) {
            viewHolder.topDivider.setVisibility(View.GONE);
        } else {
            viewHolder.topDivider.setVisibility(View.VISIBLE);
        }


        return view;
    }


    /**
     * Caches the row's child views so findViewById runs only when a row is first inflated.
     */
    public class OrderViewHolder {
        public TextView titleText;
        public ImageView thumbImage;
        public TextView statusText;
        public TextView timeText;
        public ImageView iconImage;
        public TextView productName;
        public TextView productProperty;
        public TextView orderIdText;
        public TextView discountPriceText;
        public TextView amountText;
        public TextView quantityText;
        public LinearLayout topDivider;
        public Object order;
    }

}
