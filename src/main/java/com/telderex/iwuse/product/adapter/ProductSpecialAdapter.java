/*
 * Feeds a RecyclerView laid out by a StaggeredGridLayoutManager with the rows of a product special
 * page, one row per ProductSpecial in specials. Each entry's type field is its view type:
 * getItemViewType returns it, onCreateViewHolder maps it to a layout and holder class, and
 * onBindViewHolder picks its branch by the holder's class. Banner, title, category, image and list
 * rows are stretched across all columns, while product cards take a single column. List rows build
 * a nested horizontal RecyclerView on each bind, using SpecialProductAdapter for SKU cards or
 * SpecialRoundImageAdapter for option images, and both use the outer inflater and screenWidth.
 * Taps are handled by listener objects built from the adapter or the bound item.
 */
package com.telderex.iwuse.product.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.ArithmeticUtils;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.widget.ImageCycleView;
import com.telderex.iwuse.product.model.ProductItem;
import com.telderex.iwuse.product.model.ProductPicInfo;
import com.telderex.iwuse.product.model.ProductSpecial;
import productclicks.ProductClickListener;

import java.util.ArrayList;

/**
 * Row content is read from specials at bind time, and the list passed in is kept as the same
 * reference, so changes to it need a notify call on this adapter.
 */
public class ProductSpecialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These codes are compared with ProductSpecial.type as it comes from the data, so each one
     * must equal the type code used there; a code with no case below falls to DefaultViewHolder
     * and is bound with nothing.
     */
    private static final int TYPE_SPECIAL_TITLE = 0x63;
    private static final int TYPE_SINGLE_IMAGE = 0x65;
    private static final int TYPE_ROW_CATEGORY = 0x64;
    private static final int TYPE_SPECIAL_PRODUCT = 0x66;
    private static final int TYPE_SPECIAL_PRODUCT_ONE = 0x61;
    private static final int TYPE_SPECIAL_DRIVER = 0x67;
    private static final int TYPE_PRODUCT_TITLE = 0x68;
    private static final int TYPE_PRODUCT = 0x69;
    private static final int TYPE_SPECIAL_AD = 0x62;
    /**
     * Left package-private so listeners in this package, such as
     * SpecialCategoryFirstTileClickListener, can start activities from it.
     */
    Context context;
    public ArrayList<ProductSpecial> specials;
    /**
     * Chooses the product section heading: 0 gives the hot-product title, any other value gives
     * the reference-product title.
     */
    private int listType;
    private LayoutInflater inflater;
    /**
     * Display width in pixels, read once in the constructor and used to size category tiles, the
     * cover image and image loads.
     */
    private int screenWidth;

    public ProductSpecialAdapter(Context context,
                                 ArrayList<ProductSpecial> pullData, int listType) {
        inflater = LayoutInflater.from(context);
        // Throws ClassCastException unless the context is an Activity, since the window manager is
        // taken from it.
        screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay()
                .getWidth();
        this.context = context;
        this.specials = pullData;
        this.listType = listType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;

        // The view type is a ProductSpecial.type value; TYPE_SPECIAL_PRODUCT_ONE and
        // TYPE_SPECIAL_PRODUCT inflate different layouts but share SpecialProductListViewHolder,
        // so the bind step tells them apart by pro.type.
        switch (viewType) {
            case TYPE_SPECIAL_TITLE:
                view = inflater.inflate(R.layout.item_special_title, parent, false);
                holder = new SpecialTitleViewHolder(view);
                break;
            case TYPE_SPECIAL_AD:
                view = inflater.inflate(R.layout.item_special_ad, parent, false);
                holder = new AdBannerViewHolder(view);
                break;
            case TYPE_ROW_CATEGORY:
                view = inflater.inflate(R.layout.item_row_category, parent, false);
                holder = new RowCategoryViewHolder(view);
                break;
            case TYPE_SINGLE_IMAGE:
                view = inflater.inflate(R.layout.item_image, parent, false);
                holder = new SingleImageViewHolder(view);
                break;
            case TYPE_SPECIAL_PRODUCT_ONE:
                view = inflater.inflate(R.layout.item_special_category_two, parent, false);
                holder = new SpecialProductListViewHolder(view);
                break;
            case TYPE_SPECIAL_PRODUCT:
                view = inflater.inflate(R.layout.item_special_product, parent, false);
                holder = new SpecialProductListViewHolder(view);
                break;
            case TYPE_SPECIAL_DRIVER:
                view = inflater.inflate(R.layout.item_special_driver, parent, false);
                holder = new DriverViewHolder(view);
                break;
            case TYPE_PRODUCT_TITLE:
                view = inflater.inflate(R.layout.item_product_title, parent, false);
                holder = new ProductTitleViewHolder(view);
                break;
            case TYPE_PRODUCT:
                view = inflater.inflate(R.layout.item_single_img, parent, false);
                holder = new ProductViewHolder(view);
                break;
            // Unknown type codes reuse the product card layout with DefaultViewHolder, which
            // matches no branch in onBindViewHolder and so stays unbound.
            default:
                view = inflater.inflate(R.layout.item_single_img, parent, false);
                holder = new DefaultViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Needs the RecyclerView to use StaggeredGridLayoutManager, otherwise this cast fails;
        // full span on these params makes a row cover every column.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        if (holder instanceof SpecialTitleViewHolder) {
            layoutParams.setFullSpan(true);
            ProductSpecial pro = specials.get(position);
            SpecialTitleViewHolder viewHolder = (SpecialTitleViewHolder) holder;
            viewHolder.titleView.setText(pro.title);
            viewHolder.viewCountView.setText(String.valueOf(pro.count));


        } else if (holder instanceof RowCategoryViewHolder) {

            ProductSpecial pro = specials.get(position);
            RowCategoryViewHolder viewHolder = (RowCategoryViewHolder) holder;
            // 设置全沾满
            layoutParams.setFullSpan(true);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android
                    .view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            // Each tile is half of the screen width minus 30dp, with a 190:325 height ratio, and
            // the integer math runs left to right. Example: screenWidth 1080 and 30dp = 90px give
            // width (1080-90)/2 = 495 and height 495*190/325 = 289.
            params.width = (screenWidth - StringUtils
                    .dip2px(context, 30)) / 2;
            params.height = (screenWidth - StringUtils.dip2px(context, 30))
                    / 2 * 190 / 325;
            // A row with no blocks is hidden, but it still occupies its position in the adapter.
            if (pro.blocks.size() > 0) {
                viewHolder.itemView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.itemView.setVisibility(View.GONE);
            }
            // Both tiles are hidden first so a recycled holder that showed two blocks does not
            // keep a stale second tile when the new row has one; only blocks 0 and 1 are shown,
            // and any further blocks are ignored.
            viewHolder.firstImage.setVisibility(View.GONE);
            viewHolder.secondImage.setVisibility(View.GONE);
            for (int i = 0; i < pro.blocks.size(); i++) {

                ProductSpecial.ProductSpecialBlock special = pro.blocks.get(i);
                if (i == 0) {
                    viewHolder.firstImage.setVisibility(View.VISIBLE);
                    viewHolder.firstImage.setLayoutParams(params);
                    FrescoUtils.loadImageWithSize(viewHolder.firstImage,
                            special.blockContent, screenWidth);
                    // The first tile opens the category search through
                    // SpecialCategoryFirstTileClickListener, while the second tile uses a
                    // different listener class.
                    viewHolder.firstImage
                            .setOnClickListener(new SpecialCategoryFirstTileClickListener(this, special));
                }
                if (i == 1) {
                    viewHolder.secondImage.setVisibility(View.VISIBLE);
                    viewHolder.secondImage
                            .setLayoutParams(params);
                    FrescoUtils.loadImageWithSize(viewHolder.secondImage,
                            special.blockContent, screenWidth);
                    viewHolder.secondImage.setOnClickListener(new SpecialCategoryClickListener(this, special));
                }
            }

        } else if (holder instanceof SingleImageViewHolder) {

            // 设置全沾满
            layoutParams.setFullSpan(true);

            ProductSpecial pro = specials.get(position);
            SingleImageViewHolder viewHolder = (SingleImageViewHolder) holder;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android
                    .view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            // Cover height keeps a 400:720 ratio to the screen width, e.g. 1080 px wide gives 600
            // px tall; width stays MATCH_PARENT.
            params.height = screenWidth * 400 / 720;
            viewHolder.coverImage
                    .setLayoutParams(params);
            FrescoUtils.loadImageWithSize(viewHolder.coverImage, pro.picUrl, screenWidth);
            viewHolder.coverImage.setOnClickListener(new SpecialDetailClickListener(this, pro));

        } else if (holder instanceof SpecialProductListViewHolder) {

            // 设置全沾满
            layoutParams.setFullSpan(true);
            ProductSpecial pro = specials.get(position);
            SpecialProductListViewHolder viewHolder = (SpecialProductListViewHolder) holder;
            // TYPE_SPECIAL_PRODUCT shows SKU cards. The other type using this
            // holder shows round option images.
            if (pro.type == TYPE_SPECIAL_PRODUCT) {
                // A new layout manager and child adapter are set on every bind, so the nested list
                // shows the current row's skus or options rather than those of the row this holder
                // showed before.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                viewHolder.productList.setLayoutManager(linearLayoutManager);
                viewHolder.productList.setAdapter(new SpecialProductAdapter(context, pro.skus));
                RecyclerView.Adapter adapter = viewHolder.productList.getAdapter();
                adapter.notifyDataSetChanged();
            } else {
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                viewHolder.productList.setLayoutManager(linearLayoutManager);
                viewHolder.productList.setAdapter(new SpecialRoundImageAdapter(context, pro.options));
                RecyclerView.Adapter adapter = viewHolder.productList.getAdapter();
                adapter.notifyDataSetChanged();
            }

        } else if (holder instanceof DriverViewHolder) {

            // 设置全沾满
            layoutParams.setFullSpan(true);

        } else if (holder instanceof ProductTitleViewHolder) {
            ProductTitleViewHolder viewHolder = (ProductTitleViewHolder) holder;

            // 设置全沾满
            layoutParams.setFullSpan(true);

            if (this.listType == 0) {
                viewHolder.titleView.setText(R.string.txt_hot_product);
            } else {
                viewHolder.titleView.setText(R.string.txt_ref_product_title);
            }

        } else if (holder instanceof EmptyViewHolder) {

            // 设置全沾满
            layoutParams.setFullSpan(true);

        } else if (holder instanceof AdBannerViewHolder) {

            // 设置全沾满
            layoutParams.setFullSpan(true);

            ProductSpecial pro = specials.get(position);
            AdBannerViewHolder viewHolder = (AdBannerViewHolder) holder;
            // A fresh ImageCycleClickListener holding this adapter is passed along with the row's
            // ads on every bind.
            ImageCycleClickListener clickListener = new ImageCycleClickListener(this);
            viewHolder.bannerView.setImageResources(pro.ads, clickListener);

        } else if (holder instanceof ProductViewHolder) {

            // Product cards are explicitly set to a single column so they sit side by side in the
            // staggered grid.
            layoutParams.setFullSpan(false);
            ProductViewHolder productViewHolder = (ProductViewHolder) holder;
            ProductItem productItem = specials.get(position).product;

            int screenWidth = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth() / 2 - 30;
            // The tag load is issued on every bind, with an empty string when there is no tag, so
            // a recycled card is always given a new tag request.
            if (!StringUtils.isEmpty(productItem.productTag)) {
                FrescoUtils.loadImage(productViewHolder.tagImage, productItem.productTag);
            } else {
                FrescoUtils.loadImage(productViewHolder.tagImage, "");
            }

            // The cover is loaded at a fixed size of 720 rather than at the screen width.
            FrescoUtils.loadImageWithSize(productViewHolder.coverImage, productItem.productImage, 720);
            // TextUtils.isEmpty treats both null and an empty name as missing, and in that case
            // the generic title is shown.
            if (TextUtils.isEmpty(productItem.productName)) {
                productViewHolder.titleView.setText(productItem.title);
            } else {
                productViewHolder.titleView.setText(productItem.productName);
            }

            productViewHolder.priceView.setText(
                    "\uffe5" + ArithmeticUtils.formatNumber(productItem.consumerPrice));
            // The strike-through flag is OR-ed in, so repeated binds leave it set once and it
            // never needs clearing.
            productViewHolder.originalPriceView.setPaintFlags(productViewHolder.originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The crossed-out price appears only when salePrice is above consumerPrice: 199 and
            // 149 show ¥149 with ¥199 struck through, while equal prices leave the second text
            // blank.
            if (productItem.salePrice > productItem.consumerPrice) {
                productViewHolder.originalPriceView.setText(
                        "\uffe5" + ArithmeticUtils.formatNumber(productItem.salePrice));
            } else {
                productViewHolder.originalPriceView.setText("");
            }

            // The sales count is formatted into the had_sale_num string only when it is positive;
            // zero or a negative count shows nothing.
            if (productItem.saleCount > 0) {
                String saleCount = String.format(context.getResources().getString(R.string.had_sale_num), productItem.saleCount);
                productViewHolder.saleCountView.setText(saleCount);
            } else {
                productViewHolder.saleCountView.setText("");
            }

            // The aspect ratio comes from the first picture's size as width over height: a picture
            // 600 wide and 800 high gives r = 800/600 = 1.333 and a ratio of 0.75. With no
            // pictures or non-positive sizes it stays -1, and the card falls back to a square
            // ratio of 1.
            float mPicRatio = -1;
            if (mPicRatio < 0 && productItem.picList != null && !productItem.picList.isEmpty()) {
                ProductPicInfo cover = productItem.picList.get(0);
                if (cover.height > 0 && cover.width > 0) {
                    float r = (float) cover.height / (float) cover.width;
                    if (r > 0) {
                        mPicRatio = 1.0f / r;
                    }
                }
            }
            productViewHolder.coverImage.setAspectRatio(mPicRatio > 0 ? mPicRatio : 1);
            // Tapping anywhere on the card opens the product by its productId.
            productViewHolder.itemView
                    .setOnClickListener(
                            new ProductClickListener(context,
                                    productItem.productId));
        }
    }

    /**
     * Positions inside specials report that entry's own type code; any position past its end would
     * report a product card.
     */
    @Override
    public int getItemViewType(int position) {
        if (position <= this.specials.size() - 1) {
            return this.specials.get(position).type;
        } else {
            return TYPE_PRODUCT;
        }
    }

    /**
     * Counts only specials entries, so every row, product cards included, must be an entry of that
     * list.
     */
    @Override
    public int getItemCount() {
        return this.specials.size();
    }

    /**
     * Horizontal list of SKU cards for a TYPE_SPECIAL_PRODUCT row. It is non-static, so it uses
     * the outer adapter's inflater and screenWidth, and its own context field shadows the outer
     * one.
     */
    private class SpecialProductAdapter
            extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private Context context;
        private ArrayList<ProductSpecial.ProductSpecialSku> items;

        public SpecialProductAdapter(Context context, ArrayList<ProductSpecial.ProductSpecialSku> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_special_product_item, parent, false);
            return new ProductItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ProductSpecial.ProductSpecialSku item = this.items.get(position);
            ProductItemViewHolder viewHolder = (ProductItemViewHolder) holder;
            // The SKU's remark is used as the tag image address; otherwise an empty string is
            // loaded, so the request is made on every bind.
            if (!StringUtils.isEmpty(item.remark)) {
                FrescoUtils.loadImage(viewHolder.tagImage, item.remark);
            } else {
                FrescoUtils.loadImage(viewHolder.tagImage, "");
            }
            FrescoUtils.loadImageWithSize(viewHolder.coverImage, item.specImage, screenWidth);
            // When specCode is null the card's texts are emptied, and its click listener is
            // removed in this bind.
            if (item.specCode != null) {
                viewHolder.titleView.setText(item.specCode);
                viewHolder.priceView.setText(
                        "\uffe5" + ArithmeticUtils.formatNumber(item.price));
                viewHolder.originalPriceView.setPaintFlags(viewHolder.originalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                // Same pricing rule as product cards: originalPrice is shown struck through only
                // when it exceeds price.
                if (item.originalPrice > item.price) {
                    viewHolder.originalPriceView.setText(
                            "\uffe5" + ArithmeticUtils.formatNumber(item.originalPrice));
                } else {
                    viewHolder.originalPriceView.setText("");
                }
                // Tapping a card opens the product through ProductClickListener using the SKU's
                // skuId.
                viewHolder.container.setOnClickListener(new ProductClickListener(context, item.skuId));
            } else {
                viewHolder.titleView.setText("");
                viewHolder.priceView.setText("");
                viewHolder.originalPriceView.setText("");
                viewHolder.container.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        /**
         * Views for one SKU card; container is the clickable area.
         */
        public class ProductItemViewHolder extends RecyclerView.ViewHolder {

            public SimpleDraweeView coverImage;
            public TextView titleView;
            public TextView priceView;
            public TextView originalPriceView;
            public LinearLayout container;
            public SimpleDraweeView tagImage;

            public ProductItemViewHolder(View itemView) {
                super(itemView);
                coverImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_picture);
                titleView = (TextView) itemView.findViewById(R.id.tv_title);
                priceView = (TextView) itemView.findViewById(R.id.tv_price);
                originalPriceView = (TextView) itemView.findViewById(R.id.tv_original_price);
                container = (LinearLayout) itemView.findViewById(R.id.ll_product_one);
                tagImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_tag_img);
            }
        }
    }

    /**
     * Pager adapter that shows one image page per ad and one indicator tab per position; getCount
     * ties both to the size of ads.
     */
    class AdIndicatorAdapter extends IndicatorViewPager.IndicatorViewPagerAdapter {
        Context context;
        private ArrayList<ProductSpecial.ProductSpecialAd> ads;

        public AdIndicatorAdapter(Context context, ArrayList<ProductSpecial
                .ProductSpecialAd> ads) {
            this.context = context;
            this.ads = ads;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Tab views hold no per-position data, so a recycled view is returned unchanged.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_indicator, container, false);
            }

            return convertView;
        }

        @Override
        public View getViewForPage(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                // Inflated without a parent, so the image's layout params are replaced below with
                // MATCH_PARENT on both sides.
                convertView = LayoutInflater.from(context).inflate(R.layout.single_drawee_view, null);
            }

            ProductSpecial.ProductSpecialAd ad = ads.get(position);
            SimpleDraweeView imageview = (SimpleDraweeView) convertView.findViewById(R.id.iv_picture);
            imageview.setLayoutParams(new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            FrescoUtils.loadImageWithSize(imageview, ad.appPhoto, 720);
            // The ad is stored as the page's tag before the click listener, built with this
            // adapter, is attached.
            convertView.setTag(ad);
            convertView.setOnClickListener(new SpecialAdItemClickListener(this));
            return convertView;
        }

        @Override
        public int getCount() {
            return ads.size();
        }
    }

    /**
     * Horizontal list of round option images for rows bound to SpecialProductListViewHolder whose
     * type is not TYPE_SPECIAL_PRODUCT; it uses the outer inflater and screenWidth.
     */
    class SpecialRoundImageAdapter
            extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        Context context;
        private ArrayList<ProductSpecial.ProductSpecialOption> items;

        public SpecialRoundImageAdapter(Context context, ArrayList<ProductSpecial.ProductSpecialOption> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.single_drawee_view_little_round, parent, false);
            return new RoundImageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ProductSpecial.ProductSpecialOption item = this.items.get(position);
            RoundImageViewHolder viewHolder = (RoundImageViewHolder) holder;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(android
                    .view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
            // Each image is an 80dp square with a 12dp right gap, and the last one gets 16dp
            // instead to pad the end of the list. At density 2 that is 160px squares with 24px
            // gaps and a 32px end margin.
            params.width = StringUtils.dip2px(context, 80);
            params.height = StringUtils.dip2px(context, 80);
            if (position == this.items.size() - 1) {
                params.setMargins(0, 0, StringUtils.dip2px(context, 16), 0);
            } else {
                params.setMargins(0, 0, StringUtils.dip2px(context, 12), 0);
            }
            viewHolder.coverImage.setLayoutParams(params);
            // optionValue is loaded as the image address.
            FrescoUtils.loadImageWithSize(viewHolder.coverImage, item.optionValue, screenWidth);
            // The option is kept as the item's tag, and SpecialCategoryTagClickListener is built
            // with this adapter rather than with the option.
            viewHolder.itemView.setTag(item);
            viewHolder.itemView.setOnClickListener(new SpecialCategoryTagClickListener(this));
        }

        @Override
        public int getItemCount() {
            return this.items.size();
        }

        private class RoundImageViewHolder extends RecyclerView.ViewHolder {
            public SimpleDraweeView coverImage;

            public RoundImageViewHolder(View itemView) {
                super(itemView);
                coverImage = (SimpleDraweeView) itemView.findViewById(R.id.iv_picture);
            }
        }
    }

    private static class SpecialTitleViewHolder
            extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView viewCountView;

        /**
         * tv_looknum receives the special's count as text.
         */
        public SpecialTitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            viewCountView = (TextView) itemView.findViewById(R.id.tv_looknum);
        }
    }

    /**
     * Holder for unknown view types; onBindViewHolder has no branch for it, so it is left as
     * inflated.
     */
    public static class DefaultViewHolder
            extends RecyclerView.ViewHolder {
        public DefaultViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class EmptyViewHolder
            extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ProductTitleViewHolder
            extends RecyclerView.ViewHolder {

        public TextView titleView;

        public ProductTitleViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_product_title);
        }
    }

    /**
     * Holds a layout with no bound data; binding only sets it to full span.
     */
    public static class DriverViewHolder extends RecyclerView.ViewHolder {

        public DriverViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class SingleImageViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView coverImage;

        public SingleImageViewHolder(View view) {
            super(view);
            coverImage = (SimpleDraweeView) view.findViewById(R.id.cover);
        }
    }

    /**
     * Two side-by-side tiles for a row's first two blocks; both are resized at bind time.
     */
    public static class RowCategoryViewHolder extends RecyclerView.ViewHolder {
        public SimpleDraweeView firstImage;
        public SimpleDraweeView secondImage;

        public RowCategoryViewHolder(View view) {
            super(view);
            firstImage = (SimpleDraweeView) view.findViewById(R.id.iv_picture_one);
            secondImage = (SimpleDraweeView) view.findViewById(R.id.iv_picture_two);

        }
    }

    /**
     * Shared by TYPE_SPECIAL_PRODUCT_ONE and TYPE_SPECIAL_PRODUCT rows; productList gets a new
     * horizontal adapter on every bind.
     */
    public static class SpecialProductListViewHolder extends RecyclerView.ViewHolder {
        public RecyclerView productList;

        public SpecialProductListViewHolder(View view) {
            super(view);
            productList = (RecyclerView) view.findViewById(R.id.rv_special_product);
        }
    }


    /**
     * bannerView receives the row's ads at bind time.
     */
    public static class AdBannerViewHolder extends RecyclerView.ViewHolder {
        public ImageCycleView bannerView;

        public AdBannerViewHolder(View view) {
            super(view);
            bannerView = (ImageCycleView) view.findViewById(R.id.vp_special_ad);
        }
    }

    /**
     * One grid cell for a product; coverImage takes its aspect ratio from the first picture in
     * picList.
     */
    public static class ProductViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView coverImage;
        public TextView titleView;
        public TextView priceView;
        public TextView originalPriceView;
        public TextView saleCountView;
        public SimpleDraweeView tagImage;

        public ProductViewHolder(View itemView) {
            super(itemView);
            coverImage = (SimpleDraweeView) itemView.findViewById(R.id.cover);
            titleView = (TextView) itemView.findViewById(R.id.title);
            priceView = (TextView) itemView.findViewById(R.id.price);
            originalPriceView = (TextView) itemView.findViewById(R.id.original_price);
            saleCountView = (TextView) itemView.findViewById(R.id.sale_count);
            tagImage = (SimpleDraweeView) itemView.findViewById(R.id.sdv_tag_img);
        }
    }
}
