/*
 * Hosts the Cocos2d-x game and connects it to the billing SDK. onCreate creates the listener and a
 * Handler on the activity's thread, then registers the app and starts SDK init. Native code calls
 * startPay with an item index, which is stored in buttonTag and posted to that Handler to place
 * the order. The listener later calls returnNativeCallback, which hands the result back to native
 * code on the GL thread.
 */
package cn.zaltelor.popCat.MM;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class popStar extends Cocos2dxActivity{

    
    private static final String APPID = "";
    private static final String APPKEY = "";
    private static final String LEASE_PAYCODE = "";

	private iapListener mListener;  
    private Context context; 
    public static Purchase purchase;
    public static Handler handle;
    /**
     * Last index passed to startPay. The order Handler reads it, and so does getPaycode, which is
     * why it stays set after the order.
     */
    static int buttonTag;

	static String m_lev;
	static int m_resultCode;

	static{
		System.loadLibrary("");
	}

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        

        setTitle(getResources().getString(R.string.app_name) + APPID + LEASE_PAYCODE);
        
        context = this;
        IAPHandler iapHandler = new IAPHandler(this);  
        mListener = new iapListener(this,iapHandler);

        purchase = Purchase.getInstance();
        // Messages sent from startPay are handled on the thread that ran onCreate. If startPay
        // runs before onCreate, handle is null and the exception is only printed.
        handle = new Handler(){
            public void handleMessage(Message msg) {
                
                switch (msg.what) {
                case 1:
                    {
                        // buttonTag indexes this table directly, so an out-of-range index throws
                        // inside handleMessage, outside startPay's catch.
                        String[] APPPAY = {"","","","","","","","","","","","","",};
                        String sWaresid = String.format("", APPPAY[buttonTag]);
                        purchase.order(context, sWaresid, mListener);
                        break;
                    }
                default:
                    break;
                }
            }
        };
        
        // setAppInfo and init are in separate try blocks, so a failure in the first still lets
        // init run.
        try {  
        	purchase.setAppInfo(APPID,APPKEY);  
        } catch (Exception e1) {  
            e1.printStackTrace();  
        }
        
        
        try {  
            purchase.init(context, mListener);  
        } catch (Exception e) {  
        	e.printStackTrace();  
        }
     
    }

    
    // MMpay
    public static void startPay(int paycode)
    {
        try {
           
            Message message = handle.obtainMessage();
            message.what = 1;
            message.arg1 = paycode;
            buttonTag = paycode;
            handle.sendMessage(message);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }


    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Requests 5-6-5 RGB with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }


    
    private void initShow(String msg){
        Toast.makeText(context, "" + msg, Toast.LENGTH_LONG).show();
    }

    public static void returnNativeCallback(String lev, int resultCode) {
        m_lev = lev;
        m_resultCode = resultCode;
 
        // run on the GL thread
        Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {

            public void run() {
				returnStrPayResult(m_lev, m_resultCode);
			}
        });
		

    }
	
    public static native void returnStrPayResult(final String lev, final int resultCode);
    

    protected void onDestroy(){
        super.onDestroy();
    }

    public int getPaycode(){
        return buttonTag;
    }


    public void FinishGame() {
		// 退出游戏
		this.finish();
		// finish alone only closes the activity; System.exit ends the whole process.
		System.exit(0);
	}
    
    
}
