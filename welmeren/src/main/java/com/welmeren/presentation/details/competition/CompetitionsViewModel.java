/*
 * submitCompetitionEntry subscribes to the repository's submit call and keeps the subscription in
 * disposables. Both outcomes are delivered into one LiveData on the main thread: the server's
 * response on success, or a new response carrying only the error's message on failure. Each call
 * adds its own subscription, so with several in flight, whichever finishes last sets the value.
 */
package com.welmeren.presentation.details.competition;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.welmeren.common.data.models.api.CompetitionSubmissionRequestBody;
import com.welmeren.common.data.models.api.CompetitionSubmissionResponse;
import com.welmeren.common.di.AppComponent;
import com.welmeren.common.presentation.base.BaseViewModel;
import com.welmeren.common.utils.ResourceProvider;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Competition page and entry form: sends an entry and reports how it went.
 */
public class CompetitionsViewModel extends BaseViewModel {

    public final ResourceProvider resourceProvider;
    private final MutableLiveData<CompetitionSubmissionResponse> submissionStatus = new MutableLiveData<>();

    public CompetitionsViewModel(AppComponent appComponent) {
        super(appComponent);
        resourceProvider = appComponent.resourceProvider();
    }

    public void submitCompetitionEntry(CompetitionSubmissionRequestBody body) {
        // observeOn the main thread is needed because LiveData.setValue throws when it is called
        // from another thread.
        disposables.add(appComponent.contentRepository().submitCompetitionEntry(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(submissionStatus::setValue, error -> {
                    CompetitionSubmissionResponse failed = new CompetitionSubmissionResponse();
                    failed.errorMessage = error.getMessage();
                    submissionStatus.setValue(failed);
                }));
    }

    public LiveData<CompetitionSubmissionResponse> getSubmissionStatus() {
        return submissionStatus;
    }
}
