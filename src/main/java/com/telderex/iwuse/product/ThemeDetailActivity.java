/*
 * Shows one theme or pack product as a web page, built from the ThemeItem passed under the "theme"
 * intent extra, with a favorite bar, a share button and a collection toggle. onCreate reads the
 * item, loads the page for its id and settles the favorite state before wiring the bar. Favorite
 * ids returned later arrive as ProductEvents on the main thread, through the EventBus registration
 * made in onCreate and dropped in onDestroy. Collection changes go through the user service held
 * by AppContext, and only a logged-in user can make them.
 */
package com.telderex.iwuse.product;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.AppConfig;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.utils.UmengHelper;
import com.telderex.iwuse.common.widget.WebViewWidget;
import com.telderex.iwuse.product.model.ThemeItem;
import com.telderex.iwuse.product.view.ProductDetailBar;
import com.telderex.iwuse.user.LoginActivityOld;

import collection.CollectionManager;
import de.greenrobot.event.EventBus;
import favorite.FavoriteManager;
import inject.ViewInjector;
import api.ApiResponse;
import productevent.ProductEvent;

/**
 * a one pack or theme product detail
 */
public class ThemeDetailActivity extends BaseActivity {

    @ViewInject(R.id.wv_product_detail)
    WebViewWidget webView;
    ProductDetailBar detailBar;

    @ViewInject(R.id.iv_right)
    private ImageView shareButton;

    ThemeItem themeItem;
    String themeUrl;

    FavoriteManager favoriteHelper = new FavoriteManager();

    /**
     * Shared user service from AppContext; adding to or removing from the collection changes the
     * user's stored state rather than anything local to this screen.
     */
    private CollectionManager collectionManager = AppContext.getInstance().userService;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_theme_detail);
        ViewInjector.inject(this);
        EventBus.getDefault().register(this);

        shareButton.setImageResource(R.drawable.share_select);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(new ShareClickListener(this));

        showProgress();
        // Precondition: the starting intent must carry a ThemeItem under "theme", because every
        // following step dereferences it.
        themeItem = (ThemeItem) getIntent().getSerializableExtra("theme");

        // The item id becomes the query parameter, so themeId 42 loads the pack page with
        // "?id=42"; the same string is reused as the share link.
        themeUrl = String.format("%s?id=%d", "http://api.shop.example/webview/app/pack.html", themeItem.themeId);
        LogUtils.debug(logTag, "url: " + themeUrl);
        webView.loadUrl(themeUrl);
        // Alpha 0.01 keeps the view laid out but effectively invisible; nothing in this class sets
        // it back, so showing the page is left to the load listener attached at the end of
        // onCreate.
        webView.setAlpha(0.01f);

        detailBar = new ProductDetailBar(this);
        detailBar.init();
        //favoriteId not known yet, look it up when logged in
        if (themeItem.favoriteId == 0 && AppConfig.isLogin) {
            // Synchronous lookup, done only when the item arrived without an id and a user is
            // logged in; any id above zero counts as favorited on the next line.
            themeItem.favoriteId = favoriteHelper.getFavoriteId(themeItem.themeId);
        }

        detailBar.setFavorited(themeItem.favoriteId > 0);
        detailBar.setOnFavoriteListener(new FavoriteResultListener(this));
        webView.setLoadListener(new WebViewLoadListener(this));
    }

    public void onEventMainThread(ProductEvent productEvent) {
        switch (productEvent.type) {

            // Events of this type carry an ApiResponse whose data is the new favorite id; only a
            // 200 code updates the item, so a failed call leaves the previous id in place.
            case 7:
                ApiResponse apiResponse = (ApiResponse) productEvent.data;
                //update favoriteId
                if (apiResponse != null && 200 == apiResponse.code) {
                    int favoriteId = (Integer) apiResponse.data;
                    themeItem.favoriteId = favoriteId;
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops further events from reaching a destroyed
        // activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @OnClick({R.id.btn_back, R.id.iv_view_collection})
    public void handeClickListener(View view) {
        switch (view.getId()) {

            case R.id.iv_right:
                UmengHelper.share(this, themeItem.title, themeUrl, themeItem.picDetial, themeItem.title);
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.iv_view_collection:
                // A logged-out tap only opens the login screen and leaves the toggle unchanged.
                if (!AppConfig.isLogin) {
                    LogUtils.info(logTag, " user have not login !");
                    startActivity(new Intent(this, LoginActivityOld.class));
                    break;
                }

                // The selection state is flipped first and then read back, so the new state
                // decides between add and remove.
                view.setSelected(!view.isSelected());

                if (view.isSelected()) {
                    collectionManager.addCollection(themeItem);
                } else {
                    collectionManager.removeCollection(themeItem);
                }
                break;
        }
    }

    /**
     * share onActivityResult
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded so the share flow started by UmengHelper.share can finish.
        UmengHelper.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSetupViews() {

    }

}
