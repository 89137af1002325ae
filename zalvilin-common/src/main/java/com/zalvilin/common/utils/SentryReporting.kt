/*
 * Sends one Sentry event for a failed HTTP call. The event carries the API error text with '@'
 * masked, whether a token is stored, and the stored subscription state.
 */
package com.zalvilin.common.utils

import com.zalvilin.common.data.datasources.local.SharedPrefDataSource
import com.zalvilin.common.utils.exceptions.ExceptionsFeedbackUtils
import io.sentry.event.EventBuilder
import retrofit2.HttpException

class SentryReporting {

    companion object{

        @JvmStatic
        fun report(message: String, throwable: Throwable, sharedPrefDataSource: SharedPrefDataSource) {
            // The throwable must be an HttpException. Any other type fails at this cast, so no
            // event is built or sent.
            val error = ExceptionsFeedbackUtils.getApiErrorMessage(throwable as HttpException)
            val builder = EventBuilder()
            builder.c(message)
            // Every '@' in the error text is masked, so "a@b" becomes "a****b".
            builder.withExtra("Message", error.replace("@", "****"))
            // Only report whether a token is present, never its value
            builder.withExtra("Token", if (sharedPrefDataSource.getToken() != null) "****" else null)
            builder.withExtra("SubscriptionState", sharedPrefDataSource.getSubscriptionState())
            builder.b("release")
            io.sentry.Sentry.capture(builder.a())
        }

    }


}
