/*
 * Keeps a user's messages and notices in one SharedPreferences file picked by setContextAndUserId,
 * which must run before any method that uses sp. Each item is stored as JSON under its own id. Two
 * JSON arrays of ids serve as ordered indexes: the save methods append a batch, the getAll methods
 * read them backwards, and the remove methods delete items and then rewrite or drop the index.
 * Messages and notices share the id key space, so equal ids map to one entry. The user-data flag
 * methods open the file by name on each call instead of using sp.
 */
package com.welrolin.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.welrolin.common.https.json.MessageJson;
import com.welrolin.common.https.json.NoticeJson;
import com.welrolin.common.https.json.SystemMessageJson;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MessageJsonSp {

	/**
	 * The user id is put in front of this suffix, so user "42" uses file "42MessageJsonSp" and
	 * different users never share stored items.
	 */
	private static final String PREFS_NAME = "MessageJsonSp";
	private static final String LIST_INDEX_KEY = "MessageJsonList";
	private static final String NOTICE_LIST_INDEX_KEY = "NoticeJsonList";
	public static final String IS_CLOSE_GUIDE_KEY = "isCloseGuide";
	public static final String IS_SHIP_SHAREAD_KEY = "isShipShareAd";
	public static final String IS_SHIP_LOCK_SCREEN_KEY  = "isShipLockScreen";
	public static final String IS_SIGNIN_KEY = "isSignIn";
	public  static final String IS_SHIP_USER_DATA_KEY = "isShipUserData";  //是否跳过填写用户信息界面
	public static final String IS_SHIP_DEPTH_TASK_KEY = "isShipDepthTask"; //是否跳过应用深度任务

	private Context context;
	private SharedPreferences sp;


	private MessageJsonSp(){

	}

	/**
	 * The holder class is initialized on the first getInstance call, so the single instance is
	 * created lazily and only once; its sp stays null until setContextAndUserId runs.
	 */
	private static class MessageJsonSpHolder{
		private static final MessageJsonSp INSTANCE = new MessageJsonSp();
	}

	public static MessageJsonSp getInstance(){
		return MessageJsonSpHolder.INSTANCE;
	}
	//保存消息
	public boolean setMessageJson(MessageJson messageJson){
		// Writes or overwrites the item under its id; the index is not touched here, so
		// getAllMessage sees the item only after its id is also added to the index.
		SharedPreferences.Editor editor = sp.edit();
		//当前Message的Id作为其键值
		editor.putString(String.valueOf(messageJson.getId()), JSON.toJSONString(messageJson));
		return editor.commit();
	}
	//保存公告
	public boolean setNoticeJson(NoticeJson noticeJson){
		SharedPreferences.Editor editor = sp.edit();
		//当前消息的Id作为其键值
		editor.putString(String.valueOf(noticeJson.getId()), JSON.toJSONString(noticeJson));
		return editor.commit();
	}
	//保存新增的系统消息
	public void saveMessageJson( SystemMessageJson systemMessageJson, String isReadFlag){
		List<MessageJson> messageJsonList = systemMessageJson.getData().getMessageList();
		for (MessageJson messageJson : messageJsonList) {

			// A flag of "0" marks each message as read and any other value as unread; a null flag
			// throws on equals.
			if (isReadFlag.equals("0")){
				messageJson.setIsReading(true);
			}else {
				messageJson.setIsReading(false);
			}
			setMessageJson(messageJson);
			List<Long> messageJsonListIndex = getMessageJsonListIndex();

			// The id is dropped from the stored index before the batch is appended below, so an
			// item saved again moves to the newest position instead of appearing twice.
			if (messageJsonListIndex != null) {
				for (Iterator<Long> iterator = messageJsonListIndex.iterator(); iterator.hasNext();) {
					if (iterator.next().compareTo(messageJson.getId()) == 0)
						iterator.remove();
				}
				setMessageJsonIndexList(messageJsonListIndex).commit();
			}

		}
		// Ids are appended in reverse and getAllMessage reads from the end; e.g. index [X] plus
		// batch [A,B] becomes [X,B,A] and reads back as A, B, X, so a batch keeps its given order
		// ahead of older items.
		addMessageJsonIndexList(messageJsonList);
	}

	/**
	 * Same steps as saveMessageJson, applied to the notice list and the notice index.
	 */
	public void saveNoticeJson(SystemMessageJson systemMessageJson, String isReadFlag){
		List<NoticeJson> noticeJsonList =  systemMessageJson.getData().getNoticeList();
		for (NoticeJson noticeJson : noticeJsonList) {

			if (isReadFlag.equals("0")){
				noticeJson.setIsReading(true);
			}else {
				noticeJson.setIsReading(false);
			}
			setNoticeJson(noticeJson);
			List<Long> noticeJsonListIndex = getNoticeJsonListIndex();

			if (noticeJsonListIndex!=null){
				for (Iterator<Long> iterator = noticeJsonListIndex.iterator(); iterator.hasNext();) {
					if (iterator.next().compareTo(noticeJson.getId()) == 0)
						iterator.remove();
				}
				setNoticeJsonIndexList(noticeJsonListIndex).commit();
			}
		}
		addNoticeJsonIndexList(noticeJsonList);
	}

	//获取全部消息
	public ArrayList<MessageJson> getAllMessage(){
		ArrayList<MessageJson> messages = new ArrayList<MessageJson>();
		MessageJson message;
		List<Long> messageJsonListIndex = getMessageJsonListIndex();
		if (messageJsonListIndex!=null) {
			// Reading from the end returns the newest first; if no index exists the result is an
			// empty list, not null.
			for (int i = messageJsonListIndex.size() - 1; i >= 0; i--) {
				message = getMessageJson(messageJsonListIndex.get(i));
				messages.add(message);
			}
		}
		return messages;
	}
	//获取全部公告
	public ArrayList<NoticeJson> getAllNotice(){
		ArrayList<NoticeJson> notices = new ArrayList<NoticeJson>();
		NoticeJson notice;
		List<Long> noticeJsonListIndex = getNoticeJsonListIndex();
		if (noticeJsonListIndex!=null) {
			for (int i = noticeJsonListIndex.size() - 1; i >= 0; i--) {
				notice = getNoticeJson(noticeJsonListIndex.get(i));
				notices.add(notice);
			}
		}
		return notices;
	}
	//删除消息
	public boolean removeMessageJson(MessageJson target, ArrayList<MessageJson> messageJsons){
		// The index is rebuilt from messageJsons in reverse, so passing getAllMessage's list
		// without the target keeps the order; e.g. shown [A,B,X] minus B gives index [X,A], which
		// reads back as A, X.
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(String.valueOf(target.getId()));
		editor.commit();
		//Message删除更新索引文件
		//传入的List为当前ListA改减去TargetMessage的得到的List
		return pushMessageJsonIndexList(messageJsons);
	}
	//删除公告
	public boolean removeNoticeJson(NoticeJson target, ArrayList<NoticeJson> noticeJsons){
		SharedPreferences.Editor editor = sp.edit();
		editor.remove(String.valueOf(target.getId()));
		editor.commit();
		return pushNoticeJsonIndexList(noticeJsons);
	}
	//删除全部消息
	public boolean removeAllMessage(){
		// All item keys and the index key are removed through one editor, so a single commit
		// clears the message data; each key is found by loading the stored item and reading its
		// id.
		SharedPreferences.Editor editor = sp.edit();
		List<Long> messageJsonListIndex = getMessageJsonListIndex();
		if (messageJsonListIndex!=null) {
			for (int i = messageJsonListIndex.size() - 1; i >= 0; i--) {
				editor.remove(String.valueOf(getMessageJson(messageJsonListIndex.get(i)).getId()));
			}
		}
		editor.remove(LIST_INDEX_KEY);
		return editor.commit();
	}
	//删除全部公告
	public boolean removeAllNotice(){
		SharedPreferences.Editor editor = sp.edit();
		List<Long> noticeJsonListIndex = getNoticeJsonListIndex();
		if (noticeJsonListIndex!=null){
			for (int i= noticeJsonListIndex.size()-1; i>=0; i--){
				editor.remove(String.valueOf(getNoticeJson(
						noticeJsonListIndex.get(i)
				).getId()));
			}
		}
		editor.remove(NOTICE_LIST_INDEX_KEY);
		return editor.commit();
	}

	//Message数据索引
	//添加Message索引
	private boolean addMessageJsonIndexList(List<MessageJson> messageJsonList){
		//从本地获取Index
		List<Long> list = getMessageJsonListIndex();
		//无索引文件时，新建索引文件
		if(list==null){
			list = new ArrayList<Long>();
		}
		//  反序遍历参数列表，添加其Id值，至返回的列表
		for(int i=messageJsonList.size()-1; i>=0; i--){
			list.add(messageJsonList.get(i).getId());
		}

		// setMessageJsonIndexList only stages the write; this commit saves it and supplies the
		// return value.
		return setMessageJsonIndexList(list).commit();
	}
	//创建Message索引
	private SharedPreferences.Editor setMessageJsonIndexList(List<Long> list){
		// Returns the editor uncommitted, so each caller must commit it; the whole index is
		// replaced, not merged.
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(LIST_INDEX_KEY, JSON.toJSONString(list));

		return editor;
	}
	//删除Message索引
	private boolean pushMessageJsonIndexList(ArrayList<MessageJson> messageJsons){
		//初始化
		List<Long> messageJsonIndex = new ArrayList<Long>();
		for(int i=messageJsons.size()-1; i>=0; i--){
			messageJsonIndex.add(messageJsons.get(i).getId());
		}

		return setMessageJsonIndexList(messageJsonIndex).commit();
	}
	//Notice消息索引
	//添加Notice索引
	private boolean addNoticeJsonIndexList(List<NoticeJson> noticeJsons){
		List<Long>list = getNoticeJsonListIndex();
		if (list==null){
			list = new ArrayList<Long>();
		}
		for (int i=noticeJsons.size()-1; i>=0; i--){
			list.add(noticeJsons.get(i).getId());
		}
		return setNoticeJsonIndexList(list).commit();
	}
	//创建Notice索引
	private SharedPreferences.Editor setNoticeJsonIndexList(List<Long> list){
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(NOTICE_LIST_INDEX_KEY, JSON.toJSONString(list));
		return editor;
	}
	//删除Notice索引
	private boolean pushNoticeJsonIndexList(ArrayList<NoticeJson> noticeJsons){
		List<Long> noticeIndex = new ArrayList<Long>();
		for (int i = noticeJsons.size() - 1; i >= 0; i--) {
			noticeIndex.add(noticeJsons.get(i).getId());
		}
		return setNoticeJsonIndexList(noticeIndex).commit();
	}

	//初始化
	public SharedPreferences setContextAndUserId(Context context, String userId){
		// The application context is kept so the singleton holds no activity; the file name is
		// userId followed by PREFS_NAME.
		this.context = context.getApplicationContext();
		sp = this.context.getSharedPreferences(userId+PREFS_NAME,
				Context.MODE_PRIVATE);
		return sp;
	}

	/**
	 * Opens the named user's file on each call without touching sp, so it works before
	 * setContextAndUserId.
	 */
	public synchronized SharedPreferences getContextAndUserId(Context context, String username){
		return context.getApplicationContext().
				getSharedPreferences(username+PREFS_NAME, Context.MODE_PRIVATE);
	}

	public Boolean getShipUserData(Context context, String username){
		SharedPreferences userData = getContextAndUserId(context,username);
		// Defaults to false when the flag was never written.
		return userData.getBoolean(IS_SHIP_USER_DATA_KEY, false);
	}

	public Boolean setShipUserData(Context context, String username){
		SharedPreferences.Editor editor = getContextAndUserId(context,username).edit();
		// Only ever writes true; nothing here clears the flag.
		editor.putBoolean(IS_SHIP_USER_DATA_KEY, true);
		return editor.commit();
	}
	//获取Message索引
	private List<Long> getMessageJsonListIndex(){
		// Null means no index was ever written: the save path then starts a new list, while reads
		// and removals skip the loop.
		String objectString = sp.getString(LIST_INDEX_KEY, null);
		if(objectString!=null){
			return JSON.parseArray(objectString, Long.class);
		}else{
			return null;
		}
	}

	private List<Long> getNoticeJsonListIndex(){
		String objectString = sp.getString(NOTICE_LIST_INDEX_KEY, null);
		if (objectString!=null){
			return JSON.parseArray(objectString,Long.class);
		}else {
			return null;
		}
	}
	//获取指定Id的Message
	private MessageJson getMessageJson(Long MessageJsonId){
		// Returns null when no item is stored under that id.
		String objectString = sp.getString(String.valueOf(MessageJsonId), null);
		if(objectString!=null){
			return JSON.parseObject(objectString, MessageJson.class);
		}else{
			return null;
		}
	}

	private NoticeJson getNoticeJson(Long NoticeJsonId){
		String objectString = sp.getString(String.valueOf(NoticeJsonId),null);
		if (objectString!=null){
			return JSON.parseObject(objectString, NoticeJson.class);
		}else {
			return null;
		}
	}
}
