/*
 * Robolectric tests that launch the popStar activity, then capture System.out to check what the
 * game prints. Purchases go through popStar.startPay, and the main looper is then idled so that
 * work posted there finishes before the static popStar fields m_lev and m_resultCode are read.
 * Some tests replace the static popStar.purchase with PaidPurchase; the others use the default
 * SDK, which answers every order as unpaid.
 */
package cn.zaltelor.popCat.MM;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class popStarTest {

    /** A billing SDK that takes the payment: lives among the tests only. */
    static class PaidPurchase extends Purchase {
        /**
         * Kept so a test can later call the query and unsubscribe callbacks directly on the game's
         * listener.
         */
        OnPurchaseListener listener;

        @Override
        public void order(Context context, String paycode, OnPurchaseListener listener) {
            this.listener = listener;
            HashMap<String, String> info = new HashMap<>();
            info.put("OrderId", "42");
            info.put("Paycode", " ");
            info.put("TradeID", "t7");
            // Answers at once with code 102 and an order map; the blank Paycode entry lets a test
            // check that "Paycode" is not printed.
            listener.onBillingFinish(102, info);
        }
    }

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * The real stdout, used to restore output after each test and to print past the capture.
     */
    private final PrintStream stdout = System.out;
    private popStar game;

    @Before
    public void launch() {
        game = Robolectric.setupActivity(popStar.class);
        // Capture starts after launch, so launch output is not in the buffer.
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void restore() {
        System.setOut(stdout);
    }

    private void buy(int paycode) {
        popStar.startPay(paycode);
        // Runs messages posted to the main looper, so the result is set before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void launchShowsTitleGlViewAndInitsBilling() {
        assertEquals("popCat", game.getTitle().toString());
        ViewGroup content = game.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) == Cocos2dxGLSurfaceView.getInstance());
        String init = ShadowLog.getLogsForTag("IAPListener").get(0).msg;
        stdout.println("started: " + game.getTitle() + "; " + init);
        assertEquals("Init finish, status code = 100", init);
    }

    @Test
    public void unpaidBuyHandsFailureToGame() {
        buy(3);
        assertEquals("3", popStar.m_lev);
        // Failure code: the default SDK answers 401 (not paid).
        assertEquals(1, popStar.m_resultCode);
        assertTrue(out.toString().contains("not paid"));
    }

    @Test
    public void paidBuyHandsSuccessAndPrintsOrder() {
        popStar.purchase = new PaidPurchase();
        buy(5);
        assertEquals("5", popStar.m_lev);
        assertEquals(0, popStar.m_resultCode);
        String printed = out.toString();
        assertTrue(printed.contains("42") && printed.contains(",tradeID:t7"));
        assertFalse(printed.contains("Paycode"));
    }

    @Test
    public void queryAndUnsubscribeResultsPrinted() {
        PaidPurchase sdk = new PaidPurchase();
        popStar.purchase = sdk;
        buy(0);
        // Drops the order output so only the query and unsubscribe lines are compared.
        out.reset();
        HashMap<String, String> info = new HashMap<>();
        info.put("LeftDay", "30");
        info.put("Paycode", "P1");
        sdk.listener.onQueryFinish(101, info);
        sdk.listener.onQueryFinish(401, null);
        sdk.listener.onUnsubscribeFinish(500);
        // Removing \r makes the comparison independent of the platform's line separator.
        assertEquals("30,Paycode:P1\nnot paid (billing stand-in)\nstatus 500\n",
                out.toString().replace("\r", ""));
    }
}
