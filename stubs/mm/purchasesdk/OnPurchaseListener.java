// Stand-in for the carrier billing SDK's listener (the SDK is not part of this project).
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {

    void onBeforeApply();

    void onBeforeDownload();

    void onAfterApply();

    void onAfterDownload();

    void onBillingFinish(int code, HashMap info);

    void onInitFinish(int code);

    void onQueryFinish(int code, HashMap info);

    void onUnsubscribeFinish(int code);
}
