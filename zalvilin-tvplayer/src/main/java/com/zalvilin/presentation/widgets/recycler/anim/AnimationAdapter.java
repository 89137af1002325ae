/*
 * Wraps another adapter and passes it holder creation, binding, recycling, counts, view types and
 * ids, while starting entry animations from a subclass on each bound item view. Observers are
 * registered with both adapters, so change notifications from the wrapped adapter reach the
 * RecyclerView. The last animated position is kept across binds, so in first-only mode items
 * animate only the first time they appear while scrolling forward.
 */
package com.zalvilin.presentation.widgets.recycler.anim;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

public abstract class AnimationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private RecyclerView.Adapter<RecyclerView.ViewHolder> wrappedAdapter;
    private int duration = 300;
    private Interpolator interpolator = new LinearInterpolator();
    /**
     * Starts below -1 so that position 0, and even NO_POSITION (-1), count as not yet animated.
     */
    private int lastAnimatedPosition = -2;
    private boolean firstOnly =  true;

    public AnimationAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> wrapped) {
        wrappedAdapter = wrapped;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.registerAdapterDataObserver(observer);
        wrappedAdapter.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
        wrappedAdapter.unregisterAdapterDataObserver(observer);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        wrappedAdapter.onBindViewHolder(holder, position);
        final int adapterPosition = holder.getAdapterPosition();
        // In first-only mode, only positions above the highest one animated so far run the
        // animations. For example, after positions 0 to 5 have animated, scrolling back to
        // position 3 clears its animation instead, since a reused view may still carry one.
        if (!firstOnly || adapterPosition > lastAnimatedPosition) {
            for (Animation anim : getAnimations(holder)) {
                anim.setInterpolator(interpolator);
                // Each animation gets the shared interpolator and the 300 ms duration before it
                // starts.
                anim.setDuration(duration);
                holder.itemView.startAnimation(anim);
            }
            lastAnimatedPosition = adapterPosition;
        } else
            holder.itemView.clearAnimation();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        wrappedAdapter.onViewRecycled(holder);
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return wrappedAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return wrappedAdapter.getItemViewType(position);
    }

    @Override
    public long getItemId(int position) {
        return wrappedAdapter.getItemId(position);
    }

    protected abstract Animation[] getAnimations(RecyclerView.ViewHolder viewHolder);
}
