/*
 * Backs a RecyclerView with a flat list of items, plus an optional single header view at position
 * 0. When a header exists, adapter positions are one ahead of list indexes. The header row gets
 * view type 0 and is never bound, and data rows get type 1 and are handed to the subclass with
 * their data and list index. Each data row stores its holder as the view tag and shares one click
 * handler. That handler forwards the adapter position and item id to the listener registered at
 * click time.
 */
package com.syderio.mybaby.widget.group;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * <strong/> 条目加载适配器
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter {
  protected List<T> items;
  private ItemClickHandler clickHandler;
  private OnItemClickListener onItemClickListener;
  protected LayoutInflater inflater;
  private View headerView;

  public BaseRecyclerAdapter(Context context) {
    items = new ArrayList<>();
    inflater = LayoutInflater.from(context);
    // Created once; it reads onItemClickListener at click time, so a listener registered later
    // still receives clicks.
    clickHandler = new ItemClickHandler() {
      @Override
      public void onItemClick2(int position, long id) {
        if (onItemClickListener != null)
          onItemClickListener.onItemClick(position, id);
      }
    };
  }

  public int getDataPosition(RecyclerView.ViewHolder holder) {
    int pos = holder.getLayoutPosition();

    // With a header, layout position 3 maps to items index 2; without one, the index is the same
    // as the position.
    pos = (headerView != null) ? pos - 1 : pos;
    return pos;
  }

  @Override
  public int getItemCount() {
    int tmpHeader = (headerView == null) ? 0 : 1;
    return tmpHeader + items.size();
  }

  @Override public int getItemViewType(int position) {
    // Without a header every position is type 1; with one, only position 0 is type 0.
    int tmpPos = (headerView == null) ? 1 : position;
    return (tmpPos == 0) ? 0 : 1;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    if (getItemViewType(position) == 0) {
      return;
    }
    // The index comes from the holder's layout position rather than the position argument.
    int dataPos = getDataPosition(holder);
    T dataItem = items.get(dataPos);
    onBindViewHolder(holder, dataItem, dataPos);
  }

  @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    if (headerView != null && viewType == 0) {
      return new Holder(headerView);
    }
    RecyclerView.ViewHolder viewHolder = onCreateDefaultViewHolder(parent, viewType);
    // The tag lets ItemClickHandler get the holder back from the clicked view.
    if (viewHolder != null) {
      viewHolder.itemView.setTag(viewHolder);
      viewHolder.itemView.setOnClickListener(clickHandler);
    }
    return viewHolder;
  }

  protected abstract void onBindViewHolder(RecyclerView.ViewHolder holder, T data, int position);

  protected abstract RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent,
      int viewType);

  abstract static class ItemClickHandler implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
      // The adapter position still counts the header, so with a header it is one more than the
      // items index.
      onItemClick2(holder.getAdapterPosition(), holder.getItemId());
    }

    public abstract void onItemClick2(int position, long id);
  }

  void setOnItemClickListener(OnItemClickListener onItemClickListener) {
    this.onItemClickListener = onItemClickListener;
  }

  interface OnItemClickListener {
    void onItemClick(int position, long id);
  }

  public class Holder extends RecyclerView.ViewHolder {

    public Holder(View itemView) {
      super(itemView);
    }
  }
}
