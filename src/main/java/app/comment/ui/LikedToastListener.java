/*
 * Click handler that only shows a long toast with a fixed "liked" message, using the adapter's
 * context.
 */
package app.comment.ui;

import android.view.View;
import android.widget.Toast;

//喜欢点击事件
class LikedToastListener implements View.OnClickListener {
	final WorksAdapter adapter;

	LikedToastListener(final WorksAdapter thiz){
		this.adapter = thiz;
	}

	@Override
	public void onClick(View v) {
		Toast.makeText(adapter.context, "已点赞", Toast.LENGTH_LONG).show();
	}

}
