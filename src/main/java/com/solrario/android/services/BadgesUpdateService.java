/*
 * Pulls badge data from the server into the local database, then announces which of the user's
 * badges have not been shown yet. fetchBadgesToDb sends the stored ALLBADGEUPDATE stamp and the
 * user id to BadgeBo.getBadge. Its callback saves the returned badges and owned badges through
 * BadgeDAO and stores the response's update time as the next stamp. After that, unless
 * Application.isUser() is true, it posts the codes of unshown owned badges as a ShowBadgeEvent on
 * EventBus.
 */
package com.solrario.android.services;

import android.content.Context;

import com.solrario.android.bombvote.bo.BadgeBo;
import com.solrario.android.bombvote.bo.entity.Badge;
import com.solrario.android.bombvote.bo.entity.DownloadFile;
import com.solrario.android.bombvote.bo.entity.MyBadge;
import com.solrario.android.bombvote.db.BadgeDAO;
import com.solrario.android.bombvote.events.ShowBadgeEvent;
import com.solrario.android.bombvote.tools.DownloadTask;
import com.solrario.android.bombvote.util.LogUtil;
import com.solrario.android.common.Application;
import com.solrario.android.http.Result;
import com.solrario.android.http.ResultCallBack;
import com.solrario.android.utils.JsonUtils;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 升级图片下载服务
 * 
 */
public class BadgesUpdateService {

	private List<Badge> badges = new ArrayList<Badge>();
	private static BadgesUpdateService instance = null;

	public void setBadges(List<Badge> badges) {
		this.badges = badges;
	}
	
	/**
	 * Creates the shared instance on the first call and returns that same instance on every later
	 * call.
	 */
	public static BadgesUpdateService getInstance(Context ctx) {
		if (instance == null)
			instance = new BadgesUpdateService();
		return instance;
	}
	
	private DownloadTask downTask = null;

	/**
	 * 勋章
	 */
	public void fetchBadgesToDb() {
		// The stored stamp must be an integer string, because it is passed through
		// Integer.parseInt below.
		String allBadgeUpdate = Application.get("ALLBADGEUPDATE");
		final String userid = Application.getUser_2().getUserid();
		BadgeBo.getBadge(userid, Integer.parseInt(allBadgeUpdate),new ResultCallBack(){
			@Override
			public void onSuccess(Result result) {
				LogUtil.d(result.getData());
				if(result.isSuccess()){
					List<Badge> list = new ArrayList<Badge>();
					List<MyBadge> mlist = new ArrayList<MyBadge>();
					list = JsonUtils.getListObj(JsonUtils.getMapStr(result.getData()).get("badges"),Badge.class);
					mlist = JsonUtils.getListObj(JsonUtils.getMapStr(result.getData()).get("mine"),MyBadge.class);
					for (Badge badge : list) {
						// Each server badge is stored as non-local, with its highlight image used
						// as the image url.
						badge.setIslocal(0);
						badge.setImgUrl(badge.getHighlight_img());
						BadgeDAO.saveOrUpdateBadge(badge);
					}		
					for (MyBadge mybadge : mlist) {
						// Owned badges are tagged with the current user, so the user id must also
						// parse as an integer.
						mybadge.setUserid(Integer.parseInt(userid));
						BadgeDAO.saveOrUpdateMyBadge(mybadge);
					}
					Application.put("ALLBADGEUPDATE",
							result.getUpdatetime());
				}
			
				// This runs whether or not the request succeeded, so the event reflects whatever
				// is already stored in the database.
				if(!Application.isUser()){
					// 通知显示尚未展示的勋章
					List<MyBadge> myBadgeList = new ArrayList<MyBadge>();
					myBadgeList.addAll(BadgeDAO.getMyBadges(Application.getUser_2().getUserid()));
					// The set drops repeated codes, so two unshown badges with code A give one A
					// in the event.
					Set<String> coded = new HashSet<String>();
					for (MyBadge badge : myBadgeList) {
						if(badge.getIs_show()==0){
							coded.add(badge.getCode());
						}
					}
					List<String> codeList = new ArrayList<String>(coded);
					EventBus.getDefault().post(new ShowBadgeEvent(codeList));
				}
							
			}
		});
	}

	// 勋章图片
	public class BadgeDownloadFile implements DownloadFile {
		private String url = null;
		private String filename = null;
		private String code = null;
		private String updateField = null;

		BadgeDownloadFile(String url, String filename, String code,
				String updateField) {
			this.url = url;
			this.filename = filename;
			this.code = code;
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

		public String getBadgeCode() {
			return this.code;
		}

		public void setBadgeCode(String code) {
		}

		public String getUpdateField() {
			return this.updateField;
		}

		public void setUpdateField(String updateField) {
			this.updateField = updateField;
		}
	}
}
