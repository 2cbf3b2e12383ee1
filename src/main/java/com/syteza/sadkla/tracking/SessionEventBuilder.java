/*
 * Builds session events. The constructor adds the device model, and setters add the first time,
 * the server time and the OS release. Both times are turned from milliseconds into whole seconds,
 * so 65400 becomes 65. toEvent tags the record type 1.
 */
package com.syteza.sadkla.tracking;

final class SessionEventBuilder extends BaseEventBuilder {

	@Override
	final EventRecord toEvent(Tracker tracker) {
		final EventRecord ret = super.toEvent(tracker);
		ret.type = 1;
		return ret;
	}

	SessionEventBuilder() {
		super();
		setDeviceModel();
	}

	public final SessionEventBuilder setFirstTime(final long ft) {
		params.put("ft", Long.toString(ft / 1000));
		return this;
	}

	public final SessionEventBuilder setTimestamp(final long ts) {
		params.put("ts", Long.toString(ts / 1000));
		return this;
	}

	public final SessionEventBuilder setOsVersion() {
		params.put("osv", android.os.Build.VERSION.RELEASE);
		return this;
	}
}
