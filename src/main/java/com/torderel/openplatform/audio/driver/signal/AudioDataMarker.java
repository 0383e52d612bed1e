/*
 * Declares an empty marker interface with no methods for types to implement.
 */
package com.torderel.openplatform.audio.driver.signal;

public interface AudioDataMarker {
}
