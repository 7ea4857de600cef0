/*
 * Reports a payment result for an order back to the caller. pay only logs the order code and pay
 * type. It then posts the listener call to the main looper, so the result always arrives later, on
 * the UI thread, even when pay runs on another thread. The result is always RESULT_CANCELLED.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.cyvaza.cytetia.core.bo.WeiXinPayEntity;

/**
 * Hands a created order to the payment app. No payment SDK (WeChat Pay / Alipay) is part of this
 * build, so every payment ends unpaid: the listener hears "cancelled" and the balance stays as it
 * was. The order's real state is asked from the server afterwards.
 */
public class PayHelper {
    public static final int PAY_TYPE_WEIXIN = 1;
    public static final int PAY_TYPE_ALIPAY = 3;

    /**
     * Result codes passed to PayListener.onPayResult; pay only ever passes RESULT_CANCELLED.
     */
    public static final int RESULT_CANCELLED = 0;
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_FAILED = 2;

    public interface PayListener {
        void onPayResult(WeiXinPayEntity order, int result);
    }

    public static void pay(Activity activity, final WeiXinPayEntity order, final PayListener listener) {
        Logger.log("pay order %s type %d: no payment app, cancelled", order.getBusOrderCode(), order.getBusPayType());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // A null listener is accepted; the post still happens but delivers nothing.
                if (listener != null) {
                    listener.onPayResult(order, RESULT_CANCELLED);
                }
            }
        });
    }
}
