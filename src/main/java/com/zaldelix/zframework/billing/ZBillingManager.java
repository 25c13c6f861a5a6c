/*
 * Base class for store billing back ends. It keeps a registry of products keyed by the game's
 * product ID, leaves requesting, purchasing and restoring to subclasses, and passes each result
 * back to the game through BillingCallbacks. Subclasses report results through the invoke*
 * methods. Each one wraps the matching static forwarder in a Runnable and posts it with
 * GLSurfaceView.queueEvent, so the game gets every callback on the view's rendering thread rather
 * than on the thread where the store answered. Products must be registered with addProduct before
 * the lookup helpers can resolve them.
 */
package com.zaldelix.zframework.billing;

import app.billing.BillingCallbacks;

import android.app.Activity;
import android.opengl.GLSurfaceView;

import java.util.HashMap;
import java.util.Map;

public abstract class ZBillingManager {
	protected Activity activity;
	/**
	 * Every invoke* method queues its callback onto this view's GL thread, so it must be non-null
	 * before any result is reported.
	 */
	protected GLSurfaceView view;
	/**
	 * Starts false and nothing in this class sets it to true, so isAvailable reports false until a
	 * subclass changes it.
	 */
	protected boolean available = false;

    /**
     * Store-side identity of a product: marketid is the ID the store knows, which differs from the
     * game's key in products.
     */
    public static
    class ProductDescription {
        public String marketid;
        public ProductDescription(String _marketid) {
            marketid = _marketid;
        }
    }

    /**
     * Product whose price, amount and name are fixed in code. The four-argument constructor fills
     * the name; the three-argument one leaves it as an empty string.
     */
    public static
	class HardcodeProductDescription extends ProductDescription {
		public String price;
		public int amount;
		public String drateno_product_name;
		
		public HardcodeProductDescription(String _marketid, String _price, int _amount) {
			super(_marketid);
			
			price = _price;
			amount = _amount;
			drateno_product_name = "";
		}

		public HardcodeProductDescription(String _marketid, String _price, int _amount, String _drateno_product_name) {
			super(_marketid);

			price = _price;
			amount = _amount;
			drateno_product_name = _drateno_product_name;
		}
	}
	
	/**
	 * Maps the game's product ID to its description. addProduct replaces any existing entry with
	 * the same key, and nothing here synchronizes access.
	 */
	protected HashMap<String, ProductDescription> products;
	
	public ZBillingManager(Activity _activity, GLSurfaceView _view) {
		activity = _activity;
		view = _view;
		products = new HashMap<String, ProductDescription>();
	}

	public void addProduct(String productid, ProductDescription descr) {
		products.put(productid, descr);
	}

	protected String getProductMarketId(String productid) {
		ProductDescription descr = products.get(productid);
		// Precondition: productid must be registered. For an unknown key, get returns null and
		// reading marketid throws NullPointerException.
		return descr.marketid;
	}

	protected String getProductIdByMarketId(String marketid) {
		String id = "";
		
		// Linear scan over an unordered HashMap, so if two products share a market ID, which key
		// comes back is not defined. The result is an empty string, not null, when nothing
		// matches, and a null marketid argument throws on equals.
		for (Map.Entry<String, ProductDescription> product: products.entrySet()) {
			if (marketid.equals(product.getValue().marketid)) {
				id = product.getKey();
				break;
			}
		}
		return id;
	}
	
	protected boolean hasProduct(String productid) {
		return products.containsKey(productid);
	}

	public boolean isAvailable() {
		return available;
	}
	
	public boolean isRestoreOnLaunchRequired() {
		// Default for back ends that need no restore at launch; subclasses may override it.
		return false;
	}

	abstract public void requestProductsData();
	
	abstract public boolean showProcessingOnProductsRequest();
	
	abstract public boolean showProcessingOnPurchase();
	
	abstract public void purchase(String productid);

	/**
	 * The default ignores extra and falls back to the one-argument purchase.
	 */
	public void purchase(String productid, String extra) {
		purchase(productid);
	}

	abstract public void restorePurchases();
	
	/**
	 * These static forwarders call BillingCallbacks on whatever thread calls them. The invoke*
	 * wrappers post them to the GL thread instead.
	 */
	protected static void productDataReceived(String productid, String price, int amount, String drateno_product_name) {
		BillingCallbacks.productDataReceived(productid, price, amount, drateno_product_name);
	}
	protected static void productDataRequestCompleted() {
		BillingCallbacks.productDataRequestCompleted();
	}
	protected static void productDataRequestError(String error) {
		BillingCallbacks.productDataRequestError(error);
	}
	
	protected void invokeProductDataReceived(final String productid, final String price, final int amount, final String drateno_product_name) {
		// Parameters are final so the anonymous Runnable can capture them. The callback runs later
		// on the GL thread, not inside this call.
		view.queueEvent(new Runnable() {

			@Override
			public void run() {
				productDataReceived(productid, price, amount, drateno_product_name);
			}
		});
	}
	
	protected void invokeProductDataRequestCompleted() {
		view.queueEvent(new Runnable() {

			@Override
			public void run() {
				productDataRequestCompleted();
			}
		});
	}
	
	protected void invokeProductDataRequestError(final String error) {
		view.queueEvent(new Runnable() {

			@Override
			public void run() {
				productDataRequestError(error);
			}
		});
	}

	protected static void purchased(String productid) {
		BillingCallbacks.purchased(productid);
	}
    protected static void transactionReceiptArrived(String receipt) {
		BillingCallbacks.transactionReceiptArrived(receipt);
	}
	protected static void purchaseCanceled(String productid) {
		BillingCallbacks.purchaseCanceled(productid);
	}
	protected static void purchaseRequestError(String productid, String error) {
		BillingCallbacks.purchaseRequestError(productid, error);
	}
	
	protected void invokePurchased(final String productid) {
		view.queueEvent(new Runnable() {

			@Override
			public void run() {
				purchased(productid);
			}
		});
	}

	protected void invokePurchased(final String productid, final String receipt) {
		view.queueEvent(new Runnable() {

			@Override
			public void run() {
                // The receipt is delivered before purchased within the same queued event, so it
                // has already arrived by the time the game handles the purchase.
                transactionReceiptArrived(receipt);
				purchased(productid);
			}
		});
	}

	protected void invokePurchaseCanceled(final String productid) {
		view.queueEvent(new Runnable() {

			@Override
			public void run() {
				purchaseCanceled(productid);
			}
		});
	}

	protected void invokePurchaseRequestError(final String productid, final String error) {
		view.queueEvent(new Runnable() {

			@Override
			public void run() {
				purchaseRequestError(productid, error);
			}
		});
	}
	
	protected static void restoreRequestCompleted() {
		BillingCallbacks.restoreRequestCompleted();
	}
	protected static void restoreRequestError(String error) {
		BillingCallbacks.restoreRequestError(error);
	}

	protected void invokeRestoreRequestCompleted() {
		view.queueEvent(new Runnable() {

			@Override
			public void run() {
				restoreRequestCompleted();
			}
		});
	}

	protected void invokeRestoreRequestError(final String error) {
		view.queueEvent(new Runnable() {

			@Override
			public void run() {
				restoreRequestError(error);
			}
		});
	}
}
