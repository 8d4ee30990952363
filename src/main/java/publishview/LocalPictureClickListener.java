/*
 * Click handler for a grid cell showing a picked local picture: it opens ShowActivity from the
 * adapter's context, passing the file path fixed when the cell was bound as the "path" extra.
 */
package publishview;

import android.content.Intent;
import android.view.View;

import me.nereo.imagechoose.ShowActivity;

class LocalPictureClickListener implements View.OnClickListener {
	final PublishGridAdapter owner;

	final String path;

	LocalPictureClickListener(PublishGridAdapter owner, String path) {
		this.owner = owner;
		this.path = path;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(this.owner.context, ShowActivity.class);
		intent.putExtra("path", this.path);
		this.owner.context.startActivity(intent);
	}
}
