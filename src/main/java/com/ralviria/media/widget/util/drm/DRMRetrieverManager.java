/*
 * Holds a cached thread pool for background work and a Handler that turns result Messages into
 * callbacks. Each callback goes to the DRMRetrieverResponseHandler carried in the Message's data
 * Bundle under the key "handler".
 */
package com.ralviria.media.widget.util.drm;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DRMRetrieverManager {
	
    private final ExecutorService executor;  
	private final DRMInnerHandler handler;

	private DRMRetrieverManager(){
	    executor = Executors.newCachedThreadPool();
	    // The no-argument Handler constructor binds to the Looper of the constructing thread, so
	    // callbacks run on that thread.
	    handler = new DRMInnerHandler();
	}
    class DRMInnerHandler  extends Handler {    
       	@Override
       	public void handleMessage(Message msg) {  
        	int what = msg.what;
        	final DRMRetrieverResponseHandler responseHandler = (DRMRetrieverResponseHandler) msg.getData().getSerializable("handler");
           	// A what of 0 means success and 1 means failure. Any other value is dropped without a
           	// callback.
           	switch (what) {
           	case 0: //success
           		String cek = msg.getData().getString("Cek");
           		responseHandler.onKeyRetrieved(msg.getData().getString("Version"), cek);
           		break;
           	case 1: //fail
           		responseHandler.onRetrieveFailed(msg.getData().getInt("code"), msg.getData().getString("response_content"), (Exception)msg.getData().getSerializable("exception"));
            	break;
           	}
       	}     
  	}
}
