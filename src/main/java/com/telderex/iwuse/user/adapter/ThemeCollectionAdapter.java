/*
 * Lists collected themes in an AbsListView and supports an optional delete mode. Items come from
 * the constructor, setThemes or addThemes, and getCount creates an empty list when none is set, so
 * a freshly built adapter reports zero rows. In delete mode each row shows a delete icon tagged
 * with its position, and one shared ThemeDeleteClickListener uses that tag to remove the theme
 * from themes.
 */
package com.telderex.iwuse.user.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.ImageUtils;
import com.telderex.iwuse.product.model.ThemeItem;

import java.util.ArrayList;

public class ThemeCollectionAdapter extends BaseAdapter {
	private boolean deleteMode;
	private Activity activity;
	/**
	 * One listener instance serves every row and finds the row from the clicked view's position
	 * tag.
	 */
	private View.OnClickListener deleteListener = new ThemeDeleteClickListener(this);

	/**
	 * Package-visible so the delete listener can remove entries from it directly.
	 */
	ArrayList<ThemeItem> themes;
	/**
	 * Row height in pixels, applied only when a row is first inflated; set it before the first
	 * getView, because recycled rows keep the height they were given.
	 */
	public int itemHeight;

	public ThemeCollectionAdapter() {
	}

	public ThemeCollectionAdapter(Activity activity) {
		this.activity = activity;
	}

	public ThemeCollectionAdapter(ArrayList<ThemeItem> themes, Activity activity) {
		this.themes = themes;
		this.activity = activity;
	}

	public void setThemes(ArrayList<ThemeItem> themes) {
		// A null argument is replaced by an empty list, so themes is non-null after this call.
		this.themes = themes != null ? themes : new ArrayList<ThemeItem>();
		notifyDataSetChanged();
	}

	public void addThemes(ArrayList<ThemeItem> themes) {
		// Null or empty input changes nothing and triggers no refresh.
		if (themes != null && !themes.isEmpty()) {
			if (this.themes == null) {
				this.themes = new ArrayList<ThemeItem>();
			}
			// The new items are appended to the list object held here, which is the caller's own
			// list if one was passed in earlier.
			this.themes.addAll(themes);
			notifyDataSetChanged();
		}
	}

	public void setDeleteMode(boolean edit) {
		// A refresh is triggered only when the mode actually changes.
		if (deleteMode != edit) {
			deleteMode = edit;
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		// Creates the list on demand so that an adapter without data reports zero rows.
		if (themes == null) {
			themes = new ArrayList<ThemeItem>();
		}
		return themes.size();
	}

	@Override
	public Object getItem(int position) {
		return themes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ThemeViewHolder holder;
		if (convertView == null) {
			// The row is inflated without a parent, so its layout params are set explicitly below.
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.item_theme_collection, null, false);
			holder = new ThemeViewHolder();
			holder.coverView = (ImageView) convertView
					.findViewById(R.id.cover);
			holder.deleteView = (ImageView) convertView
					.findViewById(R.id.iv_delete);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.kindView = (TextView) convertView
					.findViewById(R.id.tv_kind);
			holder.propertyView = (TextView) convertView
					.findViewById(R.id.tv_property);
			holder.favorView = (TextView) convertView
					.findViewById(R.id.tv_favor);
			holder.deleteView.setOnClickListener(deleteListener);
			// The width fills the list, and the height comes from itemHeight as it stands at
			// inflation time.
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
			convertView.setTag(holder);
		} else {
			holder = (ThemeViewHolder) convertView.getTag();
		}

		ThemeItem theme = themes.get(position);
		// The holder records which theme it currently shows.
		holder.item = theme;

		holder.titleView.setText(theme.title);
		holder.kindView.setText(theme.kind);
		holder.favorView.setText(String.valueOf(theme.favoriteCount));
		// Only the first tag's name is shown; with no tags the field is cleared so that a recycled
		// row does not keep an old value.
		if (theme.tags != null && !theme.tags.isEmpty()) {
			holder.propertyView.setText(theme.tags.get(0).name);
		} else {
			holder.propertyView.setText("");
		}
		ImageUtils.loadImage(activity, holder.coverView,
				theme.picDetial);
		// Visibility is reset on every bind, so a change of delete mode reaches every visible row
		// through notifyDataSetChanged.
		holder.deleteView.setVisibility(
				deleteMode ? View.VISIBLE : View.GONE);
		// The position tag is refreshed on each bind because recycled rows move to new positions;
		// the delete listener reads it back as an Integer.
		holder.deleteView.setTag(position);
		return convertView;
	}

	public class ThemeViewHolder {
		public Object item;
		// 封面图
		public ImageView coverView;
		// 编辑模式删除按钮
		public ImageView deleteView;
		public TextView titleView;
		// 主题类型
		public TextView kindView;
		// 主题属性
		public TextView propertyView;
		// 主题收藏量
		public TextView favorView;
	}
}
