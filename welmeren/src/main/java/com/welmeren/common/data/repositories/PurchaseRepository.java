/*
 * Wraps PurchaseDataSource for receipt and subscription calls. The receipt-exists check passes
 * straight through. The add-receipt and status calls map each raw Response either to its body list
 * or to an Exception, which map delivers to subscribers as onError carrying the server's message.
 * ResourceProvider is needed only for the fallback error text.
 */
package com.welmeren.common.data.repositories;

import android.text.TextUtils;

import com.welmeren.common.R;
import com.welmeren.common.data.datasources.PurchaseDataSource;
import com.welmeren.common.data.models.api.AddReceiptRequest;
import com.welmeren.common.data.models.api.ApiSubscription;
import com.welmeren.common.data.models.api.ReceiptExistsResponse;
import com.welmeren.common.utils.ResourceProvider;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Response;

/**
 * Every call sends platform "android" and subscribes on Schedulers.io().
 */
public class PurchaseRepository {

    private PurchaseDataSource purchaseDataSource;
    private ResourceProvider resourceProvider;

    public PurchaseRepository(PurchaseDataSource purchaseDataSource, ResourceProvider resourceProvider) {
        this.purchaseDataSource = purchaseDataSource;
        this.resourceProvider = resourceProvider;
    }

    public Observable<ReceiptExistsResponse> checkReceiptExists(String userId, AddReceiptRequest
            addPurchaseReceipt, String bearerToken) {

        // A non-2xx reply arrives as Retrofit's HttpException, not as a message built by
        // extractErrorMessage.
        return purchaseDataSource.postReceiptExists(userId, addPurchaseReceipt, "android",
                bearerToken).subscribeOn(Schedulers.io());
    }

    public Observable<List<ApiSubscription>> addPurchaseReceipt(String userId, AddReceiptRequest
            addPurchaseReceipt, String bearerToken) {

        return purchaseDataSource.postAddPurchaseReceipt(userId,
                addPurchaseReceipt, "android", bearerToken)
                .map(this::parseAddReceiptResponse)
                .subscribeOn(Schedulers.io());
    }

    private List<ApiSubscription> parseAddReceiptResponse(Response response) throws
            Exception {
        // A non-2xx code becomes an Exception with the extracted message. A successful body is
        // returned through an unchecked cast.
        if (!response.isSuccessful()) {
            throw new Exception(extractErrorMessage(response));
        }
        return (List<ApiSubscription>) response.body();
    }

    public Observable<List<ApiSubscription>> fetchSubscriptionStatus(String userId,
                                                                     String bearerToken) {

        return purchaseDataSource
                .verifyReceipt(bearerToken, userId, "android")
                .map(this::parseSubscriptionResponse)
                .subscribeOn(Schedulers.io());
    }

    private List<ApiSubscription> parseSubscriptionResponse(Response response) throws
            Exception {
        if (!response.isSuccessful()) {
            throw new Exception(extractErrorMessage(response));
        }
        return (List<ApiSubscription>) response.body();
    }

    // Joins every entry of the "errors" object, one per line; falls back to a generic message
    private String extractErrorMessage(Response response) throws Exception {
        // Keeps the generic unknown_error text when the body is missing or empty, lacks "errors",
        // or has an empty "errors" object.
        String errorMessage = resourceProvider.getString(R.string.unknown_error);
        String errorBodyString = "";
        if (response.errorBody() != null) {
            // string() consumes the body, so the text is kept in a local and not read again.
            errorBodyString = response.errorBody().string();
        }

        if (!TextUtils.isEmpty(errorBodyString)) {
            // If the body is not valid JSON, JSONObject throws, and that exception leaves the
            // method instead of the fallback text.
            JSONObject jsonObject = new JSONObject(errorBodyString);
            if (jsonObject.has("errors") && jsonObject.getJSONObject("errors").keys().hasNext()) {
                StringBuilder stringBuilder = new StringBuilder();
                Iterator<String> iterator = jsonObject.getJSONObject("errors").keys();
                // Example: errors {email: taken, card: declined} gives taken and declined each
                // followed by a newline, the last one included, in key-iterator order.
                while (iterator.hasNext()) {
                    stringBuilder.append(jsonObject.getJSONObject("errors").get(iterator.next()));
                    stringBuilder.append("\n");
                }
                errorMessage = stringBuilder.toString();
            }
        }

        return errorMessage;
    }

}
