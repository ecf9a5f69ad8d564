// Stand-in for EasyAdapter (com.lxj.easyadapter, not served): a RecyclerView adapter over a list
// with one row layout; subclasses fill each row in bind().
package com.lxj.easyadapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class EasyAdapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected List<T> data;
    private final int layoutId;

    public EasyAdapter(List<T> data, int layoutId) {
        this.data = data;
        this.layoutId = layoutId;
    }

    protected abstract void bind(@NonNull ViewHolder holder, @NonNull T item, int position);

    public List<T> getData() {
        return data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bind(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
