package com.telderex.iwuse.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.telderex.iwuse.home.model.Creative;

import app.navigation.CreativeDetailClickListener;

import java.util.ArrayList;

/**
 * 相关作品: the grid of related works under a creative or a special. Cells are drawn like the hot
 * creatives of the search page; a tapped cell opens that work's detail.
 */
public class CreativeAboutAdapter extends HotCreativeAdapter {

    public CreativeAboutAdapter(Context context, ArrayList<Creative> creatives, int width) {
        super(context, creatives, width);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        view.setOnClickListener(new CreativeDetailClickListener(context, creatives.get(position).creative_id));
        return view;
    }
}
