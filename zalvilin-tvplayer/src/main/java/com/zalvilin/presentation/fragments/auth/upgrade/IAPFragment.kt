/*
 * Shows the purchase screen and turns the upgrade button into a subscribe call on the view model,
 * then reacts to the text events that view model emits. Injection through the activity's
 * AuthComponent must run before the view models are fetched, because the factory is an injected
 * lateinit field. An "initialized" event starts the purchase on the hosting activity with the
 * product held by the activity-scoped AuthViewModel, and "finish" ends the auth flow. "success"
 * and any other non-null text not matched above are shown as a short toast.
 */
package com.zalvilin.presentation.fragments.auth.upgrade

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Toast
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.zalvilin.IAPHandsetBaseActivity
import com.zalvilin.PlatformIAPRepository
import com.zalvilin.R
import com.zalvilin.common.dagger.DaggerUtils
import com.zalvilin.common.viewmodel.AuthViewModel
import com.zalvilin.common.viewmodel.IAPViewModel
import com.zalvilin.presentation.activities.auth.AuthComponent
import com.zalvilin.presentation.fragments.auth.BaseAuthFragment
import javax.inject.Inject

class IAPFragment: BaseAuthFragment(){
    companion object{
        fun newInstance(): IAPFragment{
            return IAPFragment()
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: IAPViewModel
    private lateinit var authViewModel: AuthViewModel
    @Inject
    lateinit var platformIAPRepository: PlatformIAPRepository

    override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, savedInstance: Bundle?): View? {
        return layoutInflater.inflate(R.layout.layout_purchase, viewGroup, false)
    }

    //region initialization and binding

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val component = DaggerUtils.getComponent(activity, AuthComponent::class.java)
        component.inject(this)

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(IAPViewModel::class.java)
        // Scoped to the activity rather than this fragment, so the product read in purchaseProduct
        // is the one held for the whole activity.
        authViewModel = ViewModelProviders.of(activity!!).get(AuthViewModel::class.java)

        view!!.findViewById<Button>(R.id.bt_upgrade_account).setOnClickListener {
            viewModel.subscribe()
        }

        // Observed with the fragment as lifecycle owner, and each event's payload is read once
        // through consume() and dispatched by its value.
        viewModel.events.observe(this, Observer<IAPViewModel.Event<String>> { event ->
            val message = event.consume()
            when(message) {
                "success" -> showMessage(com.zalvilin.common.R.string.subscribe_success_message)
                "initialized" -> purchaseProduct()
                "finish" -> finishFlow()
                "" -> Unit
                null -> Unit

                else -> showText(message!!)
            }
        })
    }

    //endregion

    //region functionality

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen tracks it again.
        trackScreen(activity, "In App Purchase")
    }

    private fun showText(text: String) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    private fun showMessage(resource: Int) {
        val message = getString(resource)
        showText(message)
    }

    private fun purchaseProduct() {
        // The host activity must be an IAPHandsetBaseActivity, or this cast throws.
        val activity = activity as IAPHandsetBaseActivity

        // The AuthViewModel must already hold a product when the "initialized" event arrives, or
        // this throws.
        val code = authViewModel.product!!.productIdentifier

        activity.purchase(code)
    }

    private fun finishFlow() {
        authCallback.onAuthCompleted()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
    //endregion
}
