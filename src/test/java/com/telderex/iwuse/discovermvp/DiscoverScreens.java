package com.telderex.iwuse.discovermvp;

import static com.telderex.iwuse.ShopServerRule.waitUntil;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.telderex.iwuse.R;

/** What the discover tests share. */
public final class DiscoverScreens {

    private DiscoverScreens() {
    }

    /** The fragment of this class that the activity holds (e.g. a tab of the discover search). */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The fragment's list (R.id.list). */
    public static RecyclerView list(Fragment fragment) {
        return (RecyclerView) fragment.getView().findViewById(R.id.list);
    }

    /** Waits until the list shows exactly n rows. */
    public static void waitForRows(final RecyclerView list, final int n) {
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == n);
    }

    /** Row i of the list as its adapter builds and binds it. */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, int i) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** The text of a TextView in a row. */
    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
