/*
 * Checks each edit of the tag box in AddTagActivity and rewrites the text when a rule is broken. A
 * change the activity made itself, marked by suppressTextChange, first triggers a span redraw.
 * Typed text is then held to five tags, with spaces in place of commas and newlines, no emoji and
 * no leading space, and a warning when the last tag passes 20 characters. A typed space ends a
 * tag, and the tag is dropped if it repeats an earlier one.
 */
package com.telderex.iwuse.publishmvp.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.StringUtils;
import com.telderex.iwuse.common.widget.ToastHelper;

class TagTextWatcher implements TextWatcher {
    final AddTagActivity activity;

    TagTextWatcher(AddTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Because the flag is cleared before the checks below, those checks also run for the same
        // change.
        if(activity.suppressTextChange){//显示标签样式
            activity.suppressTextChange = false;
            activity.tagEditText.setSelection(activity.tagEditText.getText().length());
            activity.refreshTagSpans();
        }
        // Deletions report count 0 and skip every check.
        if(count >= 1 && !activity.suppressTextChange){//判断文本框中文字的变化
            String postContent = charSequence.toString();
            String[] tagName = postContent.split(" ");
            // split drops trailing empty strings, so "a b c d e " counts as five. Typing a sixth
            // word removes the inserted text.
            if (tagName.length>5){
                new ToastHelper(activity).show(R.string.max_tag_toast,Toast.LENGTH_LONG);
                // Cuts out exactly the inserted range from start to start + count, so typing "f"
                // after "a b c d e " restores "a b c d e ".
                String strSub = postContent.substring(0, start) + postContent.substring(start + count);
                activity.suppressTextChange = true;
                activity.tagEditText.setText(strSub);

            }else {
                String[] postTags = postContent.split(" ");
                String currentTag = postTags[postTags.length - 1];
                // This only warns; the long tag stays in the text.
                if (postTags[postTags.length - 1].length() > 20) {//判断输入字符个数约束
                    new ToastHelper(activity).show(R.string.max_tag_lenght, Toast.LENGTH_SHORT);
                } else if (activity.tagEditText.getText().toString().contains("，")) {//判断是否有中文逗号
                    // Each setText here fires this watcher again, so a text holding several kinds
                    // of separator is cleaned one kind per pass.
                    String dunctionFormatted = activity.tagEditText.getText().toString().replace("，", " ");
                    activity.suppressTextChange = true;
                    activity.tagEditText.setText(dunctionFormatted);

                }  else if (activity.tagEditText.getText().toString().contains(",")) {//判断是否有英文逗号
                    String dunctionFormatted = activity.tagEditText.getText().toString().replace(",", " ");
                    activity.suppressTextChange = true;
                    activity.tagEditText.setText(dunctionFormatted);

                } else if (activity.tagEditText.getText().toString().contains("\n")) {//判断是否有换行
                    String dunctionFormatted = activity.tagEditText.getText().toString().replace("\n", " ");
                    activity.suppressTextChange = true;
                    activity.tagEditText.setText(dunctionFormatted);
                }  else if (!StringUtils.isEmpty(postContent) && StringUtils.containsEmoji(postContent) && postContent.length() >= 2) {//如果包含emoji表情
                    new ToastHelper(activity).show(R.string.tag_no_emoji, Toast.LENGTH_LONG);
                    // As with the tag limit, only the inserted range is cut out and the rest of
                    // the text is kept.
                    String strSub = postContent.substring(0, start) + postContent.substring(start + count);
                    activity.suppressTextChange = true;
                    activity.tagEditText.setText(strSub);

                } else if (!Character.isSpaceChar(charSequence.charAt(0))) {
                    if (charSequence.charAt(start) == ' ') {//判断输入的字符是否是空格
                        String tagshow = "";
                        // tagName has no trailing empty entry, so its last element is the tag this
                        // space just finished. tagshow rebuilds the earlier tags, each followed by
                        // a space.
                        for (int j = 0; j < tagName.length; j++) {
                            if (j != tagName.length - 1) {
                                tagshow = tagshow + tagName[j]+" ";
                            }
                        }
                        // If the finished tag already appears in the text, it is removed with its
                        // space. "a b a " becomes "a b ". The match is by whole tag.
                        if ((" " + tagshow).contains(" " + tagName[tagName.length - 1] + " ")) {
                            // The cut counts back from the end of the text: the tag's length plus
                            // one for the space.
                            int length = tagName[tagName.length - 1].length() + 1;
                            String strSub = charSequence.toString().substring(0, charSequence.toString().length() - length);
                            activity.suppressTextChange = true;
                            activity.tagEditText.setText(strSub);
                        } else {
                            // A new tag was finished, so all tags are drawn again as spans.
                            activity.refreshTagSpans();
                        }
                    }
                }else {
                    // Removes one leading space per callback. The deletion fires the watcher again
                    // with count 0, so that pass runs no further check.
                    activity.tagEditText.getText().delete(0, 1);
                    activity.tagEditText.setSelection(0);
                }
            }
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
