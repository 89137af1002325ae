/*
 * Hands out card presenters for grid rows: each getPresenter call for a Child or Hit item builds a
 * new WitCardViewPresenter with the main card layout, the click listener given at construction,
 * and the focus flag and focus listener as they stand at that moment. Setters called later affect
 * only presenters created afterwards, so they should run before the adapter asks for presenters.
 */
package com.fentatix.channel.android.tv.ui.fragments;

import android.content.Context;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.PresenterSelector;

import com.fentatix.channel.android.tv.R;
import com.fentatix.channel.android.tv.ui.cards.presenters.WitCardViewPresenter;
import com.fentatix.channel.android.tv.ui.interfaces.OnCardFocusedListener;
import com.fentatix.channel.android.tv.ui.interfaces.OnItemClicked;
import com.fentatix.commons.model.Child;
import com.fentatix.commons.model.search.Hit;

/**
 * A PresenterSelector allows choosing {@link Presenter} objects based on a data item's class. This PresenterSelector maps Child and Hit objects to
 * WitCardViewPresenter objects.
 */
public class CardPresenterSelector extends PresenterSelector {
	private final Context mContext;
	private boolean shouldRequestFocus = true;

	private OnCardFocusedListener onCardFocusedListener;
	private OnItemClicked onItemClickedListener;

	/**
	 * Leaves the click listener null, and that null is still passed to every presenter built.
	 */
	public CardPresenterSelector(Context context) {
		mContext = context;
	}

	public CardPresenterSelector(Context context, OnItemClicked onItemClicked) {
		mContext = context;
		onItemClickedListener = onItemClicked;
	}

	@Override
	public Presenter getPresenter(Object item) {
		// Only Child and Hit items get a presenter and anything else ends in a RuntimeException. A
		// null item throws NullPointerException from getClass() while the message is being built.
		if (item instanceof Child || item instanceof Hit) {
			WitCardViewPresenter cardViewPresenter = new WitCardViewPresenter(mContext, R.layout.card_view_main, onItemClickedListener);
			// The flag is copied by value, so a later setShouldRequestFocus call does not change
			// this presenter.
			cardViewPresenter.shouldRequestFocus = shouldRequestFocus;
			// The focus listener is optional, and without one the presenter gets none added.
			if (onCardFocusedListener != null) {
				cardViewPresenter.addOnFocusCardListener(onCardFocusedListener);
			}
			return cardViewPresenter;
		} else {
			throw new RuntimeException(String.format("The PresenterSelector only supports data items of type ‘%s’", item.getClass().getName()));
		}
	}

	public void setShouldRequestFocus(boolean shouldRequestFocus) {
		this.shouldRequestFocus = shouldRequestFocus;
	}

	public void setOnCardFocusedListener(OnCardFocusedListener listener) {
		this.onCardFocusedListener = listener;
	}
}
