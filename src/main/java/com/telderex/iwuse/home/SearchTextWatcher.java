package com.telderex.iwuse.home;

import android.text.Editable;
import android.text.TextWatcher;

import com.telderex.iwuse.AppContext;
import com.telderex.iwuse.common.utils.StringUtils;

import app.home.event.ResultEvent;
import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 监听输入联想结果: each change of the search text asks the server for suggestions (they come back
 * as 131097). An emptied box posts an empty 131097, which hides the suggestion panel.
 */
class SearchTextWatcher implements TextWatcher {
    final SearchCreativeActivty activity;

    SearchTextWatcher(SearchCreativeActivty activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String key = editable == null ? "" : editable.toString().trim();
        if (StringUtils.isEmpty(key)) {
            EventBus.getDefault().post(new ResultEvent(131097, new ArrayList<String>()));
        } else {
            AppContext.getInstance().creativeService.loadCreativeAssociates(key);
        }
    }
}
