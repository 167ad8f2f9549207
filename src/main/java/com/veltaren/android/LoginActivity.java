/*
 * Sends the typed email and password to the login endpoint and handles the answer through its own
 * Callback methods. On success it stores the token and email in the preferences, puts the token
 * where the request interceptor reads it, and hands over to SessionLoginTask.completeLogin. On
 * failure it shows the server's message or a default one.
 */
package com.veltaren.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veltaren.android.client.UdemyAPI;
import com.veltaren.android.client.helper.UdemyAPIConstants;
import com.veltaren.android.dao.model.User;
import com.veltaren.android.helper.Constants;

import java.util.Map;

import javax.inject.Inject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Logs in with email and password and keeps the session for the next start.
 */
public class LoginActivity extends Activity implements Callback<User> {

    @Inject UdemyAPI.UdemyAPIClient apiClient;

    private EditText email;
    private EditText password;
    private TextView error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        UdemyApplication.getObjectGraph().inject(this);
        email = (EditText) findViewById(R.id.login_email);
        password = (EditText) findViewById(R.id.login_password);
        error = (TextView) findViewById(R.id.login_error);
        findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The call is asynchronous and each click starts a new request; the result comes
                // back in success or failure.
                apiClient.login(email.getText().toString(), password.getText().toString(), LoginActivity.this);
            }
        });
    }

    @Override
    public void success(User user, Response response) {
        UdemyApplication application = (UdemyApplication) getApplication();
        application.addToSharedPref(Constants.BEARER_TOKEN, user.getAccessToken());
        application.addToSharedPref(Constants.UDEMY_LOGGED_USER_EMAIL, user.getEmail());
        UdemyAPIConstants.bearerToken = user.getAccessToken();
        // This must be set before completeLogin, which reads this field for the analytics
        // identity.
        application.mLoggedUserEmail = user.getEmail();
        SessionLoginTask.completeLogin(this, user);
    }

    @Override
    public void failure(RetrofitError retrofitError) {
        // Without an HTTP response, as after a network error, there is no body to read. Otherwise
        // the error body is read as a map: {"detail": "Bad password"} shows "Bad password", and a
        // body without that key shows R.string.login_failed.
        Map<?, ?> body = retrofitError.getResponse() == null ? null : (Map<?, ?>) retrofitError.getBodyAs(Map.class);
        Object detail = body == null ? null : body.get("detail");
        error.setText(detail != null ? detail.toString() : getString(R.string.login_failed));
    }
}
