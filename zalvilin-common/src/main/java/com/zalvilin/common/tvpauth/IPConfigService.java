/*
 * Started service that calls AuthRepository.fetchPublicIp(2) once per start, logs the outcome on
 * the main thread and then stops itself. Only one request is live at a time, because a new start
 * disposes the previous one.
 */
package com.zalvilin.common.tvpauth;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zalvilin.common.TVPlayerApp;
import com.zalvilin.common.data.repositories.AuthRepository;

import javax.inject.Inject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import timber.log.Timber;

/**
 * Refreshes the public IP (and with it the validation payload) after a network change, then stops.
 */
public class IPConfigService extends Service {

    @Inject
    AuthRepository authRepository;
    private Disposable refresh;

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection in onCreate runs before any onStartCommand, so authRepository is set by the
        // time it is used.
        TVPlayerApp.getInstance(this).getAppComponent().inject(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // The earlier request is dropped, so only the latest start's result is handled.
        if (refresh != null) {
            refresh.dispose();
        }
        refresh = authRepository.fetchPublicIp(2)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ip -> {
                    Timber.d("public ip refreshed");
                    // Success and error both stop the service with this start's id.
                    stopSelf(startId);
                }, throwable -> {
                    Timber.w(throwable);
                    stopSelf(startId);
                });
        // If the process is killed, the service is not recreated until it is started again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Disposing here keeps the callbacks from running after the service is gone.
        if (refresh != null) {
            refresh.dispose();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service can only be started.
        return null;
    }
}
