/*
 * One state of the frame assembler: handle consumes one received byte, and reset clears its
 * counters.
 */
package com.torderel.openplatform.audio.driver.signal;

public interface ByteHandler {
	public void reset();
	public void handle(byte b);
}
