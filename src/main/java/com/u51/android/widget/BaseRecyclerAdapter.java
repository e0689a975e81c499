/*
 * Adapts a list of items to a RecyclerView. Subclasses supply one layout id, a holder factory and
 * a bind step, and this class inflates that layout for every holder, reports the item count
 * through ListUtil and binds each position's item. setItems replaces the whole list and redraws
 * all rows.
 */
package com.u51.android.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.json.ListUtil;

/**
 * RecyclerView Adapter基类
 */
@Deprecated
public abstract class BaseRecyclerAdapter<D, T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {

    public List<D> items = new ArrayList<>();
    public Context context;

    public BaseRecyclerAdapter(Context context) {
        // The application context is kept rather than the one passed in, so getContext never
        // returns an activity.
        this.context = context.getApplicationContext();
    }

    public final D getItem(int position) {
        return ListUtil.getItem(items, position);
    }

    public void setItems(List<D> items) {
        // The given list is stored as is, not copied, so later changes the caller makes to it show
        // up on the next rebind.
        this.items = items;
        notifyDataSetChanged();
    }

    public Context getContext() {
        return context;
    }

    @Override
    public final int getItemCount() {
        return ListUtil.getSize(items);
    }

    @Override
    public final void onBindViewHolder(T holder, int position) {
        D data = getItem(position);
        // A null item is skipped, so its holder keeps whatever it showed last.
        if (data != null) {
            bindItem(holder, position, data);
        }
    }

    /**
     * Create holder view, you can inflate view from context
     */
    @Override
    public final T onCreateViewHolder(ViewGroup parent, int viewType) {
        return createViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), parent, false), viewType);
    }

    public abstract int getLayoutId();

    public abstract T createViewHolder(View itemView, int viewType);

    /**
     * Call back for bind view holder
     *
     * @param holder   holder
     * @param position entries index
     * @param data     entries data
     */
    public abstract void bindItem(T holder, int position, D data);

}
