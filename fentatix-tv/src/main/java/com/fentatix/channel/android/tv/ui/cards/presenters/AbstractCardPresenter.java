/*
 * A generic base for Leanback card presenters. The final Presenter callbacks create a card through
 * onCreateView, wrap it in a plain ViewHolder, and on bind and unbind cast the holder's view back
 * to T before calling the typed hooks. The cast is unchecked, so onCreateView must return only
 * views of type T.
 */
package com.fentatix.channel.android.tv.ui.cards.presenters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.leanback.widget.BaseCardView;
import androidx.leanback.widget.Presenter;

abstract class AbstractCardPresenter<T extends BaseCardView> extends Presenter {
    private final static String TAG = AbstractCardPresenter.class.getSimpleName();

    private final Context mContext;

    AbstractCardPresenter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public final ViewHolder onCreateViewHolder(ViewGroup parent) {
        T cardView = onCreateView();
        return new Presenter.ViewHolder(cardView);
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, Object item) {
        @SuppressWarnings("unchecked")
        T cardView = (T) viewHolder.view;
        onBindViewHolder(item, cardView);
    }

    @Override
    public final void onUnbindViewHolder(ViewHolder viewHolder) {
        @SuppressWarnings("unchecked")
        T cardView = (T) viewHolder.view;
        onUnbindViewHolder(cardView);
    }

    protected abstract void onBindViewHolder(Object item, T cardView);

    /**
     * No-op by default; subclasses override it to release per-item state when a card is recycled.
     */
    void onUnbindViewHolder(T cardView) {
    }

    protected abstract T onCreateView();
}
