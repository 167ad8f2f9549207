/*
 * A user as the API returns it or as UdemyApplication.getUser rebuilds it; the constructor always
 * leaves accessToken null.
 */
package com.veltaren.android.dao.model;

public class User {

    private Long id;
    private String email;
    private String accessToken;

    public User(Long id, String email) {
        this.id = id;
        this.email = email;
    }

    public Long getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Only a login answer carries the bearer token.
     */
    public String getAccessToken() {
        return accessToken;
    }
}
