/*
 * Drives sign-in and sign-up for the UI and reports the outcome through LiveData. Each attempt
 * first clears the previous error, calls the auth repository, then loads the account with the
 * returned result. A paid user is marked ready at once; any other user is handed to the platform
 * purchase repository with linkDeviceCallback, whose callbacks finish the flow. Failures go
 * through showError, which posts a message key or API error text and raises the error flag. The
 * other public fields are plain state that screens read and write.
 */
package com.zalvilin.common.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.zalvilin.PlatformIAPRepository
import com.zalvilin.common.data.datasources.remote.models.AccountData
import com.zalvilin.common.data.datasources.remote.models.AvailablePacksResponse
import com.zalvilin.common.data.datasources.remote.models.Channel
import com.zalvilin.common.data.repositories.AuthRepository
import com.zalvilin.common.data.repositories.CatchUpRepository
import com.zalvilin.common.data.repositories.EPGuideRepository
import com.zalvilin.common.data.repositories.IAPLinkDeviceCallback
import com.zalvilin.common.utils.exceptions.ExceptionsFeedbackUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import retrofit2.HttpException
import timber.log.Timber

class AuthViewModel (private val catchUpRepository: CatchUpRepository,
                     private val authRepository: AuthRepository,
                     private val platformIAPRepository: PlatformIAPRepository,
                     private val epGuideRepository: EPGuideRepository) : ViewModel() {

    val statusCode = MutableLiveData<Int>()
    val statusMessage = MutableLiveData<String>()


    /**
     * Read once when the view model is built, so it does not follow later logins.
     */
    private val loggedIn: Boolean = authRepository.isPaidUser()


    var initialized: Boolean = true
    var newAccount: Boolean = false
    var termsAccepted: Boolean = false
    var restored: Boolean = false
    var trialActive: Boolean = false
    var linkPending: Boolean = false
    var accountLinked: Boolean = false
    var activationCode: String? = null



    var product: AvailablePacksResponse.Product? = null

    var username: String = ""
    var password: String = ""
    var selectedChannel: Channel? = null

    var visibleChannels: ArrayList<Channel> = ArrayList()
    private val channels = ArrayList<Channel>()

    var deviceId : String = ""


    var loading = MutableLiveData<Boolean>()
    var message = MutableLiveData<String>()
    var purchaseState = MutableLiveData<Boolean>()
    val errorVisible = MutableLiveData<Boolean>()
    val accountReady = MutableLiveData<Boolean>()
    val linkCodeData = MutableLiveData<String>()
    var channelsData = MutableLiveData<List<Channel>>()

    @SuppressLint("CheckResult")
    fun login(){
        clearError()
        authRepository.logIn(username, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // The account lookup starts only after the login call succeeds, and it
                    // receives that call's result. A failed lookup is reported as a login error,
                    // while a failed login call is reported as a network error.
                    authRepository.getAccount(it).observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                if (authRepository.isPaidUser()) {
                                    //only enter here when you have a paid user
                                    updateLoginState(true)
                                } else {
                                    // A user who is not paid finishes the flow only through the
                                    // link callbacks below.
                                    platformIAPRepository.init(linkDeviceCallback)
                                }
                            }, { e ->
                                showError(e, "login-error")
                            })
                },{e ->
                    showError(e, "error-no-network")
                })

    }

    @SuppressLint("CheckResult")
    @Suppress("MemberVisibilityCanBePrivate")
    fun createAccount(){
        clearError()
        authRepository.signUp(username, password, activationCode, termsAccepted)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    authRepository.getAccount(it).observeOn(AndroidSchedulers.mainThread())
                            .subscribe({ accountData ->
                                if (authRepository.isPaidUser()) {
                                    // Set before the ready state is posted, so observers of
                                    // accountReady already see the new-account flag.
                                    newAccount = true
                                    updateLoginState(true)
                                } else {
                                    platformIAPRepository.init(linkDeviceCallback)
                                }
                            }, {e ->
                                showError(e, "error-creating-account")
                            })

                },{
                    showError(it, "error-no-network")
                })
    }

    /**
     * accountReady is posted true on every call, even when ready is false; ready only decides
     * whether the success message is posted.
     */
    private fun updateLoginState(ready: Boolean){
        if (ready) message.postValue("login-success")
        accountReady.postValue(true)
    }


    private var linkDeviceCallback = object: IAPLinkDeviceCallback{
        override fun onDeviceLinked() {
            updateLoginState(true)
        }

        override fun onLinkError(error: String?) {
            // For example, onLinkError("x") posts "x" as the message and then accountReady true
            // without the success message, while onLinkError(null) acts like a successful link.
            val ready =  error == null
            if (!ready) message.postValue(error)
            updateLoginState(ready)
        }

        override fun onAccountLinked(accountData: AccountData) {}

        override fun onLinkCancelled() {
            updateLoginState(true)
        }

    }

    /** A new attempt starts without the error of the last one (observers take the latest value). */
    private fun clearError() {
        // setValue changes the values at once and must run on the main thread, so the old error is
        // gone before the new request starts. The later results use postValue and arrive on a
        // later main-thread pass.
        errorVisible.value = false
        message.value = null
    }

    private fun showError(e: Throwable, text: String){
        e.printStackTrace()
        Timber.d(Unit.toString())
        when (e) {
            is HttpException -> {
                // HTTP failures show text taken from the server response; every other failure
                // shows the given message key.
                message.postValue(ExceptionsFeedbackUtils.getApiErrorMessage(e))
            }
            else -> {
                message.postValue(text)
            }
        }

        errorVisible.postValue(true)
    }

    companion object {
    }

}
