// Stand-in for Login with Amazon (not served): the sign-in state is the profile a run sets with
// setSignedInUser (default: nobody). authorize grants it to the request's RequestContext, or
// reports a cancellation when nobody is signed in; signOut forgets it.
package com.amazon.identity.auth.device.api.authorization;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.Listener;

public final class AuthorizationManager {
    private static User signedInUser;

    private AuthorizationManager() {
    }

    public static void authorize(AuthorizeRequest request) {
        if (request == null || request.getRequestContext() == null) {
            throw new IllegalArgumentException("authorize needs a request with a RequestContext");
        }
        User user = getSignedInUser();
        if (user != null) {
            request.getRequestContext().completeAuthorization(new AuthorizeResult(user), null);
        } else {
            request.getRequestContext().completeAuthorization(null, new AuthCancellation("No Amazon account signed in"));
        }
    }

    public static void signOut(Context context, final Listener<Void, AuthError> listener) {
        setSignedInUser(null, null, null);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onSuccess(null);
            }
        });
    }

    /** Stand-in only: the Amazon profile signed in from now on; a null id signs out. */
    public static synchronized void setSignedInUser(String userId, String userName, String userEmail) {
        signedInUser = userId == null ? null : new User(userId, userName, userEmail);
    }

    /** Stand-in only: the signed-in profile, or null. */
    public static synchronized User getSignedInUser() {
        return signedInUser;
    }
}
