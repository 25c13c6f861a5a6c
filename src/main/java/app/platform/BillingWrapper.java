/*
 * Forwards each billing call, from availability and processing-indicator queries to purchases,
 * product data requests and restores, unchanged to the manager given at construction, and returns
 * its results as is.
 */
package app.platform;

import com.zaldelix.zframework.billing.ZBillingManager;

public class BillingWrapper
{

    public BillingWrapper(ZBillingManager manager)
    {
        billing = manager;
    }

    public boolean isAvailable()
    {
        return billing.isAvailable();
    }

    public boolean isRestoreOnLaunchRequired()
    {
        return billing.isRestoreOnLaunchRequired();
    }

    public void purchase(String productId)
    {
        billing.purchase(productId);
    }

    /**
     * Maps to the manager's two-argument purchase overload, passing extraData along.
     */
    public void purchaseWithData(String productId, String extraData)
    {
        billing.purchase(productId, extraData);
    }

    public void requestProductsData()
    {
        billing.requestProductsData();
    }

    public void restorePurchases()
    {
        billing.restorePurchases();
    }

    public boolean showProcessingOnProductsRequest()
    {
        return billing.showProcessingOnProductsRequest();
    }

    public boolean showProcessingOnPurchase()
    {
        return billing.showProcessingOnPurchase();
    }

    /**
     * Set once in the constructor and never replaced.
     */
    final ZBillingManager billing;
}
