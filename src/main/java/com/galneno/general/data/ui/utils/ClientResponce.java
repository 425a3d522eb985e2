/*
 * Callback that receives one result object when a response arrives.
 */
package com.galneno.general.data.ui.utils;

public interface ClientResponce {
	
	void onResponseReceived(Object result);

}
