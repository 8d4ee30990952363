/*
 * Lists CreativeItem works in an AdapterView. Each row shows the name and counts from
 * string-resource formats, plus a non-scrolling grid of the work's images backed by a fresh
 * ImageGridAdapter. Tapping a row opens the work through CreativeDetailClickListener, and tapping
 * a grid cell goes through WorkImageClickListener to the image browser. Rows and cells reuse
 * converted views by keeping their holders in the view tags.
 */
package com.telderex.iwuse.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telderex.iwuse.R;
import com.telderex.iwuse.common.utils.FrescoUtils;
import com.telderex.iwuse.common.widget.NoScrollGridView;
import com.telderex.iwuse.user.model.CreativeItem;
import app.navigation.CreativeDetailClickListener;

import java.util.ArrayList;

public class WorksAdapter extends BaseAdapter {
    public Context context;
    public ArrayList<CreativeItem> works;

    public WorksAdapter(Context context, ArrayList<CreativeItem> works) {
        this.context = context;
        this.works = works;
    }

    @Override
    public int getCount() {
        return works.size();
    }

    @Override
    public Object getItem(int index) {
        return works.get(index);
    }

    @Override
    public long getItemId(int index) {
        return index;
    }

    @Override
    public View getView(int index, View view, ViewGroup viewGroup) {
        CreativeItem work = works.get(index);

        WorkHolder holder ;
        // A new row is inflated and its views looked up once, then the holder is stored as the
        // tag; a recycled row gets the holder back from its tag.
        if (view == null) {
            holder = new WorkHolder();
            view = View.inflate(viewGroup.getContext(), R.layout.item_my_works, null);
            holder.workName = (TextView) view.findViewById(R.id.tv_work_name);
            holder.picNum = (TextView) view.findViewById(R.id.tv_pic_num);
            holder.viewsNum = (TextView) view.findViewById(R.id.tv_views_num);
            holder.collectionNum = (TextView) view.findViewById(R.id.tv_collection_num);
            holder.shareNum = (TextView) view.findViewById(R.id.tv_share_num);
            holder.worksGrid = (NoScrollGridView) view.findViewById(R.id.gv_works);
            view.setTag(holder);
        }else {
            holder = (WorkHolder)view.getTag();
        }

        holder.workName.setText(work.worksName);
        // Each count fills a format pattern from string resources, so each pattern's placeholder
        // must accept the type of its count field.
        holder.picNum.setText(String.format(context.getString(R.string.works_number), work.picNumber));
        holder.viewsNum.setText(String.format(context.getString(R.string.views_number), work.readCount));
        holder.collectionNum.setText(String.format(context.getString(R.string.collection_number), work.favoriteCount));
        holder.shareNum.setText(String.format(context.getString(R.string.share_number), work.shareCount));

        // A new grid adapter is built on every bind, so a recycled row shows this work's images
        // rather than those of the row's previous work.
        ImageGridAdapter imageAdapter = new ImageGridAdapter(work.imageUrls, work.worksId);
        holder.worksGrid.setAdapter(imageAdapter);

        // The row listener is replaced on each bind so it always opens the work now shown.
        view.setOnClickListener(new CreativeDetailClickListener(context, work.worksId));
        return view;
    }

    /**
     * Adapter for one work's image grid; each cell tap goes through WorkImageClickListener, which
     * reads imageUrls and the enclosing adapter's context.
     */
    class ImageGridAdapter extends BaseAdapter {
        // enclosing adapter, used by WorkImageClickListener
        final WorksAdapter worksAdapter = WorksAdapter.this;
        ArrayList<String> imageUrls;
        private int workId;

        public ImageGridAdapter(ArrayList<String> imageUrls, int workId) {
            this.imageUrls = imageUrls;
            this.workId = workId;
        }

        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public Object getItem(int i) {
            //该方法返回数据指定位置的数据
            return imageUrls.get(i);
        }

        @Override
        public long getItemId(int i) {
            //该方法返回指定行的ID
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            //该方法每次在要显示Item的时候被调用
            String imageUrl = imageUrls.get(i);

            ImageHolder holder;
            View v = view;
            // Same reuse pattern as the rows: inflate and tag on first use, read the tag back when
            // a cell view is recycled.
            if (view == null) {
                holder = new ImageHolder();
                v = LayoutInflater.from(context).inflate(R.layout.item_guide_product, null);
                holder.image = (SimpleDraweeView) v.findViewById(R.id.iv_product_img);
                holder.position = i;
                v.setTag(holder);
            } else {
                holder = (ImageHolder) v.getTag();
            }

            // The position is set again on every bind because a recycled cell may have held
            // another index; WorkImageClickListener reads it from the tag.
            holder.position = i;
            // "90x90" is appended directly with no separator, e.g. "a.jpg" becomes "a.jpg90x90".
            FrescoUtils.loadImage(holder.image, imageUrl + "90x90");
            // The listener is bound to this grid adapter, so a tap sends this work's URL list, not
            // another row's.
            v.setOnClickListener(new WorkImageClickListener(this));
            return v;
        }

        /**
         * Per-cell tag holding the image view and the index last bound to it; the private
         * constructor limits creation to code inside WorksAdapter.
         */
        class ImageHolder {
            public SimpleDraweeView image;
            public int position;

            private ImageHolder() {}
        }

    }

    /**
     * Tag for a work row; it caches the text views and the grid, so recycled rows skip the view
     * lookups.
     */
    public class WorkHolder {
        public TextView workName;
        public TextView picNum;
        public TextView viewsNum;
        public TextView collectionNum;
        public TextView shareNum;
        public NoScrollGridView worksGrid;
    }

}
