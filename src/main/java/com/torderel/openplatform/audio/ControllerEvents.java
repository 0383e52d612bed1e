/*
 * EventListener implementation that only keeps a reference to the AudioController that created it.
 */
package com.torderel.openplatform.audio;

import com.torderel.openplatform.api.EventListener;

class ControllerEvents implements EventListener {

	final AudioController owner;
	ControllerEvents(AudioController owner) {
		this.owner = owner;
	}
}
