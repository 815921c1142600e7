package com.zenlavio.android.app;

import android.content.Intent;
import android.util.Log;

import com.google.android.vending.billing.util.IabHelper;
import com.google.android.vending.billing.util.IabResult;
import com.google.android.vending.billing.util.Inventory;
import com.google.android.vending.billing.util.Purchase;
import com.google.android.vending.billing.util.SkuDetails;

import java.util.ArrayList;
import java.util.Map;

public class Helper__IAP_googlePlay extends HelperBase {
	
	
	// public interface is provided via static methods:
	
	public static void startup_lazy() {
		try {
			if (instanceRef == null) {
				Log.e(TAG, "[ERROR] Singleton instance NOT assigned! INCONSISTENCY!");
			} else {
				Log.d(TAG, "[" + instanceRef.getId() + "] CALLED: startup(); SKIPPED due to lazy loading feature...");
			}
		} catch (Exception ex) {
			Log.w(TAG, "EXCEPTION: " + ex);
		}
	}


	public static void requestProductDetails(final String productSku) {
		try {
			parentActivity.runOnUiThread(new Runnable() {
		         public void run() {
		        	 Helper__IAP_googlePlay._requestProductDetails(productSku);
		         }
		    });			
		} catch (Exception ex) {
			Log.w(TAG, "EXCEPTION: " + ex);
		}
	}
	
	
	public static void requestPurchase(String productSku) {		
		try {
			if (instanceRef == null) {
				Log.e(TAG, "[ERROR] Singleton instance NOT assigned! INCONSISTENCY!");
			} else {
				Log.d(TAG, "[" + instanceRef.getId() + "] CALLED: requestPurchase()");
				
				if (isInitialized == true && isRequestInProgress == false) {
					instanceRef._requestPurchase(productSku);
				} else {
					Log.e(TAG, "[ERROR] requestPurchase MUST QUIT due to isInitialized == false || isRequestInProgress == true! INCONSISTENCY!");
				}				
			}
		} catch (Exception ex) {
			Log.w(TAG, "EXCEPTION: " + ex);
		}
	}
	

	
	// PRIVATE:
	
	
    final static String TAG = "payments-java";
    
    // public static methods can call instance methods if needed:
    private static Helper__IAP_googlePlay instanceRef = null;
    
    private static boolean isInitialized = false; // to track the status of IAP helper	
    private static boolean isRequestInProgress = false; // to avoid situation when more request is called for initialization
    private static String lazyloaded_param__productSku = null; // when lazy loading then we have to delay lookup product details until initialization completes
    
	
    protected String ac353bf84cd = null; // for 'GooglePlay' shared secret
	
