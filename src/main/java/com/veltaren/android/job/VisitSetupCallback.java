/*
 * Retrofit callback for the visit setup request. On success it stores the visit hash as the
 * interceptor's static visit token, saves it to preferences and resets the visit refresh timer. It
 * also saves the visitor token and country when the response carries them.
 */
package com.veltaren.android.job;

import com.veltaren.android.client.helper.UdemyAPIRequestInterceptor;
import com.veltaren.android.dao.model.Visit;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.helper.L;

import org.apache.commons.lang3.StringUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VisitSetupCallback implements Callback<Visit> {

    final SetupVisitJob job;

    public VisitSetupCallback(SetupVisitJob job) {
        this.job = job;
    }

    @Override
    public void success(Visit visit, Response response) {
        handleVisit(visit, response);
    }

    public void handleVisit(Visit visit, Response response) {
        // A null visit or a blank hash ends here, leaving the earlier tokens and the refresh timer
        // untouched.
        if (visit == null || StringUtils.isBlank(visit.getHash())) {
            return;
        }

        UdemyAPIRequestInterceptor.visitToken = visit.getHash();
        job.application.addToSharedPref(Constants.VISIT_TOKEN_KEY, UdemyAPIRequestInterceptor.visitToken);
        // The timer is updated only after the new token is in place.
        SetupVisitJob.updateVisitRefreshTimer(job.application);

        // The visitor and country parts are optional, and each is saved only when present and
        // non-blank.
        if (visit.getVisitor() != null && StringUtils.isNotBlank(visit.getVisitor().getHash())) {
            UdemyAPIRequestInterceptor.visitorToken = visit.getVisitor().getHash();
            job.application.addToSharedPref(Constants.VISITOR_TOKEN_KEY, UdemyAPIRequestInterceptor.visitorToken);
        }

        if (visit.getCountry() != null && StringUtils.isNotBlank(visit.getCountry().getId())) {
            job.application.addToSharedPref(Constants.USER_COUNTRY_KEY, visit.getCountry().getId());
        }
    }

    @Override
    public void failure(RetrofitError error) {
        // A failed request is only logged, and the tokens already held stay in use.
        L.e(error);
    }
}
