/*
 * Fetches consent text for an id and exposes the outcome as LiveData. getConsent runs the request
 * on the IO dispatcher, and its callback posts a Success holding a ConsentResponse or an Error
 * with a message.
 */
package com.fentatix.channel.android.ui.viewmodels.auth

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fentatix.commons.network.RequestCallback
import com.fentatix.commons.network.RequestHelper
import com.fentatix.commons.network.ResultApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AuthViewModel : ViewModel() {

    /**
     * Written from the callback with postValue, which works from any thread; values posted close
     * together may reach observers only as the latest one.
     */
    private val _consentResults = MutableLiveData<ResultApi<ConsentResponse>>()
    val consentResults: LiveData<ResultApi<ConsentResponse>> = _consentResults

    fun getConsent(context : Context, consentId: String, isConsentRequired : Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            RequestHelper.getInstance(context)
                .getConsentText(consentId, object : RequestCallback<String?> {
                    override fun onNext(response: String?) {
                        // A null response becomes an empty string, and the id and required flag
                        // are echoed so observers know which request this answers.
                        _consentResults.postValue(ResultApi.Success(ConsentResponse(consentId,
                            response.orEmpty(), isConsentRequired)))
                    }

                    override fun onError(t: Throwable?) {
                        t?.printStackTrace()
                        // The message falls back to an empty string when the throwable or its
                        // message is null.
                        _consentResults.postValue(
                            ResultApi.Error(t?.localizedMessage?: ""))
                    }

                })
        }
    }

}
