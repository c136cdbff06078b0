// Stand-in for Login with Amazon (not served): the profile data an app asks access to.
package com.amazon.identity.auth.device.api.authorization;

public class ProfileScope {
    private final String name;

    private ProfileScope(String name) {
        this.name = name;
    }

    public static ProfileScope profile() {
        return new ProfileScope("profile");
    }

    public static ProfileScope postalCode() {
        return new ProfileScope("postal_code");
    }

    public String getName() {
        return name;
    }
}
