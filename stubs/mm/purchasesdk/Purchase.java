// Stand-in for the carrier billing SDK (the SDK is not part of this project):
// init succeeds, every order is answered unpaid.
package mm.purchasesdk;

import android.content.Context;

public class Purchase {

    static final int INIT_OK = 100;
    static final int NOT_PAID = 401;

    private static Purchase instance;

    public static synchronized Purchase getInstance() {
        if (instance == null) {
            instance = new Purchase();
        }
        return instance;
    }

    public void setAppInfo(String appId, String appKey) {
    }

    public void init(Context context, OnPurchaseListener listener) {
        listener.onInitFinish(INIT_OK);
    }

    public void order(Context context, String paycode, OnPurchaseListener listener) {
        listener.onBillingFinish(NOT_PAID, null);
    }

    public static String getReason(int code) {
        return code == NOT_PAID ? "not paid (billing stand-in)" : "status " + code;
    }
}
