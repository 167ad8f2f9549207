/*
 * Job that asks the API whether a user id is flagged, and records the answer in the user-info
 * preferences under LOGGED_IN_USER_CAN_BUY_COURSES. A returned user with a matching id sets the
 * flag to false, and an HTTP 404 sets it to true. Any other result or error leaves the stored flag
 * unchanged.
 */
package com.veltaren.android.job;

import android.content.Context;
import android.content.SharedPreferences;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.dao.model.User;
import com.veltaren.android.helper.Constants;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import retrofit.RetrofitError;

public class GetFraudUserJob extends UdemyBaseJob {

    /**
     * This must be non-null, because onRun unboxes it.
     */
    private Long userId;

    @Inject transient UdemyAPI.UdemyAPIClient apiClient;
    @Inject transient EventBus eventBus;
    @Inject transient UdemyApplication application;

    public GetFraudUserJob(Long userId) {
        super(true, Priority.USER_FACING);
        this.userId = userId;
    }

    public GetFraudUserJob(Long userId, int groupId) {
        super(true, Priority.USER_FACING, groupId);
        this.userId = userId;
    }


    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() {
        SharedPreferences prefs = application.getSharedPreferences(Constants.USER_INFO_PREF_STR, Context.MODE_PRIVATE);
        try {
            User user = apiClient.checkFraudUser(userId);
            // Ids are compared through longValue, since == on two Long objects would compare
            // references and not values.
            if (user != null && user.getId().longValue() == userId.longValue()) {
                prefs.edit().putBoolean(Constants.LOGGED_IN_USER_CAN_BUY_COURSES, false).commit();
            }
        } catch (Throwable t) {
            // Errors from the API call are caught here and never leave onRun. Non-404 responses
            // and failures with no response are dropped without touching the preference.
            if (t instanceof RetrofitError) {
                RetrofitError error = (RetrofitError) t;
                if (error.getResponse() != null && error.getResponse().getStatus() == 404) {
                    prefs.edit().putBoolean(Constants.LOGGED_IN_USER_CAN_BUY_COURSES, true).commit();
                }
            }
        }
    }

    @Override
    protected void onCancel() {

    }

    @Override
    protected boolean shouldReRunOnThrowable(Throwable throwable) {
        return !isNotAuth405Exception(throwable);
    }

}
