/*
 * Completes a paid enrollment after a store purchase. It loads the course locally, derives the
 * price, currency and country, asks the API to enroll, and saves the returned course as one of the
 * user's own. It then consumes the purchase through PaymentController and posts a
 * CourseEnrollCompleteEvent whether or not this succeeded. Dependencies come from the application
 * object graph in the constructor, so the helper can only be built once that graph exists.
 */
package com.veltaren.android.helper;

import com.veltaren.android.UdemyApplication;
import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.controller.PaymentController;
import com.veltaren.android.dao.CourseModel;
import com.veltaren.android.dao.model.Course;
import com.veltaren.android.event.CourseEnrollCompleteEvent;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class EnrollPaidCourseHelper {

    @Inject UdemyAPI.UdemyAPIClient apiClient;
    @Inject PaymentController paymentController;
    @Inject EventBus eventBus;
    @Inject CourseModel courseModel;
    @Inject UdemyApplication application;

    public EnrollPaidCourseHelper(){
        UdemyApplication.getObjectGraph().inject(this);
    }

    /**
     * The finally block posts exactly one event per call. On failure the event carries the
     * throwable's message, which may be null.
     */
    public void enrollToCourse(String productId, String purchaseToken, long courseId, long offerId, String couponCode, String purchaseMethod, String referralCode){
        Boolean success = false;
        String failureMsg = StringUtils.EMPTY;
        try{
            Course course = courseModel.load(courseId);
            String countryCode = application.getStringFromSharedPref(Constants.USER_COUNTRY_KEY);
            countryCode = StringUtils.isBlank(countryCode) ? "US" : countryCode; // default is US
            // A missing country falls back to "US" and a blank local currency falls back to "USD",
            // independently of each other.
            String currencyCode = StringUtils.isNotBlank(course.getLocalPriceCurrencyCode()) ? course.getLocalPriceCurrencyCode(): "USD";
            Float officialPrice = 0.0f;
            if(course.getLocalPriceAmountMicros() != null){
                // Micros are converted to whole units, for example 19990000 micros gives 19.99f.
                // Without a micros value the price sent stays 0.0.
                officialPrice = course.getLocalPriceAmountMicros() / 1000000f;
            }
            Course enrolledCourse = apiClient.enrollPaidCourse(courseId, purchaseToken, offerId, couponCode, purchaseMethod, officialPrice, currencyCode, countryCode, referralCode);
            enrolledCourse.setIsMyCourse(true);
            courseModel.saveMyCourse(enrolledCourse);
            if(enrolledCourse != null){
                // The purchase is consumed only after the enrollment has been saved. If the API
                // call or the save throws, the purchase stays unconsumed and success stays false.
                paymentController.consume(productId, purchaseToken);
            }
            success = true;
        }catch (Throwable t) {
            L.e(t);
            failureMsg = t.getMessage();
        }finally {
            eventBus.post(new CourseEnrollCompleteEvent(courseId, success, failureMsg));
        }
    }


}
