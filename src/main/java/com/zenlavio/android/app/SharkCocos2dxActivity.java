package com.zenlavio.android.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.Enumeration;
import java.util.Vector;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class SharkCocos2dxActivity extends Cocos2dxActivity {
	/** Debug tag, for logging */
    static final String TAG = "cocos2d.zenlavio.SharkCocos2dxActivity";
    
	
	protected static String ac353bf84cd = ""; // for 'GooglePlay' shared secret
    protected Vector helpers = new Vector(3, 2);

    
    
    public void registerHelper(HelperBase helper) { // this interface is public!
    	Log.d(TAG, "[STARTUP] Registering helper: " + helper.getId());
    	
        helper.setParentActivity(this);
    	helpers.addElement(helper);
    }
    
    
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
        
        return glSurfaceView;
    }
         

	
	protected void helpersStartup() {
    	Log.d(TAG, "[Helpers] CALLED: helpersStartup()");


        Enumeration helpers_enum = helpers.elements();
        
        while (helpers_enum.hasMoreElements()) {
        	HelperBase helper = (HelperBase) helpers_enum.nextElement();
        	
        	helper.startup();
        }
    }
	
	
	protected void helpersShutdown() {
    	Log.d(TAG, "[Helpers] CALLED: helpersShutdown()");

        Enumeration helpers_enum = helpers.elements();
        
        while (helpers_enum.hasMoreElements()) {
        	HelperBase helper = (HelperBase) helpers_enum.nextElement();
 
        	helper.shutdown();
        }        
	}

	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	Log.d(TAG, "[Helpers] CALLED: onActivityResult(" + requestCode + "," + resultCode + "," + data);

        Enumeration helpers_enum = helpers.elements();
        
        while (helpers_enum.hasMoreElements()) {
        	HelperBase helper = (HelperBase) helpers_enum.nextElement();
        	                	
            if (helper.onActivityResult(requestCode, resultCode, data)) {
            	// if one helper handled the message then do NOT continue... 
            	// TODO: check if this is the best behavior
               	Log.d(TAG, "[Helpers] Will quit now. onActivityResult handled by helper: " + helper.getId());

            	return;
            }
        }               

        // if here then none of the helpers handled this call, so continue withe the call of parent's onActivityResult()
        Log.d(TAG, "[Helpers] onActivityResult: NOT handled by any helper, will call parent code...");
        super.onActivityResult(requestCode, resultCode, data);
    }
	
	
	@Override
    public void onPause() {
        Log.d(TAG, "[Helpers] CALLED: onPause()");
        
		final Enumeration helpers_enum = helpers.elements();
        
        while (helpers_enum.hasMoreElements()) {
        	final HelperBase helper = (HelperBase) helpers_enum.nextElement();
 
        	helper.onPause();
        }

        super.onPause();
            
    }
    
	
	@Override
    public void onResume() {
        Log.d(TAG, "[Helpers] CALLED: onResume()");
        
        super.onResume();
        
        final Enumeration helpers_enum = helpers.elements();
        
        while (helpers_enum.hasMoreElements()) {
        	final HelperBase helper = (HelperBase) helpers_enum.nextElement();
 
        	helper.onResume();
        }
    }
	
    
    @Override
    public void onDestroy() {
        Log.d(TAG, "[Helpers] CALLED: onDestroy()");        
    	
        helpersShutdown();  
        
        super.onDestroy();
    }
    
    
	/**
     * Saves the instance state and lets every registered helper save its own state.
     * <p>This happens in following situations (for example):
     * <ul>
     * <li>When destroying activity because of memory pressure</li>
     * <li>When using the home button</li>
     * <li>When using the power button</li>
     * <li>When leaving application because receiving an important call</li>
     * <li>When opening a homonym activity (calendar, browser) that opens a new Activity
     * over your current layer</li>
     * </ul></p>
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    	// NOTE: SHould be handled generically or else all helpers should be called manually for each business logic component

    	Log.d(TAG, "[Helpers] CALLED: onSaveInstanceState (Bundle outState)");

        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
        super.onSaveInstanceState(outState);

        
		final Enumeration helpers_enum = helpers.elements();
        
        while (helpers_enum.hasMoreElements()) {
        	final HelperBase helper = (HelperBase) helpers_enum.nextElement();
 
        	helper.onSaveInstanceState(outState);
        }
    }
    
        
}
