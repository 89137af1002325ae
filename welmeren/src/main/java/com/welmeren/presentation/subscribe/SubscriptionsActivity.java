/*
 * start packs a show payload and an optional period into the intent and, when given an activity,
 * opens this screen for a result. The subscribe button first checks that the user is logged in,
 * then asks InAppBilling to buy the SKU chosen by getSku. On a successful purchase, the screen
 * records it with analytics and registers the receipt. The API answers with the user's
 * subscriptions, which are stored in the content repository, shown as active and returned as
 * RESULT_OK. A failure at either step only changes the status text, and onDestroy disposes any
 * pending receipt call.
 */
package com.welmeren.presentation.subscribe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.billing.InAppBilling;
import com.billing.InAppPurchaseModel;
import com.welmeren.common.SSApplication;
import com.welmeren.common.data.models.api.AddReceiptRequest;
import com.welmeren.common.data.models.api.ApiSubscription;
import com.welmeren.common.data.models.base.ShowPayload;
import com.welmeren.common.di.AppComponent;
import com.welmeren.presentation.base.BaseActivity;
import com.zalvilin.R;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Subscribing: buys the plan (monthly unless the link named a period) through the store, then
 * registers the receipt with the purchase API, which answers the user's subscriptions.
 */
public class SubscriptionsActivity extends BaseActivity {

    private static final String EXTRA_PAYLOAD = "show_payload";
    private static final String EXTRA_PERIOD = "period";
    /**
     * Request code used when the caller is an activity; the result comes back to that caller's
     * onActivityResult.
     */
    private static final int SUBSCRIBE_REQUEST = 4321;

    /**
     * Holds receipt calls so onDestroy can cancel any that are still running.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private TextView status;
    private AppComponent component;

    public static void start(Context context, ShowPayload payload) {
        // A null period means the monthly SKU, as getSku shows.
        start(context, payload, null);
    }

    public static void start(Context context, ShowPayload payload, String period) {
        Intent intent = new Intent(context, SubscriptionsActivity.class)
                .putExtra(EXTRA_PAYLOAD, payload)
                .putExtra(EXTRA_PERIOD, period);
        // Only an activity can receive a result. Any other context needs FLAG_ACTIVITY_NEW_TASK to
        // start an activity at all, and it gets no result.
        if (context instanceof android.app.Activity) {
            ((android.app.Activity) context).startActivityForResult(intent, SUBSCRIBE_REQUEST);
        } else {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        component = SSApplication.getAppComponent(this);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        status = new TextView(this);
        // Ids from com.welmeren.R make the status and button reachable by findViewById, since this
        // screen inflates no layout.
        status.setId(com.welmeren.R.id.subscription_status);
        Button subscribe = new Button(this);
        subscribe.setId(com.welmeren.R.id.subscribe_button);
        subscribe.setText(R.string.subscribe_btn_text);
        subscribe.setOnClickListener(v -> subscribe());
        layout.addView(status);
        layout.addView(subscribe);
        setContentView(layout);
        setupToolbar(getString(R.string.subscriptions_title));
    }

    private String getSku() {
        String period = getIntent().getStringExtra(EXTRA_PERIOD);
        // This is an exact, case-sensitive match: "yearly" gives subscription.yearly, while null,
        // "monthly" or "Yearly" all give subscription.monthly.
        return "yearly".equals(period) ? "subscription.yearly" : "subscription.monthly";
    }

    private void subscribe() {
        // Without a login the click only shows a toast, and no purchase starts.
        if (!component.accountManager().isLoggedIn()) {
            Toast.makeText(this, R.string.login, Toast.LENGTH_SHORT).show();
            return;
        }
        InAppBilling.purchase(getSku(), new InAppBilling.PurchaseListener() {
            @Override
            public void onPurchased(InAppPurchaseModel purchase) {
                component.analyticsManager().trackPurchase(purchase, null);
                // The receipt is registered only after the store reports the purchase.
                registerReceipt(purchase);
            }

            @Override
            public void onPurchaseFailed(String reason) {
                // The failure reason is not shown; the status always gets the same fixed text.
                status.setText(R.string.subscribe_unavailable);
            }
        });
    }

    private void registerReceipt(InAppPurchaseModel purchase) {
        // The user id comes from shared preferences and the bearer token from the account manager,
        // and both are read when the call is made.
        String userId = component.sharedPrefDataSource().getUserId();
        disposables.add(component.purchaseRepository()
                .addPurchaseReceipt(userId, new AddReceiptRequest(purchase.getSku(), purchase.getPurchaseToken(), purchase.getOrderId()),
                        component.accountManager().getBearerToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSubscribed, error -> status.setText(error.getMessage())));
    }

    private void onSubscribed(List<ApiSubscription> subscriptions) {
        component.contentRepository().setSubscriptions(subscriptions);
        status.setText(R.string.subscription_active);
        // The result is set, but the screen does not finish itself; the caller receives RESULT_OK
        // once the user leaves.
        setResult(RESULT_OK);
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }
}
