/*
 * Adapts a list to RecyclerView rows that all use one data-binding layout. onCreateViewHolder
 * inflates the layout through DataBindingUtil. onBindViewHolder pushes the item into the binding
 * and forces the binding to run. It then calls the optional convert, click and long-click
 * callbacks, which Kotlin callers register through onConvert, onItemClick and onItemLongClick. The
 * data list and the layout manager are plain fields that the caller replaces.
 */
package com.calnobex.ppt.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Binds each item of dataList to one data-binding layout: the item is set as the layout's
 * variable (variableId, a BR id), then onConvert may adjust the row. Kept in Java so Kotlin
 * callers can use both the accessors and the property syntax.
 */
public class RecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        /** The row's root view. */
        public final View convertView;
        /**
         * Package-private, so only the adapter sets variables on it; onConvert callers reach the
         * row through convertView.
         */
        final ViewDataBinding binding;

        ViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            convertView = binding.getRoot();
        }
    }

    private final int layout;
    private final int variableId;
    /**
     * Starts empty rather than null, so getItemCount is 0 before setDataList is called.
     */
    private List<T> dataList = new ArrayList<>();
    // Read by deployAdapter, which sets it on the RecyclerView.
    private RecyclerView.LayoutManager layoutManger;
    private Function3<View, T, Integer, Unit> itemClick;
    private Function3<View, T, Integer, Unit> itemLongClick;
    private Function3<ViewHolder, T, Integer, Unit> convert;

    public RecyclerAdapter(int layout, int variableId) {
        this.layout = layout;
        this.variableId = variableId;
    }

    /**
     * Returns the adapter's own list reference; changing it needs a matching notify call before
     * the rows update.
     */
    public List<T> getDataList() {
        return dataList;
    }

    public void setDataList(List<T> dataList) {
        // The caller's list is kept as it is, not copied, and every row is redrawn.
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public RecyclerView.LayoutManager getLayoutManger() {
        return layoutManger;
    }

    public void setLayoutManger(RecyclerView.LayoutManager layoutManger) {
        this.layoutManger = layoutManger;
    }

    public void onItemClick(Function3<View, T, Integer, Unit> block) {
        itemClick = block;
    }

    public void onItemLongClick(Function3<View, T, Integer, Unit> block) {
        itemLongClick = block;
    }

    public void onConvert(Function3<ViewHolder, T, Integer, Unit> block) {
        convert = block;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        T item = dataList.get(position);
        holder.binding.setVariable(variableId, item);
        // Runs the binding now instead of on the next frame, so the row shows this item before
        // convert adjusts it and a recycled row never shows old data.
        holder.binding.executePendingBindings();
        if (convert != null) convert.invoke(holder, item, position);
        if (itemClick != null) {
            // Listeners are replaced on every bind, so each one captures this bind's item and
            // position.
            holder.convertView.setOnClickListener(v -> itemClick.invoke(v, item, position));
        }
        if (itemLongClick != null) {
            holder.convertView.setOnLongClickListener(v -> {
                itemLongClick.invoke(v, item, position);
                // Returning true consumes the long press, so no click fires after it.
                return true;
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
