package com.talronex.nsquare_delivery.model;

import com.google.gson.annotations.SerializedName;

/**
 * The reply of sign-in and of the saved registration details: a RestResponse with the agent.
 */
public class LoginUser extends RestResponse {

    @SerializedName("user")
    private User mUser;

    public User getmUser() {
        return mUser;
    }
}
