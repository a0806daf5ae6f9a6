/*
 * Receives the billing SDK's callbacks for init, purchase, query and unsubscribe, logs each status
 * code and prints a text summary to standard output. After a purchase it reports the outcome to
 * native game code through popStar.returnNativeCallback. That report carries the item index that
 * popStar.getPaycode still holds from the last startPay call. The constructor must be given the
 * popStar activity, because it casts its context argument to that type.
 */
package cn.zaltelor.popCat.MM;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class iapListener implements OnPurchaseListener {  
    private final String TAG = "IAPListener";  
    private IAPHandler iapHandler;
    /**
     * Held as popStar rather than Context so onBillingFinish can read the last requested item
     * index through getPaycode.
     */
    private popStar context;

    public iapListener(Context context, IAPHandler iapHandler){  
        this.context = (popStar)context;
        this.iapHandler = iapHandler;
    }  
      
    /**
     * The apply and download stage hooks do nothing; only the finish callbacks act on results.
     */
    @Override  
    public void onBeforeApply() {  
    }  
  
    @Override  
    public void onBeforeDownload() {  
    }  
  
    @Override  
    public void onAfterApply() {     
    }  
  
    @Override  
    public void onAfterDownload() {  
    }  
  
    @Override  
    public void onBillingFinish(int code, HashMap info) {  
        Log.d(TAG, "billing finish, status code = " + code);    
        String result = "";      
        iapHandler.obtainMessage(10001);   
        // Codes 810, 102, 104 and 1001 count as a finished order and report result 0, while any
        // other code reports 1 and appends the SDK's reason text. For example, code 102 with an
        // OrderId in info reports 0 and adds that id to the summary.
        if(code != 810 && code != 102 && code != 104 && code != 1001){
            popStar.returnNativeCallback(String.valueOf(context.getPaycode()), 1);
            result += Purchase.getReason(code);
        }else{
            // info may be null even on success; the result code is still sent to native code after
            // this block.
            if (info != null) {
                String leftday = (String) info.get("LeftDay");
                if (leftday != null && leftday.trim().length() != 0) {
                    result += leftday;
                } 
                String orderID = (String) info.get("OrderId");
                if (orderID != null && orderID.trim().length() != 0) {
                    result += ",OrderID \u951b\ufffd " + orderID;
                }
                 
                String paycode = (String) info.get("Paycode");
                if (paycode != null && paycode.trim().length() != 0) {
                    result += ",Paycode:" + paycode;
					}
                String tradeID = (String) info.get("TradeID");
                if (tradeID != null && tradeID.trim().length() != 0) {
                    result += ",tradeID:" + tradeID;
                }
                String ordertype = (String)  info.get("OrderType");
                if(ordertype != null && ordertype.trim().length() != 0)
                {
                    result += ",ORDERTYPE:" + ordertype;
                }
            }
            popStar.returnNativeCallback(String.valueOf(context.getPaycode()), 0);
        }
        
        // The summary only goes to standard output; native code receives just the item index and
        // the 0 or 1 result.
        System.out.println(result);
    }  
  
    @Override  
    public void onInitFinish(int code) {  
        Log.d(TAG, "Init finish, status code = " + code);
        iapHandler.obtainMessage(10000);
    }  
      
  
    @Override  
    public void onQueryFinish(int code, HashMap info) {  
        Log.d(TAG, "license finish, status code = " + code);
        iapHandler.obtainMessage(10002);
        String result = "";  
        // Only code 101 leads to reading LeftDay, OrderId and Paycode from info; this callback
        // sends nothing to native code.
        if (code !=101) {
            result += Purchase.getReason(code);   
        } else {  
            String leftday = (String) info.get("LeftDay");
            if (leftday != null && leftday.trim().length() != 0) {
                result += leftday;
            }  
            String orderID = (String) info.get("OrderId");
            if (orderID != null && orderID.trim().length() != 0) {
                result += ",OrderID \u951b\ufffd " + orderID;
            }  
            String paycode = (String) info.get("Paycode");
            if (paycode != null && paycode.trim().length() != 0) {
                result += ",Paycode:" + paycode;
            }
        }

        System.out.println(result);
    }  
  
    @Override  
    public void onUnsubscribeFinish(int code) {  
        System.out.println(Purchase.getReason(code));
    } 

    private static native void returnStrPayResult(String lev, int resultCode);
}
