/*
 * Uploads one saved record and shows the server's reply in a custom dialog. init reads "file_name"
 * and "boo_image" from the "Preferences" store. uploadFiles then opens a modal progress dialog
 * and, when boo_image is false, sends fileName plus ".abc" through DataUploader with this fragment
 * as the listener. uploadCompleted deletes the .abc and .jpg files and shows a dialog chosen by
 * AppContext.RESP, while uploadInterrupted shows a failure dialog. Every way out (OK on either
 * dialog, or cancelling the progress dialog) clears AppContext.lstFile and the captured
 * coordinates, then returns to the survey screen through inter.
 */
package com.galneno.general.data.ui.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galneno.general.data.ui.R;
import com.galneno.general.data.ui.common.HomeInterface;
import com.galneno.general.data.ui.utils.AppContext;
import com.galneno.general.data.ui.utils.DataUploader;
import com.galneno.general.data.ui.utils.UploadActionTaker;

import java.io.File;

import org.json.JSONObject;

public class UploadingUI extends Fragment implements UploadActionTaker
{
	private String fileName 			= "";
	private boolean hasImage 			= false;
	private ImageView image;
	private ProgressDialog progressDialog=null;
	private boolean imageUploaded 		= false;
	private boolean dataUploaded 		= false;
	
	private Context 		context;
	private HomeInterface 	inter;
	private int listSize=0;
	@Override
	public void onAttach(Activity activity)
	{
		super.onAttach(activity);
		this.context=activity;
		inter=(HomeInterface)activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.fragment_uploading_ui, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		inter.getHeaderTextView().setText("Uploading Data");
		init();
	}
	
	private void init()
	{
		image=new ImageView(getActivity());
		image.setImageResource(R.drawable.success);
		SharedPreferences prefs = getActivity().getSharedPreferences("Preferences",Context.MODE_PRIVATE);
	   	// A missing key yields "" and false, so the upload then targets the bare name ".abc".
	   	fileName				= prefs.getString("file_name", "");
	   	hasImage				= prefs.getBoolean("boo_image",false);
	   	System.out.println("Uploading :: " + fileName + " ::: Img Status :::: " + hasImage);
		uploadFiles();
	}
	
	private void uploadFiles()
	{
			progressDialog=ProgressDialog.show(getActivity(), "", getString(R.string.strUploading), true);
			// When boo_image is true, nothing is sent here and no callback comes, so only
			// cancelling the dialog leaves this screen.
			if(!hasImage)
			{
				new DataUploader(this).initValue(fileName + ".abc", AppContext.DATAFILE_UPLOAD_URL).execute();	
			}
			// Outside taps are ignored, but Back cancels the dialog and runs the listener below.
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				@Override
				public void onCancel(DialogInterface dialog)
				{
					try
					{
						Toast.makeText(getActivity(), R.string.strSavingToSd, Toast.LENGTH_LONG).show();
						// Cancelling does not delete the record's files; it only resets the shared
						// survey state.
						AppContext.lstFile.clear();
						AppContext.CAP_LATITUDE="";
						AppContext.CAP_LONGITUDE="";
						inter.addBasicSurveyFrag(true);
					}
					catch (Exception ex){}
				}
			});
	}

	@Override
	public void uploadCompleted(String filename)
	{
		// The match ignores case, so a callback for "rec1.ABC" counts when fileName is "rec1". Any
		// other name leaves the screen waiting.
		if(filename.endsWith(".abc")&&filename.equalsIgnoreCase(fileName + ".abc"))
		{
			dataUploaded=true;
		}
		
		if(dataUploaded)
		{
			dataUploaded=false;
			try
			{
				File f = new File(fileName + ".abc");
				f.delete();
				File f_img = new File(fileName + ".jpg");
				f_img.delete();
			} 
			catch (Exception ex) {}
			
			// The progress dialog is dismissed before the check below, so it closes even when the
			// activity is gone.
			progressDialog.dismiss();
			// After Back and the app closing, no screen is left to show the reply on.
			if (getActivity() == null)
				return;
			// Building and showing the dialog on the UI thread lets it work whichever thread the
			// callback arrives on.
			getActivity().runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					// If a success reply has no "id", JSONObject.get throws and the catch only
					// prints the trace. No dialog then appears and the screen stays as it is.
					try
					{
						AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
						alertDialog.setCanceledOnTouchOutside(false);
						// RESP is compared without case, and any value other than these two is
						// taken as success.
						if(AppContext.RESP.equalsIgnoreCase("duplicate"))
						{
							LayoutInflater inflater=getLayoutInflater();
							View dialogView=inflater.inflate(R.layout.custom_alert_dialog_failure, null);
							TextView txtCustomToast=dialogView.findViewById(R.id.txtCustomToast);
							txtCustomToast.setText("Already uploaded.");
							alertDialog.setView(dialogView);
						}
						else if(AppContext.RESP.equalsIgnoreCase("old_apk"))
						{
							LayoutInflater inflater=getLayoutInflater();
							View dialogView=inflater.inflate(R.layout.custom_alert_dialog_failure, null);
							TextView txtCustomToast=dialogView.findViewById(R.id.txtCustomToast);
							txtCustomToast.setText("Please update your application.");
							alertDialog.setView(dialogView);
						}
						else
						{
							// Only a success reply carries the record "id".
							String id = new JSONObject(AppContext.JSON_RESPONSE_HANDLE).get("id").toString();
							View dialogView=getLayoutInflater().inflate(R.layout.custom_alert_dialog_success, null);
							TextView txtCustomToast=dialogView.findViewById(R.id.txtCustomToast);
							txtCustomToast.setText("Data successfully uploaded.\nThank you for sharing your screening details, kindly note that your record ID is: "+id+".");
							alertDialog.setView(dialogView);
						}
						// OK clears the shared list and coordinates before the survey screen is
						// opened again.
						alertDialog.setButton(getResources().getString(R.string.Strok),new DialogInterface.OnClickListener() 
						{
							public void onClick(DialogInterface dialog,int which) 
							{
								dialog.cancel();
								AppContext.lstFile.clear();
								AppContext.CAP_LATITUDE="";
								AppContext.CAP_LONGITUDE="";
								dialog.cancel();
								inter.addBasicSurveyFrag(true);
							}
						});
						alertDialog.show();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
		}
	}
	
	@Override
	public void uploadInterrupted() 
	{
		// On failure the record's files are kept. Only the progress dialog goes, and a failure
		// notice is shown.
		progressDialog.dismiss();
		if (getActivity() == null)
			return;
		getActivity().runOnUiThread(new Runnable()
		{
			@Override
			public void run() 
			{
				try
				{
					AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
					alertDialog.setCanceledOnTouchOutside(false);
					View dialogView=getLayoutInflater().inflate(R.layout.custom_alert_dialog_failure, null);
					TextView txtCustomToast=dialogView.findViewById(R.id.txtCustomToast);
					txtCustomToast.setText(getString(R.string.strUploadFailed));
					alertDialog.setView(dialogView);
					alertDialog.setButton(getResources().getString(R.string.Strok),new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog,int which)
						{
							AppContext.lstFile.clear();
							AppContext.CAP_LATITUDE="";
							AppContext.CAP_LONGITUDE="";
							dialog.cancel();
							inter.addBasicSurveyFrag(true);
						}
					});
					alertDialog.show();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});
	}
}
