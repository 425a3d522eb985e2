/*
 * Creates an AsyncHttpPost subclass for the given data, context and URL whose callback stores the
 * text of a non-null result in dataResp.
 */
package com.galneno.general.data.ui.utils;

import android.content.Context;

import java.util.HashMap;

public class ClientResponceTaker
{

	HashMap<String, String> postDataRes;
	Context con;
	String url;
	String dataResp;
	/**
	 * Returns null until the callback has stored a response.
	 */
	public String getDataResp()
	{
		return dataResp;
		
	}
	
	public void setDataResp(String data)
	{
		dataResp=data;
	}
	public ClientResponceTaker(HashMap<String, String> postData,Context cntx,String url)
	{
		postDataRes=postData;
		con=cntx;
		this.url=url;
		new AsyncHttpPost(postDataRes, con, url) {
			
			@Override
			public void onResponseReceived(Object result) {
				
				if(result!=null)
				{
					setDataResp(result.toString());
				}
				
			}
		};
		
	}
}
