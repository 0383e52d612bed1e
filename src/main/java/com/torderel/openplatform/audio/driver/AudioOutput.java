package com.torderel.openplatform.audio.driver;

/**
 * Sink for outgoing audio data with explicit start and stop.
 */
public interface AudioOutput
{
  public void write(byte[] data);
  public void start();
  public void stop();
}
