/*
 * Builds a three-row list from one SearchResult: up to two creative cards, a grid of up to six
 * products, and up to two designers with star ratings. Each row position is also its view type, so
 * getView inflates a row layout once, keeps its child views in a holder stored as the view's tag,
 * and rebinds that holder from data on later calls. A row shows its empty panel when its list is
 * null. It also does so when its count field is zero (creatives, products) or its list is empty
 * (designers). The look-all listeners in this package read context, isHome and designerId from
 * this adapter when clicked, and the find listeners post a ResultEvent.
 */
package com.telderex.iwuse.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.widget.ImageTextView;
import com.telderex.iwuse.common.widget.NoScrollGridView;
import com.telderex.iwuse.home.model.Creative;
import com.telderex.iwuse.home.model.Designer;
import com.telderex.iwuse.home.model.SearchResult;
import com.telderex.iwuse.product.model.ProductItem;
import app.navigation.CreativeDetailClickListener;
import app.navigation.DesignerDetailClickListener;
import app.navigation.SpecialSubjectClickListener;
import productclicks.ProductClickListener;
import imageloader.ImageLoader;

import java.util.ArrayList;

public class InspirationAdapter extends BaseAdapter {

    /**
     * Public so the look-all listeners can build and start their Intent from it at click time.
     */
    public Context context;
    /**
     * Holds the three lists and their count fields; getItem and getView dereference it without a
     * check, so it must be non-null while the list is shown.
     */
    private SearchResult data;
    /**
     * Row positions that double as view types; they must stay final with constant initializers
     * because the bind switch in getView uses them as case labels.
     */
    final int creativeType = 0;
    final int productType = 1;
    final int designerType = 2;
    /**
     * Full width in pixels; each bind of the product row hands it to a new ProductAdapter to size
     * the grid cells.
     */
    private int width;
    /**
     * Width of one creative card image, computed once in the constructor, so a different width
     * needs a new adapter.
     */
    private int itemWidth;
    /**
     * Package-private so the look-all listeners can copy them into Intent extras; they are read
     * when a click happens, not captured when the listener is built.
     */
    boolean isHome;
    int designerId;

    public InspirationAdapter(Context context, SearchResult data, int width, boolean isHome, int designerId) {
        this.context = context;
        this.data = data;
        this.width = width;
        // Subtracts five 10 dp gaps and splits the rest between two cards. With width 1080 and
        // dip2px(10) giving 30, this is (1080 - 120 - 30) / 2 = 465 px.
        this.itemWidth = (width - StringUtils.dip2px(context, 10.0f) * 4 - StringUtils.dip2px(context, 10.0f)) / 2;
        this.isHome = isHome;
        this.designerId = designerId;
    }

    @Override
    public int getCount() {
        // Fixed at three rows whether or not the lists hold anything; an empty row shows its empty
        // panel instead of disappearing.
        return 3;
    }

