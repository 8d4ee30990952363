/*
 * Bottom-sheet chooser that slides up from the bottom. The string extra "changeType" selects the
 * title and the option list: 0 for avatar, 1 for background, and 2 or 3 for reply/delete menus.
 * Item taps are handled by HeadPhotoItemClickListener, and touches on the root view by
 * HeadPhotoTouchListener. For the image cases, a camera or album result leads to startClip, which
 * opens ClipHeadImaActivity with the image path and changeType. That activity's result is passed
 * straight back to the caller. Any non-OK result closes the chooser.
 */
package com.telderex.iwuse.user;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.base.BaseActivity;
import com.telderex.iwuse.common.utils.FileUtils;
import com.telderex.iwuse.common.utils.ImageUtils;
import inject.ViewInjector;

public class HeadPhototActivity extends BaseActivity {
	static final int REQUEST_CAMERA = 1;
	static final int REQUEST_ALBUM = 2;
	private static final int REQUEST_CLIP = 3;
	
	private static final String IMAGE_TYPE = "image/*";
	/**
	 * Computed once from this class's name. Whatever launches the camera must write to this same
	 * path, because the REQUEST_CAMERA branch reads it back without looking at the returned data.
	 */
	static final String cameraImagePath = FileUtils
			.buildImagePath(HeadPhototActivity.class.getName());
	private View rootView;

	@ViewInject(R.id.view_select_title)
	private TextView titleView;

	@ViewInject(R.id.view_select_cancel)
	private TextView cancelView;
	
	int changeType=0;//更换类型
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The root is inflated by hand and kept in a field so the touch listener can be attached
		// to it below.
		this.rootView = this.getLayoutInflater().inflate(R.layout.activity_head_photo,  null);
		this.setContentView(this.rootView);
		// The same animation pair is replayed in onBackPressed, so opening and closing look alike.
		this.overridePendingTransition(R.anim.umeng_socialize_slide_in_from_bottom, R.anim.umeng_socialize_slide_out_from_bottom);
		
		ViewInjector.inject(this);
		
		// 接收参数 0：更换头像 1：更换背景
		if(getIntent().getStringExtra("changeType")!=null&&!"".equals(getIntent().getStringExtra("changeType"))){
			// A missing or empty extra leaves changeType at 0, the avatar case. Integer.parseInt
			// throws NumberFormatException for non-numeric text.
			changeType=Integer.parseInt(getIntent().getStringExtra("changeType"));
		}
		 
		ListView listView = (ListView) this.findViewById(R.id.view_select_photo_listview);
		String[] items = null;
		
		// Only values 0 to 3 assign items. Any other value leaves items null when the adapter is
		// built.
		if(changeType==0){
			titleView.setVisibility(View.VISIBLE);
			titleView.setText("更换头像");
			items = new String[] { "拍照", "从手机相册选择" };
		}else if(changeType==1){
			titleView.setVisibility(View.VISIBLE);
			titleView.setText("更换背景");
			items = new String[] { "拍照", "从手机相册选择" };
		}else if(changeType==2){
			titleView.setVisibility(View.VISIBLE);
			titleView.setText("选择操作");
			items = new String[] { "回复", "删除" };
		}else if(changeType==3){
			titleView.setVisibility(View.VISIBLE);
			titleView.setText("选择操作");
			items = new String[] { "回复" };
		}
		
		listView.setAdapter(new ArrayAdapter(this,R.layout.dialog_item,R.id.dailog_item_text , items));
		listView.setOnItemClickListener(new HeadPhotoItemClickListener(this));
		rootView.setOnTouchListener(new HeadPhotoTouchListener(this));
	}
	

	@OnClick({ R.id.view_select_cancel })
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.view_select_cancel:
			this.onBackPressed();
			break;
		default:
			break;
		}
	}

	/** 初始化数据信息 */
	@Override
	public void initData() {
	}

	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		this.overridePendingTransition(R.anim.umeng_socialize_slide_in_from_bottom, R.anim.umeng_socialize_slide_out_from_bottom);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK) {
			// Cancelling at any stage, including the crop screen, closes the chooser without
			// calling setResult.
			this.finish();
		} else {
			switch (requestCode) {
			case REQUEST_CAMERA:
				startClip(cameraImagePath);
				break;
			case REQUEST_ALBUM:
				Uri uri = data.getData();

				try {
					// Only IllegalArgumentException is caught. In that case a toast appears and
					// the chooser stays open.
					String path = ImageUtils.getPathFromUri(this, uri);
					startClip(path);
				} catch (IllegalArgumentException e) {
					Toast.makeText(this, "获取图片失败", Toast.LENGTH_LONG).show();
				}
				break;
			case REQUEST_CLIP:
				// The crop activity's data intent is forwarded unchanged, so the caller reads the
				// crop result directly.
				setResult(RESULT_OK, data);
				finish();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Queries the {@link ContentResolver} to obtain the file path that the
	 * given {@link Uri} refers to.
	 * 
	 * @param uri
	 *            the given {@link Uri} that to be referenced in the query.
	 * @return the path of the queried file.
	 */
	private  String getImagePathFromUri(Context context, Uri uri) {

		// A null uri returns null. A null cursor throws IllegalArgumentException. Any row count
		// other than exactly one returns null. Otherwise the "_data" column is read, and
		// getColumnIndexOrThrow throws if that column is absent.
		String path = null;
		if (uri != null) {
			Cursor cursor = context.getContentResolver().query(uri, null, null,
					null, null);

			if (cursor == null) {
				throw new IllegalArgumentException("Query on " + uri
						+ " returns null result.");
			}

			try {
				if ((cursor.getCount() != 1) || !cursor.moveToFirst()) {
					return path;
				}

				path = cursor.getString(cursor
						.getColumnIndexOrThrow("_data"));
			} finally {
				// The finally block closes the cursor on every path, including the early return.
				cursor.close();
			}
		}
		return path;

	}

	/**
	 * 加载图片进行裁剪
	 * 
	 * @param uri
	 */
	private void startClip(String uri) {
		Intent  intent = new Intent(this, ClipHeadImaActivity.class);
		intent.putExtra("uri", uri);
		// changeType is passed as an int so the crop screen knows which kind of image it is
		// handling.
		intent.putExtra("type", changeType);
		startActivityForResult(intent, REQUEST_CLIP);
	}
	
}
