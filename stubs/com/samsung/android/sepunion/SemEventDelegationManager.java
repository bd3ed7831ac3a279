// Stand-in (not the platform service): the event delegator that sends an app's PendingIntent when a broadcast it
// registered for happens. It records the registrations; send(intent) plays the system's part. The app reaches it by
// getSystemService("semeventdelegator"): the test host registers an instance (src/test/.../Host.kt).
package com.samsung.android.sepunion;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SemEventDelegationManager {
    public static final class Registration {
        public final IntentFilter filter;
        public final PendingIntent pendingIntent;
        public final int flags;

        Registration(IntentFilter filter, PendingIntent pendingIntent, int flags) {
            this.filter = filter;
            this.pendingIntent = pendingIntent;
            this.flags = flags;
        }
    }

    private static final String TAG = "SemEventDelegation";
    private final Context context;
    public final List<Registration> registrations = new CopyOnWriteArrayList<>();

    public SemEventDelegationManager(Context context) {
        this.context = context;
    }

    public void registerPendingIntent(IntentFilter filter, PendingIntent pendingIntent, int flags, Bundle extras) {
        Log.i(TAG, "registerPendingIntent " + pendingIntent);
        registrations.add(new Registration(filter, pendingIntent, flags));
    }

    public void unregisterAll() {
        Log.i(TAG, "unregisterAll");
        registrations.clear();
    }

    /**
     * The system's part: a broadcast happened; each registration whose filter matches gets its PendingIntent sent,
     * filled in with the broadcast's data and extras and its action as extra "action_origin".
     */
    public int send(Intent event) {
        int sent = 0;
        for (Registration r : registrations) {
            if (r.filter.match(context.getContentResolver(), event, false, TAG) < 0) continue;
            try {
                r.pendingIntent.send(context, 0, new Intent(event).putExtra("action_origin", event.getAction()));
                sent++;
            } catch (PendingIntent.CanceledException e) {
                Log.w(TAG, e);
            }
        }
        return sent;
    }
}
