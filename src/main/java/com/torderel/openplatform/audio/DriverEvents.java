/*
 * AudioDataMarker implementation that adds nothing but a reference to the AudioController that
 * created it.
 */
package com.torderel.openplatform.audio;

import com.torderel.openplatform.audio.driver.signal.AudioDataMarker;

class DriverEvents implements AudioDataMarker {

	final AudioController owner;
	DriverEvents(AudioController owner) {
		this.owner = owner;
	}
}
