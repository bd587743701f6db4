/*
 * Backs a ListView-style menu of MenuItem rows. getView recycles or inflates a menu_item row, sets
 * its text, picks a background from the row's place in the list and a text color from the item's
 * style. getCount requires a non-null list.
 */
package com.zaldeza.basecommon.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaldeza.basecommon.R;
import com.zaldeza.basecommon.fragment.MenuItem;

import java.util.List;

public class MenuItemAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater listContainer;
    private List<MenuItem> menuItems;

    public MenuItemAdapter(Context context, List<MenuItem> menuItems) {
        this.context = context;
        listContainer = LayoutInflater.from(context);
        this.menuItems = menuItems;
    }

    @Override
    public int getCount() {
        return menuItems.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for an out-of-range position instead of throwing.
        if (position < menuItems.size() && position >= 0) {
            return menuItems.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row view is inflated only when there is none to reuse.
        if (null == convertView) {
            convertView = listContainer.inflate(R.layout.menu_item, null);
        }

        MenuItem menuItem = menuItems.get(position);

        TextView menuItemTextView = (TextView) convertView.findViewById(R.id.menu_item);
        menuItemTextView.setText(menuItem.getText());
        // A single item gets the standalone background. Otherwise, with three items, positions 0,
        // 1 and 2 get top, middle and bottom backgrounds.
        if (menuItems.size() == 1) {
            menuItemTextView.setBackgroundResource(R.drawable.bottom_menu_btn_selector);
        } else if (position == 0) {
            menuItemTextView.setBackgroundResource(R.drawable.bottom_menu_top_btn_selector);
        } else if (position < (menuItems.size() - 1)) {
            menuItemTextView.setBackgroundResource(R.drawable.bottom_menu_mid_btn_selector);
        } else {
            menuItemTextView.setBackgroundResource(R.drawable.bottom_menu_bottom_btn_selector);
        }
        // COMMON items are blue and every other style is red.
        if (menuItem.getStyle() == MenuItem.MenuItemStyle.COMMON) {
            menuItemTextView.setTextColor(Color.BLUE);
        } else {
            menuItemTextView.setTextColor(Color.RED);
        }
        return convertView;
    }
}
