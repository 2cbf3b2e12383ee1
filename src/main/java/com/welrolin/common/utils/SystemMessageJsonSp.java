/*
 * Stores one string per user, the last system-message update time, in a SharedPreferences file
 * whose name is the user id followed by a fixed suffix. The single lazily created instance has a
 * null sp until setContextAndUserId runs, so that call must come before setLastTime or
 * getLastTime.
 */
package com.welrolin.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SystemMessageJsonSp {
    private  static final String PREFS_NAME = "SystemMessagep";
    private static final String TIME_KEY = "LastSystemMessageUpdateTime";

    private Context context;
    private SharedPreferences sp;

    private SystemMessageJsonSp(){

    }

    private static class SystemMessageJsonSpHolder{
        private static final SystemMessageJsonSp INSTANCE = new SystemMessageJsonSp();
    }

    public static SystemMessageJsonSp getInstance(){
        return SystemMessageJsonSpHolder.INSTANCE;
    }

    public boolean setLastTime(String time){
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(TIME_KEY, time);
        return editor.commit();
    }

    public String getLastTime(){
        // Returns "0" when no time has been saved yet.
        return sp.getString(TIME_KEY, "0");
    }

    public void setContextAndUserId(Context context, String userId){
        // The application context is kept so the singleton holds no activity.
        this.context = context.getApplicationContext();
        sp = this.context.getSharedPreferences(userId +PREFS_NAME,
                Context.MODE_PRIVATE);
    }

}
