/*
 * Picked pictures for the publish grid: paths lists the picked files in order, count is how many
 * of them the adapter has already decoded, and bitmaps holds those decoded pictures in the same
 * order.
 */
package publishview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.home.event.ResultEvent;
import de.greenrobot.event.EventBus;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PickedImages {
	public int count = 0;
	public List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	public ArrayList<String> paths = new ArrayList<String>();

	public String path;

	/**
	 * Two passes: a bounds-only decode reads the size, then the file is reopened and decoded with
	 * a power-of-two sample size; e.g. 3000x2000 stops at scale 2, inSampleSize 4, about 750x500.
	 */
	public  Bitmap loadScaledBitmap(String path) throws IOException {
		BufferedInputStream bis = new BufferedInputStream(new FileInputStream(new File(path)));

		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;

		BitmapFactory.decodeStream(bis, null, opts);
		bis.close();

		int scale = 0;

		while ((opts.outWidth >> scale > 1000) || (opts.outHeight >> scale > 1000)) {
			scale++;
		}

		bis = new BufferedInputStream(new FileInputStream(new File(path)));
		opts.inSampleSize = (int) Math.pow(2.0D, scale);
		opts.inJustDecodeBounds = false;

		try {
			return BitmapFactory.decodeStream(bis, null, opts);
		} finally {
			bis.close();
		}
	}

	/**
	 * The ResultEvent with code 132102 goes out first; then both lists are emptied and count
	 * returns to 0 so the next refresh starts from the first path.
	 */
	public void reset() {
		ResultEvent event = new ResultEvent();
		event.code = 132102;
		EventBus.getDefault().post(event);
		paths.removeAll(paths);
		bitmaps.removeAll(bitmaps);
		count = 0;
	}
}
