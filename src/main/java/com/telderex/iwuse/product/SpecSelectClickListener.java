/*
 * Binds one spec option, at a row and column of the spec grid, to a click that toggles it in the
 * product selection screen.
 */
package com.telderex.iwuse.product;

import android.view.View;

import com.telderex.iwuse.product.model.ProductItem;

class SpecSelectClickListener implements View.OnClickListener {

        final SelectProductActivity activity;
        final ProductItem.ProductSpec spec;
        final int row;
        final int column;

        SpecSelectClickListener(SelectProductActivity activity, ProductItem.ProductSpec spec, int row, int column) {
            this.activity = activity;
            this.spec = spec;
            this.row = row;
            this.column = column;
        }

        @Override
        public void onClick(View view) {
            // Clicks are ignored while canSel is 0; otherwise the stock refresh flag is set first,
            // so it is already true while toggleSpec runs.
            if(spec.canSel != 0){
                activity.needsStockRefresh = true;
                activity.toggleSpec(row, column);
            }
        }
    }
