/*
 * Callback that AudioCmdDispatcher fires just before it plays a command's tones.
 */
package com.torderel.openplatform.audio.driver.signal;

interface WriteListener {
	
	public void onWrite();
	
}
