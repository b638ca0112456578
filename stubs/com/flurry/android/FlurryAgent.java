/* Stand-in for the Flurry analytics SDK: nothing is sent anywhere; logged events are kept in
 * memory (loggedEvents()) so tests can see them. */
package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FlurryAgent {

	/** One logged event. */
	public static final class Event {
		public final String name;
		public final Map<String, String> parameters;

		Event(String name, Map<String, String> parameters) {
			this.name = name;
			this.parameters = parameters == null ? Collections.<String, String>emptyMap()
					: Collections.unmodifiableMap(new HashMap<String, String>(parameters));
		}
	}

	private static final List<Event> EVENTS = new ArrayList<Event>();

	private FlurryAgent() {
	}

	/**
	 * Both arguments are ignored; the SDK sets up its agent with this API key here, and the
	 * session and log calls below likewise do nothing.
	 */
	public static void init(Context context, String apiKey) {
	}

	public static void onStartSession(Context context, String apiKey) {
	}

	public static void onEndSession(Context context) {
	}

	public static void setLogEnabled(boolean enabled) {
	}

	public static void setLogEvents(boolean logEvents) {
	}

	public static void setLogLevel(int level) {
	}

	public static void logEvent(String eventName, Map<String, String> parameters) {
		synchronized (EVENTS) {
			EVENTS.add(new Event(eventName, parameters));
		}
	}

	/** The events logged so far in this process, oldest first. */
	public static List<Event> loggedEvents() {
		synchronized (EVENTS) {
			return new ArrayList<Event>(EVENTS);
		}
	}
}
