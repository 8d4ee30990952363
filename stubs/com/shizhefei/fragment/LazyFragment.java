// Stand-in for the shizhefei library's LazyFragment (com.shizhefei.fragment.LazyFragment): a
// support-v4 Fragment that builds its content only once it is shown to the user (in a ViewPager,
// when its page becomes the current one). Subclasses build it in onCreateViewLazy with
// setContentView and release it in onDestroyViewLazy.
package com.shizhefei.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class LazyFragment extends Fragment {

    private LayoutInflater inflater;
    private FrameLayout rootView;
    private View contentView;
    private Bundle savedState;
    private boolean contentCreated;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        this.savedState = savedInstanceState;
        rootView = new FrameLayout(inflater.getContext());
        rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (getUserVisibleHint()) {
            createContent();
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && rootView != null && !contentCreated) {
            createContent();
        }
    }

    private void createContent() {
        contentCreated = true;
        onCreateViewLazy(savedState);
    }

    @Override
    public void onDestroyView() {
        if (contentCreated) {
            onDestroyViewLazy();
        }
        contentCreated = false;
        contentView = null;
        rootView = null;
        inflater = null;
        super.onDestroyView();
    }

    /** Builds the content; called once the fragment is shown, on the main thread. */
    protected void onCreateViewLazy(Bundle savedInstanceState) {
    }

    /** Releases the content; called only if onCreateViewLazy ran. */
    protected void onDestroyViewLazy() {
    }

    /** Inflates the layout as the fragment's content. */
    public void setContentView(int layoutResID) {
        setContentView(inflater.inflate(layoutResID, rootView, false));
    }

    public void setContentView(View view) {
        rootView.removeAllViews();
        rootView.addView(view);
        contentView = view;
    }

    /** The content set by setContentView, or null before it. */
    public View getContentView() {
        return contentView;
    }
}
