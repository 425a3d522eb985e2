/*
 * Callback for the end of an upload: either the finished file name or an interruption.
 */
package com.galneno.general.data.ui.utils;

public interface UploadActionTaker {
	
	void uploadCompleted(String filename);
	
	void uploadInterrupted();
	
	

}
