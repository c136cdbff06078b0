// Stand-in for Login with Amazon (not served): a sign-in error.
package com.amazon.identity.auth.device;

public class AuthError extends Exception {
    private static final long serialVersionUID = 1L;

    public AuthError(String message) {
        super(message);
    }
}
