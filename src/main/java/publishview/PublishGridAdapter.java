/*
 * Grid adapter for picture cells in two modes. In mode 0 (publishing) it lists netPictures first,
 * then picked local pictures from PickedImages, and ends with an add tile that opens the picker;
 * any other mode shows productPictures with no delete button. The package's click listeners hold
 * the adapter and read its package-level fields. requestRefresh decodes newly picked pictures,
 * saves JPEG copies and asks RefreshHandler to call notifyDataSetChanged.
 */
package publishview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.utils.LogUtils;
import com.telderex.iwuse.common.widget.publishpick.PublishPickConfig;
import com.telderex.iwuse.memvp.model.CommentEntity;
import com.telderex.iwuse.product.model.ProductPicInfo;
import com.telderex.iwuse.publishmvp.model.PublishItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("HandlerLeak")
public class PublishGridAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private boolean editable;
	private int selectedIndex = -1;
	Context context;

	PickedImages pickedImages;

	/**
	 * The first constructor assigns the comment's own list here, and its PickedImages likewise, so
	 * deletions change the comment's data too.
	 */
	ArrayList<PublishItem.NetPicture> netPictures = new ArrayList<PublishItem.NetPicture>();

	/** mode: 0 发布时，其他显示商品图片 */
	private int mode = 0;
	private List<ProductPicInfo> productPictures = new ArrayList<ProductPicInfo>();

	int productId = -1;
 
	public class GridViewHolder {
		public SimpleDraweeView image;
		public View deleteButton;
	}

	/**
	 * Built with the adapter, so it runs on the constructing thread's Looper; requestRefresh
	 * notifies through it so the grid redraws on that thread.
	 */
	Handler handler = new RefreshHandler(this);

	public PublishGridAdapter(Context context, CommentEntity comment, int maxCount, int position) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.pickedImages = comment.extra;
		this.netPictures = comment.imgDetail;
		this.maxCount = maxCount;
		this.position = position;
	}

	public PublishGridAdapter(Context context, PickedImages pickedImages, int maxCount, int position) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.pickedImages = pickedImages;
		this.maxCount = maxCount;
		this.position = position;
	}

	public PublishGridAdapter(Context context, List<ProductPicInfo> productPictures, int mode) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.productPictures = productPictures;
		this.mode = mode;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	public void refresh() {
		requestRefresh();
	}

	/**
	 * In mode 0 one extra cell holds the add tile at the end: 2 network and 3 picked pictures give
	 * 6 cells, with the add tile at index 5.
	 */
	public int getCount() {
		return mode == 0 ? totalCount() + 1 : totalCount();
	}

	final int totalCount() {
		return mode == 0 ? (netPictures.size() + pickedImages.paths.size()) : productPictures.size();
	}

	public Object getItem(int index) {
		return null;
	}

	public long getItemId(int index) {
		return 0L;
	}

	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

	public int getSelectedIndex() {
		return this.selectedIndex;
	}

	int maxCount;
	int position;

	/**
	 * Cells are recycled through convertView, so every branch sets visibility and listeners again
	 * rather than trusting the inflated defaults.
	 */
	public View getView(final int index, View convertView, ViewGroup parent) {
		GridViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_published_grida, parent, false);
			holder = new GridViewHolder();
			holder.image = (SimpleDraweeView) convertView.findViewById(R.id.item_grida_image);
			holder.deleteButton = convertView.findViewById(R.id.v_delete);
			convertView.setTag(holder);
		} else {
			holder = (GridViewHolder) convertView.getTag();
		}

		if (index == totalCount() && (mode == 0)) {
			holder.deleteButton.setVisibility(View.GONE);
			holder.image.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
					R.drawable.icon_issue_camera));
			holder.image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

			// When the grid is full, e.g. index 9 with maxCount 9, the add tile's image is hidden,
			// so the cell stays but cannot be tapped.
			if (index == maxCount) {
				holder.image.setVisibility(View.GONE);
			} else {
				holder.image.setVisibility(View.VISIBLE);
			}

			holder.image.setOnClickListener(new OpenPickerListener(this));
		} else {
			holder.deleteButton.setVisibility(View.VISIBLE);
			holder.image.setVisibility(View.VISIBLE);

			if (mode == 0) {
				// A picked picture at grid index i is paths[i - netPictures.size()]; with 2
				// network pictures, index 3 is paths[1].
				if (index < netPictures.size()) {
					FrescoUtils.loadImageWithSize(holder.image, netPictures.get(index).pictureUri, 30 * 24);

					holder.image.setOnClickListener(new NetPictureClickListener(this, index));

				} else {
					String uri = pickedImages.paths.get(index - netPictures.size());
					// Keeps the name between the last '/' and the last '.', e.g.
					// /sdcard/DCIM/IMG_1.jpg gives IMG_1, matching the name requestRefresh gives
					// the copy.
					uri = uri.substring(uri.lastIndexOf("/") + 1, uri.lastIndexOf("."));
					final String path = PublishPickConfig.prefix + uri + ".JPEG";
					FrescoUtils.loadTypedImage(holder.image, path, FrescoUtils.FrescoDisplayType.FILE);

					holder.image.setOnClickListener(new LocalPictureClickListener(this, path));
				}
			} else {
				FrescoUtils.loadImageWithSize(holder.image, productPictures.get(index).pictureUri, 30 * 24);
				holder.deleteButton.setVisibility(View.GONE);
			}

			holder.deleteButton.setOnClickListener(new DeleteClickListener(this, index));
		}
		return convertView;
	}

	public void requestRefresh() {
		// Pictures picked since the last refresh (paths from count on) are decoded and kept as
		// "<name>.JPEG" in PublishPickConfig's folder: the grid shows those copies and the upload
		// sends them. A picture that cannot be read or copied is dropped from paths.
		while (mode == 0 && pickedImages.count < pickedImages.paths.size()) {
			// Each pass handles paths[count]; on failure that path is removed and count stays, so
			// with paths [a,b,c], count 1 and b unreadable, paths become [a,c] and c is tried
			// next.
			String path = pickedImages.paths.get(pickedImages.count);
			try {
				Bitmap bitmap = pickedImages.loadScaledBitmap(path);
				File copy = new File(PublishPickConfig.IMAGE_DIR + path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".")) + ".JPEG");
				copy.getParentFile().mkdirs();
				FileOutputStream out = new FileOutputStream(copy);
				boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
				out.close();
				// A false from compress becomes an IOException, so an unwritten copy is dropped
				// like an unreadable file.
				if (!written) {
					throw new IOException("Could not write " + copy);
				}
				pickedImages.bitmaps.add(bitmap);
			} catch (IOException e) {
				LogUtils.logException("PublishGridAdapter", e);
				pickedImages.paths.remove(pickedImages.count);
				continue;
			}
			pickedImages.count++;
		}
		// Sent even when nothing was decoded, so each call redraws the grid.
		Message message = new Message();
		message.what = 1;
		handler.sendMessage(message);
	}
}
