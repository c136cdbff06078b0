// Stand-in for Login with Amazon (not served): a granted sign-in, with the signed-in profile.
package com.amazon.identity.auth.device.api.authorization;

public class AuthorizeResult {
    private final User user;

    public AuthorizeResult(User user) {
        this.user = user;
    }
}
