/*
 * Handles a tap in the place fragment's city list. It posts the choice as a ResultEvent on the
 * default EventBus and then calls goBack.
 */
package com.telderex.iwuse.home.view;

import android.view.View;
import android.widget.AdapterView;

import app.home.event.ResultEvent;

import de.greenrobot.event.EventBus;

class DesignerPlaceItemClickListener implements AdapterView.OnItemClickListener {
    final DesignerPlaceFragment designerPlaceFragment;

    DesignerPlaceItemClickListener(DesignerPlaceFragment designerPlaceFragment) {
        this.designerPlaceFragment = designerPlaceFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // an id of 0 stands for the whole selected first-level item
        if (designerPlaceFragment.cityList.get(i).id == 0) {
            // For a row with id 0, code 131346 carries the province at selectedProvinceIndex
            // rather than the tapped row.
            EventBus.getDefault().post(new ResultEvent(131346, designerPlaceFragment.provinceList.get(designerPlaceFragment.selectedProvinceIndex)));
        } else {
            // Any other row is sent as itself under code 131347.
            EventBus.getDefault().post(new ResultEvent(131347, designerPlaceFragment.cityList.get(i)));
        }
        // goBack runs after either post, so the fragment closes only after the result has been
        // sent.
        designerPlaceFragment.goBack();
    }
}
