/*
 * Lists the sub orders of one order, one row per OrderSubInfo, showing image, name, spec, actual
 * and order price, quantity and order time. getView inflates orderdetail_item only when it is
 * given no view to recycle, caches the child views in an OrderDetailViewHolder stored as the
 * view's tag, and rebinds every field on each call, so a recycled row keeps no data from its
 * previous position.
 */
package order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.ArithmeticUtils;
import com.telderex.iwuse.order.model.OrderSubInfo;

import java.util.List;

import imageloader.ImageLoader;

public class OrderDetailAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied, so changes to the caller's list show after
     * notifyDataSetChanged; it must not be null because getCount reads its size directly.
     */
    private List<OrderSubInfo> subOrders;

    private ImageLoader imageLoader = null;

    public OrderDetailAdapter(Context context, List<OrderSubInfo> subOrders) {
        this.context = context;
        this.subOrders = subOrders;
        this.imageLoader = new ImageLoader(this.context);
    }


    @Override
    public int getCount() {
        return subOrders.size();
    }

    @Override
    public Object getItem(int position) {
        return subOrders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        OrderDetailViewHolder viewHolder = null;

        if (view == null) {
            // Inflating with a null parent means the layout params of the layout's root are not
            // applied.
            view = LayoutInflater.from(context).inflate(R.layout.orderdetail_item, null);
            viewHolder = new OrderDetailViewHolder();
            viewHolder.thumbImage = (ImageView) view.findViewById(R.id.img_order_thumb);
            viewHolder.productName = (TextView) view.findViewById(R.id.tv_product_name);
            viewHolder.productProperty = (TextView) view.findViewById(R.id.tv_product_property);
            viewHolder.discountPrice = (TextView) view.findViewById(R.id.tv_discount_price);
            viewHolder.orderAmount = (TextView) view.findViewById(R.id.tv_orderamount);
            viewHolder.productNum = (TextView) view.findViewById(R.id.tv_product_num);
            viewHolder.orderTime = (TextView) view.findViewById(R.id.tv_order_time);
            view.setTag(viewHolder);
        } else {
            viewHolder = (OrderDetailViewHolder) view.getTag();
        }
        // All fields are set on every call, recycled or not, since a reused view still holds the
        // previous row's values.
        OrderSubInfo order = subOrders.get(position);
        imageLoader.displayImage(viewHolder.thumbImage,order.productImage);
        viewHolder.productName.setText("" + order.productNames);
        viewHolder.productProperty.setText("" + order.productSpec);
        viewHolder.discountPrice.setText("￥" + ArithmeticUtils.formatNumber(order.actualPrice));
        viewHolder.orderAmount.setText("￥" + ArithmeticUtils.formatNumber(order.orderPrice));
        viewHolder.productNum.setText("数量X"+order.quantity);
        viewHolder.orderTime.setText("下单时间："+order.product_time);
        return view;
    }

    static class OrderDetailViewHolder {
        public ImageView thumbImage;
        public TextView productName;
        public TextView productProperty;
        public TextView discountPrice;
        public TextView orderAmount;
        public TextView productNum;
        public TextView orderTime;
        public Button actionButton1;
        public Button actionButton2;
        public Button actionButton3;
    }

}
