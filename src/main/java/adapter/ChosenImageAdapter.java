/*
 * Backs a grid with a list of Works images, and each cell is a single drawee view whose picture
 * loads from the image's picUrl. A recycled cell skips only inflation, so the picture is set again
 * on every call and never shows an earlier cell's image.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.homemvp.model.Works;

import java.util.ArrayList;

/**
 * Grid of the pictures of a chosen (featured) card in the home feed: one picture per cell.
 */
public class ChosenImageAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<Works.Image> images;

    /**
     * The list is kept by reference, so later changes to it show on the next redraw.
     */
    public ChosenImageAdapter(Context context, ArrayList<Works.Image> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // A null list throws here.
        return images.size();
    }

    @Override
    public Works.Image getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.single_drawee_view, parent, false);
        }
        SimpleDraweeView picture = (SimpleDraweeView) convertView.findViewById(R.id.iv_picture);
        FrescoUtils.loadImage(picture, images.get(position).picUrl);
        return convertView;
    }
}
