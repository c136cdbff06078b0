// Stand-in for Login with Amazon (not served): a sign-in request for some scopes, answered to the
// listeners of its RequestContext.
package com.amazon.identity.auth.device.api.authorization;

import com.amazon.identity.auth.device.api.workflow.RequestContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AuthorizeRequest {
    private final RequestContext requestContext;
    private final List<ProfileScope> scopes;

    private AuthorizeRequest(RequestContext requestContext, List<ProfileScope> scopes) {
        this.requestContext = requestContext;
        this.scopes = scopes;
    }

    public RequestContext getRequestContext() {
        return requestContext;
    }

    public static class Builder {
        private final RequestContext requestContext;
        private final List<ProfileScope> scopes = new ArrayList<>();

        public Builder(RequestContext requestContext) {
            this.requestContext = requestContext;
        }

        public Builder addScopes(ProfileScope... scopes) {
            this.scopes.addAll(Arrays.asList(scopes));
            return this;
        }

        public AuthorizeRequest build() {
            return new AuthorizeRequest(requestContext, new ArrayList<>(scopes));
        }
    }
}
