/*
 * Handles the system-message response for TaskHallFragment. An "error" status sends what=6 for
 * code 41005 and what=7 for any other code, each with the server message. An "ok" status saves the
 * last update time and stores the messages and notices under userKey, then sends what=8 with the
 * response. On every path the app-wide message lock is set back to true, and only then can the
 * fragment handler's what=5 branch start another system-message load.
 */
package com.welrolin.taskhall;

import android.os.Message;

import com.android.volley.Response;
import com.welrolin.common.MyApp;
import com.welrolin.common.https.json.SystemMessageJson;
import com.welrolin.common.utils.MessageJsonSp;
import com.welrolin.common.utils.SystemMessageJsonSp;

final class SystemMessageLoadListener implements Response.Listener {
	final TaskHallFragment fragment;
	final SystemMessageJsonSp systemSp;
	final MessageJsonSp messageSp;
	final String userKey;

	SystemMessageLoadListener( TaskHallFragment fragment,
			SystemMessageJsonSp systemSp, MessageJsonSp messageSp,
			String userKey ) {
		
		this.fragment = fragment;
		this.systemSp = systemSp;
		this.messageSp = messageSp;
		this.userKey = userKey;
	}

	public final void onResponse( Object response ) {
		Message message;
		SystemMessageJson systemMessageJson = (SystemMessageJson) response;
		if ( systemMessageJson.getIsOk().equals( "error" ) )
			if ( systemMessageJson.getCode().longValue() == 41005L ) {
				message = fragment.handler.obtainMessage();
				message.obj = systemMessageJson.getMessage();
				message.what = 6;
				fragment.handler.sendMessage( message );
				// ----------是否请求成功， 把锁去掉
				MyApp.getInstance().setLockGetMessage( true );

			} else {
				message = fragment.handler.obtainMessage();
				message.obj = systemMessageJson.getMessage();
				message.what = 7;
				fragment.handler.sendMessage( message );
				// ----------是否请求成功， 把锁去掉
				MyApp.getInstance().setLockGetMessage( true );

			}
		else if ( systemMessageJson.getIsOk().equals( "ok" ) ) {
			// Storage is written before what=8 is sent, so the handler reads the new messages.
			systemSp.setLastTime( systemMessageJson.getData().getLastSystemMessageUpdateTime() );
			messageSp.saveMessageJson( systemMessageJson, userKey );
			messageSp.saveNoticeJson( systemMessageJson, userKey );
			message = fragment.handler.obtainMessage();
			message.obj = systemMessageJson;
			message.what = 8;
			fragment.handler.sendMessage( message );
			// ----------是否请求成功， 把锁去掉
			MyApp.getInstance().setLockGetMessage( true );
		}

		// ----------是否请求成功， 把锁去掉
		MyApp.getInstance().setLockGetMessage( true );
	}
}
