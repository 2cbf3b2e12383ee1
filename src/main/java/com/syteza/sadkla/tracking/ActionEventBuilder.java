/*
 * Builds action events: setters store value, action and label in the shared parameter map, and
 * toEvent tags the record type 2, the type uploaded in batches.
 */
package com.syteza.sadkla.tracking;

public final class ActionEventBuilder extends BaseEventBuilder {

	@Override
	final EventRecord toEvent(Tracker tracker) {
		final EventRecord ret = super.toEvent(tracker);
		ret.type = 2;
		return ret;
	}

	public final ActionEventBuilder setValue(final long value) {
		params.put("val", Long.toString(value));
		return this;
	}

	public final ActionEventBuilder setAction(final String action) {
		params.put("ac", action);
		return this;
	}

	public final ActionEventBuilder setLabel(final String label) {
		params.put("lb", label);
		return this;
	}
}
