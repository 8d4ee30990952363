/*
 * Shows the first product in the list as a single detail row. The row holds code and last-update
 * lines, a description shown as plain text or as HTML without images, one text line per attribute,
 * a stack of description images, and an optional grid of recommended products. Each bind clears
 * and rebuilds the attribute and image containers and refills imageUrls in image order, so the
 * index given to each ImageClickListener matches its URL. The click listeners start the call and
 * image-browser activities from the shared context field.
 */
package com.telderex.iwuse.product.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.widget.CommonDialog;
import com.telderex.iwuse.common.widget.NoScrollGridView;
import com.telderex.iwuse.product.model.ProductItem;

import java.util.ArrayList;

public class ProductDetailAdapter extends BaseAdapter {

    static class ProductDetailViewHolder {
        private TextView codeView;//货号
        private TextView weightView;//重量
        private TextView startTimeView;//开始时间
        private LinearLayout spaceLayout;//属性布局


        private TextView contentView;//商品介绍
        private LinearLayout imageLayout;//商品介绍的图片布局
        private LinearLayout referenceLayout;//相关推荐
        private NoScrollGridView productGrid;//相关推荐的grid
    }

    private ArrayList<ProductItem> products;

    /**
     * Rebuilt on every bind. ImageClickListener hands this same list to the image browser, so its
     * order must follow the image views.
     */
    ArrayList<String> imageUrls = new ArrayList<>();

    Context context;

    /**
     * Used as the available width in pixels: description images are loaded at this size, and the
     * recommendation grid adapter receives it.
     */
    private int columns = 0;

    public ProductDetailAdapter(Context context, ArrayList<ProductItem> products, int columns) {
        this.context = context;
        this.products = products;
        this.columns = columns;
    }

    @Override
    public int getCount() {
        // Returns at most one row whatever the list size, so only products.get(0) is ever shown.
        return products.size() > 0 ? 1 : 0;
    }

