/*
 * Abstract base activity that injects its dependencies through the application's component in
 * onCreate and then calls the subclass's initialize hook. View bindings made by
 * setContentViewAndBind are released in onDestroy.
 */
package com.zalvilin.common.presentation.base;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import javax.inject.Inject;

import com.zalvilin.common.TVPlayerApp;
import com.zalvilin.common.utils.FirebaseReporter;

public abstract class BaseActivity extends FragmentActivity {

    private Unbinder unbinder;

    @Inject
    protected FirebaseReporter firebaseReporter;

    protected abstract void initialize();

    /**
     * unbinder stays null unless a subclass calls this, and onDestroy checks for that.
     */
    protected void setContentViewAndBind(int layoutResId) {
        setContentView(layoutResId);
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs before initialize(), so firebaseReporter is already set when subclass
        // setup code uses it.
        TVPlayerApp.get(this).getComponent().inject(this);

        initialize();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Skips unbinding for activities that never bound views.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
