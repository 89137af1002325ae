/*
 * Empty marker interface that bounds the view type an MvpPresenter accepts.
 */
package com.zalvilin.common.presentation.base;

public interface MvpView {
}
