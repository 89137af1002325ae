/*
 * Defines the search screen's MVP pair. The view receives result lists, suggestion clears, load
 * errors and navigation to a channel or programme. The presenter takes the query stream, selection
 * lookups and requests for the categories present in the last search.
 */
package com.zalvilin.presentation.activities.search;

import com.jakewharton.rxbinding2.InitialValueObservable;
import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.common.data.datasources.remote.models.Programme;
import com.zalvilin.common.data.datasources.remote.models.Show;
import com.zalvilin.common.presentation.base.MvpPresenter;
import com.zalvilin.common.presentation.base.MvpView;

import java.util.ArrayList;
import java.util.List;

public class SearchActivityContract {

    public interface SearchActivityView extends MvpView {

        void openChannel(Channel channel);

        void openProgramme(Programme programme);

        void showResults(List<Show> results);

        void clearSuggestions();

        void showLoadError();
    }

    public interface SearchActivityPresenter extends MvpPresenter<SearchActivityView> {

        void loadChannel(int channelId);

        void loadProgramme(Programme programme);

        /**
         * The presenter's entry point: wifiOrEthernet is forwarded to the channel lookup that
         * decides which programmes are searchable.
         */
        void bindSearchInput(InitialValueObservable<CharSequence> searchInput, boolean wifiOrEthernet);

        /**
         * Returns string resource ids, one per category found in the most recent search, in a
         * fixed order.
         */
        ArrayList<Integer> getAvailableCategories();

    }
}
