/*
 * Retrofit interface for the purchase backend. Every method returns an RxJava Observable and sends
 * the user id and platform as query parameters and the bearer token as the Authorization header.
 * The receipt-exists call emits the parsed body directly. The add-purchase and user-status calls
 * emit the raw Response, so callers can read the error body when the HTTP code is not 2xx.
 */
package com.welmeren.common.data.datasources;

import com.welmeren.common.data.models.api.AddReceiptRequest;
import com.welmeren.common.data.models.api.ApiSubscription;
import com.welmeren.common.data.models.api.ReceiptExistsResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PurchaseDataSource {

    @POST("receipt-exists")
    Observable<ReceiptExistsResponse> postReceiptExists(@Query("userId") String userId, @Body AddReceiptRequest addPurchaseReceipt, @Query("platform") String platform,
                                                        @Header("Authorization") String bearerToken);

    /**
     * The JSON content type header is declared only on this call.
     */
    @Headers("Content-Type: application/json")
    @POST("purchase/add")
    Observable<Response<List<ApiSubscription>>> postAddPurchaseReceipt(@Query("userId") String userId, @Body AddReceiptRequest addPurchaseReceipt,
                                                                       @Query("platform") String platform, @Header("Authorization") String bearerToken);

    /**
     * Sends no receipt; it asks user/status for the subscription list.
     */
    @GET("user/status")
    Observable<Response<List<ApiSubscription>>> verifyReceipt(@Header("Authorization") String bearerToken,
                                                              @Query("userId") String userId, @Query("platform") String platform);
}
