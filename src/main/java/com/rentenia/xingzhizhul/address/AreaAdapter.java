/*
 * A ListView adapter over a mutable list of AddressSetEntity. Each row shows the area's name, plus
 * an icon when the area has sub-areas. AreaCallBack clears and refills the public areas list and
 * then calls notifyDataSetChanged; AreaItemClickListener reads entries from that list directly by
 * position.
 */
package com.rentenia.xingzhizhul.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;

import java.util.ArrayList;
import java.util.List;

public class AreaAdapter extends BaseAdapter {

    private LayoutInflater inflater = null;
    /**
     * Created empty in the constructor and never reassigned, so callers can index it without a
     * null check.
     */
    public List<AddressSetEntity> areas = null;
    private Context context;

    public AreaAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        areas = new ArrayList<AddressSetEntity>();
    }

    @Override
    public int getCount() {
        return areas.size();
    }

    /**
     * Callers read areas.get(position) directly rather than going through getItem or getItemId.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Appends rather than replaces, so clear must run first for a fresh list. A null list is
     * ignored.
     */
    public void addAreas(List<AddressSetEntity> areas) {
        if (areas != null) {
            this.areas.addAll(areas);
        }
    }

    public void clear() {
        // Removing every element of the list from itself leaves it empty.
        this.areas.removeAll(this.areas);
    }


    class ViewHolder2 {
        ImageView icon;
        TextView label;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder2 holder;

        // Inflates a row only when there is no recycled view. The holder is kept in the view's tag
        // so findViewById runs once per row view.
        if (convertView == null) {
            holder = new ViewHolder2();
            convertView = inflater.inflate(R.layout.adress_setting_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv);
            holder.label = (TextView) convertView.findViewById(R.id.tv);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder2) convertView.getTag();
        }

        holder.label.setText(areas.get(position).getName());
        // INVISIBLE rather than GONE keeps the icon's space, so labels line up whether or not an
        // area has sub-areas.
        if (areas.get(position).getSubCount() > 0) {
            holder.icon.setVisibility(View.VISIBLE);
        } else {
            holder.icon.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }
}
