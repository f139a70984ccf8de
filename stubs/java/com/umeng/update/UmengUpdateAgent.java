// Stand-in for the Umeng update SDK (not served by any registry): the update service is not
// rebuilt, so the check only logs a line.
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UmengUpdateAgent {
    public static void update(Context context) {
        Log.i("UmengUpdateAgent", "update check skipped: no update service");
    }
}
