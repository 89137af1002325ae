/*
 * Presenter for the auth-choice screen whose only logic is answering whether a user is signed in,
 * by delegating to AuthRepository.
 */
package com.zalvilin.presentation.fragments.auth.authselect;

import com.zalvilin.common.data.repositories.AuthRepository;
import com.zalvilin.common.presentation.base.BasePresenter;

public class SelectAuthFragmentPresenterImpl extends BasePresenter<SelectAuthFragmentContract.SelectAuthFragmentView>
        implements SelectAuthFragmentContract.SelectAuthFragmentPresenter {

    private final AuthRepository authRepository;

    public SelectAuthFragmentPresenterImpl(AuthRepository authRepository) {
        this.authRepository = authRepository;
    }

    @Override
    public boolean isAuthenticated() {
        // Asks the repository on every call; nothing is cached here.
        return authRepository.isLoggedIn();
    }
}
