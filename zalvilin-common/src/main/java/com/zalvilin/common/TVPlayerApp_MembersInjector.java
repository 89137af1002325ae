/*
 * Static setters write the intent, preference source and network receiver straight into
 * TVPlayerApp's fields, which are package-private or protected so this class in the same package
 * can reach them. They must run before onCreate registers the receiver, which is otherwise still
 * null.
 */
package com.zalvilin.common;

import android.content.Intent;

import com.zalvilin.common.data.datasources.local.SharedPrefDataSource;
import com.zalvilin.common.tvpauth.IPRefreshNetworkStateReceiver;

public final class TVPlayerApp_MembersInjector {

    public static void injectIntent(TVPlayerApp instance, Intent intent) {
        instance.intent = intent;
    }

    public static void injectSharedPrefDataSource(TVPlayerApp instance,
            SharedPrefDataSource sharedPrefDataSource) {
        instance.sharedPrefDataSource = sharedPrefDataSource;
    }

    public static void injectIpRefreshReceiver(TVPlayerApp instance,
            IPRefreshNetworkStateReceiver ipRefreshReceiver) {
        instance.ipRefreshReceiver = ipRefreshReceiver;
    }
}
