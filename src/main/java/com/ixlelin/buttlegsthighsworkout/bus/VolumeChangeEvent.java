/*
 * Mutable bus event that carries a new volume level for either the voice channel or the music
 * channel.
 */
package com.ixlelin.buttlegsthighsworkout.bus;

public class VolumeChangeEvent {

	private float volumeLevel;
	private VolumeType type;

	/**
	 * The type comes first and the level second, which is the reverse of the field order.
	 */
	public VolumeChangeEvent(VolumeType type, float volumeLevel) {
		this.volumeLevel = volumeLevel;
		this.type = type;
	}

	public float getVolumeLevel() {
		return volumeLevel;
	}

	public void setVolumeLevel(float volumeLevel) {
		this.volumeLevel = volumeLevel;
	}

	public VolumeType getType() {
		return type;
	}

	public void setType(VolumeType type) {
		this.type = type;
	}

	public enum VolumeType {
		TYPE_VOICE,
		TYPE_MUSIC
	}
}
