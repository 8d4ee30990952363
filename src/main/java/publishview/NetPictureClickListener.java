/*
 * Click handler for a grid cell showing a netPictures entry: it opens ShowActivity from the
 * adapter's context with that picture's URI.
 */
package publishview;

import android.content.Intent;
import android.view.View;

import me.nereo.imagechoose.ShowActivity;

class NetPictureClickListener implements View.OnClickListener {
	final PublishGridAdapter owner;

	final int index;

	NetPictureClickListener(PublishGridAdapter owner, int index) {
		this.owner = owner;
		this.index = index;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(this.owner.context, ShowActivity.class);
		// The URI is looked up by index at click time, and image_url_type tells ShowActivity the
		// path is a network URL.
		intent.putExtra("path", this.owner.netPictures.get(this.index).pictureUri);
		intent.putExtra("image_url_type", "net_image_url");
		this.owner.context.startActivity(intent);
	}
}
