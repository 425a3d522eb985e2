/*
 * Uploads one saved record and reports the result in a titled message dialog. init reads
 * "file_name" and "boo_image" from the "Preferences" store. uploadFiles shows a modal progress
 * dialog and sends fileName plus ".abc" only when boo_image is false, and the DataUploader
 * callbacks close that dialog. uploadCompleted deletes the .abc and .jpg files and picks its
 * message from AppContext.RESP, while uploadInterrupted shows the failure text. Each exit clears
 * AppContext.lstFile and the captured coordinates and returns to the survey screen via inter.
 */
package com.galneno.general.data.ui.views;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.galneno.general.data.ui.R;
import com.galneno.general.data.ui.common.HomeInterface;
import com.galneno.general.data.ui.utils.AppContext;
import com.galneno.general.data.ui.utils.DataUploader;
import com.galneno.general.data.ui.utils.UploadActionTaker;

import java.io.File;

public class UploadingUI2 extends Fragment implements UploadActionTaker
{
	private String fileName 			= "";
	private boolean hasImage 			= false;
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
		// Missing keys give "" and false, so the send then targets the bare name ".abc".
		SharedPreferences prefs = getActivity().getSharedPreferences("Preferences",Context.MODE_PRIVATE);
	   	fileName				= prefs.getString("file_name", "");
	   	hasImage				= prefs.getBoolean("boo_image",false);
	   	System.out.println("Uploading :: " + fileName + " ::: Img Status :::: " + hasImage);
		uploadFiles();
	}
	
	private void uploadFiles()
	{
			progressDialog=ProgressDialog.show(getActivity(), "", getString(R.string.strUploading), true);
			// With boo_image true, no upload starts and no callback comes, so only cancelling the
			// dialog leaves the screen.
			if(!hasImage)
			{
				new DataUploader(this).initValue(fileName + ".abc", AppContext.DATAFILE_UPLOAD_URL).execute();	
			}
			progressDialog.setCanceledOnTouchOutside(false);
			// Back cancels the dialog even though outside taps do not. The listener then resets
			// shared state without deleting the record's files.
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
			{
				@Override
				public void onCancel(DialogInterface dialog)
				{
					try
					{
						Toast.makeText(getActivity(), R.string.strSavingToSd, Toast.LENGTH_LONG).show();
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
		// Case is ignored, so "rec1.ABC" matches fileName "rec1". A callback for any other name
		// leaves the progress dialog up.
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
			
			// Dismissed before the activity check, so it closes even when no screen is left.
			progressDialog.dismiss();
			// After Back and the app closing, no screen is left to show the reply on.
			if (getActivity() == null)
				return;
			// Posting to the UI thread lets the dialog be built whatever thread the callback runs
			// on.
			getActivity().runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					try
					{
						AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
						alertDialog.setCanceledOnTouchOutside(false);
						alertDialog.setTitle(getResources().getString(R.string.strInformation));
						// RESP is matched without case, and any other value gets the success
						// message.
						if(AppContext.RESP.equalsIgnoreCase("duplicate"))
						{
							alertDialog.setMessage("Already uploaded.");
						}
						else if(AppContext.RESP.equalsIgnoreCase("old_apk"))
						{
							alertDialog.setMessage("Please update your application." );
						}
						else
						{
							alertDialog.setMessage("Files Successfully Uploaded In the Server.");
						}
                        // OK resets lstFile and the coordinates before reopening the survey
                        // screen.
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
		// On failure the files stay on disk. The progress dialog closes and the failure text is
		// shown.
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
					alertDialog.setTitle(getResources().getString(R.string.strInformation));
					alertDialog.setMessage(getString(R.string.strUploadFailed));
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
	
	//show data-dialog with a button Ok
	private void showData()
	{
		// Shows a fixed success message whose OK resets the same shared state as the other
		// dialogs. Any error while building it is only printed.
		try
		{
			AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
			alertDialog.setTitle("Information");
			alertDialog.setMessage("File uploaded successfully.");
			alertDialog.setCanceledOnTouchOutside(false);		
			alertDialog.setButton("OK", new DialogInterface.OnClickListener() 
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
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * Opens the fixed store address with an ACTION_VIEW intent. If startActivity throws, for
	 * example when no app handles the link, it sets the same address, tries once more, and then
	 * gives up without notice.
	 */
	private void sendUserToThePlayStoreLink()
	{
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.surveyapp"));
		boolean tryAgain = false;
		try
		{
			startActivity(intent);
		}
		catch(Exception ex)
		{
			tryAgain = true;
		}
		if(tryAgain==true)
		{
			try
			{
				intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.surveyapp"));
				startActivity(intent);
				return;
			}
			catch(Exception ex1)
			{
				
			}
		}
	}
	
	/**
	 * Both replaceAll calls take regular expressions, hence the escaped caret. For example,
	 * "a:b^c" becomes "a(b )," then a newline and "c".
	 */
	private String checkVal(String strText)
	{
		return strText.replaceAll(":", "(").replaceAll("\\^", " ),\n");
	}
}
