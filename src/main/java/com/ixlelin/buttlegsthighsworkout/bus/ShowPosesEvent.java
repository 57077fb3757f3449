/*
 * Bus event with no payload; subscribers react to its type alone.
 */
package com.ixlelin.buttlegsthighsworkout.bus;

public class ShowPosesEvent {
}
