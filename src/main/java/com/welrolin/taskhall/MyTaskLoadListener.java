/*
 * Turns a task-list response into Task objects appended to MyTaskActivity's shared tasks list,
 * then reports the outcome to the activity's handler. A null response sends what=2 with the
 * server-failure text. An "ok" response fills the list and sends what=3 carrying the response,
 * with the reset flag in arg1 and the mode in arg2. Any other status sends what=2 with the
 * server's own message. The tasks list is updated before the what=3 message is sent, so the
 * receiver sees the new items.
 */
package com.welrolin.taskhall;

import android.os.Message;

import com.android.volley.Response;
import com.welrolin.R;
import com.welrolin.common.https.json.LastMonthTaskListData;
import com.welrolin.common.https.json.LastMonthTaskListJson;
import com.welrolin.common.https.json.TaskItemJson;
import com.welrolin.common.model.Task;
import com.welrolin.common.utils.CommonString;

import java.util.ArrayList;

final class MyTaskLoadListener implements Response.Listener
{
	final MyTaskActivity activity;
	final boolean reset;
	/**
	 * Page 1 is the only page on which existing tasks are cleared.
	 */
	final int pageIndex;
	/**
	 * Passed through unchanged as arg2 of the what=3 message.
	 */
	final int mode;

	MyTaskLoadListener( MyTaskActivity activity, boolean reset, int pageIndex, int mode ) {
		this.activity = activity;
		this.reset = reset;
		this.pageIndex = pageIndex;
		this.mode = mode;
	}

	public void onResponse( Object response ) {
		Message message;
		LastMonthTaskListJson lastMonthTaskListJson = (LastMonthTaskListJson) response;
		// A null response is treated as a server failure rather than parsed.
		if ( lastMonthTaskListJson == null ) {
			message = activity.handler.obtainMessage();
			message.obj = activity.getResources().getString( R.string.server_connection_failed );
			message.what = 2;
			if ( reset ) {
				message.arg1 = 1;
			}
			else {
				message.arg1 = 0;
			}
			activity.handler.sendMessage( message );
		}
		else if ( lastMonthTaskListJson.getIsOk().equals( "ok" ) ) {
			LastMonthTaskListData dataObj = lastMonthTaskListJson.getData();
			String maxTime = dataObj.getSearchTimes();
			// The server's search time is stored on the app before the list is read, even when the
			// list turns out to be empty.
			activity.app.setMaxTime2(maxTime);
			ArrayList<TaskItemJson> taskItemJsons = dataObj.getList();
			// The first page replaces the old list only when it brings at least one item, so an
			// empty page 1 leaves the previous tasks in place.
			if ( taskItemJsons != null && !taskItemJsons.isEmpty() ) {
				if ( 1 == pageIndex ) {
					activity.tasks.clear();
				}
			}
			// An empty or missing list adds nothing but still sends what=3.
			for (TaskItemJson taskItemJson : taskItemJsons != null ? taskItemJsons : new ArrayList<TaskItemJson>() ) {
				Task task = new Task();
				// Numeric fields are kept on Task as strings through String.valueOf.
				task.setAcceptAdTimes( String.valueOf( taskItemJson.getAccept_ad_times() ) );
				task.setAccountId( String.valueOf( taskItemJson.getAccount_id() ) );
				task.setAuditTime( taskItemJson.getAudittime() );
				task.setAdName( taskItemJson.getAd_name() );
				task.setAdTimes( String.valueOf( taskItemJson.getAd_times() ) );
				task.setAgeEnd( taskItemJson.getAge_end() );
				task.setAgeStart( String.valueOf( taskItemJson.getAge_start() ) );
				task.setContentUrl( taskItemJson.getContent_url() );
				task.setContext( taskItemJson.getContext() );
				task.setEndTime( taskItemJson.getEnd_time() );
				task.setEndDay( taskItemJson.getEnd_day() );
				task.setHobbyNames( taskItemJson.getHobby_names() );
				task.setImageUrl( taskItemJson.getImage_url() );
				task.setMaxTimes( String.valueOf( taskItemJson.getMax_times() ) );
				task.setMinTimes( String.valueOf( taskItemJson.getMin_times() ) );
				task.setMoneys( String.valueOf( taskItemJson.getMoneys() ) );
				task.setPatternId( String.valueOf( taskItemJson.getPattern_id() ) );
				task.setPlatformName( taskItemJson.getPlatform_name() );
				task.setPrice( CommonString.getTowDouble( taskItemJson.getPrice() ) );
				task.setRegionName( taskItemJson.getRegion_name() );
				task.setRemainTimes( String.valueOf( taskItemJson.getRemain_times() ) );
				task.setSexName( taskItemJson.getSex_name() );
				task.setStartDay( taskItemJson.getStart_day() );
				task.setStartTime( taskItemJson.getStart_time() );
				task.setStatus( taskItemJson.getStatus() );
				task.setTaskId( String.valueOf( taskItemJson.getTask_id() ) );
				task.setTaskUrl( taskItemJson.getTask_url() );
				task.setTimes( String.valueOf( taskItemJson.getTimes() ) );
				task.setTitle( taskItemJson.getTitle() );
				task.setTotalClick( String.valueOf( taskItemJson.getTotal_click() ) );
				task.setTotalTimes( String.valueOf( taskItemJson.getTotal_times() ) );
				task.setTypeId( String.valueOf( taskItemJson.getType_id() ) );
				task.setTypeName( taskItemJson.getType_name() );
				task.setUvCount( String.valueOf( taskItemJson.getUvCount() ) );
				task.setExtraIncomePrice( taskItemJson.getExtraIncomePrice() );
				task.setExtraMoneys( taskItemJson.getExtraMoneys() );
				activity.tasks.add( task );
			}
			message = activity.handler.obtainMessage();
			message.obj = lastMonthTaskListJson;
			message.what = 3;
			if ( reset ) {
				message.arg1 = 1;
			} else {
				message.arg1 = 0;
			}
			message.arg2 = mode;
			activity.handler.sendMessage( message );
		}
		else {
			// Any status other than "ok" reports the server's message text as a what=2 failure,
			// with the reset flag in arg1 as in the other branches.
			message = activity.handler.obtainMessage();
			message.obj = lastMonthTaskListJson.getMessage();
			message.what = 2;
			if ( reset )
				message.arg1 = 1;
			else
				message.arg1 = 0;
			activity.handler.sendMessage( message );
		}
	}
}
