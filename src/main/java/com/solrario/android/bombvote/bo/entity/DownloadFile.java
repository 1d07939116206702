/*
 * Anything downloadable exposes its target file name and source URL.
 */
package com.solrario.android.bombvote.bo.entity;

public interface DownloadFile {
	public String getFilename();
	public String getUrl();
}
