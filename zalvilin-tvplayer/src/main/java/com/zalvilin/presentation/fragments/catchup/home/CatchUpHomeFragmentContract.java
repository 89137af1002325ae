/*
 * Pairs the home view and presenter interfaces: the presenter's loadCategories leads to the view's
 * showCategories, and the presenter switches the view's refreshing state on or off.
 */
package com.zalvilin.presentation.fragments.catchup.home;

import com.zalvilin.common.presentation.base.MvpPresenter;
import com.zalvilin.common.presentation.base.MvpView;

import java.util.List;

public class CatchUpHomeFragmentContract {

    public interface CatchUpHomeFragmentView extends MvpView {
        void showCategories(List<String> categories);

        void stopRefreshing();

        void startRefreshing();
    }

    public interface CatchUpHomeFragmentPresenter extends MvpPresenter<CatchUpHomeFragmentView> {
        void loadCategories();
    }
}
