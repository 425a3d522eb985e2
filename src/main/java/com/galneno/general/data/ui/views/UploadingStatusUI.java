/*
 * Shows how many records are waiting in the folder from Utility.getRTDASPathsuper() and keeps
 * sending them while any remain. init counts them and, if any exist, starts a thread that posts a
 * sweep to the status view every 500 ms. uploadPrevFiles deletes files whose path contains "raw"
 * or ".jpg" and hands ".abc" files to DataUploader, with this fragment as the listener. Only
 * uploadCompleted deletes a sent file, which is what lets the count fall to zero. onAttach must
 * run before onViewCreated, because onViewCreated reads inter.
 */
package com.galneno.general.data.ui.views;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galneno.general.data.ui.R;
import com.galneno.general.data.ui.common.HomeInterface;
import com.galneno.general.data.ui.utils.AppContext;
import com.galneno.general.data.ui.utils.DataUploader;
import com.galneno.general.data.ui.utils.UploadActionTaker;
import com.galneno.general.data.ui.utils.Utility;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadingStatusUI extends Fragment implements UploadActionTaker
{
	int filesCount;
	private Context context;
	private TextView uploadStatus=null;
	private ProgressBar progressBar1;
	private HomeInterface inter;
	private Menu menu=null;
	private Thread uploadFiles;
	/**
	 * Number of sends started by uploadPrevFiles that have not called back yet. It rises once per
	 * .abc file and falls by one in each callback.
	 */
	private int uploading=0;
	@Override
	public void onAttach(Activity activity) 
	{
		super.onAttach(activity);
		this.context=activity;
		inter=(HomeInterface)activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) 
	{
		return inflater.inflate(R.layout.fragment_uploading_status_ui, container, false);
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu,MenuInflater inflater)
	{
		inflater.inflate(R.menu.rtdas_ui, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState)
	{
		super.onViewCreated(view, savedInstanceState);
		inter.getHeaderTextView().setText("Uploading Status");
		inter.getHeaderImageView().setVisibility(View.VISIBLE);
		inter.getHeaderImageView().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				inter.addBasicSurveyFrag(true);
			}
		});
		
		init();
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// The interrupt makes the worker's sleep throw, and its run returns. If the flag is set
		// while the worker is counting files, the next sleep throws at once.
		if(uploadFiles!=null)
		{
			uploadFiles.interrupt();
		}
	}
	
	private void init()
	{
		progressBar1 = getView().findViewById(R.id.progressBar1);
		uploadStatus = getView().findViewById(R.id.uploadStatus);
		filesCount =	getFileCounter();
		// With nothing pending, no thread starts, the spinner is hidden and the text reads zero.
		if(getFileCounter()==0)
		{
			progressBar1.setVisibility(View.GONE);
			uploadStatus.setText(String.format("%s%d", "Files remaining to be uploaded is: ", getFileCounter()));
		}
		else
		{
			progressBar1.setVisibility(View.VISIBLE);
			// Keep retrying pending uploads and refreshing the counter until the folder is empty
			uploadFiles=new Thread(new Runnable()
			{
				@Override
				public void run()
				{
					// Runs until getFileCounter reaches 0. Every pass waits 500 ms and then posts
					// a fresh uploadPrevFiles sweep, so files not yet deleted are sent again. The
					// interrupt from onDestroyView ends the loop.
					while (getFileCounter()>0)
					{
						try
						{
							Thread.sleep(500);
						}catch (InterruptedException e)
						{
							return;
						}
						uploadStatus.post(new Runnable()
						{
							@Override
							public void run()
							{
								// A sweep posted just before the screen went finds it gone.
								if(!isAdded())
								{
									return;
								}
								uploadPrevFiles();
								// The count is taken after this sweep's deletions, so files that
								// are still being sent are still counted.
								uploadStatus.setText(String.format("%s%d", getResources().getString(R.string.RemainingFiles), getFileCounter()));
							}
						});
					}
				}
			});
			uploadFiles.start();
		}
	}

	private void uploadPrevFiles()
	{
		// A new sweep waits until every upload of the last one has answered, so that no file is
		// sent again while it is still on its way.
		if(uploading>0)
		{
			return;
		}
		// A missing folder makes listFiles return null, so files.length throws. The catch then
		// ends the sweep quietly, as it does for any failure part way through.
		try
		{
			File fol=new File(Utility.getRTDASPathsuper());
			File[] files=fol.listFiles();
			for (int i = 0; i < files.length; i++)
			{
				// Each test runs on the full path string, in this order, and the first match wins.
				// For example, "x.raw.abc" is deleted, not sent.
				if((Utility.getRTDASPathsuper()+files[i].getName()).contains("raw"))
				{
					files[i].delete();
				}
				else if((Utility.getRTDASPathsuper()+files[i].getName()).contains(".abc"))
				{
					uploading++;
					new DataUploader(this).initValue(Utility.getRTDASPathsuper()+files[i].getName(), AppContext.DATAFILE_UPLOAD_URL).execute();
				}
				else if((Utility.getRTDASPathsuper()+files[i].getName()).contains(".jpg"))
				{
					System.out.println("DELETE_JPG_FILES_FROM_BACKEND :: "+ files[i].getName());
					files[i].delete();
				}
			}
		}
		catch(Exception ex){}
	}

	/**
	 * Counts distinct base names, meaning the part before the last dot, so "r1.abc" and "r1.jpg"
	 * count as one record. A missing folder gives 0. A name with no dot makes substring throw at
	 * index -1, and the count is whatever was gathered before it.
	 */
	private int getFileCounter()
	{
		List<String> baseNames=new ArrayList<String>();
		try
		{
			File fol=new File(Utility.getRTDASPathsuper());
			File[] files=fol.listFiles();
			for (int i = 0; i < files.length; i++)
			{
				if(!baseNames.contains(files[i].getName().substring(0, files[i].getName().lastIndexOf("."))))
				{
					baseNames.add(files[i].getName().substring(0, files[i].getName().lastIndexOf(".")));
				}
			}
		}
		catch (Exception ex){}
		return baseNames.size();
	}
	
	@Override
	public void uploadCompleted(String filename)
	{
		// Frees one in-flight slot and deletes the file at the name passed back, so the next count
		// no longer includes it.
		uploading--;
		File file=new File(filename);
		file.delete();
	}
	
	@Override
	public void uploadInterrupted() 
	{
		// Only the slot is freed. The file stays, so a later sweep sends it again.
		uploading--;
	}
	
}
