/*
 * Marker interface with no methods; ControllerEvents implements it for AudioController.
 */
package com.torderel.openplatform.api;

public interface EventListener {

}
