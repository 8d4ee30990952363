/*
 * BaseAdapter over a list of Works.Image that renders each entry at the screen width read from the
 * Activity at construction. getView reuses convertView, sizes the picture to the image's aspect
 * ratio, loads it through FrescoUtils, shows the description, name and price as the entry allows,
 * and picks a click action by extType: PRODUCT gets a ProductClickListener, ADVERT with a non-zero
 * detailId starts SpecialDetailActivity, and anything else clears the listener.
 */
package adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.homemvp.activity.SpecialDetailActivity;
import com.telderex.iwuse.homemvp.model.Works;

import java.util.ArrayList;

import productclicks.ProductClickListener;

/**
 * The picture list of a special or a topic: each picture at the screen width with its text; a
 * product picture also shows the product's name and price and opens the product, an advert picture
 * opens the special it points to.
 */
public class WorksImageAdapter extends BaseAdapter {
    private final Activity activity;
    private final ArrayList<Works.Image> images;
    private final int width;

    public WorksImageAdapter(Activity activity, ArrayList<Works.Image> images) {
        this.activity = activity;
        this.images = images;
        this.width = activity.getWindowManager().getDefaultDisplay().getWidth();
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Works.Image getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Works.Image image = images.get(position);
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_image_detail, null);
        }
        SimpleDraweeView picture = (SimpleDraweeView) convertView.findViewById(R.id.iv_picture);
        TextView desc = (TextView) convertView.findViewById(R.id.tv_content);
        TextView name = (TextView) convertView.findViewById(R.id.tv_title);
        TextView price = (TextView) convertView.findViewById(R.id.tv_price);

        // Keeps the image's aspect ratio: width 1080 with a 750x500 image gives 1080*500/750 =
        // 720. If either dimension is not positive it falls back to 280/375 of the width, so 1080
        // gives 806 after integer division.
        int height = image.width > 0 && image.height > 0 ? width * image.height / image.width : width * 280 / 375;
        picture.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        picture.setVisibility(StringUtils.isEmpty(image.picUrl) ? View.GONE : View.VISIBLE);
        FrescoUtils.loadImageWithSize(picture, image.picUrl, width);

        boolean product = "PRODUCT".equals(image.extType);
        desc.setText(image.picDesc);
        desc.setVisibility(StringUtils.isEmpty(image.picDesc) ? View.GONE : View.VISIBLE);
        // Name and price text are set on every row even when hidden, so a recycled view never
        // carries another entry's values.
        name.setText(image.productName);
        name.setVisibility(product ? View.VISIBLE : View.GONE);
        price.setText("￥" + image.salePrice);
        price.setVisibility(product ? View.VISIBLE : View.GONE);

        if (product) {
            convertView.setOnClickListener(new ProductClickListener(activity, image.productId));
        } else if ("ADVERT".equals(image.extType) && image.detailId != 0) {
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, SpecialDetailActivity.class);
                    // The advert's detailId is passed under the worksId extra.
                    intent.putExtra("worksId", image.detailId);
                    activity.startActivity(intent);
                }
            });
        } else {
            // Clearing is needed because convertView is recycled; without it a plain picture would
            // keep the previous row's click action.
            convertView.setOnClickListener(null);
        }
        return convertView;
    }
}
