/*
 * Adds the auth and cookie headers to each request. The static fields are read at request time, so
 * a token set or cleared later applies to the next request without rebuilding the RestAdapter.
 */
package com.veltaren.android.client.helper;

import com.veltaren.android.helper.Constants;

import org.apache.commons.lang3.StringUtils;

import retrofit.RequestInterceptor;

/**
 * Sends the bearer token as Authorization, and the visit and visitor tokens as cookies.
 */
public class UdemyAPIRequestInterceptor implements RequestInterceptor {

    public static String visitToken;
    public static String visitorToken;
    public static long visitLastRefreshTime;

    @Override
    public void intercept(RequestFacade request) {
        if (StringUtils.isNotBlank(UdemyAPIConstants.bearerToken)) {
            request.addHeader("Authorization", "Bearer " + UdemyAPIConstants.bearerToken);
        }
        StringBuilder cookies = new StringBuilder();
        if (StringUtils.isNotBlank(visitToken)) {
            cookies.append(Constants.UDEMY_VISIT_COOKIE_VALUE).append('=').append(visitToken);
        }
        if (StringUtils.isNotBlank(visitorToken)) {
            // The "; " separator goes in only when a visit cookie was written first: tokens a and
            // b give VISIT=a; VISITOR=b, and b alone gives VISITOR=b.
            cookies.append(cookies.length() > 0 ? "; " : "").append(Constants.UDEMY_VISITOR_COOKIE_VALUE).append('=').append(visitorToken);
        }
        // Blank tokens are skipped, and when both are blank no Cookie header is sent at all.
        if (cookies.length() > 0) {
            request.addHeader("Cookie", cookies.toString());
        }
    }
}
