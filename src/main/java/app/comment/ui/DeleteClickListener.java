/*
 * Click handler for a publish row's delete icon. It asks the adapter for the delete confirmation
 * that carries the work and list position captured at bind time.
 */
package app.comment.ui;

import android.view.View;

import com.telderex.iwuse.homemvp.model.Works;

//删除点击事件
class DeleteClickListener implements View.OnClickListener {
	final WorksAdapter adapter;
	final Works currentWork;
	final int position;


	DeleteClickListener(final WorksAdapter thiz, final Works currentWork, int location){
		this.adapter = thiz;
		this.currentWork = currentWork;
		this.position = location;
	}

	@Override
	public void onClick(View v) {
		adapter.showDeleteDialogAt(currentWork,position);
	}

}
