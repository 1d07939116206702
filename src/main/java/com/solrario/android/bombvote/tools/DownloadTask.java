/*
 * Downloads a list of files on a background thread, saving each under a local path from
 * SUtils.getAvailablePath and skipping any that already exist there. For each entry, the body of a
 * 200 response to an HTTP GET is streamed to disk in 1 KB chunks, and then onFinished reports the
 * entry and its file. An existing file is reported through onFileExisit instead. After the loop,
 * onDownLoadEnd runs on the worker thread, and onPostExcute follows on the UI thread once
 * doInBackground returns.
 */
package com.solrario.android.bombvote.tools;

import android.os.AsyncTask;

import com.solrario.android.bombvote.bo.entity.DownloadFile;
import com.solrario.android.common.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class DownloadTask extends AsyncTask<Object, Object, Object>
{

	private List<DownloadFile> downFiles;

	private DownloadTaskEvents ev = null;

	public DownloadTask(List<DownloadFile> downFiles, DownloadTaskEvents downloadTaskEvents)
	{
		super();
		this.downFiles = downFiles;
		this.ev = downloadTaskEvents;
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		Application.getDb();
		for(int i = 0;i < downFiles.size();i++){
			DownloadFile downFile = downFiles.get(i);
			String fileName = downFile.getFilename();
			if(fileName == null)
			{
				// With no stored name, the text after the URL's last "/" is used, so
				// ".../img/a.png" gives "a.png"; a URL without any "/" is used whole.
				fileName = downFile.getUrl().substring(downFile.getUrl().lastIndexOf("/") + 1, downFile.getUrl().length());
			}
			 File image = new File(SUtils.getAvailablePath(fileName));
			 if(!image.exists())
			 {
				 //get bytes
				 HttpClient hc = new DefaultHttpClient();
				 HttpGet hg = new HttpGet(downFile.getUrl());
					HttpResponse hRes;
					try
					{
						hRes = hc.execute(hg);
						// Any other status leaves no file and fires no callback.
						if(hRes.getStatusLine().getStatusCode() == 200)
						{
							InputStream is = hRes.getEntity().getContent();
							try
							{
							image.createNewFile();
							FileOutputStream fs = new FileOutputStream(image);
							try
							{
							long sumBytes=0;
							int readBytes=0;
							byte[] buffer=new byte[1024];
							while((readBytes=is.read(buffer))!=-1){
								sumBytes+=readBytes;
								fs.write(buffer, 0, readBytes);
							}
							}
							finally
							{
							fs.close();
							}
							}
							finally
							{
							is.close();
							}
							if(ev != null)
							{
								ev.onFinished(downFile,image);
							}
						}
					}
					catch (ClientProtocolException e)
					{
						e.printStackTrace();
					}
					catch (IOException e)
					{
						// The partial file must be deleted, or the exists() check would skip this
						// entry on the next run.
						image.delete();
						e.printStackTrace();
					}
			 }
			 else if(ev != null)
			 {
				ev.onFileExisit(downFile,image);
			 }
		}
		ev.onDownLoadEnd();
		return null;
	}

	@Override
	protected void onPostExecute(Object result)
	{
		super.onPostExecute(result);
		ev.onPostExcute();
	}
	
	public interface DownloadTaskEvents
	{
		void onPostExcute();

		void onFinished(final DownloadFile downFile,final File image);
		
		void onDownLoadEnd();
		
		void onFileExisit(final DownloadFile downFile,final File image);
	}	
}
