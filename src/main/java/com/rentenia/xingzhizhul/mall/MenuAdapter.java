/*
 * Binds a list of menu entries to cells that each show a title and a remote icon, loaded with
 * display options built from a default menu drawable. Views are recycled through a holder stored
 * in each view's tag, so inflation and view lookups happen only for new views.
 */
package com.rentenia.xingzhizhul.mall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageDisplay;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import com.rentenia.xingzhizhu.R;

import java.util.List;

public class MenuAdapter extends BaseAdapter {
    /**
     * Built once in the constructor from the default menu drawable and reused for every icon load.
     */
    DisplayImageOptions displayOptions;
    /**
     * The caller's list is kept by reference, so its changes show after notifyDataSetChanged; a
     * null list makes getCount throw.
     */
    private List<MenusEntity> menus;
    private Context context;

    private class MenuViewHolder {
        ImageView icon;
        TextView title;
    }

    public MenuAdapter(Context context, List<MenusEntity> menus) {
        this.context = context;
        this.menus = menus;
        displayOptions = ImageDisplay.optionsForResource(R.drawable.menu_defalut);
    }

    @Override
    public int getCount() {
        return menus.size();
    }

    @Override
    public Object getItem(int i) {
        return menus.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row index doubles as the item id, so ids are not stable when the list changes.
        return i;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(int index, View view, ViewGroup parent) {
        MenuViewHolder holder = null;
        // Only a fresh view is inflated and searched; a recycled one already carries its holder in
        // the tag set below.
        if (view == null) {
            holder = new MenuViewHolder();
            view = LayoutInflater.from(context).inflate(
                    R.layout.mall_index_menu_item, null);
            holder.icon = (ImageView) view.findViewById(R.id.classifyItemIv);
            holder.title = (TextView) view.findViewById(R.id.classifyItemTv);
            view.setTag(holder);
        } else {
            holder = (MenuViewHolder) view.getTag();
        }
        // Title and icon are set on every call so a recycled view never keeps the previous row's
        // content.
        holder.title.setText(menus.get(index).getTitle());

        ImageDisplay.displayImageWithOptions(holder.icon, menus.get(index).getPic(), displayOptions);
        return view;
    }

}
