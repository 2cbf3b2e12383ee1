/*
 * Sends at most one session report per app key per 24 hours. It checks the last send time stored
 * as TimeRecord type 3, records the new time, then builds a session event carrying the saved
 * first-report and server times. It then drains the tracker's event queue into records, stores
 * them and tries to upload everything pending. Any exception ends the run silently.
 */
package com.syteza.sadkla.tracking;

import android.content.Context;

import com.syteza.sadkla.tracking.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

public final class ReportTask implements Runnable {

	private Context context;
	private Tracker config;
	private int reportType;

	public ReportTask(Context context, Tracker config) {
		this.context = context.getApplicationContext();
		this.config = config;
		// reportType is fixed at 3, so the 24-hour rule below applies and the same-day rule for
		// type 1 is never taken.
		reportType = 3;
	}

	@Override
	public final void run() {
		try {
			final TimeRecordStore helper = TimeRecordStore.getInstance(context);
			TimeRecord record = helper.find(3, config.appKey);
			final long now = System.currentTimeMillis();
			if (record != null) {
				final long lastSentTime = record.time;

				if (now - lastSentTime < 30000) {
					return;
				}

				if ((reportType == 1 && TimeUtil.isSameDay(now, lastSentTime)) ||
						(reportType == 3 && now - lastSentTime < 24 * 60 * 60 * 1000)) {
					return;
				}
			} else {
				record = new TimeRecord();
				record.appKey = config.appKey;
				record.type = 3;
			}

			long firstTime = 0;
			final TimeRecord firstReportRecord = helper.find(1, config.appKey);
			if (firstReportRecord != null) {
				firstTime = firstReportRecord.time;
			}

            long timestamp = 0;
            final TimeRecord serverTimeRecord = helper.find(2, config.appKey);
            if (serverTimeRecord != null) {
                timestamp = serverTimeRecord.time;
            }

			// The send time is saved before the event is queued or uploaded, so a failed upload
			// still blocks another session report for a day.
			record.time = now;
			helper.save(record);

			final SessionEventBuilder session = BaseEventBuilder.sessionBuilder()
					.setFirstTime(firstTime)
					.setTimestamp(timestamp)
					.setOsVersion();
			config.applyCommonParams(session);
			config.eventQueue.add(session);

            try {
                List events = new ArrayList();
                while (!config.eventQueue.isEmpty()) {
                    events.add(((BaseEventBuilder) config.eventQueue.poll()).toEvent(config));
                }
                EventReporter.saveEvents(config.context, events);
                EventReporter.sendPendingEvents(config.context);
            } catch (Throwable t) {}
		} catch (Throwable ignored) {
		}
	}
}
