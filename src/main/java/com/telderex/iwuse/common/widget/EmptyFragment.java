/*
 * Shows an empty-state page with an image, a text and an optional button, each taken from a
 * resource id the caller stores through the setters. onActivityCreated reads those fields and
 * applies them to the views, so a setter called after that point does not update the views. Views
 * are bound by ViewInjector in onCreateView. A click on the button posts a UserTaskEvent with code
 * 331781 on the default EventBus.
 */
package com.telderex.iwuse.common.widget;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;

import de.greenrobot.event.EventBus;
import event.UserTaskEvent;
import inject.ViewInjector;

/**
 * 空页面
 */
public class EmptyFragment extends Fragment {

	/**
	 * These view fields are filled by ViewInjector.inject in onCreateView and stay null before it
	 * runs.
	 */
	@ViewInject(R.id.iv_empty)
	private SimpleDraweeView emptyImage;
	@ViewInject(R.id.tv_empty)
	private TextView emptyText;
	@ViewInject(R.id.btn_to_look)
	private Button lookButton;
	
	// 空页面要换成不同描述时，这里的变量用来接收方法传来的值
	// 空页面图片
	private int imageRes = 0;
	// 空页面文字
	private int textRes = 0;
	// 空页面按钮是否显示
	private boolean showButton = false;
	// 空页面按钮文字
	private int buttonTextRes = 0;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null root, so the layout is not attached here and the fragment manager
		// adds the returned view itself.
		View convertView = inflater.inflate(R.layout.frg_empty_new, null);
		ViewInjector.inject(this, convertView);
		return convertView;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		emptyText.setText(textRes);
		// 判断是否显示按钮
		if(showButton) {
			lookButton.setVisibility(View.VISIBLE);
			// buttonTextRes is read only when showButton is true; otherwise the button is hidden
			// and takes no space.
			lookButton.setText(buttonTextRes);
		} else {
			lookButton.setVisibility(View.GONE);
		}
		// The image resource is loaded through Fresco with the RES display type rather than
		// through setImageResource.
		FrescoUtils.loadResourceImage(emptyImage, imageRes, FrescoUtils.FrescoDisplayType.RES);
	}
	
	/**
	 * The button only posts an UserTaskEvent. What happens next is up to its subscribers.
	 */
	@OnClick({R.id.btn_to_look})
	public void onLookClick(View view){
		switch (view.getId()) {
		case R.id.btn_to_look:
			// Only the look button is bound, so this case handles every click that reaches the
			// method.
			EventBus.getDefault().post(new UserTaskEvent(331781, null));
			break;
		default:
			break;
		}
	}
	
	// 方法给上层提供一个空View显示文字的定义
	public void setTextRes(final int textRes) {
		this.textRes = textRes;
	}

	// 方法给上层提供一个空View显示图片的定义
	public void setImageRes(final int imageRes) {
		this.imageRes = imageRes;
	}
	
	// 方法给上层提供一个空View显示按钮文字的定义
	public void setButtonTextRes(final int textRes) {
		this.buttonTextRes = textRes;
	}
	
	// 方法给上层提供一个空View显示按钮的方法
	public void setShowButton(final Boolean show) {
		this.showButton = show;
	}
	
}
