/*
 * Static callbacks with no return value and no state. Each one passes its arguments, unchanged and
 * in the same order, to a single static NativeBridge method.
 */
package app.billing;

import app.platform.NativeBridge;

public class BillingCallbacks
{

    public static void productDataReceived(String productId, String price, int amount, String productName)
    {
        // The overloads named a are told apart only by their parameter lists: none, one String,
        // two Strings, or (String, String, int, String). Changing a parameter type here changes
        // which overload the compiler binds.
        NativeBridge.a(productId, price, amount, productName);
    }

    public static void productDataRequestCompleted()
    {
        NativeBridge.a();
    }

    public static void productDataRequestError(String error)
    {
        NativeBridge.a(error);
    }

    public static void purchased(String productId)
    {
        NativeBridge.b(productId);
    }

    public static void transactionReceiptArrived(String receipt)
    {
        NativeBridge.c(receipt);
    }

    public static void purchaseCanceled(String productId)
    {
        NativeBridge.d(productId);
    }

    public static void purchaseRequestError(String productId, String error)
    {
        NativeBridge.a(productId, error);
    }

    public static void restoreRequestCompleted()
    {
        NativeBridge.b();
    }

    public static void restoreRequestError(String error)
    {
        NativeBridge.e(error);
    }
}
