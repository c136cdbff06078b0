// Stand-in for Login with Amazon (not served): ties sign-in requests to an activity. An outcome
// of authorize reaches the registered listeners on the main looper, or at onResume if that
// comes first.
package com.amazon.identity.auth.device.api.workflow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amazon.identity.auth.device.api.authorization.AuthCancellation;
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;

import java.util.ArrayList;
import java.util.List;

public class RequestContext {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AuthorizeListener> listeners = new ArrayList<>();
    private final List<Object> pendingOutcomes = new ArrayList<>();

    private RequestContext(Context context) {
        this.context = context;
    }

    public static RequestContext create(Context context) {
        return new RequestContext(context);
    }

    public void registerListener(AuthorizeListener listener) {
        listeners.add(listener);
    }

    public void onResume() {
        deliverPending();
    }

    /**
     * Stand-in only, called by AuthorizationManager.authorize: a granted sign-in (result) or a
     * cancelled one (cancellation).
     */
    public void completeAuthorization(AuthorizeResult result, AuthCancellation cancellation) {
        synchronized (pendingOutcomes) {
            pendingOutcomes.add(result != null ? result : cancellation);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                deliverPending();
            }
        });
    }

    private void deliverPending() {
        List<Object> outcomes;
        synchronized (pendingOutcomes) {
            outcomes = new ArrayList<>(pendingOutcomes);
            pendingOutcomes.clear();
        }
        for (Object outcome : outcomes) {
            for (AuthorizeListener listener : new ArrayList<>(listeners)) {
                if (outcome instanceof AuthorizeResult) {
                    listener.onSuccess((AuthorizeResult) outcome);
                } else {
                    listener.onCancel((AuthCancellation) outcome);
                }
            }
        }
    }
}
