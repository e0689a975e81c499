/*
 * Runs permission requests one at a time through a single process-wide queue. Adding a request
 * starts it at once when nothing is in progress, and each finished request calls next() to poll
 * and run the following one. Stale or overlong queues are cleared on the next add.
 */
package com.u51.android.permission.runtime;

import java.util.concurrent.LinkedBlockingQueue;

public class RequestQueueManager {
	private static volatile RequestQueueManager defaultInstance = null;	
	private PermissionRequest currentRequest;
	private LinkedBlockingQueue<PermissionRequest> permissionQueue;
	private boolean isRequesting;
	private static int MAX_SIZE = 5;
	private static int TIME_OUT = 2 * 1000;// 2 seconds.
	private long lastPremissionTime = 0;
	private RequestQueueManager(){
		permissionQueue = new LinkedBlockingQueue<>(10);
	}
	
	public static RequestQueueManager getDefault(){
		if(defaultInstance == null){
			synchronized (RequestQueueManager.class) {
				if (defaultInstance == null) {  
					defaultInstance = new RequestQueueManager();
                } 
			}
		}
		return defaultInstance;
	}
	
	private void nextPermission(){
		lastPremissionTime = System.currentTimeMillis();
		PermissionRequest request = permissionQueue.poll();
		currentRequest = request;
		if(request == null){
			isRequesting = false;
			return;
		}
		isRequesting = true;
		// request() may call next() before returning, as LRequest does, so following requests can
		// run nested inside this call.
		request.request();
		currentRequest = null;
	}

	private boolean timeOutCheckAndSet(){
		long currentTime = System.currentTimeMillis();
		// Example: a last dispatch 2,500 ms ago exceeds TIME_OUT, and 6 waiting requests exceed
		// MAX_SIZE; either case drops all waiting requests before the add. No time-out applies
		// while the time is still 0.
		if ((lastPremissionTime > 0 && currentTime - lastPremissionTime > TIME_OUT)
				|| (permissionQueue.size() > MAX_SIZE)){
			permissionQueue.clear();
			isRequesting = false;
			return true;
		}
		return false;
	}

	public void addQueueRequest(PermissionRequest request){
		try {
			timeOutCheckAndSet();
			permissionQueue.put(request);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		if(!isRequesting)
			nextPermission();
	}
	
	public boolean isRequesting(){
		return isRequesting;
	}
	
	public void next(){
		getDefault().setRequesting(false);
		getDefault().nextPermission();
	}
	
	public void setRequesting(boolean requesting){
		isRequesting = requesting;
	}

}
