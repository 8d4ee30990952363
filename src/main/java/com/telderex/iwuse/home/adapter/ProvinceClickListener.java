/*
 * On a province tap, sets expanded on each node in the adapter's list that equals the tapped node
 * and clears it on all others. It then posts a ResultEvent carrying the tapped node on the default
 * EventBus.
 */
package com.telderex.iwuse.home.adapter;

import android.view.View;

import app.home.event.ResultEvent;
import com.telderex.iwuse.home.model.CommentNode;
import de.greenrobot.event.EventBus;

class ProvinceClickListener implements View.OnClickListener {
	final ProvinceCityAdapter adapter;

	ProvinceClickListener(ProvinceCityAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		CommentNode comment = (CommentNode) v.getTag();
		for (CommentNode node : adapter.provinces) {
			if (node.equals(comment)) {
				node.expanded = true;
			} else
				node.expanded = false;
		}

		EventBus.getDefault().post(new ResultEvent(131349, comment));
	}
}