    static final int RC_REQUEST = 10001;
    protected IabHelper mHelper_iap_google;
	
    
    public static String tmp_iap_prefix = null;
    public static int tmp_iap_startIndex = 0;
    public static int tmp_iap_endIndex = -1;

    
    public Helper__IAP_googlePlay(String _ac353bf84cd) {
        try {
        	id = "Helper__IAP_googlePlay";

        	Log.d(TAG, "[" + getId() + "] CALLED: constructor");
        	
        	ac353bf84cd = _ac353bf84cd;
        	
            if (instanceRef != null) {
				Log.e(TAG, "[ERROR] Singleton instance already assigned! INCONSISTENCY!");
        	} else {
        		instanceRef = this;
        	}
	    } catch (Exception ex) {
	        Log.w(TAG, "EXCEPTION: " + ex);
	    }
    }
    
    
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        
        try {
	        Log.d(TAG, "[" + getId() + "] CALLED: onActivityResult(" + requestCode + "," + resultCode + "," + data + ")");

	        
			if (mHelper_iap_google == null) {
				Log.d(TAG, "[ASSERT]: mHelper_iap_google is NULL!");            		
			
			} else if (!mHelper_iap_google.handleActivityResult(requestCode, resultCode, data)) {
	            // not handled by in-app billing; left to the other helpers or the activity
	        } else {
	            Log.d(TAG, "onActivityResult handled by IABUtil.");
	            handled = true;
	        }            		

	    } catch (Exception ex) {
	        Log.w(TAG, "EXCEPTION: " + ex);
	    } 
        
	    
	    return handled;
    }
    
    
    @Override
    public void shutdown() {
        try {
        	Log.d(TAG, "[" + getId() + "] CALLED: shutdown()");
        	
			if (mHelper_iap_google == null) {
				Log.d(TAG, "[ASSERT]: mHelper_iap_google is NULL!");            		
			
			} else {
				mHelper_iap_google.dispose();
				mHelper_iap_google = null;  
			}            		            		
			
			// the helper of the next activity becomes the singleton and sets billing up again
			instanceRef = null;
			isInitialized = false;
			isRequestInProgress = false;

	    } catch (Exception ex) {
	        Log.w(TAG, "EXCEPTION: " + ex);
	    }
    }
    
    
    @Override
    public void startup() {
        try {
        	Log.d(TAG, "[" + getId() + "] CALLED: startup(); SKIPPED due to lazy loading feature...");
        	
	    } catch (Exception ex) {
	        Log.w(TAG, "EXCEPTION: " + ex);
	    }
    }
    
    
    protected void _startup() {
        try {
        	if (instanceRef == null) {
				Log.e(TAG, "[ERROR] Singleton instance NOT assigned! INCONSISTENCY!");
        	} else {
	        	Log.d(TAG, "[" + instanceRef.getId() + "] CALLED: _startup()");
  
	        	
	            instanceRef.isRequestInProgress = true;
	            instanceRef.isInitialized = false;
	        	
	            Log.d(TAG, "Creating IAB helper...");

	        	mHelper_iap_google = new IabHelper(parentActivity, ac353bf84cd);
	
	        	// enable debug logging (for a production application, you should set this to false).
	        	mHelper_iap_google.enableDebugLogging(true, "cocos2d.android.vending.googleplay.util.Helper");
	
	
	            // Start setup. This is asynchronous and the specified listener
	            // will be called once setup completes.
	            Log.d(TAG, "Starting setup..."); 
	            mHelper_iap_google.startSetup(new IabHelper.OnIabSetupFinishedListener() {
	                public void onIabSetupFinished(IabResult result) {
	                	try {
	                		Log.d(TAG, "mHelper_iap_google->startSetup response received...");
	                    
	                		if (!result.isSuccess()) {
	                			Log.e(TAG, "[ERROR] mHelper_iap_google initialization FAILED: " + result);
				                
	                			instanceRef.isRequestInProgress = false;
	                			
	                		} else if (mHelper_iap_google == null) {
	                			Log.d(TAG, "[ASSERT]: mHelper_iap_google is NULL!");

	                			instanceRef.isRequestInProgress = false;
	                			            		
	                        } else {
				    			// OK
				    			Log.i(TAG, "mHelper_iap_google initialization SUCCEEDED.");
	
				    			instanceRef.isInitialized = true;
				    			
				    			__requestProductDetails(); // call lazy-loaded request for product details
	                        } 
	                               		
	            	    } catch (Exception ex2) {
	            	        Log.w(TAG, "EXCEPTION: " + ex2);
	            	    }
	                }
	            });

			
	            Log.d(TAG, "[STARTUP] Helper__IAP_googlePlay DONE (async call is however in progress).");
        	}
	    } catch (Exception ex) {
	        Log.w(TAG, "EXCEPTION: " + ex);
	    }
    }

    

    // NOTE: this also starts up the IAP helper lazily (via _startup()) if needed, so no separate startup call is required
    public static void _requestProductDetails(String productSku) {
        try {
        	if (instanceRef == null) {
				Log.e(TAG, "[ERROR] Singleton instance NOT assigned! INCONSISTENCY!");
        	} else {
				Log.d(TAG, "[" + instanceRef.getId() + "] CALLED: requestProductDetails()");
				
				if (instanceRef.isRequestInProgress == true) {
					Log.d(TAG, "requestProductDetails will QUIT due to other request pending!");
					
				} else {
					lazyloaded_param__productSku = productSku; // not ready, store for delayed processing later...
					
					if (instanceRef.isInitialized == false && instanceRef.isRequestInProgress == false) {
						Log.d(TAG, "[STARTUP] Helper__IAP_googlePlay LAZY LOADING called during requestProductDetails! The orig request is SKIPPED now! productSku=" + productSku);            	
						
						instanceRef._startup();
						
					} else if (instanceRef.isInitialized == true && instanceRef.isRequestInProgress == false) {
						Log.d(TAG, "requestProductDetails: no lazy loading required. All is ready. Normal operation is called...");
						
						instanceRef.__requestProductDetails(); // normal operation
						
					} else {
	        			Log.e(TAG, "[ERROR] requestProductDetails: this should not happen! Another async call changed the isRequestInProgress?! INCONSISTENCY!");
					}
				}
        	}
	    } catch (Exception ex) {
	        Log.w(TAG, "EXCEPTION: " + ex);
	    }
    }

    
    protected void __requestProductDetails() {
	    try {
	        Log.d(TAG, "requestProductDetails called with lazyloaded_param__productSku=" + lazyloaded_param__productSku);
	        
			if (mHelper_iap_google == null) {
				Log.d(TAG, "[ASSERT]: mHelper_iap_google is NULL!");
				
				isRequestInProgress = false;
				
			} else if (isInitialized == false) {
				Log.w(TAG, "[WARNING] mHelper_iap_google NOT yet initialized! INCONSISTENCY!"); 
				
				isRequestInProgress = false;
			
			} else {
	        	
                ArrayList<String> skuList = null;
                
                if (lazyloaded_param__productSku != null) {
                    skuList = new ArrayList<String>();
                    
                    skuList.add(lazyloaded_param__productSku);
                    
                    
                    // also query the SKUs tmp_iap_prefix + index for the configured index range
                    if (tmp_iap_prefix != null && !tmp_iap_prefix.isEmpty()) {                    
                        for(int i = tmp_iap_startIndex; i <= tmp_iap_endIndex; i++) {

                            String tmp_productSku = tmp_iap_prefix + i;
                            
                            if (!tmp_productSku.equals(lazyloaded_param__productSku)) { // to avoid duplicity in the list
                                skuList.add(tmp_productSku);
                            }
                        }
                    }

                }
                
                // NOTE: is already called LATER, ONLY AFTER IABHelper setup SUCCESS!!!!!!
                // BETTER: use queryInventoryAsync to allow execution of other item purchase in the time of waiting for the results of request
                                    
                mHelper_iap_google.queryInventoryAsync(true, skuList, mGotInventoryListener);                

        	}
	    } catch (Exception ex) {
	        Log.w(TAG, "EXCEPTION: " + ex);
	    }
    	
    }
    
    
    public void _requestPurchase(String productSku) {
    	    	
        try {
        	Log.d(TAG, "Purchase requested for product SKU=" + productSku);
        	
        	
			if (mHelper_iap_google == null) {
				Log.d(TAG, "[ASSERT]: mHelper_iap_google is NULL!");            		

			} else {
	            // NOTE: an empty developer payload is sent
	            String payload = "";
	
	        	mHelper_iap_google.launchPurchaseFlow(parentActivity, productSku, RC_REQUEST, mPurchaseFinishedListener, payload);
        	}            		
		       	
	    } catch (Exception ex) {
	        Log.w(TAG, "EXCEPTION: " + ex);
	    }

    }
   
    
    
    // Listener that's called when we finish querying the items and subscriptions we own
    IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
        public void onQueryInventoryFinished(final IabResult result, final Inventory inventory) {
            parentActivity.runOnUiThread(new Runnable() {
                public void run() {
                	_onQueryInventoryFinished(result, inventory);
                }
            });
        }
    };
    
    
    // Listener that's called when a purchase finishes
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        public void onIabPurchaseFinished(final IabResult result, final Purchase purchase) 
        {
            parentActivity.runOnUiThread(new Runnable() {
                public void run() {
                	_onIabPurchaseFinished(result, purchase);
                }
            });            
        }
    };
    
    
    public void _onQueryInventoryFinished(IabResult result, Inventory inventory) {
    	try {
		    Log.d(TAG, "[" + getId() + "] Query inventory response received...");
		
		
		    // Do we have internet connection and was the result OK? If not, no point in continue the process...
		    if (result.isFailure()) {
		    	Log.e(TAG, "[ERROR] FAILED to query inventory: " + result);
		    	
                instanceRef.isRequestInProgress = false;
		    	
		    } else if (mHelper_iap_google == null) {
		    	Log.d(TAG, "[ASSERT]: mHelper_iap_google is NULL!");
		    	
                instanceRef.isRequestInProgress = false;
		    	
		    } else {
		    	// OK
		    	Log.d(TAG, "[" + getId() + "] Query inventory was SUCCESSFUL.");
		
		    	
                // process the Product Details and feed them to the Native Callback for processing...
			    Map<String, SkuDetails> knownProducts = inventory.mSkuMap;
			    
			    int tmpCount = knownProducts.size();
			    String tmpID[] = new String[tmpCount];
			    String tmpPrice[] = new String[tmpCount];
			    boolean tmpPaid[] = new boolean[tmpCount];
		
                int tmp_i = 0;
                for (Map.Entry<String, SkuDetails> entry : knownProducts.entrySet())
                {
                	SkuDetails sku_detail = entry.getValue();
                    
                    tmpID[tmp_i] = sku_detail.getSku();
                    tmpPrice[tmp_i] = sku_detail.getPrice();
                    
                    
                    
                    Purchase purchase = inventory.getPurchase(tmpID[tmp_i]);
                    
                    tmpPaid[tmp_i] = (purchase != null) && verifyDeveloperPayload(purchase);
                    
                    Log.d(TAG, " **** SKU DETAIL: " + entry.getKey() + "/" + entry.getValue() + " isPAID=" + tmpPaid[tmp_i]);
                    

			    	tmp_i++;
                }
                
                Log.d(TAG, "[" + getId() + "] ABOUT TO CALL: si_productDetailsResponseCallback()");
                si_productDetailsResponseCallback(tmpID, tmpPrice, tmpPaid);
                
                
                // finished...
		    	instanceRef.isRequestInProgress = false;
    		}            		
    	} catch (Exception ex) {
	        Log.w(TAG, "EXCEPTION: " + ex);
	    }

	    
    }
    
    
    public void _onIabPurchaseFinished(IabResult result, Purchase purchase) {
    	try {
	        Log.d(TAG, "[" + getId() + "] Purchase finished response received: " + result + ", purchase: " + purchase);

			
		    if (result.isFailure()) {
		    	Log.e(TAG, "ERROR: Purchase FAILED: " + result);
		    	
		        // handle error
		    	Log.d(TAG, "[" + getId() + "] ABOUT TO CALL: si_purchaseResponseCallback()");
		        si_purchaseResponseCallback(false, purchase == null ? "UNKNOWN" : purchase.getSku(), result.getResponse(), result.getMessage() );
		        
		        return;
		    }
		    
		    if (!verifyDeveloperPayload(purchase)) {
		    	Log.v(TAG, "[WARNING] Purchase response REJECTED. Authenticity verification failed.");
		    	
		        // handle error
		    	Log.d(TAG, "[" + getId() + "] ABOUT TO CALL: si_purchaseResponseCallback()");
		        si_purchaseResponseCallback(false, purchase == null ? "UNKNOWN" : purchase.getSku(), -21, "Validation failed");
		        
		        return;
		    }
	
		    Log.d(TAG, "[" + getId() + "] Purchase was SUCCESSFUL for product:" + purchase.getSku());
		    Log.d(TAG, "[" + getId() + "] ABOUT TO CALL: si_purchaseResponseCallback()");
		    si_purchaseResponseCallback(true, purchase.getSku(), 0, "");
						
    	} catch (Exception ex) {
	        Log.w(TAG, "EXCEPTION: " + ex);
	    }

    }
    
    
    protected boolean verifyDeveloperPayload(Purchase p) {
        boolean isValid = false;
        
        try {
	        // WARNING: Locally generating a random string when starting a purchase and 
	        // verifying it here might seem like a good approach, but this will fail in the 
	        // case where the user purchases an item on one device and then uses your app on 
	        // a different device, because on the other device you will not have access to the
	        // random string you originally generated.
	        //
	        // So a good developer payload has these characteristics:
	        //
	        // 1. If two different users purchase an item, the payload is different between them,
	        //    so that one user's purchase can't be replayed to another user.
	        //
	        // 2. The payload must be such that you can verify it even when the app wasn't the
	        //    one who initiated the purchase flow (so that items purchased by the user on 
	        //    one device work on other devices owned by the user).
	        
	
        
	    	
		    /* Only checks that the developer payload can be read; its content is not verified */
	        p.getDeveloperPayload();
	
			
			isValid = true;
			
		} catch (Exception ex) {
	        Log.w(TAG, "EXCEPTION: " + ex);
	    }

        return isValid;
    }
    

    
   
    
    /* ************************************************************************************************************ 
	 * 
	 * THIS INTERFACE WILL BE IMPLEMENTED IN C++ ONLY!
	 * 
     * ************************************************************************************************************ */
    
    
    // CALLBACK: native function call - to further use/forward the data
    
    /**
     * Product Details response callback.
     *
     * @param tmpID the product ids
     * @param tmpPrice the product prices
     * @param tmpIsPaid the product paid-for statuses
     */
    private native static void si_productDetailsResponseCallback(String[] tmpID, String[] tmpPrice, boolean[] tmpIsPaid);


    // CALLBACK: native function call - to further use/forward the data
    /**
     * Purchase finished response callback.
     *
     * @param isSuccess if the purchase was successful
     * @param purchaseID the product id purchased (if successful)
     * @param failReason if unsuccessful this contains the reason why
     * @param errorMsg if unsuccessful this contains some error information
     */
    private native static void si_purchaseResponseCallback(boolean isSuccess, String purchaseID, int failReason, String errorMsg);
    
}
