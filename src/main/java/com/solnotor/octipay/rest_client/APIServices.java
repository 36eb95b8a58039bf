/*
 * Builds the OctiInterface Retrofit service from OctiClient's instance anew on every getInstance
 * call.
 */
package com.solnotor.octipay.rest_client;

public class APIServices {

    private static OctiInterface apiInterface;

    public static OctiInterface getInstance() {
        apiInterface = OctiClient.getInstance().create(OctiInterface.class);
        return apiInterface;

    }

}
