/*
 * Shows cart items in a BaseAdapter and turns row taps into cart changes. getView fills a reused
 * ShoppingViewHolder and sets it as the tag of the select, add, reduce and delete views. Each
 * click listener reads the holder, and the ShoppingItem in holder.item, back from the clicked
 * view. Count and selection changes are written to the shared ShoppingItem objects and posted on
 * the default EventBus as UserTaskEvent and ServiceEvent codes. Count changes are also saved
 * through the user service. Deletion goes through a confirm dialog whose buttons use
 * ConfirmDeleteListener and CancelDialogListener.
 */
package com.telderex.iwuse.user.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.ArithmeticUtils;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.widget.CommonDialog;
import com.telderex.iwuse.user.model.ShoppingItem;

import de.greenrobot.event.EventBus;

import event.ServiceEvent;
import event.UserTaskEvent;
import productclicks.ProductClickListener;

import java.util.ArrayList;

/**
 * 设置适配器(用于显示商品列表)
 */
public class ShoppingCartAdapter extends BaseAdapter {
	/**
	 * The caller's list; the listeners below change its elements in place. A null list is treated
	 * as empty by getCount.
	 */
	private ArrayList<ShoppingItem> items;
	private Context context;

	public ShoppingCartAdapter(Context context, ArrayList<ShoppingItem> items) {
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		return items == null ? 0 : items.size(); // 本例无任何数据返回0
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * The position is the id, so ids are not stable when the list changes.
	 */
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	public View getView(int position, View convertView, ViewGroup parent) {
		ShoppingViewHolder holder = null;
		// A null convertView means a new row: views are looked up once and the holder is kept as
		// the row's tag for reuse.
		if (convertView == null) {
			holder = new ShoppingViewHolder();
			// Inflating with a null root means the layout_ attributes on the XML root are not
			// applied against the list.
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.shopping_item, null);
			holder.selectView = (ImageView) convertView.findViewById(R.id.tv_select);
			holder.productImage = (SimpleDraweeView) convertView.findViewById(R.id.iv_product_img);
			holder.statusText = (TextView) convertView.findViewById(R.id.tv_product_status);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.tv_product_price);
			holder.originalPriceText = (TextView) convertView
					.findViewById(R.id.tv_original_price);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.tv_product_name);
			holder.propertyText = (TextView) convertView
					.findViewById(R.id.tv_product_property);
			holder.property2Text = (TextView) convertView
					.findViewById(R.id.tv_product_property2);
			holder.numText = (TextView) convertView
                    .findViewById(R.id.tv_num);
            holder.reduceText = (TextView) convertView
                    .findViewById(R.id.tv_reduce);
            holder.addText = (TextView) convertView
                    .findViewById(R.id.tv_add);
            holder.deleteButton = (Button) convertView
                    .findViewById(R.id.btn_del);
            holder.greyLine = (LinearLayout) convertView.findViewById(R.id.ll_grey_line);
            holder.greyLinePadding = (LinearLayout) convertView.findViewById(R.id.ll_grey_line_padding);
			convertView.setTag(holder);
		} else {
			holder = (ShoppingViewHolder) convertView.getTag();
		}
		ShoppingItem item = items.get(position); 

		// The size suffix is appended straight to productUrl: a productUrl of "u" loads "u80x80".
		FrescoUtils.loadImage(holder.productImage, item.productUrl + "80x80");
                holder.productImage.setOnClickListener(new ProductClickListener(context,Integer.valueOf(item.productId)));

		holder.nameText.setText(item.productName);
		holder.numText.setText(String.valueOf(item.productNum));
		holder.priceText.setText("￥ " + ArithmeticUtils.formatNumber(item.productPrice));
		// The strike-through flag is ORed in, so setting it again on a reused row changes nothing.
		holder.originalPriceText.setPaintFlags(holder.originalPriceText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
		// The original price is shown only when it is above the current price: 99 against 79 shows
		// "￥99", and equal prices show nothing.
		if(item.originalPrice > item.productPrice){
			holder.originalPriceText.setText("￥"
					+ ArithmeticUtils.formatNumber(item.originalPrice));
		}else{
			holder.originalPriceText.setText("");
		}
		holder.propertyText.setText(item.productProperty);
		holder.property2Text.setText(item.productProperty2);

		// holder.item is reset on every bind, so listeners on a reused row act on the item now
		// shown.
		holder.item = item;

		// productStatus must not be null. A row that is not ONLINE is shown unselected without
		// changing item.isSelect. A status other than OFFLINE or NOQUANTITY leaves statusText as
		// the last bind set it.
		if (!item.productStatus
				.equals("ONLINE")) {
		    holder.selectView.setSelected(false);
		    if (item.productStatus
                    .equals("OFFLINE")) {
		        holder.statusText.setText("已下架");
            } else if (item.productStatus
                    .equals("NOQUANTITY")) {
                holder.statusText.setText("库存不足");
            }
		} else {
		    holder.statusText.setText("");
		    if(item.isSelect){
		        holder.selectView.setSelected(true);
		    }else{
		        holder.selectView.setSelected(false);
		    }
		}


		holder.selectView.setTag(holder);
		// Listeners hold no state of their own and find their row through the view tag, so
		// replacing them on each bind is enough.
		holder.selectView.setOnClickListener(new SelectClickListener());

        holder.addText.setTag(holder);
        holder.addText.setOnClickListener(new IncreaseClickListener());

        holder.reduceText.setTag(holder);
        holder.reduceText.setOnClickListener(new DecreaseClickListener());

        holder.deleteButton.setTag(holder);
        holder.deleteButton.setOnClickListener(new DeleteClickListener());

        // The reduce control is marked selected only when a decrease is possible, which is the
        // same rule DecreaseClickListener applies.
        if (item.productNum > 1){
            holder.reduceText.setSelected(true);
        }else {
            holder.reduceText.setSelected(false);
        }

        // Only the last row shows the full grey line; every other row shows the padded one.
        if (position == items.size() -1){
            holder.greyLine.setVisibility(View.VISIBLE);
            holder.greyLinePadding.setVisibility(View.GONE);
        }else {
            holder.greyLine.setVisibility(View.GONE);
            holder.greyLinePadding.setVisibility(View.VISIBLE);
        }

		return convertView;
	}

	/**
	 * Selection toggles only for ONLINE items. Each toggle updates item.isSelect and posts an
	 * UserTaskEvent, with one code for select and another for deselect.
	 */
	private class SelectClickListener implements View.OnClickListener {

		public void onClick(View v) {
			ShoppingViewHolder holder = (ShoppingViewHolder) v.getTag();
			if (holder != null) {
				ShoppingItem item = (ShoppingItem) holder.item;

				if(item.productStatus.equals("ONLINE")){
				    // The toggle follows the view's selected state. For ONLINE rows this matches
				    // item.isSelect, because getView sets the view from it.
				    if(!v.isSelected()){
                        item.isSelect = true;
                        v.setSelected(true);

                        UserTaskEvent msg = new UserTaskEvent();
                        msg.code = 328196;
                        msg.data = item;
                        EventBus.getDefault().post(msg);
                    }else{
                        item.isSelect = false;
                        v.setSelected(false);

                        UserTaskEvent msg = new UserTaskEvent();
                        msg.code = 328197;
                        msg.data = item;
                        EventBus.getDefault().post(msg);
                    }

				}
			}
		}
	}

	private class IncreaseClickListener implements View.OnClickListener {

		public void onClick(View v) {
			ShoppingViewHolder holder = (ShoppingViewHolder) v.getTag();
			if (holder != null) {
				ShoppingItem item = (ShoppingItem) holder.item;

				// Only OFFLINE blocks an increase, so a NOQUANTITY item can still grow up to
				// quantity. With quantity 5 and productNum 5, a tap only shows the toast.
				if(!item.productStatus.equals("OFFLINE")){
					if(item.productNum >=  item.quantity){
						//判断不能超过库存数量
						Toast.makeText(context, "不能超过库存数量", Toast.LENGTH_SHORT).show();
					}else{
					    // The item is updated before the events are posted, so subscribers see the
					    // new count in msg.data.
					    int num = item.productNum + 1;
					    holder.numText.setText(""+num);
					    item.productNum = num;

					    if (item.productNum > 1){
		                    holder.reduceText.setSelected(true);
		                }else {
		                    holder.reduceText.setSelected(false);
		                }

		                // The UserTaskEvent is posted only for selected rows, but the ServiceEvent
		                // with the same code is always posted. The cart is then updated with the
		                // new count.
		                if(holder.selectView.isSelected()){
                            UserTaskEvent msg = new UserTaskEvent();
                            msg.code = 328195;
                            msg.data = item;
                            EventBus.getDefault().post(msg);
		                }
					    ServiceEvent event = new ServiceEvent();
			            event.code = 328195;
			           EventBus.getDefault().post(event);
		               AppContext.getInstance().userService.updateCartItem(item);
					}
				}

			}
		}
	}

    private class DecreaseClickListener implements View.OnClickListener {

        public void onClick(View v) {
            ShoppingViewHolder holder = (ShoppingViewHolder) v.getTag();
            if (holder != null) {
                ShoppingItem item = (ShoppingItem) holder.item;

                // An increase is blocked only for OFFLINE, and the count never drops below 1: a
                // tap at 1 does nothing.
                if(!item.productStatus.equals("OFFLINE")){
                    if(item.productNum > 1){
                        int num = item.productNum - 1;
                        holder.numText.setText("" + num);
                        item.productNum = num;

                        // Lowering a NOQUANTITY item to within stock turns it back to ONLINE, but
                        // unselected. Example: quantity 3 and productNum 4 become 3 with status
                        // ONLINE. Because the row is deselected first, no UserTaskEvent is posted
                        // for that click.
                        if (item.productStatus.equals("NOQUANTITY")) {
                            if (item.productNum <= item.quantity){//判断不能超过库存数量
                                holder.statusText.setText("");
                                item.productStatus = "ONLINE";
                                item.isSelect = false;
                                holder.selectView.setSelected(false);
                            }
                        }

                        if (item.productNum > 1){
                            holder.reduceText.setSelected(true);
                        }else {
                            holder.reduceText.setSelected(false);
                        }

                        if(holder.selectView.isSelected()){
                            UserTaskEvent msg2 = new UserTaskEvent();
                            msg2.code = 328194;
                            msg2.data = item;
                            EventBus.getDefault().post(msg2);
                        }
                        ServiceEvent event = new ServiceEvent();
                        event.code = 328194;
                       EventBus.getDefault().post(event);

                       AppContext.getInstance().userService.updateCartItem(item);
                    }
                }
            }
        }
    }

    private class DeleteClickListener implements View.OnClickListener {

        public void onClick(View v) {
            ShoppingViewHolder holder = (ShoppingViewHolder) v.getTag();
            if (holder != null) {
                ShoppingItem item = (ShoppingItem) holder.item;
                // Nothing is removed here; removal waits for the dialog's confirm button.
                showDeleteConfirm(item);
            }
        }
    }

	/**
	 * Holds one row's views and the ShoppingItem last bound to it; the row view and each of its
	 * clickable views carry it as their tag.
	 */
	private class ShoppingViewHolder {
		private ImageView selectView;
		private SimpleDraweeView productImage;
		private TextView statusText;
		private TextView numText;
        private TextView reduceText;
        private TextView addText;
        private Button deleteButton;
        private TextView priceText;
        private TextView originalPriceText;
        private TextView nameText;
        private TextView propertyText;
        private TextView property2Text;

        /**
         * Typed as Object, so each listener casts it back to ShoppingItem.
         */
        private Object item;

        private LinearLayout greyLine;
        private LinearLayout greyLinePadding;
	}

    /**
     * 显示删除确认对话框
     * @param item
     */
    private void showDeleteConfirm(ShoppingItem item) {

        // Neither this method nor ConfirmDeleteListener changes items or calls
        // notifyDataSetChanged; removal goes only to the user service.
        CommonDialog.AlertDialogBuilder adDialog = new CommonDialog.AlertDialogBuilder(context);
        adDialog.setMessage(R.string.confirm_del_shopping);
        adDialog.setPositiveButton(R.string.certain,
                new ConfirmDeleteListener(this,item));
        adDialog.setNegativeButton(R.string.cancel, new CancelDialogListener(this));
        adDialog.create().show();
    }

}
