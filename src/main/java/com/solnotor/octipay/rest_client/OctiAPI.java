/*
 * Paths have no leading slash, so Retrofit keeps the base URL's path prefix when resolving them.
 */
package com.solnotor.octipay.rest_client;

class OctiAPI {
    final static String BASE_URL = "https://payments.example/V3/";

    final static String LOGIN_URL = "api/auth/login";

    final static String TRANSACTIONS_URL = "api/store/getTransactions";

    final static String CARDSTRANSACTIONS_URL = "api/reports/getdata";
}
