/*
 * Takes group-to-children data, keeps copies of the map and of the group key list, and flattens
 * every group's children into the base item list, one row per child. The row order follows the
 * map's insertion order.
 */
package com.syderio.mybaby.widget.group;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 分组数据适配器
 */

public abstract class GroupRecyclerAdapter<Parent, Child> extends BaseRecyclerAdapter<Child> {
    private LinkedHashMap<Parent, List<Child>> groupedItems;
    private List<Parent> groupKeys;
    public GroupRecyclerAdapter(Context context) {
        super(context);
        groupedItems = new LinkedHashMap<>();
        groupKeys = new ArrayList<>();
    }
    protected void setGroupedData(LinkedHashMap<Parent, List<Child>> groupedItems, List<Parent> groupKeys) {
        // If either argument is null, nothing changes; otherwise all three collections are
        // replaced and the whole list is refreshed.
        if(groupedItems != null && groupKeys != null) {
            this.groupedItems.clear();
            this.groupKeys.clear();
            this.groupedItems.putAll(groupedItems);
            this.groupKeys.addAll(groupKeys);
            this.items.clear();
            // Items follow the map's key order, not the order of groupKeys.
            for(Parent key : this.groupedItems.keySet()) {
                this.items.addAll(this.groupedItems.get(key));
            }
            notifyDataSetChanged();
        }
    }
}
