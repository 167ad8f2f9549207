/*
 * Starts a new visit. When the job is queued, it stamps the refresh time and drops the stored
 * visit token from both preferences and the interceptor's static field. When it runs, it reads the
 * UTM attribution values from preferences, deletes them, and requests a visit hash with them,
 * handing the reply to VisitSetupCallback. The refresh time is held both in the interceptor's
 * static field and in preferences, and getVisitRefreshTimer reads back the persisted copy.
 */
package com.veltaren.android.job;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.client.helper.UdemyAPIRequestInterceptor;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.helper.L;

import javax.inject.Inject;

public class SetupVisitJob extends UdemyBaseJob {

    @Inject public UdemyApplication application;
    @Inject UdemyAPI.UdemyAPIClient apiClient;

    String utmId = null;
    String utmSource = null;
    String utmTerm = null;
    String utmMedium = null;
    String utmContent = null;
    String utmName = null;
    String utmMatchType = null;

    public SetupVisitJob() {
        super(true, Priority.USER_FACING);
    }

    @Override
    public void onAdded() {
        // The timer is stamped and the token cleared at enqueue time, before onRun issues the hash
        // request.
        updateVisitRefreshTimer(application);
        application.removeFromSharedPref(Constants.VISIT_TOKEN_KEY);
        UdemyAPIRequestInterceptor.visitToken = null;
    }

    @Override
    public void onRun() {
        try {
            loadUtmParams();
            // The UTM values are deleted before the request is made. Because
            // shouldReRunOnThrowable returns false, a failed request leaves them gone for good.
            clearUtmParams();

            apiClient.getVisitHash(utmId, utmSource, utmTerm, utmMedium, utmMatchType, utmContent, utmName, new VisitSetupCallback(this));

        } catch (Throwable t) {
            L.e(t);
        }
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return false;
    }

    /**
     * Writes the same millisecond timestamp to the static field and to preferences. commit writes
     * synchronously on the calling thread.
     */
    public static void updateVisitRefreshTimer(Context context) {
        UdemyAPIRequestInterceptor.visitLastRefreshTime = System.currentTimeMillis();
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.USER_INFO_PREF_STR, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(Constants.VISIT_REFRESH_TOKEN_KEY, UdemyAPIRequestInterceptor.visitLastRefreshTime);
        editor.commit();
    }

    /**
     * Returns 0 when no refresh time has ever been stored.
     */
    public static long getVisitRefreshTimer(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(Constants.USER_INFO_PREF_STR, Context.MODE_PRIVATE);
        return sharedPreferences.getLong(Constants.VISIT_REFRESH_TOKEN_KEY, 0);
    }

    private void loadUtmParams(){
        utmId = application.getStringFromSharedPref(Constants.UTM_ID);
        utmSource = application.getStringFromSharedPref(Constants.UTM_SOURCE);
        utmTerm = application.getStringFromSharedPref(Constants.UTM_TERM);
        utmMedium = application.getStringFromSharedPref(Constants.UTM_MEDIUM);
        utmContent = application.getStringFromSharedPref(Constants.UTM_CONTENT);
        utmName = application.getStringFromSharedPref(Constants.UTM_NAME);
        utmMatchType = application.getStringFromSharedPref(Constants.UTM_MATCH_TYPE);
    }

    private void clearUtmParams() {
        // Removal is driven by UTM_CONSTANTS_ARRAY, so a key read in loadUtmParams but absent from
        // that array would survive.
        for(int i = 0; i < Constants.UTM_CONSTANTS_ARRAY.length; i++) {
            application.removeFromSharedPref(Constants.UTM_CONSTANTS_ARRAY[i]);
        }
    }

}
