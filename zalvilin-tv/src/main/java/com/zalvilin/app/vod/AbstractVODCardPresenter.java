package com.zalvilin.app.vod;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.leanback.widget.Presenter;

import com.zalvilin.R;
import com.zalvilin.app.utils.Utils;

import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.Consumer;

/**
 * Card presenter for VOD items; T is the item type handed to the consumer on click and on gaining
 * focus.
 */
public abstract class AbstractVODCardPresenter<T> extends Presenter {
    protected final boolean isSlim;
    private final Consumer<T> onFocusConsumer;
    /**
     * The listener each card view had at its first bind (the row's). A rebind chains to it, not to
     * the previous bind's wrapper.
     */
    private final Map<View, View.OnFocusChangeListener> rowFocusListeners = new WeakHashMap<>();

    protected AbstractVODCardPresenter(final boolean isSlim, final Consumer<T> onFocusConsumer) {
        this.isSlim = isSlim;
        this.onFocusConsumer = onFocusConsumer;
    }

    /**
     * Takes no item, so the subclass must supply the URL from its own state.
     */
    protected abstract String getImageURL();

    protected abstract String getTitle();

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent) {
        final Context context = parent.getContext();
        final View view = LayoutInflater.from(context).inflate(R.layout.vod_card, parent, false);
        return new Presenter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final Presenter.ViewHolder viewHolder, final Object item) {
        final ImageView imageView = viewHolder.view.findViewById(R.id.poster);
        Utils.setImageViewResource(imageView.getContext(), imageView, getImageURL());

        // Slim cards force the image root to the slim dimensions, and non-slim cards keep the
        // layout's size. LinearLayout params are used, so the image root's parent must be a
        // LinearLayout.
        if (isSlim) {
            final int width = viewHolder.view.getResources().getDimensionPixelSize(R.dimen.vod_card_image_width_slim);
            final int height = viewHolder.view.getResources().getDimensionPixelSize(R.dimen.vod_card_image_height_slim);
            final ConstraintLayout imageRoot =  viewHolder.view.findViewById(R.id.image_progress_root);
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            imageRoot.setLayoutParams(layoutParams);
            imageRoot.requestLayout();
        }

        viewHolder.view.setOnClickListener(v -> {
            if (onFocusConsumer != null) {
                onFocusConsumer.accept((T) item);
            }
        });

        // The listener on the view at its first bind is called first, so focus handling set by the
        // row keeps working alongside reporting the focused item, and only the item bound now is
        // reported. Clicking and gaining focus send the item to the same consumer.
        rowFocusListeners.putIfAbsent(viewHolder.view, viewHolder.view.getOnFocusChangeListener());
        final View.OnFocusChangeListener onFocusChangeListener = rowFocusListeners.get(viewHolder.view);
        viewHolder.view.setOnFocusChangeListener((v, hasFocus) -> {
            onFocusChangeListener.onFocusChange(v, hasFocus);
            if (hasFocus) {
                if (onFocusConsumer != null) {
                    onFocusConsumer.accept((T) item);
                }
            }
        });
    }

    @Override
    public void onUnbindViewHolder(final Presenter.ViewHolder viewHolder) {
        // no-op
    }
}
