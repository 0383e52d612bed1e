package com.torderel.openplatform.audio.driver;

/**
 * Sink for outgoing audio data with explicit start and stop.
 */
public abstract interface AudioOutput
{
  public abstract void write(byte[] data);
  public abstract void start();
  public abstract void stop();
}
