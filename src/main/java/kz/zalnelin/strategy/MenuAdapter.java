/*
 * Renders the drawer's category titles as rows, showing section headers in an accent colour and
 * subcategories in white. Headers are identified by the fixed positions 0, 4, 7, 13, 17, 20 and
 * 26, so the titles array passed in must put its headers at those indices, in the same layout
 * MainActivity uses. The row id is simply the position.
 */
package kz.zalnelin.strategy;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class MenuAdapter extends BaseAdapter {
    String [] categories;
    Context context;
    /**
     * Stores the given array by reference; getCount, getItem and getView all index into it, so it
     * must not be null.
     */
    public MenuAdapter(String [] categories, Context context){
        this.categories = categories;
        this.context = context;
    }
    @Override
    public int getCount() {
        return categories.length;
    }

    @Override
    public Object getItem(int position) {
        return categories[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The inflater is fetched on every call, but a row is inflated only when no recycled view
        // is offered.
        LayoutInflater inflater = LayoutInflater.from(context);
        View rowView = convertView;
        if (rowView == null)
            rowView = inflater.inflate(R.layout.menu_item, parent, false);
        TextView title_item = rowView.findViewById(R.id.text1);
        // Section headers get the accent colour
        if (position == 0||position == 4||position == 7||position ==13||position ==17||position ==20||position ==26){
            // Colours are set on every call, not only at inflation, because a recycled row may
            // have held a header or a subcategory before.
            title_item.setTextColor(Color.parseColor("#408ECD"));
        }
        else
            title_item.setTextColor(Color.parseColor("#ffffff"));
        // Indented titles keep their leading spaces, which gives subcategories their visual
        // indent.
        title_item.setText(categories[position]);
        return rowView;
    }
}
