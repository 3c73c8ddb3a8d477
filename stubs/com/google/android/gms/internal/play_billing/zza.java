// Stand-in for the Play billing client that answers unpaid: its logging helper.
package com.google.android.gms.internal.play_billing;

import android.util.Log;

public final class zza {
    public static void zzb(String tag, String msg) {
        Log.w(tag, msg);
    }
}
