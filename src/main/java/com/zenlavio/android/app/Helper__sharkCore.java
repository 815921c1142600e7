package com.zenlavio.android.app;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Helper__sharkCore extends HelperBase {
	
        	
	public Helper__sharkCore() {
	    id = "Helper__sharkCore";
	}
	
	
	/** Debug tag, for logging */
    static final String TAG = "sharkCore-java";
    
    
    /**
     * Opens an URL in the system's default browser.
     *
     * @param url the url to be opened. NOTE: better be a valid URL!
     */
    public static void openUrl(String url) {
    	try {
    		Intent i = new Intent(Intent.ACTION_VIEW);
    		i.setData(Uri.parse(url));
    		
    		if (parentActivity == null) {
    			Log.e(TAG, "[ERROR] parentActivity NOT assigned! INCONSISTENCY!");
    		} else {
    			parentActivity.startActivity(i);
    		}
    		
    	} catch (Exception ex) {
    		Log.e(TAG, "[ERROR] FAILED to openUrl " + ex);
    	}
    }
    
    
    static protected boolean wasOnline = false;
    
    /**
     * Returns the online status of the current (android) device/platform.
     * It saves the status in a class variable.
     * @return the status if the device has an active, connected network
     */
    public static boolean isOnline() {
    	boolean retVal = isOnlineImpl();
    	
    	if (retVal != wasOnline) {
    		wasOnline = retVal;
    	}
    	
    	
    	return retVal;
    }

    
    static protected boolean isOnlineImpl() {
    	boolean online = false;
    	
    	try {
	        ConnectivityManager connMgr = (ConnectivityManager) 
	                parentActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
	        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
	        if (networkInfo != null && networkInfo.isConnected()) {
	            online = true;
	        }
    	} catch (Exception ex) {
    		Log.e(TAG, "[ERROR] FAILED to test online status: " + ex);
    	}	    

        return online;
    }
    
    
    public static String getDeviceId() {
    	String deviceId;
    	
    	try {
	    	deviceId = Settings.Secure.getString(parentActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
		}  catch (Exception e) {          
			deviceId = null;
			Log.w(TAG, "FAILED to read ANDROID_ID");
		}
        
        return deviceId;
    }
    
    private static void _f_copy(File fin, File dst) throws IOException {
	    try (FileInputStream in = new FileInputStream(fin);
	         FileOutputStream out = new FileOutputStream(dst)) {
	        byte[] buf = new byte[1024];
	        int len;
	        while ((len = in.read(buf)) > 0){
	          out.write(buf, 0, len);
	        }
	    }
    }

    /**
     * Creates an intent for sharing an image/media item to Android social network(s).
     * The media file is first copied to the app's external files directory.
     * @param type the type of the media item
     * @param mediaPath the path of the media item
     * @param caption the caption of the media item
     */
    public static void createInstagramIntent(String type, String mediaPath, String caption) {    	
		try{	
		    Intent share = new Intent(Intent.ACTION_SEND);
		    share.setType(type);		    
		    
		    Log.e(TAG, "Pp: DIR: parentActivity.getExternalFilesDir()=" + parentActivity.getExternalFilesDir(null).getAbsolutePath() );
		    
		    File internal_f = new File(mediaPath);
		    
		    Log.e(TAG, "Pp: exists test=" + internal_f.exists() );
		    Log.e(TAG, "Pp: canRead test=" + internal_f.canRead() );
		    
		    
		    // test to cp file from internal storage to external...
			//      NOT internal: parentActivity.getFilesDir(), but: getExternalFilesDir()
		    File external_f = new File(parentActivity.getExternalFilesDir(null) , "FB_shared.jpg");
		    
		    Log.e(TAG, "Pp: DIR: external_f=" + external_f.getAbsolutePath() );
		    
		    _f_copy(internal_f, external_f);
		    
		    
		    Uri uri = Uri.fromFile( external_f );
		    
		    share.putExtra(Intent.EXTRA_STREAM, uri);
		    share.putExtra(Intent.EXTRA_TEXT, caption);
		    
		    parentActivity.startActivity(Intent.createChooser(share, "Share to"));
		} catch(Exception ex) {
			Log.w(TAG, "FAILED to createInstagramIntent: " + ex);
			ex.printStackTrace();
		}
    }

    
    /**
     * Creates an intent for sharing an image/media item to Android social network(s).
     * @param type the type of the media item
     * @param mediaPath the path of the media item
     * @param caption the caption of the media item
     */
    public static void __createInstagramIntent(String type, String mediaPath, String caption) {    	
		try{	
		    Intent share = new Intent(Intent.ACTION_SEND);
		    share.setType(type);		    

		    File media = new File(mediaPath);
		    Uri uri = Uri.fromFile(media);
		    
		    share.putExtra(Intent.EXTRA_STREAM, uri);
		    share.putExtra(Intent.EXTRA_TEXT, caption);
		    
		    parentActivity.startActivity(Intent.createChooser(share, "Share to"));
		} catch(Exception ex) {
			Log.w(TAG, "FAILED to createInstagramIntent: " + ex);
		}
    }
   
    
    
    
    /**
     * Stores an image into the system's public pictures directory.
     * After storing the media file it also notices the system to rescan even recently added files.
     * @param image_fullPathFileName the full path where the image to be copied is located on the system
     * @return if the store operation succeeded
     */
    public static boolean storeImageToSystemGalery(String image_fullPathFileName)
    {
        boolean ok = true;
        
        final String galeryFolder = Environment.DIRECTORY_PICTURES;
        
        
    	try {
    		Log.e(TAG, "Pp: CALLED: storeImageToSystemGalery (image_fullPathFileName=" + image_fullPathFileName + ")");
    		
    		
		    File internal_f = new File(image_fullPathFileName);

		    File path = Environment.getExternalStoragePublicDirectory(galeryFolder);
		    path.mkdirs();
		    
		    SimpleDateFormat sdf = new SimpleDateFormat ("yyyy-MM-dd--HH-mm-ss");
		    File external_f = new File (path , "galery_shared-" + sdf.format(new Date()) + ".jpg" );
		    
		    Log.e(TAG, "Pp: external_f.getAbsolutePath()" + external_f.getAbsolutePath() );
		    
		    _f_copy(internal_f, external_f);
		    
		    
		    MediaScannerConnection.scanFile(parentActivity,
		            new String[] { external_f.toString() }, null,
		            new MediaScannerConnection.OnScanCompletedListener() {
		        public void onScanCompleted(String path, Uri uri) {		            
		            Log.i("Pp: ExternalStorage", "Scanned " + path + ":");
		            Log.i("Pp: ExternalStorage", "-> uri=" + uri);
		        }
		    });



		    
		} catch(Exception ex) {
			Log.w(TAG, "FAILED to storeImageToSystemGalery: " + ex);
			ex.printStackTrace();
			
			ok = false;
		}
    	
    	
    	return ok;
    }
    
    
    
}