    @Override
    public Object getItem(int position) {
        // Returns the row's whole list; any position other than 0 or 1 falls through to the
        // designer list.
        if (position == creativeType) {
            return data.creatives;
        } else if (position == productType) {
            return data.products;
        } else {
            return data.designers;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Three types to match the three rows, so each row gets its own recycle pool;
        // getItemViewType must return 0 to 2, which position does here.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // At most one of these is set below, the one for this row; the bind switch checks it for
        // null before using it.
        CreativeHolder creativeHolder = null;
        ProductHolder productHolder = null;
        DesignerHolder designerHolder = null;
        // The layout is picked by position only when a view is freshly inflated. Each position is
        // its own view type, so a recycled view always comes from the same row.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            switch (position) {
                case 0:
                    convertView = inflater.inflate(R.layout.item_inspiration_creative, parent, false);
                    creativeHolder = new CreativeHolder();
                    creativeHolder.creativeList = (LinearLayout) convertView.findViewById(R.id.ll_creative);
                    creativeHolder.creativeNum = (TextView) convertView.findViewById(R.id.tv_creative_num);
                    creativeHolder.creativeLook = (TextView) convertView.findViewById(R.id.tv_creative_look);
                    creativeHolder.emptyCreative = (LinearLayout) convertView.findViewById(R.id.ll_empty_creative);
                    creativeHolder.findCreative = (TextView) convertView.findViewById(R.id.tv_find_creative);
                    creativeHolder.emptyCreateRemind = (TextView) convertView.findViewById(R.id.tv_empty_create_remind);
                    convertView.setTag(creativeHolder);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.item_inspiration_product, parent, false);
                    productHolder = new ProductHolder();
                    productHolder.productGrid = (NoScrollGridView) convertView.findViewById(R.id.gv_product);
                    productHolder.productNum = (TextView) convertView.findViewById(R.id.tv_product_num);
                    productHolder.productLook = (TextView) convertView.findViewById(R.id.tv_product_look);
                    productHolder.emptyProduct = (LinearLayout) convertView.findViewById(R.id.ll_empty_product);
                    productHolder.findProduct = (TextView) convertView.findViewById(R.id.tv_find_product);
                    productHolder.emptyProductRemind = (TextView) convertView.findViewById(R.id.tv_empty_product_remind);
                    convertView.setTag(productHolder);
                    break;
                case 2:
                    convertView = inflater.inflate(R.layout.item_inspiration_designer, parent, false);
                    designerHolder = new DesignerHolder();
                    designerHolder.designerNum = (TextView) convertView.findViewById(R.id.tv_designer_num);
                    designerHolder.designerLook = (TextView) convertView.findViewById(R.id.tv_designer_look);
                    designerHolder.emptyDesigner = (LinearLayout) convertView.findViewById(R.id.ll_empty_designer);
                    designerHolder.noEmptyDesigner = (LinearLayout) convertView.findViewById(R.id.ll_no_empty_designer);
                    designerHolder.headImg1 = (SimpleDraweeView) convertView.findViewById(R.id.iv_head_img1);
                    designerHolder.name1 = (TextView) convertView.findViewById(R.id.tv_name1);
                    designerHolder.level1 = (LinearLayout) convertView.findViewById(R.id.ll_level1);
                    designerHolder.headImg2 = (SimpleDraweeView) convertView.findViewById(R.id.iv_head_img2);
                    designerHolder.name2 = (TextView) convertView.findViewById(R.id.tv_name2);
                    designerHolder.level2 = (LinearLayout) convertView.findViewById(R.id.ll_level2);
                    designerHolder.designer1Layout = (RelativeLayout) convertView.findViewById(R.id.rl_designer1);
                    designerHolder.designer2Layout = (RelativeLayout) convertView.findViewById(R.id.rl_designer2);
                    designerHolder.findDesigner = (TextView) convertView.findViewById(R.id.tv_find_designer);
                    designerHolder.emptyDesignerRemind = (TextView) convertView.findViewById(R.id.tv_empty_designer_remind);
                    convertView.setTag(designerHolder);
                    break;
            }
        } else {
            // A recycled view carries the holder created when it was inflated; its class decides
            // which local gets filled.
            if (convertView.getTag() instanceof CreativeHolder) {
                creativeHolder = (CreativeHolder) convertView.getTag();
            } else if (convertView.getTag() instanceof ProductHolder) {
                productHolder = (ProductHolder) convertView.getTag();
            } else if (convertView.getTag() instanceof DesignerHolder) {
                designerHolder = (DesignerHolder) convertView.getTag();
            }
        }

        // Binds the holder for this position from data; if that holder is null, for example when a
        // recycled view's tag is of another row type, the view is returned unbound.
        switch (position) {
            case creativeType:
                if (creativeHolder != null) {
                    if (data.creatives != null) {
                        // The header number comes from creativeCount, not the list size, so it can
                        // be larger than the two cards shown.
                        int creativeNum = data.creativeCount;
                        String creativeNumStr = String.format(context.getString(R.string.collect_creative_num), creativeNum);
                        creativeHolder.creativeNum.setText(creativeNumStr);
                        // Cards are rebuilt on every bind, so old ones are removed first or a
                        // recycled row would stack them.
                        creativeHolder.creativeList.removeAllViews();
                        final ArrayList<Creative> creatives = data.creatives;
                        int creativeSize = 0;
                        // Caps the cards at two, taken from the front of the list: a list of 0, 1
                        // or 5 items shows 0, 1 or 2 cards.
                        if (creatives.size() == 0) {
                            creativeSize = 0;
                        } else if (creatives.size() >= 2) {
                            creativeSize = 2;
                        } else if (creatives.size() < 2) {
                            creativeSize = 1;
                        }

                        for (int i = 0; i < creativeSize; i++) {
                            Creative creative = creatives.get(i);
                            // Inflated without a parent; the image's size comes from the explicit
                            // LayoutParams set below.
                            final View creativeView = LayoutInflater.from(context).inflate(R.layout.item_inspiration_creative_outside, null);
                            SimpleDraweeView creativeImg = (SimpleDraweeView) creativeView.findViewById(R.id.iv_picture);
                            TextView creativeTitle = (TextView) creativeView.findViewById(R.id.tv_title);
                            ImageTextView readFavourite = (ImageTextView) creativeView.findViewById(R.id.itv_view_num);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            params.width = itemWidth;
                            // Keeps a 196 by 180 width-to-height ratio in integer math: a 465 px
                            // card gets 465 * 180 / 196 = 427 px.
                            params.height = itemWidth * 180 / 196;
                            // The test compares against creativeSize, so only the last shown card
                            // has no 10 dp right margin.
                            if (i != creativeSize - 1) {
                                params.rightMargin = StringUtils.dip2px(context, 10.0f);
                            }
                            creativeImg.setLayoutParams(params);
                            // The URL is picUrl with a fixed size suffix appended; the same URL
                            // goes to FrescoUtils.loadImage and then to ImageLoader.bind with
                            // "inspiration_page".
                            FrescoUtils.loadImage(creativeImg, creative.picUrl + "160x160");
                            ImageLoader.getInstance(context).bind("inspiration_page", creative.picUrl + "160x160", creativeImg);
                            creativeTitle.setText(creative.title);
                            // The empty-string prefix makes this a String call; an int count
                            // passed bare would be taken by setText as a resource id.
                            readFavourite.setText("" + creative.readCount);
                            // Type 0 gets a CreativeDetailClickListener, any other value a
                            // SpecialSubjectClickListener; both receive creative_id.
                            if (creative.type == 0) {
                                creativeImg.setOnClickListener(new CreativeDetailClickListener(context, creative.creative_id));
                            } else {
                                creativeImg.setOnClickListener(new SpecialSubjectClickListener(context, creative.creative_id));
                            }
                            creativeHolder.creativeList.addView(creativeView);
                        }

                        // Only a count of zero hides the cards and the look-all link and shows the
                        // empty panel; the over-three branch and the last branch set the same
                        // visibility. Because the test reads creativeCount, a zero count hides the
                        // cards even if the list has items.
                        final int vxNum = creativeNum;
                        if (vxNum > 3) {
                            creativeHolder.creativeLook.setVisibility(View.VISIBLE);
                            creativeHolder.creativeList.setVisibility(View.VISIBLE);
                            creativeHolder.emptyCreative.setVisibility(View.GONE);
                        } else if (vxNum == 0) {
                            creativeHolder.creativeLook.setVisibility(View.GONE);
                            creativeHolder.creativeList.setVisibility(View.GONE);
                            creativeHolder.emptyCreative.setVisibility(View.VISIBLE);
                        } else {
                            creativeHolder.creativeList.setVisibility(View.VISIBLE);
                            creativeHolder.creativeLook.setVisibility(View.VISIBLE);
                            creativeHolder.emptyCreative.setVisibility(View.GONE);
                        }
                        // A new listener replaces the old one on each bind; it reads isHome and
                        // designerId from this adapter when clicked.
                        creativeHolder.creativeLook.setOnClickListener(new CreativeLookAllClickListener(InspirationAdapter.this));
                    } else {
                        creativeHolder.creativeList.setVisibility(View.GONE);
                        creativeHolder.emptyCreative.setVisibility(View.VISIBLE);
                    }
                    // Runs whether or not the list is null. Home mode sets the empty_collection
                    // text and shows the find link, which posts a ResultEvent. Otherwise the
                    // he_empty_collection text is set and the find link is not touched.
                    if (isHome) {
                        creativeHolder.emptyCreateRemind.setText(context.getString(R.string.empty_collection));
                        creativeHolder.findCreative.setVisibility(View.VISIBLE);
                        creativeHolder.findCreative.setOnClickListener(new CreativeFindClickListener(InspirationAdapter.this));
                    } else {
                        creativeHolder.emptyCreateRemind.setText(context.getString(R.string.he_empty_collection));
                    }
                }
                break;
            case productType:
                if (productHolder != null) {
                    if (data.products != null) {
                        // As in the creative row, both the header and the zero test use
                        // productCount, not the list size.
                        int productNum = data.productCount;
                        String productNumStr = String.format(context.getString(R.string.collect_product_num), productNum);
                        productHolder.productNum.setText(productNumStr);
                        // Only a count of zero shows the empty panel and hides the look-all link;
                        // the over-six branch and the last branch set the same visibility.
                        if (productNum > 6) {
                            productHolder.productLook.setVisibility(View.VISIBLE);
                            productHolder.emptyProduct.setVisibility(View.GONE);
                        } else if (productNum == 0) {
                            productHolder.productLook.setVisibility(View.GONE);
                            productHolder.emptyProduct.setVisibility(View.VISIBLE);
                        } else {
                            productHolder.productLook.setVisibility(View.VISIBLE);
                            productHolder.emptyProduct.setVisibility(View.GONE);
                        }
                        // A fresh ProductAdapter is built on each bind; it shows at most the first
                        // six products and sizes its cells from width.
                        final ProductAdapter productAdapter = new ProductAdapter(context, data.products, width);
                        productHolder.productGrid.setAdapter(productAdapter);
                        productAdapter.notifyDataSetChanged();
                        productHolder.productLook.setOnClickListener(new ProductLookAllClickListener(InspirationAdapter.this));
                    } else {
                        // A null list hides the grid and shows the empty panel.
                        productHolder.productGrid.setVisibility(View.GONE);
                        productHolder.emptyProduct.setVisibility(View.VISIBLE);
                    }
                    if (isHome) {
                        productHolder.emptyProductRemind.setText(context.getString(R.string.empty_collection));
                        productHolder.findProduct.setVisibility(View.VISIBLE);
                        productHolder.findProduct.setOnClickListener(new ProductFindClickListener(InspirationAdapter.this));
                    } else {
                        productHolder.emptyProductRemind.setText(context.getString(R.string.he_empty_collection));
                    }
                }
                break;
            case designerType:
                if (designerHolder != null) {
                    if (data.designers != null) {
                        int designerNum = data.designerCount;
                        // Emptiness for this row is judged by the list size; designerCount only
                        // feeds the header text and the look-all test below.
                        int designerSize = data.designers.size();
                        String designerNumStr = String.format(context.getString(R.string.collect_designer_num), designerNum);
                        designerHolder.designerNum.setText(designerNumStr);
                        if (designerSize == 0) {
                            designerHolder.noEmptyDesigner.setVisibility(View.GONE);
                            designerHolder.designerLook.setVisibility(View.GONE);
                            designerHolder.emptyDesigner.setVisibility(View.VISIBLE);
                        } else {
                            designerHolder.noEmptyDesigner.setVisibility(View.VISIBLE);
                            designerHolder.designerLook.setVisibility(View.VISIBLE);
                            designerHolder.emptyDesigner.setVisibility(View.GONE);
                            // Two or more designers fill both slots from the first two entries;
                            // later entries are not shown here.
                            if (designerSize > 1) {
                                designerHolder.designer2Layout.setVisibility(View.VISIBLE);
                                Designer designer1 = data.designers.get(0);
                                FrescoUtils.loadThumbnail(designerHolder.headImg1, designer1.avatar, 2);
                                designerHolder.name1.setText(designer1.name);
                                // Stars are rebuilt on each bind, so the old ones are cleared
                                // first.
                                designerHolder.level1.removeAllViews();
                                // Five star ImageViews, each sized by the star_width_height
                                // dimension and added before its drawable is chosen.
                                for (int i = 0; i < 5; i++) {
                                    ImageView image = new ImageView(context);
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                            (int) context.getResources().getDimension(R.dimen.star_width_height),
                                            (int) context.getResources().getDimension(R.dimen.star_width_height));
                                    image.setLayoutParams(params);
                                    designerHolder.level1.addView(image);
                                    // A slot gets a half star when its number is above the rating
                                    // but equals the rating rounded up. Slots below the rating are
                                    // full and the rest are empty. For 3.5, slots 1 to 3 are full,
                                    // slot 4 is half because 4 > 3.5 and ceil(3.5) is 4, and slot
                                    // 5 is empty. For 3.0, slot 4 fails 4 == 3, so no half star
                                    // appears.
                                    if ((i + 1) > designer1.rating && (i + 1) == Math.ceil(designer1.rating)) {
                                        image.setImageResource(R.drawable.icon_star_half);
                                    } else if (i < designer1.rating) {
                                        image.setImageResource(R.drawable.icon_star_fill);
                                    } else {
                                        image.setBackgroundResource(R.drawable.icon_star_normal);
                                    }
                                }

                                final Designer designer2 = data.designers.get(1);
                                FrescoUtils.loadThumbnail(designerHolder.headImg2, designer2.avatar, 2);
                                designerHolder.name2.setText(designer2.name);
                                designerHolder.level2.removeAllViews();
                                for (int i = 0; i < 5; i++) {
                                    ImageView image = new ImageView(context);
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                            (int) context.getResources().getDimension(R.dimen.star_width_height),
                                            (int) context.getResources().getDimension(R.dimen.star_width_height));
                                    image.setLayoutParams(params);
                                    designerHolder.level2.addView(image);
                                    if ((i + 1) > designer2.rating && (i + 1) == Math.ceil(designer2.rating)) {
                                        image.setImageResource(R.drawable.icon_star_half);
                                    } else if (i < designer2.rating) {
                                        image.setImageResource(R.drawable.icon_star_fill);
                                    } else {
                                        image.setBackgroundResource(R.drawable.icon_star_normal);
                                    }
                                }
                                designerHolder.designer1Layout.setOnClickListener(new DesignerDetailClickListener(context, designer1.id));
                                designerHolder.designer2Layout.setOnClickListener(new DesignerDetailClickListener(context, designer2.id));
                            } else if (designerSize == 1) {
                                // INVISIBLE rather than GONE, so the second slot still takes up
                                // its space in the layout.
                                designerHolder.designer2Layout.setVisibility(View.INVISIBLE);
                                Designer designer1 = data.designers.get(0);
                                FrescoUtils.loadThumbnail(designerHolder.headImg1, designer1.avatar, 2);
                                designerHolder.name1.setText(designer1.name);
                                designerHolder.level1.removeAllViews();
                                for (int i = 0; i < 5; i++) {
                                    ImageView image = new ImageView(context);
                                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                            (int) context.getResources().getDimension(R.dimen.star_width_height),
                                            (int) context.getResources().getDimension(R.dimen.star_width_height));
                                    image.setLayoutParams(params);
                                    designerHolder.level1.addView(image);
                                    if ((i + 1) > designer1.rating && (i + 1) == Math.ceil(designer1.rating)) {
                                        image.setImageResource(R.drawable.icon_star_half);
                                    } else if (i < designer1.rating) {
                                        image.setImageResource(R.drawable.icon_star_fill);
                                    } else {
                                        image.setBackgroundResource(R.drawable.icon_star_normal);
                                    }
                                }
                                designerHolder.designer1Layout.setOnClickListener(new DesignerDetailClickListener(context, designer1.id));
                            }
                            // The link was already made visible for any non-empty list; its
                            // listener is attached only when designerCount is positive.
                            int vxNum = designerNum;
                            if (vxNum > 0) {
                                designerHolder.designerLook.setVisibility(View.VISIBLE);
                                designerHolder.designerLook.setOnClickListener(new DesignerLookAllClickListener(InspirationAdapter.this));
                            }
                        }
                    } else {
                        // A null list shows the empty panel in place of the designer slots.
                        designerHolder.noEmptyDesigner.setVisibility(View.GONE);
                        designerHolder.emptyDesigner.setVisibility(View.VISIBLE);
                    }
                    // Same mode switch as the other rows, using the designer-specific empty
                    // strings.
                    if (isHome) {
                        designerHolder.emptyDesignerRemind.setText(context.getString(R.string.empty_designer));
                        designerHolder.findDesigner.setVisibility(View.VISIBLE);
                        designerHolder.findDesigner.setOnClickListener(new DesignerFindClickListener(InspirationAdapter.this));
                    } else {
                        designerHolder.emptyDesignerRemind.setText(context.getString(R.string.he_empty_designer));
                    }
                }
                break;
        }
        return convertView;
    }

    /**
     * Caches the creative row's views so rebinding skips findViewById; stored as the row view's
     * tag.
     */
    private class CreativeHolder {
        private LinearLayout creativeList;
        private TextView creativeNum;
        private TextView creativeLook;
        private LinearLayout emptyCreative;
        private TextView findCreative;
        private TextView emptyCreateRemind;
    }

    /**
     * Caches the product row's views, including the grid that each bind fills with a new
     * ProductAdapter.
     */
    private class ProductHolder {
        private NoScrollGridView productGrid;
        private TextView productNum;
        private TextView productLook;
        private LinearLayout emptyProduct;
        private TextView findProduct;
        private TextView emptyProductRemind;
    }

    /**
     * Two fixed designer slots, each with avatar, name, star container and a clickable layout.
     */
    private class DesignerHolder {
        private TextView designerNum;
        private TextView designerLook;
        private LinearLayout emptyDesigner;
        private LinearLayout noEmptyDesigner;
        private SimpleDraweeView headImg1;
        private TextView name1;
        private LinearLayout level1;
        private SimpleDraweeView headImg2;
        private TextView name2;
        private LinearLayout level2;
        private RelativeLayout designer1Layout;
        private RelativeLayout designer2Layout;
        private TextView findDesigner;
        private TextView emptyDesignerRemind;
    }

    /**
     * Feeds the product row's grid from the list and width passed in; the outer getView builds a
     * new one on every bind of that row.
     */
    private class ProductAdapter extends BaseAdapter {

        public Context context;
        public ArrayList<ProductItem> products;
        private int itemSize;

        public ProductAdapter(Context context, ArrayList<ProductItem> product, int width) {
            this.context = context;
            this.products = product;
            // Three square cells per row after subtracting six 10 dp gaps. With width 1080 and
            // dip2px(10) giving 30, this is (1080 - 120 - 60) / 3 = 300 px.
            itemSize = (width - StringUtils.dip2px(context, 10.0f) * 4 - StringUtils.dip2px(context, 10.0f) * 2) / 3;
        }

        @Override
        public int getCount() {
            // A null list gives an empty grid; otherwise the count is capped at six, so 4 items
            // show 4 and 10 items show the first 6.
            if (products == null) {
                return 0;
            } else if (products.size() <= 6) {
                return products.size();
            } else {
                return 6;
            }
        }

        @Override
        public Object getItem(int position) {
            // Positions stay below getCount, which is never more than the list size, so this get
            // stays in range.
            return products.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ProductItem product = products.get(position);
            ProductItemHolder productHolder = null;
            // The square cell size is applied only when a cell is inflated; a reused cell keeps it
            // and is only rebound.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_collection_product, null);
                productHolder = new ProductItemHolder();
                productHolder.picture = (SimpleDraweeView) convertView.findViewById(R.id.iv_picture);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.width = itemSize;
                params.height = itemSize;
                productHolder.picture.setLayoutParams(params);
                productHolder.name = (TextView) convertView.findViewById(R.id.tv_product_name);
                convertView.setTag(productHolder);
            } else {
                productHolder = (ProductItemHolder) convertView.getTag();
            }

            // Same fixed size suffix and the same FrescoUtils load plus ImageLoader bind as the
            // creative cards.
            FrescoUtils.loadImage(productHolder.picture, product.productImage + "160x160");
            ImageLoader.getInstance(context).bind("inspiration_page", product.productImage + "160x160", productHolder.picture);

            productHolder.name.setText(product.productName);
            // The whole cell is clickable; a new ProductClickListener with productId replaces the
            // previous one on each bind.
            convertView.setOnClickListener(new ProductClickListener(context, product.productId));
            return convertView;
        }

        class ProductItemHolder {
            public SimpleDraweeView picture;
            public TextView name;
        }
    }
}
