/*
 * Event object that carries a tab position, passed in through the constructor.
 */
package com.lanroza.tuhu.event;

public class TabSelectedEvent {
	public int position;

	public TabSelectedEvent(int position) {
		this.position = position;
	}
}
