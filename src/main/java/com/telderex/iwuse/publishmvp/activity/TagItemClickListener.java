/*
 * Adds a tapped suggestion to the tag box unless the box already holds that exact tag or already
 * holds five tags.
 */
package com.telderex.iwuse.publishmvp.activity;

import java.util.Arrays;

import android.view.View;
import android.widget.Toast;

import com.telderex.iwuse.R;
import com.telderex.iwuse.common.widget.ToastHelper;
import com.telderex.iwuse.publishmvp.model.TagItem;

import publishview.TagAdapter;

class TagItemClickListener implements TagAdapter.OnTagClickListener {
    final AddTagActivity activity;

    TagItemClickListener(AddTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTagClick(View view, Object item) {
        TagItem tagItem = (TagItem) item;
        String tagArray = activity.tagEditText.getText().toString();
        // This is a whole-tag test, so "red" is still added when "redwine" is already in the text.
        if(!Arrays.asList(tagArray.split(" ")).contains(tagItem.levelName)){
            // split drops trailing empty strings, so "a b c d e " counts five. An empty box gives
            // one empty entry and still accepts a tag.
            String[] tagNames = tagArray.split(" ");
            if(tagNames.length == 5){
                new ToastHelper(activity).show(R.string.max_tag_toast,Toast.LENGTH_LONG);
            }else{
                // A single space separates the new tag from the last one, and another follows it:
                // "a b" plus "c" gives "a b c ".
                if (tagArray.endsWith(" ") || tagArray.length()==0){
                    tagArray = tagArray + tagItem.levelName+" ";
                }else {
                    tagArray = tagArray + " " + tagItem.levelName + " ";
                }
                // Setting the flag makes the watcher redraw spans for the new text instead of
                // checking it as typing.
                activity.suppressTextChange = true;
                activity.tagEditText.setText(tagArray);
            }
        }
    }
}
