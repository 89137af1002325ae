/*
 * Runs the sign-up, login, postcode and in-app purchase screens inside one fragment container, and
 * chooses the first screen from the "USECASE" extra that start puts on the intent. The fragments
 * call back through the auth callback interface. The activity copies their input into a shared
 * AuthViewModel, sets statusCode and the toolbar title, and swaps in the next fragment. Observers
 * on that view model set the title, launch the store purchase and finish the activity.
 * initActivity must have injected viewModelFactory before onCreate asks for the view models.
 */
package com.zalvilin.presentation.activities.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.widget.ImageView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import butterknife.BindView

import com.zalvilin.IAPHandsetBaseActivity
import com.zalvilin.common.R
import com.zalvilin.common.TVPlayerApp
import com.zalvilin.common.dagger.DaggerUtils
import com.zalvilin.common.data.datasources.local.SharedPrefDataSource
import com.zalvilin.common.data.datasources.remote.models.AvailablePacksResponse
import com.zalvilin.common.data.datasources.remote.models.Channel
import com.zalvilin.common.viewmodel.AuthViewModel
import com.zalvilin.presentation.activities.WebViewActivity
import com.zalvilin.presentation.fragments.auth.BaseAuthFragment
import com.zalvilin.presentation.fragments.auth.loadauth.LoadAuthFragment
import com.zalvilin.presentation.fragments.auth.login.LoginFragment
import com.zalvilin.presentation.fragments.auth.postcode.PostcodeFragment
import com.zalvilin.presentation.fragments.auth.signup.SignUpFragment
import com.zalvilin.presentation.fragments.auth.signup.pack.SelectPackFragment
import com.zalvilin.presentation.fragments.auth.signup.pack.SelectPackFragmentViewModelImpl
import com.zalvilin.presentation.fragments.auth.upgrade.IAPFragment

import javax.inject.Inject

class AuthActivity : IAPHandsetBaseActivity(), DaggerUtils.HasComponent<AuthComponent>, AuthActivityContract.AuthActivityView, BaseAuthFragment.OnAuthCallback {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @JvmField @BindView(com.zalvilin.R.id.is_iv_auth) var mIvAuth: ImageView? = null
    private lateinit var authComponent: AuthComponent

    private var isSignUp: Boolean = false
    /**
     * Read once in onCreate from shared preferences. In onProductSelected it decides whether a
     * chosen pack goes straight to the purchase screen or to sign-up first.
     */
    private var isLoggedIn: Boolean = false

    companion object {

        @JvmOverloads
        fun start(context: Context,
                  statusCode: Int = 1,
                  isFromPlus: Boolean = false,
                  isFromAdvert: Boolean = false,
                  isFromRecording: Boolean = false,
                  subscribeOnMain: Boolean = false,
                  desiredChannel: Channel? = null) {

            val starter = Intent(context, AuthActivity::class.java)
            starter.putExtra("USECASE", statusCode)
            starter.putExtra("IS_FROM_PLUS", isFromPlus)
            starter.putExtra("IS_FROM_ADVERT", isFromAdvert)
            starter.putExtra("IS_FROM_RECORDING", isFromRecording)
            starter.putExtra("SUBSCRIBE_ON_MAIN", subscribeOnMain)
            // The cast selects the Parcelable overload of putExtra, so a null channel is stored as
            // a null extra and reads back as null.
            starter.putExtra("DESIRED_CHANNEL", desiredChannel as Parcelable?)
            context.startActivity(starter)
        }
    }

    private lateinit var viewModel: AuthViewModel
    private lateinit var selectPackViewModel: SelectPackFragmentViewModelImpl

    override fun getComponent(): AuthComponent = authComponent

    /*
    this is the start of the auth flow
    we have 4 different options of starting this flow

    0 - START - called usually to signup to tv player
    1 - LOGIN
    2 - POST CODE - this starts the post code flow
    3 - IAP - shows the pack selection

     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.zalvilin.R.layout.activity_auth)

        // Both view models are scoped to this activity, so they outlive configuration changes, and
        // any lookup that uses this activity as owner gets the same instances.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(AuthViewModel::class.java)
        selectPackViewModel = ViewModelProviders.of(this, viewModelFactory).get(SelectPackFragmentViewModelImpl::class.java)

        isLoggedIn = SharedPrefDataSource.isLoggedIn(this)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The !! throws if the activity is launched without extras, which start always supplies.
        // The extras are applied again on every recreation and overwrite these view model fields.
        with(intent.extras!!) {
            // getInt returns 0 when the key is absent, and 0 leads to pack selection.
            viewModel.statusCode.value = getInt("USECASE")
            viewModel.restored = getBoolean("IS_FROM_PLUS", false)
            viewModel.linkPending = getBoolean("IS_FROM_RECORDING", false)
            viewModel.accountLinked = getBoolean("SUBSCRIBE_ON_MAIN", false)
            viewModel.selectedChannel = getParcelable("DESIRED_CHANNEL")
        }

        // starting the correct fragment
        if (savedInstanceState == null) {
            // 0 and 3 both open pack selection. Any other code adds no fragment.
            when (viewModel.statusCode.value) {
                0 -> showPackSelection()
                1 -> showLogin()
                2 -> showPostcode()
                3 -> showPackSelection()
            }
        }

        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.statusMessage.observe(this, Observer { title ->
            supportActionBar?.title = title
        })

        // A true loading value starts the store purchase. The view model's product must be
        // non-null at that point or the !! throws.
        viewModel.loading.observe(this, Observer { startIAPFlow ->
            if (startIAPFlow) {
                purchase(viewModel.product!!.productIdentifier)
            }
        })

        // A true purchaseState ends the flow by finishing the activity.
        viewModel.purchaseState.observe(this, Observer { finish ->
            if (finish) {
                onAuthCompleted()
            }
        })
    }

    /*
    these are the overrides from pack selection
     */
    override fun onProductSelected(selectedPack: AvailablePacksResponse.Product) {
        viewModel.apply { product = selectedPack }
        // A user who is already logged in skips sign-up and goes to the purchase screen for the
        // chosen pack.
        if (isLoggedIn) {
            onLoginRequested()
        } else {
            showSignUp()
        }
    }

