// Stand-in for Login with Amazon (not served): the signed-in Amazon profile. fetch answers on the
// main looper with the profile set through AuthorizationManager.setSignedInUser, or with an
// AuthError when nobody is signed in.
package com.amazon.identity.auth.device.api.authorization;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;

public class User {
    private final String userId;
    private final String userName;
    private final String userEmail;

    public User(String userId, String userName, String userEmail) {
        this.userId = userId;
        this.userName = userName;
        this.userEmail = userEmail;
    }

    public static void fetch(Context context, final Listener<User, AuthError> listener) {
        final User user = AuthorizationManager.getSignedInUser();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (user != null) {
                    listener.onSuccess(user);
                } else {
                    listener.onError(new AuthError("No user is signed in"));
                }
            }
        });
    }

    public String getUserEmail() {
        return userEmail;
    }
}
