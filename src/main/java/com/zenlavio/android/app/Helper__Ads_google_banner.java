/*
 * Shows one AdMob banner for the whole process and passes its load, failure, open and close events
 * to native code. Callers first set the parent activity, then call initAds_impl to build the
 * banner, then loadAds_impl; showAds_impl and hideAds_impl attach and detach it. Every entry point
 * posts its work to the UI thread through the shared activity and catches and logs any exception,
 * so failures never reach the caller. The banner, listener and flags are static and shared by all
 * instances; once a load succeeds, the listener can show the banner by itself and reports its
 * height once.
 */
package com.zenlavio.android.app;

import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Helper__Ads_google_banner extends HelperBase {
	static final String TAG = "ads-banner-google-java";
	
	public Helper__Ads_google_banner() {
		id = "Helper__Ads_google_banner";

		Log.d(TAG, "["+this.getId()+"] CALLED: constructor");

		// Only clears the shared listener, so the next initAds_impl call builds a fresh one.
		adListener = null;
	}
	
	@Override
	public void onResume() {
		try {
			Log.d(TAG, "["+this.getId()+"] CALLED: onResume()");
			// The banner is null until initAds_impl has run, and lifecycle calls before that do
			// nothing.
			if (adView != null) adView.resume();
		} catch (Exception ex) {
			Log.w(TAG, "EXCEPTION: " + ex);
		}
	}
	
	@Override
	public void onPause() {
		try {
			Log.d(TAG, "["+this.getId()+"] CALLED: onPause()");
			if (adView != null) adView.pause();
		} catch (Exception ex) {
			Log.w(TAG, "EXCEPTION: " + ex);
		}
	}

	@Override
	public void shutdown () {
		try {
			Log.d(TAG, "["+this.getId()+"] CALLED: shutdown()");
			
			// Destroys the banner but leaves the static reference set; a later initAds_impl
			// replaces it.
			if (adView != null) adView.destroy();
		} catch (Exception ex) {
			Log.w(TAG, "EXCEPTION: " + ex);
		}
	}
	
	/**
	 * One banner per process. Each _initAds_impl hides and destroys the previous adView before
	 * replacing it, and the listener and flags below are shared by all instances.
	 */
	private static AdView adView;
	public static int allignment_vertical = RelativeLayout.CENTER_VERTICAL;
	
	private static AdListener adListener;
	
	/**
	 * Set once the listener auto-shows the banner, so auto-show happens at most once per process.
	 */
	static boolean isShown = false;
	/**
	 * Cleared after the first height above zero is sent to native code, so later loads skip the
	 * call.
	 */
	static boolean shouldCallDidLoadCallback = true;
	/**
	 * When true, the first successful load attaches the banner at the bottom without any
	 * showAds_impl call.
	 */
	static boolean shouldShowAdOnceLoaded = true;
	
	// [static methods]
	public static void initAds_impl (final String adUnitId, final boolean isPhone) {
		// Views must be made on the UI thread, so the work is posted there and this call may
		// return before the banner exists.
		parentActivity.runOnUiThread(new Runnable() {
			public void run() {
				_initAds_impl(adUnitId, isPhone);
			}
		});
	}
	
	public static void _initAds_impl (String adUnitId, boolean isPhone) {
		try {
			Log.d(TAG, "[Ads] JAVA->initAds_impl: adUnitId=" + adUnitId + "; isPhone=" + isPhone);

			if (adView != null) {
				hideAds_impl(); // runs at once, as this is on the UI thread
				adView.destroy();
			}
			adView = new AdView(parentActivity);
			adView.setAdUnitId(adUnitId);
			// Phones get the small banner size, other devices the wider leaderboard size.
			adView.setAdSize(isPhone ? AdSize.BANNER : AdSize.LEADERBOARD);
			
			// The listener is built once and reused for every later banner.
			if (adListener == null) initAdListener();
			if (adListener != null) {
				adView.setAdListener(adListener);
			} else {
				Log.d(TAG, "[Ads] initAds_impl: adListener IS NOT set because adListener is NULL!");
			}
			
			Log.d(TAG, "[Ads] initAds_impl: adView is set to=" + adView);
		} catch (Exception ex) {
			Log.w(TAG, "EXCEPTION: " + ex);
		}
	}
	
	public static void loadAds_impl () {
		try {
			Log.d(TAG, "[Ads] JAVA->loadAds_impl called...");

			parentActivity.runOnUiThread(new Runnable() {
				public void run() {
					try {
						if (adView == null) {
							Log.e(TAG, "[Ads][ERROR] loadAds_impl: native ad not created! adView==null!");
						} else {
							// The request marks the emulator as a test device, so loads there get
							// test ads.
							AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
							adView.loadAd(adRequest);
						}
					} catch (Exception ex) {
						Log.w(TAG, "EXCEPTION: " + ex);
					}
				}
			});
		} catch (Exception ex) {
			Log.w(TAG, "EXCEPTION: " + ex);
		}
	}

	/**
	 * Position 0 adds the banner to the content view at MATCH_PARENT. Any other value wraps it in
	 * a new full-screen RelativeLayout, anchored bottom-centre. If the banner is still attached,
	 * adding it again throws, and that is only logged. hideAds_impl detaches it and its layout.
	 */
	public static void showAds_impl (final int position) {
		try {
			Log.d(TAG, "[Ads] JAVA->showAds_impl called...");

			parentActivity.runOnUiThread(new Runnable() {
				public void run() {
					try {
						if (adView == null) {
							Log.e(TAG, "[Ads][ERROR] showAds_impl: native ad not created! adView==null!");
						} else {
							if (position == 0) {
								// add the banner directly to the content view
								ViewGroup.LayoutParams adParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
								parentActivity.addContentView(adView, adParams);
							} else {
								// bottom, centered horizontally
								RelativeLayout layout = new RelativeLayout(parentActivity);
								
								RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
								layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
								layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
								
								adView.setLayoutParams(layoutParams);
								layout.addView(adView);
								parentActivity.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
							}
						}
					} catch (Exception ex) {
						Log.w(TAG, "EXCEPTION: " + ex);
					}
				}
			});
		} catch (Exception ex) {
			Log.w(TAG, "EXCEPTION: " + ex);
		}
	}

	public static void hideAds_impl () {
		try {
			Log.d(TAG, "[Ads] JAVA->hideAds_impl called...");

			parentActivity.runOnUiThread(new Runnable() {
				public void run() {
					try {
						if (adView == null) {
							Log.e(TAG, "[Ads][ERROR] hideAds_impl: native ad not created! adView==null!");
						} else {
							// The banner is detached, and so is a RelativeLayout that showAds_impl
							// wrapped it in.
							ViewGroup parent = (ViewGroup)adView.getParent();
							if (parent != null) {
								parent.removeView(adView);
								// The wrapper's own parent is the content view it was added to.
								if (parent instanceof RelativeLayout) ((ViewGroup)parent.getParent()).removeView(parent);
							}
						}
					} catch (Exception ex) {
						Log.w(TAG, "EXCEPTION: " + ex);
					}
				}
			});
		} catch (Exception ex) {
			Log.w(TAG, "EXCEPTION: " + ex);
		}
	}

	public static void initAdListener() {
		adListener = new AdListener() {

			@Override
			public void onAdLoaded() {
				try {
					Log.d(TAG, "[Ads] JAVA->onAdLoaded");
					
					// Position 1 selects the bottom-centred layout in showAds_impl.
					if (shouldShowAdOnceLoaded && !isShown) {
						Log.d(TAG, "[Ads] onAdLoaded: WILL SHOW ads as of auto-show feature on");
						showAds_impl(1);
						isShown = true;
					}
					
					final int height = adView.getHeight();
					
					if (!shouldCallDidLoadCallback) {
						Log.d(TAG, "[Ads] JAVA: SKIPPING si_ads_admob_banner__adDidLoadCallback (banner size already SENT) height="+height+";");
					} else {
						// A height of 0 means the banner has not been laid out yet, as can happen
						// right after it was posted for attaching; the flag stays set, so a later
						// load with, say, height 50 sends the callback and clears it.
						if (height > 0) {
							shouldCallDidLoadCallback = false;
							Log.d(TAG, "[Ads] JAVA: Will make native call: si_ads_admob_banner__adDidLoadCallback(height="+height+");");
							si_ads_admob_banner__adDidLoadCallback(height);
						} else {
							Log.d(TAG, "[Ads] JAVA: SKIPPING si_ads_admob_banner__adDidLoadCallback (banner size NOT yet READY) height="+height+";");
						}
					}
				} catch (Exception ex) {
					Log.w(TAG, "EXCEPTION: " + ex);
				}
			}
			
			@Override
			public void onAdFailedToLoad(int errorCode) {
				try {
					// The code is turned into text for the log only; native code is told just that
					// the load failed.
					final String message = "[Ads] JAVA->onAdFailedToLoad (" + errorCodeToMessage(errorCode) + ")";
					
					Log.d(TAG, message);
					
					si_ads_admob_banner__adDidFailToLoadCallback();
				} catch (Exception ex) {
					Log.w(TAG, "EXCEPTION: " + ex);
				}
			}

			@Override
			public void onAdOpened() {
				try {
					Log.d(TAG, "[Ads] JAVA->onAdOpened");
					
					// Native code is told the ad has taken over the screen, and onAdClosed tells
					// it the session is back.
					si_ads_admob_banner__adTakesOverSessionCallback();
				} catch (Exception ex) {
					Log.w(TAG, "EXCEPTION: " + ex);
				}
			}

			@Override
			public void onAdClosed() {
				try {
					Log.d(TAG, "[Ads] JAVA->onAdClosed");
					
					si_ads_admob_banner__adReturnsBackSessionCallback();
				} catch (Exception ex) {
					Log.w(TAG, "EXCEPTION: " + ex);
				}
			}

			@Override
			public void onAdLeftApplication() {
				Log.d(TAG, "[Ads] JAVA->onAdLeftApplication");
			}
		};
	}
	
	/**
	 * Returns the reason text for a load error code; any code other than the four listed gives
	 * "Unknown error".
	 */
	public static String errorCodeToMessage(int errorCode) {
		String errorReason = "";
		try {
			switch (errorCode) {
				case AdRequest.ERROR_CODE_INTERNAL_ERROR: errorReason = "Internal error"; break;
				case AdRequest.ERROR_CODE_INVALID_REQUEST: errorReason = "Invalid request"; break;
				case AdRequest.ERROR_CODE_NETWORK_ERROR: errorReason = "Network Error"; break;
				case AdRequest.ERROR_CODE_NO_FILL: errorReason = "No fill"; break;
				default: errorReason = "Unknown error"; break;
			}
		} catch (Exception ex) {
			Log.w(TAG, "EXCEPTION: " + ex);
		}
		return errorReason;
	}
	
	// [native decl]
	private static native void si_ads_admob_banner__adDidLoadCallback(int height);
	private static native void si_ads_admob_banner__adDidFailToLoadCallback();
	private static native void si_ads_admob_banner__adTakesOverSessionCallback();
	private static native void si_ads_admob_banner__adReturnsBackSessionCallback();
}
