package app.comment.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.telderex.iwuse.memvp.model.CommentEntity;

/**
 * Keeps the review being edited in step with its text box: each change is stored as the
 * review's description.
 */
class ReasonTextWatcher implements TextWatcher {

    final CommentListAdapter adapter;

    final CommentEntity entity;

    ReasonTextWatcher(CommentListAdapter adapter, CommentEntity entity) {
        this.adapter = adapter;
        this.entity = entity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        entity.description = s.toString();
    }
}
