/*
 * Stores itself on the RecyclerView under a tag key and gives each child view, as it attaches, one
 * shared click listener. On a click it looks up the child's holder. If a listener is set and the
 * adapter position is valid, it forwards the recyclerView, the position and the view. attachTo
 * reuses the stored instance, so repeated calls do not add more attach listeners.
 */
package com.zalvilin.common.utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Adds item click listening to a RecyclerView: each attached child view forwards its click with
 * its adapter position. Attaching twice returns the same support object.
 */
public class ItemClickSupport {

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }

    private final RecyclerView recyclerView;
    private OnItemClickListener onItemClickListener;

    private final View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onItemClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                // The position is NO_POSITION when the item was removed or the adapter changed
                // before the next layout; such clicks are dropped.
                int position = holder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClicked(recyclerView, position, v);
                }
            }
        }
    };

    private final RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // Setting the listener on every attach covers recycled views, but it replaces any
            // click listener the child already had.
            view.setOnClickListener(onClickListener);
        }

        // Nothing is removed on detach, so the view keeps the shared listener.
        @Override
        public void onChildViewDetachedFromWindow(View view) {
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The tag is stored before anything else, so a later attachTo finds this instance instead
        // of making another.
        this.recyclerView.setTag(R_TAG, this);
        this.recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    /**
     * The constructor and attachTo must use this same key to store and find the instance.
     */
    private static final int R_TAG = 0x7f0f0f0f;

    public static ItemClickSupport attachTo(RecyclerView view) {
        ItemClickSupport support = (ItemClickSupport) view.getTag(R_TAG);
        if (support == null) {
            support = new ItemClickSupport(view);
        }
        return support;
    }

    /**
     * A null listener makes clicks do nothing. The method returns this so calls can be chained
     * after attachTo.
     */
    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
        return this;
    }
}
