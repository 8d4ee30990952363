/*
 * Opens the creative detail activity when a row of the designer guide list is tapped. Rows whose
 * adapter id is -1 are ignored.
 */
package com.telderex.iwuse.home.view;

import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.telderex.iwuse.home.CreativeDetailActivity;

class DesignerGuideItemClickListener implements AdapterView.OnItemClickListener {
    final DesignerGuideFragment designerGuideFragment;

    DesignerGuideItemClickListener(DesignerGuideFragment designerGuideFragment) {
        this.designerGuideFragment = designerGuideFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        Adapter adapter = adapterView.getAdapter();
        // The id comes from the adapter's getItemId for position i, not from the l argument. A
        // position whose id is -1 starts nothing.
        if (adapter.getItemId(i) != -1) {
            designerGuideFragment.startActivity(new Intent(designerGuideFragment.getActivity(), CreativeDetailActivity.class));
        }
    }
}
