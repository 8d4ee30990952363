/*
 * Click handler that builds a ProductItem holding only the stored id and sends it to
 * ProductDetailActivity under the "product" extra, so the detail screen gets nothing else about
 * the product from this intent.
 */
package productclicks;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.product.ProductDetailActivity;
import com.telderex.iwuse.product.model.ProductItem;

/**
 * Opens the detail page of one product, given by its id.
 */
public class ProductClickListener implements View.OnClickListener {

    private final Context context;
    private final int productId;

    public ProductClickListener(Context context, int productId) {
        this.context = context;
        this.productId = productId;
    }

    @Override
    public void onClick(View v) {
        ProductItem product = new ProductItem();
        product.productId = productId;
        Intent intent = new Intent(context, ProductDetailActivity.class);
        intent.putExtra("product", product);
        // No new-task flag is set, so context is expected to be an Activity rather than the
        // application context.
        context.startActivity(intent);
    }
}
