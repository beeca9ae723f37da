/*
 * Adds drag-to-reorder to BasicAdapter through one ItemTouchHelper per adapter. Long-press
 * dragging is off, so a drag starts only through startDrag, and only after attachToRecyclerView.
 * Each move swaps the two items in the shared list and notifies the adapter. Subclasses can
 * restyle the row through onItemSelected and onItemDraw, and clearView resets its alpha when it is
 * released.
 */
package com.liangxin.baselib.adapter;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.Collections;
import java.util.List;

/**
 * A BasicAdapter whose rows can be dragged to a new place; startDrag begins a drag, and the
 * shared list follows each move.
 */
public abstract class BasicItemTouchAdapter<T, VB extends ViewBinding> extends BasicAdapter<T, VB> {
    private final ItemTouchHelper touchHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(
            ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder from,
                              @NonNull RecyclerView.ViewHolder to) {
            // The list is swapped before notifyItemMoved so the data and the rows agree; returning
            // true tells the helper the move was applied.
            Collections.swap(data, from.getBindingAdapterPosition(), to.getBindingAdapterPosition());
            notifyItemMoved(from.getBindingAdapterPosition(), to.getBindingAdapterPosition());
            return true;
        }

        @Override
        public boolean isLongPressDragEnabled() {
            // With this false, startDrag is the only way to begin a drag.
            return false;
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            // onSelectedChanged is also called with a null holder when the drag ends, which the
            // null check skips.
            if (viewHolder != null && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                onItemSelected(viewHolder.itemView, viewHolder.getBindingAdapterPosition());
            }
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // Only alpha is reset here; a subclass that changes other properties in onItemSelected
            // or onItemDraw has to restore them itself.
            viewHolder.itemView.setAlpha(1f);
        }

        @Override
        public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                                float dX, float dY, int actionState, boolean isCurrentlyActive) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
            onItemDraw(viewHolder.itemView, actionState, dX, dY);
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        }
    });

    public BasicItemTouchAdapter(List<T> data) {
        super(data);
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        touchHelper.attachToRecyclerView(recyclerView);
    }

    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        touchHelper.startDrag(viewHolder);
    }

    /**
     * A dragged row is drawn, moved by dx, dy.
     */
    public void onItemDraw(View itemView, int actionState, float dx, float dy) {
    }

    /**
     * A row is picked up for dragging (its look is restored when it is let go).
     */
    public void onItemSelected(View itemView, int position) {
    }
}
