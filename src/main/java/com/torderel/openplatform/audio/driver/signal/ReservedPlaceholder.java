/*
 * Declares a package-private class with no fields or methods.
 */
package com.torderel.openplatform.audio.driver.signal;

class ReservedPlaceholder {
}
