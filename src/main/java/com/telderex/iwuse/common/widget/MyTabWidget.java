package com.telderex.iwuse.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal tab bar; titles come from the first attribute of the MyTabWidget styleable.
 */
public class MyTabWidget extends LinearLayout {

	private static final String TAG = MyTabWidget.class.getSimpleName();


	private CharSequence[] tabTitles;

	/**
	 * Icons are matched to titles by index, so at most five titles fit; the fifth tab is the one
	 * updateMeTabIcon and resetMessageIcon change.
	 */
	private int[] tabIcons = { R.drawable.select_icon_tab_originality,
			R.drawable.select_icon_tab_discover,
			R.drawable.icon_tab_release_n,
			R.drawable.select_icon_tab_store,
			R.drawable.select_icon_tab_im
	};

	private List<CheckedTextView> tabTexts = new ArrayList<CheckedTextView>();

	private List<View> tabViews = new ArrayList<View>();

	OnTabSelectedListener listener;
	View selectedView;

	public MyTabWidget(Context context) {
		super(context);
		initTabs(context);
	}

	public MyTabWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray array = context.obtainStyledAttributes(attrs,
				R.styleable.MyTabWidget, defStyle, 0);
		tabTitles = array.getTextArray(0);
		array.recycle();
		initTabs(context);
	}

	public MyTabWidget(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressWarnings("deprecation")
	private void initTabs(Context context) {
		setOrientation(LinearLayout.HORIZONTAL);
		setBackgroundResource(R.color.white);
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		params.weight = 1;
		params.gravity = Gravity.CENTER;
		for (int i = 0, len = tabTitles.length; i < len; i++) {
			View tabItemView = layoutInflater.inflate(R.layout.tab_item, null);
			ViewHolder vh = new ViewHolder();
			vh.icon = (ImageView) tabItemView.findViewById(R.id.iv_icon);
			vh.name = (TextView) tabItemView.findViewById(R.id.tv_name);
			vh.position = i;
			vh.icon.setImageDrawable(context.getResources().getDrawable(
					tabIcons[i]));
			
			// The tab titled "发布" shows only its icon; the match is on exact text.
			if("发布".equals(tabTitles[i])){
				vh.name.setVisibility(View.GONE);
			}else{
				vh.name.setVisibility(View.VISIBLE);
				vh.name.setText(tabTitles[i]);
			}
			addView(tabItemView, params);
			// The ViewHolder tag is how highlightTab and the icon methods reach each tab's views
			// later.
			tabItemView.setTag(vh);
			tabViews.add(tabItemView);
			tabItemView.setOnClickListener(new TabClickListener(this, i));
			// The first tab starts selected, and selectTab relies on selectedView being set here.
			if (i == 0) {
				selectedView = tabItemView;
				selectedView.setSelected(true);
			} else {
				tabItemView.setSelected(false);
			}
		}
	}

	public void highlightTab(Context context, int position) {
		for (int i = 0, len = tabViews.size(); i < len; i++) {
			View view = tabViews.get(i);
			ViewHolder vh = (ViewHolder) view.getTag();
			vh.icon = (ImageView) view.findViewById(R.id.iv_icon);
			vh.name = (TextView) view.findViewById(R.id.tv_name);
			// Only text colour marks the highlighted tab; every tab gets the same background.
			if (vh.position == position) {
				Log.i(TAG, tabTitles[position] + " is selected...");
				vh.name.setTextColor(Color.rgb(255, 240, 0));
				tabViews.get(i).setBackgroundColor(Color.rgb(247, 110, 138));
			} else {
				vh.name.setTextColor(Color.rgb(255, 255, 255));
				tabViews.get(i).setBackgroundColor(Color.rgb(247, 110, 138));
			}
		}
	}
	/**
	 * Needs at least five tabs; swaps the fifth tab's icon by the unread-message flag.
	 */
	public void updateMeTabIcon(){
		if(AppContext.getInstance().hasMessages){
			((ViewHolder)tabViews.get(4).getTag())
			.icon.setImageDrawable(getResources().getDrawable(R.drawable.select_me_unread));
		}else{
			((ViewHolder)tabViews.get(4).getTag())
				.icon.setImageDrawable(getResources().getDrawable(R.drawable.select_me));
		}
	}
	public void resetMessageIcon(){
		((ViewHolder)tabViews.get(4).getTag())
			.icon.setImageDrawable(getResources().getDrawable(R.drawable.select_icon_tab_im));
	}
	/**
	 * Does nothing when no tab was built, since selectedView stays null; the listener is not
	 * notified.
	 */
	public void selectTab(int position) {
		View view = tabViews.get(position);
		if (selectedView != null) {
			selectedView.setSelected(false);
			selectedView = view;
			selectedView.setSelected(true);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		// Outside EXACTLY mode width is LinearLayout's measured width and height is the
		// background's intrinsic height. E.g. EXACTLY 1080 by 150 gives 1080 by 150 unless the
		// background is taller.
		int widthResult = (widthMode == MeasureSpec.EXACTLY) ? widthSize : 0;
		int heightResult = (heightMode == MeasureSpec.EXACTLY) ? heightSize : 0;
		widthResult = Math.max(getMeasuredWidth(), widthResult);
		heightResult = Math.max(getBackground().getIntrinsicHeight(),
				heightResult);
		setMeasuredDimension(widthResult, heightResult);
	}

	public void setListener(OnTabSelectedListener listener) {
		this.listener = listener;
	}

	public static interface OnTabSelectedListener {
		public abstract void onTabSelected(int position);
	}

	private class ViewHolder {
		ImageView icon;
		TextView name;
		int position;
	}

}
