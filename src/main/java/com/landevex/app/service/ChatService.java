/*
 * Chat media upload service built on BaseUploadService with a Void payload. The static helpers
 * pass ChatService.class to the base, so progress callbacks and uploads are routed to this
 * service. getUploadData supplies null as the payload for every file.
 */
package com.landevex.app.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.landevex.app.logic.upload.BaseUploadService;
import com.landevex.app.logic.upload.UploadEntity;
import com.landevex.app.model.MediaFile;

public class ChatService extends BaseUploadService<Void>{
	public static void registerProgressCallback(Activity act, BaseProgressCallback<Void> cb) {
		registerProgressCallback(ChatService.class, act, cb);
	}

	public static void upload(Context context, MediaFile file) {
		upload(ChatService.class, context, file);
	}

	@Override
	protected void onStartUpload(UploadEntity<Void> entity) {
		
	}

	@Override
	protected void onUploadFinish(UploadEntity<Void> entity) {
		
	}
	
	@Override
	protected Void getUploadData(Intent intent, MediaFile fileInfo) {
		return null;
	}

	@Override
	protected void onError(String errMsg) {
		
	}
	
	

}
