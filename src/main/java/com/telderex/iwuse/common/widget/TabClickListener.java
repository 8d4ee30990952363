package com.telderex.iwuse.common.widget;

import android.view.View;

import com.telderex.iwuse.common.utils.StringUtils;
import de.greenrobot.event.EventBus;
import app.event.ServiceMessage;
import message.HomemvpMessage;
import event.ServiceEvent;

/**
 * Click listener for one tab of a MyTabWidget.
 */
class TabClickListener implements View.OnClickListener {
	
	/** The tab widget. */
	final MyTabWidget tabWidget;
	
	/** The index. */
	final int index;
	
	/**
	 * Instantiates a new tab click listener.
	 *
	 * @param tabWidget the tab widget
	 * @param index the index
	 */
	TabClickListener(MyTabWidget tabWidget, int index) {
		this.tabWidget = tabWidget;
		this.index = index;
	}
	
	@Override
	public void onClick(View v) {
		// A fast repeat tap on tab 0, 1 or 3 posts that tab's event. Tab 2 posts nothing.
		if (index == 0 && StringUtils.isFastDoubleClick()) {
			EventBus.getDefault().post(new HomemvpMessage(393251, null));
		}
		if (index == 1 && StringUtils.isFastDoubleClick()) {
			EventBus.getDefault().post(new ServiceMessage(393233, null));
		}
		if (index == 3 && StringUtils.isFastDoubleClick()) {
			EventBus.getDefault().post(new ServiceEvent(262214, null));
		}
		// The selection only moves when selectedView is already non-null, so one tab must be
		// selected first.
		if (!StringUtils.isFastDoubleClick()) {
			if (tabWidget.listener != null) {
				tabWidget.listener.onTabSelected(index);
			}
			if (tabWidget.selectedView != null) {
				tabWidget.selectedView.setSelected(false);
				tabWidget.selectedView = v;
				v.setSelected(true);
			}
		}
	}
}
