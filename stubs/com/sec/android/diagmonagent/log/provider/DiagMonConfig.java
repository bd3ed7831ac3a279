// Stand-in (not the real SDK): diagnostics configuration (context and service id).
package com.sec.android.diagmonagent.log.provider;

import android.content.Context;

public class DiagMonConfig {
    private final Context context;
    private final String serviceId;

    public DiagMonConfig(Context context, String serviceId) {
        this.context = context;
        this.serviceId = serviceId;
    }

    public Context getContext() {
        return context;
    }

    public String getServiceId() {
        return serviceId;
    }
}
