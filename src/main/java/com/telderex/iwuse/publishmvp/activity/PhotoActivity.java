/*
 * Full-screen pager that previews the pictures handed over as a PickedImages parcel and lets the
 * user step through, delete or confirm them. onCreate copies the parcel's bitmaps and paths into
 * working lists, builds one ImageView page per bitmap and opens at the "ID" page.
 * PhotoDeleteListener, PhotoEnterListener and PhotoExitListener act on the package fields declared
 * here. A deletion changes only the working lists and the removed lists until the enter button
 * writes them back into tempData.
 */
package com.telderex.iwuse.publishmvp.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.telderex.iwuse.R;

import publishview.PickedImages;

import java.util.ArrayList;
import java.util.List;

public class PhotoActivity extends Activity{
	
	PhotoPagerAdapter pagerAdapter;
	ViewPager viewPager;
	ArrayList<View> pageViews = null;
	public List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	public ArrayList<String> paths = new ArrayList<String>();
	/**
	 * File names without directory or extension, kept so PhotoEnterListener can delete their
	 * ".JPEG" files on confirm.
	 */
	public List<String> removedNames = new ArrayList<String>();
	/**
	 * Full paths of deleted pictures; these are taken out of selectedPaths before the result is
	 * sent.
	 */
	List<String> removedPaths = new ArrayList<String>();
	public int picCount;
	/**
	 * Index of the page PhotoDeleteListener removes; it starts at 0.
	 */
	int currentPosition;
	RelativeLayout rootLayout;
	ArrayList<String> selectedPaths;
	PickedImages tempData;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		selectedPaths = getIntent().getStringArrayListExtra("SelectList");
		tempData = (PickedImages) (getIntent().getParcelableExtra("TempBimp"));
		rootLayout = (RelativeLayout) findViewById(R.id.photo_relativeLayout);
		rootLayout.setBackgroundColor(0x70000000);
		// Copied element by element so that deletions edit these lists and leave tempData's lists
		// alone until confirmed.
		for (int i = 0; i < tempData.bitmaps.size(); i++) {
			bitmaps.add(tempData.bitmaps.get(i));
		}
		for (int i = 0; i < tempData.paths.size(); i++) {
			paths.add(tempData.paths.get(i));
		}
		picCount = tempData.count;
		
		Button bt_exit = (Button)findViewById(R.id.photo_bt_exit);
		bt_exit.setOnClickListener(
				new PhotoExitListener(this));
		Button bt_del = (Button)findViewById(R.id.photo_bt_del);
		bt_del.setOnClickListener(
				new PhotoDeleteListener(this));
		Button bt_enter = (Button)findViewById(R.id.photo_bt_enter);
		bt_enter.setOnClickListener(
				new PhotoEnterListener(this));
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(pageListener);
		
		for (int i = 0; i < bitmaps.size(); i++) {
			addPageView(bitmaps.get(i));
		}
		
		pagerAdapter  = new PhotoPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		// The page to open first, or 0 when the extra is absent.
		int id = getIntent().getIntExtra("ID", 0);

		viewPager.setCurrentItem(id);
	}
	
	private void addPageView(Bitmap bitmap){
		if(pageViews == null){
			pageViews = new ArrayList<View>();
		}
		ImageView img = new ImageView(this);
		img.setBackgroundColor(Color.BLACK);
		img.setImageBitmap(bitmap);
		img.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		pageViews.add(img);
	}
	
	private ViewPager.OnPageChangeListener pageListener = new PhotoPageListener(this);
	
	/**
	 * The count is cached, so after the view list changes, setViews must be called before
	 * notifyDataSetChanged.
	 */
	class PhotoPagerAdapter extends PagerAdapter {
		private ArrayList<View> views;
		private int count;
		
		public PhotoPagerAdapter(ArrayList<View> vlist){
			views = vlist;
			count = views == null ? 0 : views.size();
		}
		
		public void setViews(ArrayList<View> views){
			this.views = views;
			count = views == null ? 0 : views.size();
		}
		
		@Override
		public int getCount() {
			return count;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the view itself, so an identity check is enough.
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes every page be recreated on notifyDataSetChanged. A deletion
			// needs this because the later pages shift down one index.
			return POSITION_NONE;
		}
		
		@Override
        public void destroyItem(View view, int position, Object object)
        {
			((ViewPager) view).removeView(views.get(position % count));
        }
		
		@Override
        public void finishUpdate(View view)
        {
        }
		
		@Override
		public Object instantiateItem(View view, int position)
	    {
			// Any exception from addView is swallowed, and the view is still returned as the page
			// key.
			try {
				((ViewPager) view).addView(views.get(position % count), 0);
			} catch (Exception e) {
			}
			
			return views.get(position % count);
	    }

		
	}
}
