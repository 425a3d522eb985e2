/*
 * Sends a form-encoded POST in the background and keeps the response body in retData, which
 * callers read through getRetData. onPostExecute does nothing with the result. The URL is the
 * first argument passed to execute, and the form fields come from the map given to the
 * constructor.
 */
package com.galneno.general.data.ui.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class AsyncHttpPostNoti extends AsyncTask<String, Integer, String> {
	private HashMap<String, String> mData = null;
	private String retData = "";
	private ProgressDialog progressDialog = null;
	private Context con;
	
	/**
	 * The map is stored as given and is only read when doInBackground runs.
	 */
	public AsyncHttpPostNoti(HashMap<String, String> data,Context  cntx) {
		mData = data;
		con=cntx;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
	
	@Override
	protected String doInBackground(String... params) {
		Log.d("Here", "doInbackground");
	    HttpClient client = new DefaultHttpClient();  
	    HttpPost post = new HttpPost(params[0]);  
	    Log.d("Here.....1", params[0]);
	    try {
	        ArrayList<NameValuePair> nameValuePair = new ArrayList<NameValuePair>();  
	        // Each map entry becomes one form field, in the map's iteration order. A null map
	        // throws inside the try, so the task returns "neto".
	        for (String key : mData.keySet() ) {
	            nameValuePair.add(new BasicNameValuePair(
	              key, mData.get(key)));  
	            Log.d("key and value",
	                  key+"="+mData.get(key));
	        }  
	        post.setEntity(new UrlEncodedFormEntity(nameValuePair, "UTF-8"));  
	        HttpResponse response = client.execute(post);  
	        StatusLine statusLine = response.getStatusLine();  
	        System.out.println("status code  :  "+statusLine.getStatusCode());
	        // Only a 200 status sets retData to the UTF-8 decoded body. Any other status leaves
	        // retData as it was, which is empty unless setRetData changed it.
	        if(statusLine.getStatusCode() == HttpStatus.SC_OK){
	            Log.d("Here.....3", "hhttp status ok");
	            byte[] result = EntityUtils.toByteArray(response.getEntity());
	            Log.d("Here.....4", result.toString());
	            retData = new String(result, "UTF-8");
	            Log.d("Here.....5", retData);
	        }
	        else{
	            Log.d("Here.....3", "hhttp status not ok");
	        }
	        
	        Log.d("Here", retData);

	    } catch (UnsupportedEncodingException e) {  
	        e.printStackTrace();  
	        Log.d("Here", "doInbackground......1st catch");
	        // "neto" marks a failed request, whether the failure came from encoding, the network
	        // or reading the body. Callers see the same value from doInBackground and from
	        // getRetData.
	        retData = "neto";
	    }
	    catch (Exception e) {  
	        e.printStackTrace();
	        Log.d("Here", "doInbackground......2nd catch");
	        retData = "neto";
	    }
	    return retData;
	}
	
	@Override
	protected void onPostExecute(String result) {
	}
	
	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
		progressDialog.setProgress(values[0]);
	}

	/**
	 * Read this after the task has finished; before that it holds "" or whatever setRetData
	 * stored.
	 */
	public String getRetData() {
		return retData;
	}

	public void setRetData(String retData) {
		this.retData = retData;
	}
	

}
