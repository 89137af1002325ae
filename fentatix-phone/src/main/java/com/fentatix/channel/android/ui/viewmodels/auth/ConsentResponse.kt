/*
 * Pairs consent text with its id and whether consent is required.
 */
package com.fentatix.channel.android.ui.viewmodels.auth

data class ConsentResponse(val consentId : String, val response : String, val isConsentRequired: Boolean)
