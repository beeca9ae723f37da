/*
 * Adapts a list to RecyclerView rows built from view bindings. onCreateViewHolder asks the
 * subclass for a binding, and onBindViewHolder passes the item on through dispatchBind and
 * attaches the row's click listener. The list reference is shared with the caller, so changes made
 * to it outside setData appear only after the caller notifies the adapter.
 */
package com.liangxin.baselib.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.List;

/**
 * A RecyclerView adapter over a list its caller shares: each row is a binding the subclass
 * creates and fills; a tap on a row goes to the item click listener.
 */
public abstract class BasicAdapter<T, VB extends ViewBinding> extends RecyclerView.Adapter<BasicAdapter.ViewHolder<VB>> {

    public static class ViewHolder<VB extends ViewBinding> extends RecyclerView.ViewHolder {
        public final VB binding;

        public ViewHolder(VB binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * May be null; getItemCount then reports 0, so the list is never read for binding.
     */
    protected List<T> data;
    private ItemClickListener itemClickListener;

    public BasicAdapter(List<T> data) {
        this.data = data;
    }

    protected abstract VB createBinding(LayoutInflater inflater, ViewGroup parent);

    protected abstract void bindItem(T item, ViewHolder<VB> holder);

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Fills a row with its item.
     */
    protected void dispatchBind(ViewHolder<VB> holder, T item, int position) {
        // Subclasses override dispatchBind when they need the position; the default passes only
        // the item.
        bindItem(item, holder);
    }

    @NonNull
    @Override
    public ViewHolder<VB> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder<>(createBinding(LayoutInflater.from(parent.getContext()), parent));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder<VB> holder, int position) {
        dispatchBind(holder, data.get(position), position);
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                // The position is read at click time rather than captured at bind time, so it
                // stays current after moves; it is NO_POSITION (-1) while the row is being
                // removed.
                itemClickListener.onItemClick(v, holder.getBindingAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}
