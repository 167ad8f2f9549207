/*
 * Holds the bearer token that UdemyAPIRequestInterceptor reads for every request.
 */
package com.veltaren.android.client.helper;

public class UdemyAPIConstants {

    public static String bearerToken;
}
