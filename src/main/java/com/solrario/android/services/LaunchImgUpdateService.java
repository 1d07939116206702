/*
 * Checks the server's system info for a new launch-screen advertisement image and downloads it
 * when its update time differs from the stored one. fetchLaunchImg calls SetingBo.updateSysInfo.
 * On a successful result it reads img1 and updatetime from the JSON, records the new update time
 * and starts a DownloadTask for one LaunchImgDownloadFile. When the task reports the file as
 * finished or already present, the local path from SUtils.getAvailablePath is stored under
 * LANUCHIMAGE.
 */
package com.solrario.android.services;

import android.content.Context;
import android.util.Log;

import com.solrario.android.bombvote.bo.SetingBo;
import com.solrario.android.bombvote.bo.entity.DownloadFile;
import com.solrario.android.bombvote.tools.DownloadTask;
import com.solrario.android.bombvote.tools.SUtils;
import com.solrario.android.common.Application;
import com.solrario.android.http.Result;
import com.solrario.android.http.ResultCallBack;
import com.solrario.android.utils.JsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 升级图片下载服务
 * 
 */
public class LaunchImgUpdateService {


	private static LaunchImgUpdateService instance = null;

	public static LaunchImgUpdateService getInstance(Context ctx) {
		if (instance == null)
			instance = new LaunchImgUpdateService();
		return instance;
	}
	/**
	 * APP启动页广告更新
	 */
	public void fetchLaunchImg() {
		
		SetingBo.updateSysInfo(new ResultCallBack() {
			@Override
			public void onSuccess(Result result) {
				
			if(result.isSuccess()){
				Map<String, String> map = JsonUtils.getMapStr(result.getJson());
				String imgpath = map.get("img1");
				
				String serverUpdateId = map.get("updatetime");
				Log.d("SPLASH", map.toString());
				// A missing updatetime also counts as a change, so the image is fetched again on
				// every call. Otherwise the download runs only when the server value differs from
				// LAUNCHIMGUPDATE.
				if(serverUpdateId == null || !serverUpdateId.equals(Application.get("LAUNCHIMGUPDATE"))){
			        //下载启动页广告
					final String filename = imgpath.substring(imgpath.lastIndexOf("/")+1, imgpath.length());
					// Until a download callback stores the real path, the key holds its own name
					// in place of a path.
					Application.put("LANUCHIMAGE", "LANUCHIMAGE");
					Log.d("LANUCHIMAGE", filename);
					Log.d("LANUCHIMAGE", SUtils.getAvailablePath(filename));
					// The new stamp is saved before the download runs, so the next call skips the
					// download until the server time changes, even if this download does not
					// complete.
					Application.put("LAUNCHIMGUPDATE", serverUpdateId);
					List<DownloadFile> files = new ArrayList<DownloadFile>();//要下载的文件
					files.add(new LaunchImgDownloadFile(imgpath, filename,"LANUCHIMAGE"));
					DownloadTask task = new DownloadTask(files,new DownloadTask.DownloadTaskEvents(){
						@Override
						public void onFinished(DownloadFile downFile, File targetFile) {
							LaunchImgDownloadFile upFile = (LaunchImgDownloadFile) downFile;
							String updateField = upFile.getUpdateField();
							Application.put("LANUCHIMAGE", SUtils.getAvailablePath(filename));
						}
						@Override
						public void onPostExcute() {
							
						}
						@Override
						public void onDownLoadEnd() {
							
						}
						@Override
						public void onFileExisit(DownloadFile downFile,
								File targetFile) {
							//文件存在
							LaunchImgDownloadFile upFile = (LaunchImgDownloadFile) downFile;
							String updateField = upFile.getUpdateField();
							Application.put("LANUCHIMAGE", SUtils.getAvailablePath(filename));
						}});
					task.execute();
				}
			 }
			}
		});
	}
	
	// 启动页广告图片
    public class LaunchImgDownloadFile implements DownloadFile {
    	private String url = null;
    	private String filename = null;
        private String updateField = null;

        LaunchImgDownloadFile(String url, String filename,String updateField) {
    		this.url = url;
    		this.filename = filename;
            this.updateField = updateField;
    	}
    	
    	@Override
    	public String getUrl() {
    		return this.url;
    	}
    	
    	@Override
    	public String getFilename() {
    		return this.filename;
    	}
    	
        public String getUpdateField() {
            return this.updateField;
        }
    	
        public void setUpdateField(String updateField) {
            this.updateField = updateField;
        }
    }
}
