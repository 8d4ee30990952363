/*
 * Click handler for the grid's add tile: it starts MultiImageSelectorActivity for a result with
 * request code 3100, casting the adapter's context, so that context must be an Activity.
 */
package publishview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.nereo.imagechoose.MultiImageSelectorActivity;

class OpenPickerListener implements View.OnClickListener {
	final PublishGridAdapter owner;

	OpenPickerListener(PublishGridAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(this.owner.context, MultiImageSelectorActivity.class);
		intent.putExtra("show_camera", true);
		intent.putExtra("show_text", false);
		intent.putExtra("max_select_count", this.owner.maxCount);
		intent.putExtra("select_count_mode", 1);
		// select_num is what the grid already holds, network plus picked pictures, so the picker
		// can weigh it against max_select_count; position and productId go along as the adapter
		// was given them.
		intent.putExtra("select_num", this.owner.totalCount());
		intent.putExtra("select_position", this.owner.position);
		intent.putExtra("select_product_id", this.owner.productId);
		((Activity) this.owner.context).startActivityForResult(intent, 3100);
	}
}
