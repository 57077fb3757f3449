/*
 * Bus event asking to move to the previous or next pose, given as a State value.
 */
package com.ixlelin.buttlegsthighsworkout.bus;

import android.support.annotation.NonNull;

public class PoseChangeEvent {

	private State state;

	public PoseChangeEvent(@NonNull State state) {
		this.state = state;
	}

	@NonNull
	public State getState() {
		return state;
	}

	public enum State {
		PREVIOUS,
		NEXT
	}
}