    @Override
    public Object getItem(int position) {
        return this.products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ProductItem tempEntity = products.get(position);

        if (position == 0) {
            ProductDetailViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_product_detial_item, null);
                holder = new ProductDetailViewHolder();
                holder.codeView = (TextView) convertView.findViewById(R.id.tv_product_code);
                holder.weightView = (TextView) convertView.findViewById(R.id.tv_product_weight);
                holder.startTimeView = (TextView) convertView.findViewById(R.id.tv_product_starttime);
                holder.spaceLayout = (LinearLayout) convertView.findViewById(R.id.ll_space);

                holder.contentView = (TextView) convertView.findViewById(R.id.tv_product_content);
                holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.lay_product_img);
                holder.referenceLayout = (LinearLayout) convertView.findViewById(R.id.lay_ref_product);
                holder.productGrid = (NoScrollGridView) convertView.findViewById(R.id.gv_product);
                convertView.setTag(holder);
            } else {
                holder = (ProductDetailViewHolder) convertView.getTag();
            }

            holder.codeView.setText(context.getString(R.string.detail_product_code) + tempEntity.productCode);
            holder.weightView.setVisibility(View.GONE);
            holder.startTimeView.setText(context.getString(R.string.detail_product_starttime) + tempEntity.lastUpdate);


            // Text with no '<' is shown as it is. Anything else is treated as HTML: the regex
            // strips every <img> tag before Html.fromHtml parses the rest.
            if (!tempEntity.description.contains("<")) {
                holder.contentView.setText(tempEntity.description);
            } else {
                //判断是否是一段Html代码
                String contentNoImg = "";
                if (!StringUtils.isEmpty(tempEntity.description)) {
                    //替换文本中的img标签
                    contentNoImg = tempEntity.description.replaceAll("<img[^>]*>", "");
                }
                holder.contentView.setText(Html.fromHtml(contentNoImg));

            }

            // Cleared first because a recycled row still holds the attribute lines from its
            // previous bind.
            holder.spaceLayout.removeAllViews();
            if (tempEntity.attributeList != null) {
                for (int i = 0; i < tempEntity.attributeList.size(); i++) {
                    TextView textView = new TextView(context);
                    StringBuffer text = new StringBuffer();
                    // Each line is the name, a fullwidth colon, then value and options appended
                    // directly. Value and options are each skipped when null or the literal string
                    // "null": name Size, value M and options null give "Size：M".
                    String name = tempEntity.attributeList.get(i).attribute2Name + "\uff1a";
                    text.append(name);
                    if (tempEntity.attributeList.get(i).attribute2Value != null && !("null".equals(tempEntity.attributeList.get(i).attribute2Value))) {
                        text.append(tempEntity.attributeList.get(i).attribute2Value);
                    }
                    if (tempEntity.attributeList.get(i).attribute2Options != null && !("null".equals(tempEntity.attributeList.get(i).attribute2Options))) {
                        text.append(tempEntity.attributeList.get(i).attribute2Options);
                    }


                    textView.setText(text.toString());
                    textView.setTextColor(context.getResources().getColor(R.color.color_grey_7f7f7f));
                    textView.setTextSize(12);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // A 20 px top margin separates the attribute lines, which are set in 12sp grey
                    // text.
                    params.setMargins(0, 20, 0, 0);
                    textView.setLayoutParams(params);
                    holder.spaceLayout.addView(textView);
                }
            }


            holder.imageLayout.removeAllViews();
            // Empties the list in place, keeping the same object that ImageClickListener may
            // already have published.
            imageUrls.removeAll(imageUrls);
            for (int i = 0; i < tempEntity.productSubDescriptions.size(); i++) {

                final ProductItem tempDescEntity = tempEntity.productSubDescriptions.get(i);
                imageUrls.add(tempDescEntity.productImage);
                View view = LayoutInflater.from(context).inflate(R.layout.product_desc_drawee_view, null);

                SimpleDraweeView imgView = (SimpleDraweeView) view.findViewById(R.id.iv_picture);

                imgView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);


                // Height follows the image's own aspect ratio over the width left after 20dp of
                // padding. For a 750x1000 px image, columns 1080 and dipToPx returning 60: ratio
                // is 1.333 and h = 1.333 × 1020 = 1360 px.
                float ratio = (float) tempDescEntity.imgHeight / (float) tempDescEntity.imgWidth;

                int h = (int) (ratio * (columns - StringUtils.dipToPx(context, 20.0F)));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.height = h;
                imgView.setLayoutParams(params);

                FrescoUtils.loadImageWithSize(imgView, tempDescEntity.productImage, columns);


                // i is this image's index in imageUrls, since both are filled in the same loop
                // order.
                imgView.setOnClickListener(new ImageClickListener(this, i));

                holder.imageLayout.addView(view);

            }

            // With no recommendations the whole section is hidden; otherwise a new
            // ProductRefAdapter is built on every bind.
            if (tempEntity.recommendProductArray == null || tempEntity.recommendProductArray.size() <= 0) {
                holder.referenceLayout.setVisibility(View.GONE);
            } else {
                ProductRefAdapter productRefAdapter = new ProductRefAdapter(context, tempEntity.recommendProductArray, columns);
                holder.productGrid.setAdapter(productRefAdapter);
                holder.referenceLayout.setVisibility(View.VISIBLE);

            }

        }
        // Logs an error when no view was produced, before returning it.
        if (convertView == null) {
            LogUtils.e("ProductDetailAdapter", "!!!!!!!!!!!!!!!!!!!!!");
        }
        return convertView;
    }


    /**
     * Shows a dialog with the number. The positive button dials it through
     * CallDialogClickListener, and the negative button goes to DismissClickListener.
     */
    private void callPhone(final String phoneNumber) {
        final CommonDialog.AlertDialogBuilder builder = new CommonDialog.AlertDialogBuilder(context);
        builder.setMessage(phoneNumber);
        builder.setPositiveButton(R.string.take_call, new CallDialogClickListener(ProductDetailAdapter.this, phoneNumber));
        builder.setNegativeButton(R.string.cancel, new DismissClickListener(ProductDetailAdapter.this));
        builder.create().show();
    }

}
