/*
 * Empty abstract base class; MessageUtil extends it for its static helper.
 */
package com.torderel.openplatform.audio;

public abstract class BaseUtil {}
