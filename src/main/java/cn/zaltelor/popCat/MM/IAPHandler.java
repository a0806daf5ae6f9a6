/*
 * Handler on the given activity's main looper, so its messages run on the UI thread.
 */
package cn.zaltelor.popCat.MM;

import android.app.Activity;
import android.os.Handler;

public class IAPHandler extends Handler {

    public IAPHandler(Activity activity) {
        super(activity.getMainLooper());
    }
}