    /* Fragment navigation */
    fun showLogin() {
        // The statusCode values set by these navigation methods use the same numbers as the
        // USECASE extra.
        isSignUp = false
        viewModel.statusMessage.value = getString(R.string.login)
        viewModel.statusCode.value = 1
        replaceFragment(LoginFragment.create(), com.zalvilin.R.id.fragment_container)
    }

    fun showSignUp() {
        viewModel.statusMessage.value = getString(R.string.sign_up)
        viewModel.statusCode.value = 0
        replaceFragment(SignUpFragment.newInstance(), com.zalvilin.R.id.fragment_container, true)
    }

    fun showPackSelection() {
        // Example: a fresh sign-up (statusCode 0, not started with IS_FROM_PLUS) gives reorder
        // true. The same code with IS_FROM_PLUS set, or any other statusCode, gives false.
        val reorder = viewModel.statusCode.value == 0 && !viewModel.restored
        replaceFragment(SelectPackFragment.newInstance(reorder, viewModel.selectedChannel), com.zalvilin.R.id.fragment_container)
    }

    fun showPostcode() {
        viewModel.statusMessage.value = getString(R.string.postcode)
        viewModel.statusCode.value = 2
        replaceFragment(PostcodeFragment.create(), com.zalvilin.R.id.fragment_container)
    }

    override fun onLoginRequested() {
        viewModel.statusMessage.value = getString(R.string.upgrade)
        viewModel.statusCode.value = 3
        replaceFragment(IAPFragment.newInstance(), com.zalvilin.R.id.fragment_container)
    }

    override fun showSignUpForm() = showSignUp()

    override fun showLoginForm() = showLogin()

    override fun showPostcodeForm() = showPostcode()

    // The swap link between the forms lives in the auth fragments, not in this activity.
    override fun showSwapLink() {}

    override fun hideSwapLink() {}

    /**
     * Resets statusCode to 0 before showing packs, so reorder is true again unless the flow was
     * started with IS_FROM_PLUS.
     */
    override fun onSignUpCancelled() {
        viewModel.statusMessage.value = getString(R.string.sign_up)
        viewModel.statusCode.value = 0
        showPackSelection()
    }

    override fun onPostcodeEntered(url: String) {
        WebViewActivity.start(this, url)
    }

    override fun onCredentialsEntered(email: String, password: String) {
        viewModel.apply {
            username = email
            this.password = password
        }
        // Passes a null product, which replaces any pack stored earlier by onProductSelected, and
        // marks the terms as accepted.
        onSignUpRequested(email, password, null, true, null)
    }

    override fun onSignUpRequested(email: String, password: String, activationCode: String?, termsAccepted: Boolean, product: AvailablePacksResponse.Product?) {
        viewModel.apply {
            username = email
            this.password = password
            this.activationCode = activationCode
            this.termsAccepted = termsAccepted
            this.product = product
        }
        // LoadAuthFragment starts with the credentials, activation code and product already stored
        // in the shared view model.
        replaceFragment(LoadAuthFragment.newInstance(), com.zalvilin.R.id.fragment_container, true)
    }

    override fun onUpgradeRequested() {
        // popBackStack after the state is saved makes the fragment manager throw, so the pop
        // happens only while the activity is resumed.
        if (resumed) {
            supportFragmentManager.popBackStack()
        }
    }

    override fun onAuthCompleted() {
        finish()
    }

    /*
    close the activity instead of going back while the IAP screen is shown
     */
    override fun onBackPressed() {
        // Back on the purchase screen closes the whole flow instead of returning to the previous
        // form.
        val iapFragment = supportFragmentManager
                .findFragmentById(com.zalvilin.R.id.fragment_container) as? IAPFragment
        if (iapFragment != null) {
            onAuthCompleted()
            return
        }
        super.onBackPressed()
    }

    override fun initActivity() {
        // Combines the application component with an AuthModule bound to this activity. inject
        // then fills viewModelFactory, which onCreate needs.
        authComponent = DaggerAuthComponent.builder()
                .appComponent(TVPlayerApp.getInstance(this).appComponent)
                .authModule(AuthModule(this))
                .build()

        authComponent.inject(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The toolbar Up arrow follows the same path as Back, so on the purchase screen it
            // also finishes the activity. Every other item returns false.
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }

        return false
    }
}
