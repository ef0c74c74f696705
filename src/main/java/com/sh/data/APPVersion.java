/*
 * init must run first: it keeps the application context that getIngameVersion reads, and it loads
 * APPConfig. HWPrivateCheck writes its result into APPConfig under hwPrivateCheck.
 */
package com.sh.data;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;

/**
 * The app's version and the Huawei private space check.
 */
public class APPVersion {
    public static final APPVersion ins = new APPVersion();
    /** Uids of user n start at n * PER_USER_RANGE; user 0 is the owner. */
    private static final int PER_USER_RANGE = 100000;

    private Context context;

    public void init(Activity activity) {
        context = activity.getApplicationContext();
        APPConfig.ins.load(context);
    }

    public String getIngameVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Gives an empty string if the package manager can't find this app's own package.
            return "";
        }
    }

    /** hwPrivateCheck is value on a Huawei device running in a secondary user (the private space), else "0". */
    public void HWPrivateCheck(String value) {
        // Example: uid 1010123 / 100000 is 10, a secondary user; uid 10123 / 100000 is 0, the
        // owner.
        boolean secondaryUser = Process.myUid() / PER_USER_RANGE != 0;
        APPConfig.ins.putString("hwPrivateCheck", "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) && secondaryUser ? value : "0");
    }
}
