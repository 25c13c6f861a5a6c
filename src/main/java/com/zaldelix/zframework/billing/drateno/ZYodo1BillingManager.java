/*
 * Billing manager that connects the framework's ZBillingManager to the drateno SMS payment SDK.
 * purchase records the requested id and, on the GL thread, maps it through IapIdProductIdTool and
 * starts the SDK payment. Each SDK result is queued back onto the GL thread, where purchased or
 * purchaseCanceled is reported for the recorded id. Product data comes from the hardcoded
 * descriptions in the inherited products map instead of a store query.
 */
package com.zaldelix.zframework.billing.drateno;

import android.app.Activity;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.drateno.sdk.game.Drateno4GameSmsPay;
import com.drateno.sdk.game.Drateno4GameSmsPayListener;
import com.zaldelix.zframework.ZLifecycle;
import com.zaldelix.zframework.ZOnActivityResultListener;
import com.zaldelix.zframework.billing.ZBillingManager;
import com.zaldelix.zframework.utils.ZLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ZYodo1BillingManager extends ZBillingManager implements ZLifecycle,
        ZOnActivityResultListener {

    protected static final int RC_REQUEST = 10001;

    private static final String TAG = "ZYodo1Billing";

    /**
     * The payment callbacks read this field when they run rather than a captured copy, so they
     * report whichever id was requested most recently.
     */
    protected String lastPurchaseProductId = "";

    public ZYodo1BillingManager(Activity activity, GLSurfaceView view) {
        super(activity, view);

        // Billing is marked usable at once, so the availability checks in restorePurchases,
        // forceConsume and onActivityResult pass.
        available = true;
    }

    /**
     * Holds the same four values that productDataReceived takes, for delivery on the GL thread.
     */
    private class SkuData {
        public final String id;
        public final String price;
        public final int amount;
        public final String drateno_product_name;

        public SkuData(String id, String price, int amount,String drateno_product_name) {
            this.id = id;
            this.price = price;
            this.amount = amount;
            this.drateno_product_name=drateno_product_name;
        }
    }
    protected static String TEST_PURCHASE_SUCCEDED = "android.test.purchased";
    protected static String TEST_PURCHASE_CANCELED = "android.test.canceled";

    @Override
    public void purchase(String productId) {
        ZLog.i(TAG, "Requesting purchase for " + productId);
        lastPurchaseProductId = productId;

        // Fixed at false, so the SDK branch always runs; the other branch reports success without
        // any payment.
        boolean isdebug=false;

        if (isdebug) {
            //Imitate purchase
            purchased(lastPurchaseProductId);
        } else {
            // The payment starts from a GL-thread event. Each SDK callback queues its result back
            // onto the GL thread before touching framework state.
            view.queueEvent(new Runnable() {
                @Override
                public void run() {
                    String productId=IapIdProductIdTool.getProductId(lastPurchaseProductId);
                    System.out.println(	"yodo1productid"+productId);
                    Drateno4GameSmsPay.getInstance().startPay(activity, productId, new Drateno4GameSmsPayListener() {
                        // Only onSuccess calls purchased; failure and cancel both report
                        // purchaseCanceled. All three set the payForCmcc flag to true.
                        public void onSuccess() {
                            view.queueEvent(new Runnable() {

                                public void run() {
                                    purchased(lastPurchaseProductId);
                                    Yodo1SDKHelper.setPayForCmcc(true);
                                    ZLog.i(TAG, "purchaseonSuccess");
                                }

                            });
                        }

                        public void onFailed() {
                            view.queueEvent(new Runnable() {

                                public void run() {
                                    purchaseCanceled(lastPurchaseProductId);
                                    ZLog.i(TAG, "purchaseonSuccess");
                                    Yodo1SDKHelper.setPayForCmcc(true);
                                }

                            });
                        }

                        public void onCanceled() {
                            view.queueEvent(new Runnable() {

                                public void run() {
                                    purchaseCanceled(lastPurchaseProductId);
                                    Yodo1SDKHelper.setPayForCmcc(true);
                                    ZLog.i(TAG, "purchaseonSuccess");
                                }

                            });
                        }
                    });
                }

            });

        }
    }

    @Override
    public void purchase(String productId, String extraData) {
        ZLog.i(TAG, "Requesting purchase for " + productId + ", extraData: " + extraData);
    }

    public List<String> getSkus() {
        List<String> skus = new ArrayList<String>();
        // The order follows the products map's iteration order.
        for (Map.Entry<String, ProductDescription> entry : products.entrySet()) {
            skus.add(entry.getValue().marketid);
        }

        return skus;
    }

    @Override
    public void restorePurchases() {
        ZLog.i(TAG, "Restoring purchases");
        // Returns early when billing is unavailable; otherwise it posts a runnable with an empty
        // body, so no purchases are reported.
        if (!available) {
            return;
        }

        ZLog.i(TAG, "Restore Transactions");
        activity.runOnUiThread(new Runnable() {

            public void run() {
            }
        });
    }

    public void forceConsume(String sku) {
        ZLog.i(TAG, "Restoring purchase " + sku);
        if (!available) {
            return;
        }

        ZLog.i(TAG, "Restoring Transactions for " + sku);
        activity.runOnUiThread(new Runnable() {

            public void run() {
            }
        });
    }

    @Override
    public void requestProductsData() {
        ZLog.i(TAG, "Requesting products data");

        // Every product entry is cast to HardcodeProductDescription, so an entry of any other type
        // throws ClassCastException. Data is delivered synchronously, and completion is signalled
        // after the loop.
        for (Map.Entry<String, ProductDescription> entry : products.entrySet()) {
            String productId = entry.getKey();
            HardcodeProductDescription hardcode = (HardcodeProductDescription) entry.getValue();

            ZLog.i(TAG, "Received product data for " + productId + ": price = "
                    + hardcode.price + ", amount = " + hardcode.amount);
            productDataReceived(productId, hardcode.price, hardcode.amount,hardcode.drateno_product_name);
        }

        ZLog.i(TAG, "Products data request completed");
        productDataRequestCompleted();

        activity.runOnUiThread(new Runnable() {

            public void run() {
                try {
                    // The list is created empty and is not filled here, so the queued event
                    // delivers no products and only signals completion a second time.
                    final List<SkuData> skuDataList = new ArrayList<SkuData>();


                    view.queueEvent(new Runnable() {

                        public void run() {
                            for (SkuData skuData : skuDataList) {
                                productDataReceived(skuData.id, skuData.price, skuData.amount,skuData.drateno_product_name);
                            }
                            productDataRequestCompleted();
                        }

                    });
                } catch (Exception e) {
                    Log.e(TAG, "", e);
                }
            }
        });
    }

    @Override
    public boolean showProcessingOnPurchase() {
        return false;
    }

    @Override
    public boolean showProcessingOnProductsRequest() {
        return false;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false in both branches, so this manager never claims an activity result as
        // handled.
        if (!available) {
            return false;
        }

        return false;
    }

    @Override
    public void zOnDestroy() {
    }

    @Override
    public void zOnResume() {
    }

    @Override
    public void zOnPause() {
    }

}
