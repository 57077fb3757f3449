/*
 * Wraps one Otto Bus for the whole process; the bus is created lazily on the first get() and
 * shared after that.
 */
package com.ixlelin.buttlegsthighsworkout.bus;

import android.support.annotation.NonNull;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

public class EventBus {

	private static EventBus instance;

	private Bus bus;

	private EventBus() {
		// With ThreadEnforcer.MAIN, register, unregister and post throw unless they are called on
		// the main thread.
		bus = new Bus(ThreadEnforcer.MAIN);
	}

	@NonNull
	public static EventBus get() {
		if (instance == null) {
			instance = new EventBus();
		}
		return instance;
	}

	public void register(@NonNull Object object) {
		bus.register(object);
	}

	public void unregister(@NonNull Object object) {
		bus.unregister(object);
	}

	public void post(@NonNull Object object) {
		bus.post(object);
	}
}
