/*
 * Lists strings in a caller-chosen row layout and narrows them by case-insensitive substring.
 * items keeps the full list, while filteredItems starts as that same list and is replaced by each
 * published result. Every query therefore searches the full list, not the previous result.
 */
package com.syderio.mybaby.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.syderio.mailbox.R;

import java.util.ArrayList;
import java.util.List;

/**
 * String list adapter with a filter that fills filteredItems, which counting and display then
 * read.
 */
public class StringFilterAdapter extends BaseAdapter implements Filterable {
    Context context;
    int layoutRes;
    List<String> filteredItems;
    List<String> items; //Real original
    public StringFilterAdapter(@NonNull Context ctx, int layoutRes, List<String> list) {
        this.context = ctx;
        this.items = list;
        // Both fields point to the caller's list until the first filter result is published.
        this.filteredItems = list;
        this.layoutRes = layoutRes;
    }
    @Override
    public int getCount() {
        return this.filteredItems == null ? 0 : this.filteredItems.size();
    }

    @Override
    public Filter getFilter() {
        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults result = new FilterResults();
                List<String> filteredList = new ArrayList<>();
                // A null constraint yields an empty result, while an empty string matches every
                // non-null item because every string contains "". Null entries never match.
                // Example: the query "AB" becomes "ab" and matches "Cab" but not "a b".
                if(constraint != null){
                    String query = constraint.toString().toLowerCase();
                    for(String s : items){
                        if(s != null && s.toLowerCase().contains(query)){
                            filteredList.add(s);
                        }
                    }
                }
                result.count = filteredList.size();
                result.values = filteredList;
                return result;
            }
            @Override
            protected void publishResults(CharSequence constraint, FilterResults result) {
                // The cast relies on performFiltering always storing a List<String> in values.
                StringFilterAdapter.this.filteredItems = (List<String>)result.values;
                StringFilterAdapter.this.notifyDataSetChanged();
            }
        };
        return filter;
    }

    @Override
    public Object getItem(int position) {
        return filteredItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // A new view is inflated on every call, and the layout given to the constructor must
        // contain an item_txt TextView.
        View view = inflater.inflate(layoutRes, null);
        TextView textView = view.findViewById(R.id.item_txt);
        textView.setText(filteredItems.get(position));
        return view;
    }
}
