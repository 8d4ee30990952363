package com.telderex.iwuse.common.widget;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shown in place of an empty ticket list: one centred line of text.
 */
public class EmptyTicketFragment extends Fragment {

    private int emptyTextRes;

    /** The text to show; call before the fragment's view is created. */
    public void setEmptyText(int textRes) {
        emptyTextRes = textRes;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getActivity());
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.GRAY);
        if (emptyTextRes != 0) {
            text.setText(emptyTextRes);
        }
        text.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return text;
    }
}
