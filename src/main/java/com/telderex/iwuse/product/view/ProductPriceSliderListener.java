/*
 * Copies the price chosen on the slider into ProductListFragment's static sPriceMin or sPriceMax.
 * Thumb 0 sets the minimum and any other thumb sets the maximum, with value used as an index into
 * priceMarks.
 */
package com.telderex.iwuse.product.view;

import com.telderex.iwuse.common.widget.MultiSlider;

class ProductPriceSliderListener extends MultiSlider.ValueChangeListener {

    final ProductPriceFragment fragment;

    ProductPriceSliderListener(ProductPriceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValueChanged(MultiSlider multiSlider, MultiSlider.Thumb thumb, int thumbIndex, int value) {
        if (thumbIndex == 0) {
            // For example, value 3 stores priceMarks[3]; value must stay within the array's
            // length.
            ProductListFragment.sPriceMin = fragment.priceMarks[value];
        } else {
            ProductListFragment.sPriceMax = fragment.priceMarks[value];
        }
    }

}
