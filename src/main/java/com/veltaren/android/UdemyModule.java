/*
 * Dagger module that wires the app. It lists every class that may inject from the graph and
 * provides the shared objects, all singletons except the application itself. Both API clients come
 * from one RestAdapter, so they share its endpoint and its single request interceptor.
 * CourseModel, PaymentController and JobExecuter are each built once, with the application as
 * their context.
 */
package com.veltaren.android;

import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.client.UdemyAPI20;
import com.veltaren.android.client.helper.UdemyAPIRequestInterceptor;
import com.veltaren.android.controller.PaymentController;
import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.helper.Constants;
import com.veltaren.android.helper.EnrollPaidCourseHelper;
import com.veltaren.android.job.GetCourse;
import com.veltaren.android.job.GetFraudUserJob;
import com.veltaren.android.job.JobExecuter;
import com.veltaren.android.job.SetupVisitJob;
import com.veltaren.android.job.UpdateMyCourses;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import de.greenrobot.event.EventBus;
import retrofit.RestAdapter;

/**
 * A class that injects from the graph but is missing from this list fails when inject is called on
 * it.
 */
@Module(injects = {SplashActivity.class, LoginActivity.class, HomeActivity.class, SessionLoginTask.class,
        EnrollPaidCourseHelper.class, UpdateMyCourses.class, GetFraudUserJob.class, SetupVisitJob.class, GetCourse.class,
        CourseModel.class, JobExecuter.class, UdemyAPI.UdemyAPIClient.class})
public class UdemyModule {

    private final UdemyApplication application;

    public UdemyModule(UdemyApplication application) {
        this.application = application;
    }

    @Provides
    UdemyApplication provideApplication() {
        return application;
    }

    @Provides @Singleton
    EventBus provideEventBus() {
        // One bus for the whole app, so a subscriber receives whatever is posted by any class that
        // injects it.
        return new EventBus();
    }

    @Provides @Singleton
    RestAdapter provideRestAdapter() {
        return new RestAdapter.Builder()
                .setEndpoint(System.getProperty(UdemyApplication.API_URL_SETTING, Constants.UDEMY_PROD_URL))
                .setRequestInterceptor(new UdemyAPIRequestInterceptor())
                .build();
    }

    @Provides @Singleton
    UdemyAPI.UdemyAPIClient provideApiClient(RestAdapter restAdapter) {
        return restAdapter.create(UdemyAPI.UdemyAPIClient.class);
    }

    @Provides @Singleton
    UdemyAPI20.UdemyAPI20Client provideApiClient20(RestAdapter restAdapter) {
        return restAdapter.create(UdemyAPI20.UdemyAPI20Client.class);
    }

    @Provides @Singleton
    CourseModel provideCourseModel() {
        return new CourseModel(application);
    }

    @Provides @Singleton
    PaymentController providePaymentController() {
        return new PaymentController(application);
    }

    @Provides @Singleton
    JobExecuter provideJobExecuter() {
        return new JobExecuter(application);
    }
}
