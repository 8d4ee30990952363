/*
 * Single-choice tag click handler: it takes the TagItem stored on the clicked view, clears
 * isSelect on every tag in the adapter's list, sets it on the clicked one and asks the adapter to
 * redraw.
 */
package recommend;

import android.view.View;

import com.telderex.iwuse.publishmvp.model.TagItem;

import java.util.Iterator;

class TagClickListener implements View.OnClickListener {

    private final TagAdapter adapter;

    public TagClickListener(TagAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        TagItem tagItem1 = (TagItem)view.getTag();

        Iterator iterator = this.adapter.tags.iterator();

        while(iterator.hasNext()) {
            TagItem tagItem2 = (TagItem)iterator.next();
            tagItem2.isSelect = false;
        }

        tagItem1.isSelect = true;
        this.adapter.notifyDataSetChanged();
    }
}
