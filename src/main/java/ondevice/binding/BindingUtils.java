package ondevice.binding;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import java.util.List;

public class BindingUtils {

    /**
     * Finds the service that handles the intent.
     *
     * @param permission if not null, the service must be guarded by exactly this permission, so
     *                   an app that merely declares the same action is not bound to
     * @return the component of the first matching service, or null if none is installed
     */
    public static ComponentName resolveService(Context context, Intent intent, String permission) {
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services == null) {
            return null;
        }
        for (ResolveInfo resolveInfo : services) {
            ServiceInfo serviceInfo = resolveInfo.serviceInfo;
            if (serviceInfo == null) {
                continue;
            }
            if (permission == null || permission.equals(serviceInfo.permission)) {
                return new ComponentName(serviceInfo.packageName, serviceInfo.name);
            }
        }
        return null;
    }
}
