/*
 * Retrofit interface for the api-1.1 endpoints at the base URL chosen in UdemyModule. Methods that
 * take a Callback return at once and deliver their result later. The others run the request on the
 * caller's thread and block, so they must not be called on the main thread. Every request passes
 * through UdemyAPIRequestInterceptor, which adds the bearer token and the visit cookies.
 */
package com.veltaren.android.client;

import com.veltaren.android.dao.model.Course;
import com.veltaren.android.dao.model.User;
import com.veltaren.android.dao.model.Visit;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Path;
import retrofit.http.Query;

public class UdemyAPI {

    public interface UdemyAPIClient {

        @FormUrlEncoded
        @POST("/api-1.1/auth/login")
        void login(@Field("email") String email, @Field("password") String password, Callback<User> callback);

        @GET("/api-1.1/users/me")
        User getMe();

        @GET("/api-1.1/users/{userId}/fraud")
        User checkFraudUser(@Path("userId") Long userId);

        /**
         * Retrofit leaves out query parameters whose value is null, so only the utm values that
         * are set are sent.
         */
        @GET("/api-1.1/visits/me")
        void getVisitHash(@Query("utm_id") String utmId, @Query("utm_source") String utmSource, @Query("utm_term") String utmTerm,
                          @Query("utm_medium") String utmMedium, @Query("utm_matchtype") String utmMatchType,
                          @Query("utm_content") String utmContent, @Query("utm_name") String utmName, Callback<Visit> callback);

        @GET("/api-1.1/courses/{courseId}")
        Course getCourse(@Path("courseId") Long courseId);

        @FormUrlEncoded
        @POST("/api-1.1/courses/{courseId}/enroll-paid")
        Course enrollPaidCourse(@Path("courseId") long courseId, @Field("purchaseToken") String purchaseToken, @Field("offerId") long offerId,
                                @Field("couponCode") String couponCode, @Field("purchaseMethod") String purchaseMethod, @Field("price") Float price,
                                @Field("currency") String currency, @Field("country") String country, @Field("referralCode") String referralCode);

        @FormUrlEncoded
        @POST("/api-1.1/devices")
        Response registerDevice(@Field("event") String eventName, @Field("params") String deviceParams);
    }
}
