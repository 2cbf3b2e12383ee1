/*
 * Redraw step posted by the clock's tick receiver and run on the clock's handler thread.
 */
package com.welrolin.lockscreen;

import java.util.Calendar;

final class TimeUpdateTask implements Runnable{
    final ClockTicker.TimeTickReceiver receiver;
    final boolean timezoneChanged;
    final ClockTicker clock;
    
   TimeUpdateTask(ClockTicker.TimeTickReceiver receiver, boolean timezoneChanged,
           ClockTicker clock) {
       this.receiver = receiver;
       this.timezoneChanged = timezoneChanged;
       this.clock = clock;
   }
   
    @Override
    public final void run(){
        if(this.timezoneChanged){
            // Calendar.getInstance picks up the current default zone, so the redraw shows local
            // time in the new zone.
            clock.calendar = Calendar.getInstance();
        }
        clock.updateTime();
    }
}
