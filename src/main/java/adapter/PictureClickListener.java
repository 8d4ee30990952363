/*
 * Opens the detail screen matching a works item's type when one of its pager pictures is tapped.
 * Type 0 goes to IdeaDetailActivity, 2 to WorksDetailActivity, 4 to SpecialDetailActivity and 5 to
 * TopicDetailActivity; any other type does nothing. Each of these four cases passes the item's id
 * under the "worksId" extra.
 */
package adapter;

import android.content.Intent;
import android.view.View;

import com.telderex.iwuse.homemvp.activity.IdeaDetailActivity;
import com.telderex.iwuse.homemvp.activity.SpecialDetailActivity;
import com.telderex.iwuse.homemvp.activity.TopicDetailActivity;
import com.telderex.iwuse.homemvp.activity.WorksDetailActivity;

class PictureClickListener implements View.OnClickListener {
    final WorksPictureAdapter adapter;

    PictureClickListener(WorksPictureAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * The Context comes from the WorksAdapter that owns the picture adapter, reached through
     * adapter.adapter. The item read is the one the picture adapter was built for, so every page
     * of one pager leads to the same screen.
     */
    @Override
    public void onClick(View v) {
        switch (adapter.works.type) {
            case 0:
                //idea
                Intent ideaIntent = new Intent(adapter.adapter.context, IdeaDetailActivity.class);
                ideaIntent.putExtra("worksId", adapter.works.worksId);
                adapter.adapter.context.startActivity(ideaIntent);
                break;
            case 2:
                //works
                Intent worksIntent = new Intent(adapter.adapter.context, WorksDetailActivity.class);
                worksIntent.putExtra("worksId", adapter.works.worksId);
                adapter.adapter.context.startActivity(worksIntent);
                break;
            case 4:
                //special
                Intent specialIntent = new Intent(adapter.adapter.context, SpecialDetailActivity.class);
                specialIntent.putExtra("worksId", adapter.works.worksId);
                adapter.adapter.context.startActivity(specialIntent);
                break;
            case 5:
                //topic
                Intent topicIntent = new Intent(adapter.adapter.context, TopicDetailActivity.class);
                topicIntent.putExtra("worksId", adapter.works.worksId);
                adapter.adapter.context.startActivity(topicIntent);
                break;
        }
    }
}
