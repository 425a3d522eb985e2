package com.galneno.general.data.ui.utils;

import android.content.Context;

import java.util.HashMap;

/**
 * Posts the form to the url as soon as it is made and hands the reply text ("neto" when the
 * server cannot be reached) to onResponseReceived.
 */
public abstract class AsyncHttpPost extends AsyncHttpPostNoti implements ClientResponce
{
	public AsyncHttpPost(HashMap<String, String> data, Context cntx, String url)
	{
		super(data, cntx);
		execute(url);
	}

	@Override
	protected void onPostExecute(String result)
	{
		onResponseReceived(result);
	}
}
