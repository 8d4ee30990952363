package adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.homemvp.model.Works;
import com.telderex.iwuse.memvp.activity.PersonCenterActivity;

/**
 * Click listener that opens the profile of the given work's author.
 */
class OpenProfileListener implements View.OnClickListener {
	final WorksAdapter adapter;
	final Works works;

	OpenProfileListener(WorksAdapter adapter, Works w) {
		this.adapter = adapter;
		this.works = w;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(this.adapter.context, PersonCenterActivity.class);
		// The id goes in the "UserId" extra, the same key HomeFeedAdapter uses when it opens a
		// profile.
		intent.putExtra("UserId", this.works.user.userId);
		this.adapter.context.startActivity(intent);
	}
}
