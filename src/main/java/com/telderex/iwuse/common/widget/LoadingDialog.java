package com.telderex.iwuse.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.telderex.iwuse.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 全局loading加载框.
 */
public class LoadingDialog extends Dialog {

	/** 加载动画. */
	AnimationDrawable loadingAnimation;

	/**
	 * Instantiates a new loading dialog.
	 *
	 * @param context the context
	 * @param cancelable the cancelable
	 * @param cancelListener the cancel listener
	 */
	public LoadingDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		initViews();
	}

	/**
	 * Instantiates a new loading dialog.
	 *
	 * @param context the context
	 * @param theme the theme
	 */
	public LoadingDialog(Context context, int theme) {
		// The theme argument is ignored; R.style.loadDialog is always used.
		super(context, R.style.loadDialog);
		initViews();
	}

	/**
	 * Instantiates a new loading dialog.
	 * 
	 * @param context
	 *            the context
	 */
	public LoadingDialog(Context context) {
		// The delegated constructor has already run initViews once.
		this(context, R.style.loadDialog);
		initViews();
	}

	/**
	 * Inits the views.
	 */
	private void initViews() {
		setContentView(R.layout.dialog_loading);
		// The drawable of loading_image must be an AnimationDrawable, or this cast throws
		// ClassCastException.
		loadingAnimation = (AnimationDrawable) ((ImageView) findViewById(R.id.loading_image))
				.getDrawable();
		// Touching outside never closes it. The back key still cancels it when the dialog is
		// cancelable.
		this.setCanceledOnTouchOutside(false);
	}

	@Override
	public void show() {
		super.show();
		// 启动动画
		loadingAnimation.start();
	}

	@Override
	public void hide() {
		// 结束动画
		loadingAnimation.stop();
		super.hide();
	}

	@Override
	public void cancel() {
		// 结束动画
		loadingAnimation.stop();
		super.cancel();
	}

	@Override
	public void dismiss() {
		// 结束动画
		loadingAnimation.stop();
		super.dismiss();
	}

	/** The place found while the dialog shows (keys "prov", "city", "area"); empty until a place source fills it. */
	final Map<String, String> addresses = new HashMap<String, String>();

	/**
	 * Polled by the designer application page: a copy of the place found so far (empty while none is known;
	 * this build has no location source, so the page keeps its own address from event 328453).
	 */
	public Map<String, String> fetchAddresses() {
		return new HashMap<String, String>(addresses);
	}
}
