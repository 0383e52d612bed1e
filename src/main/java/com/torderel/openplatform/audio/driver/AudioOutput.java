package com.torderel.openplatform.audio.driver;

/**
 * Data callback of the jack connection: start when the box is connected, write with each frame
 * received from it, stop when it is not connected.
 */
public interface AudioOutput
{
  public void write(byte[] data);
  public void start();
  public void stop();
}
