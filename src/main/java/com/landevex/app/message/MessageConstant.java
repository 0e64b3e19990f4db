/*
 * Field names of the push JSON, plus constants for system message read status, display types and a
 * click target.
 */
package com.landevex.app.message;

public class MessageConstant {
	
	/**
	 * 推送消息中的字段名
	 */
	public static final String KEY_BASETYPE = "baseType";
	/**
	 * handleSingleMessage reads these keys from every push element, so renaming them stops all
	 * dispatch.
	 */
	public static final String KEY_SUBTYPE = "subType";
	public static final String KEY_MSG = "msg";
	
	// 系统消息相关常量
	public static final int SYS_MSG_STATUS_UNREAD = 0;      			// 未读
	public static final int SYS_MSG_STATUS_READ = 1;        			// 已读

	public static final String SYS_MSG_SHOW_TYPE_PIC = "pic";
	public static final String SYS_MSG_SHOW_TYPE_VOICEBTN = "voiceBtn";
	public static final String SYS_MSG_SHOW_TYPE_VIDEO = "video";


	public static final String SYS_MSG_CLICK_TO_POST_DETAIL_PAGE = "postdetailpage";

}
