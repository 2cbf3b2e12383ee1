/*
 * Keeps a lock screen's time text current. The constructor binds the date and time views of the
 * given Activity, writes the date once and the time immediately, then registers a receiver for
 * minute ticks, clock changes and time zone changes, plus an observer on the system settings. The
 * receiver posts a TimeUpdateTask to this object's handler, while the observer re-reads the
 * 12/24-hour choice and redraws directly. Both hold the clock weakly and try to unregister
 * themselves once it has been collected. The receiver and observer fields are public so the owning
 * Activity can unregister and clear them.
 */
package com.welrolin.lockscreen;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Typeface;
import android.os.Handler;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.welrolin.R;

import java.lang.ref.WeakReference;
import java.util.Calendar;
import java.util.Date;

/**
 * 锁屏时钟：在 Activity 布局中的 R.id.date 和 R.id.time 控件上显示日期和时间，
 * 并随系统时间、时区及时间格式设置的变化刷新
 */
public final class  ClockTicker {

    /**
     * Created on the constructing thread's Looper, so posted TimeUpdateTask runs land on that
     * thread, which owns timeView.
     */
    private final Handler handler = new Handler();

    //日期控件
    private TextView dateView;
    /**
     * Pattern comes from a string resource and is applied only in the constructor; the tick and
     * settings paths update the time view alone and never rewrite the date text.
     */
    private String dateFormat;
    //时间控件
    private TextView timeView;
    private String timeFormat;
    /**
     * Package-visible because TimeUpdateTask replaces it with a fresh instance after a time zone
     * change.
     */
    Calendar calendar;
    public ContentObserver settingsObserver;
    public BroadcastReceiver timeTickReceiver;

    public ClockTicker(Activity activity, Context context) {
        // Both fields are static, so each new ClockTicker overwrites them for all instances, and
        // the receivers' self-unregister path uses whichever context was stored last.
        ClockTicker.appContext = context;
        ClockTicker.activity = activity;
        //日期控件
        this.dateView = (TextView)ClockTicker.activity.findViewById(R.id.date);
        this.dateFormat = ClockTicker.activity.getString(R.string.month_day_year);
        //时间控件
        this.timeView = (TextView)ClockTicker.activity.findViewById(R.id.time);
        timeView.getPaint().setFakeBoldText(true);
        //使用系统时钟字体
        timeView.setTypeface(clockTypeface);
        //初始化日历
        this.calendar = Calendar.getInstance();
        //设置时间格式
        updateTimeFormat();
        //注册广播接收器
        if (this.timeTickReceiver == null) {
            //注册广播接收器,系统每一分钟发出广播都会被接收，用以更新显示的时间
            this.timeTickReceiver = new TimeTickReceiver(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            // ACTION_TIME_TICK is delivered each minute only to receivers registered in code,
            // which is why registration happens here and not in a manifest.
            appContext.registerReceiver(this.timeTickReceiver, filter);
        }
        //注册设置变化观察者,用于监听用户设置"24小时格式"的变化
        if (this.settingsObserver == null) {
            this.settingsObserver = new TimeSettingsObserver(this);
            // Passing true for descendants means a change to any system setting, not only the time
            // format, triggers a format re-read and a redraw.
            appContext.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, this.settingsObserver);
        }
        //更新时间显示, 不等广播传来下一次时间
        updateTime();
        if (dateView != null) {
            dateView.setText(DateFormat.format(dateFormat, new Date()));
        }

    }

    /**
     * Static fields are initialised when the class loads, before any constructor runs, so
     * clockTypeface is ready at its use above despite its later position.
     */
    private static final Typeface clockTypeface = Typeface.createFromFile("/system/fonts/AndroidClock.ttf");

    @SuppressWarnings("unused")
	private static final Typeface clockHighlightTypeface = Typeface.createFromFile("/system/fonts/AndroidClock_Highlight.ttf");
    private static Activity activity;
    public static Context appContext;

    /**
     * 时间发生变化时更新视图
     */
    final void updateTime() {
        // One Calendar is reused and reset to the current instant before each format.
        this.calendar.setTimeInMillis(System.currentTimeMillis());
        CharSequence string = DateFormat.format(this.timeFormat, this.calendar);
        timeView.setText(string);
    }

    /**
     * 更新时间格式
     */
    private void updateTimeFormat() {
        boolean is24Hour = DateFormat.is24HourFormat(appContext);
        // is24HourFormat follows the user's system choice; the 12-hour pattern carries no AM/PM
        // marker.
        this.timeFormat = (is24Hour) ? "kk:mm" : "h:mm";
    }

    final static class TimeTickReceiver extends BroadcastReceiver {
        private WeakReference<ClockTicker> clockRef;

        public TimeTickReceiver(ClockTicker clock) {
            this.clockRef = new WeakReference<ClockTicker>(clock);
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Only a time zone change asks the task to rebuild the Calendar; ticks and manual
            // clock changes just reformat the current time.
            boolean isTimeZoneChange = intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED);
            ClockTicker widget = this.clockRef.get();
            if (widget != null) {
                TimeUpdateTask task = new TimeUpdateTask(this, isTimeZoneChange, widget);
                // The update is posted rather than done inline, so the view change runs on the
                // thread that owns the clock's handler.
                widget.handler.post(task);
            } else {
                try {
                    // The clock was collected, so the receiver removes itself; a RuntimeException
                    // such as the IllegalArgumentException for an already unregistered receiver is
                    // ignored.
                    appContext.unregisterReceiver(this);
                } catch (RuntimeException e) {
                }
            }
        }
    }

    /**
     * 系统设置变化观察者
     */
    private static final class TimeSettingsObserver extends ContentObserver {
        private WeakReference<ClockTicker> clockRef;
		private Context context;

        public TimeSettingsObserver(ClockTicker clock) {
            // The Handler makes onChange run on the constructing thread's Looper, where the views
            // can be touched.
            super(new Handler());
            this.clockRef = new WeakReference<ClockTicker>(clock);
        }

        @Override
        public final void onChange(boolean selfChange) {
            ClockTicker clock = this.clockRef.get();
            if (clock != null) {
                // The format must be refreshed before updateTime so that the redraw uses the new
                // pattern.
                clock.updateTimeFormat();
                clock.updateTime();
            } else {
                try {
                    context.getContentResolver().unregisterContentObserver(this);
                } catch (RuntimeException e) {
                }
            }
        }
    }

}
