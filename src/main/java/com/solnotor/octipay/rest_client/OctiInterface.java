/*
 * Declares the Retrofit POST calls for login, store transactions and card report data; each sends
 * its request object as the body and returns a Call the caller must execute or enqueue.
 */
package com.solnotor.octipay.rest_client;

import com.solnotor.octipay.pojos.request.LoginRequest;
import com.solnotor.octipay.pojos.request.TransactionRequest;
import com.solnotor.octipay.pojos.response.login.LoginResponse;
import com.solnotor.octipay.pojos.response.transaction.CardsTransRequest;
import com.solnotor.octipay.pojos.response.transaction.CardsTransResponse;
import com.solnotor.octipay.pojos.response.transaction.TransactionResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface OctiInterface {

    @POST(OctiAPI.LOGIN_URL)
    Call<LoginResponse> makeLoginRequest(@Body LoginRequest loginRequest);

    @POST(OctiAPI.TRANSACTIONS_URL)
    Call<TransactionResponse> makeTransactionRequest(@Body TransactionRequest transactionRequest);

    /**
     * Only this endpoint sends credentials, as client_id and api_key headers on each call; passing
     * null for either makes Retrofit omit that header.
     */
    @POST(OctiAPI.CARDSTRANSACTIONS_URL)
    Call<CardsTransResponse> makeCardsTransRequest(
            @Header("client_id") String X_CLIENT_ID,
            @Header("api_key") String X_API_KEY,
            @Body CardsTransRequest request
    );

}
