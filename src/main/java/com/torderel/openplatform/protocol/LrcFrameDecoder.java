/*
 * Reassembles frames split across chunks into a 2048-byte buffer that is kept between calls. A
 * frame is header 0x02, a sequence byte, two big-endian length bytes, the data, one check byte and
 * tail 0x40, so its size is the data length plus 6. decode returns only the data once a whole
 * frame is buffered, then resets; otherwise it returns null.
 */
package com.torderel.openplatform.protocol;

import com.torderel.openplatform.util.Logger;

public class LrcFrameDecoder implements FrameDecoder
{
    public LrcFrameDecoder()
	  {
	    this.buffer = new byte[2048];
	    this.received = 0;
	    this.frameLength = 0;
	  }
	
	  private byte[] buffer;
	  /**
	   * Bytes held for the current frame; 0 means the next chunk must start with the header.
	   */
	  private int received;
	  /**
	   * Data length from bytes 2-3, or 0 while fewer than four bytes are held.
	   */
	  private int frameLength;
	
  // Collects chunks until a whole frame (header 0x02, tail 0x40) is buffered
  private boolean acceptFrame(byte[] aFrame)
  {
    boolean acceptable = true;
    // Null, empty or overflowing input clears any partial frame.
    if ((aFrame == null) || (aFrame.length == 0) || (received + aFrame.length > buffer.length))
    {
          received = 0;
          frameLength = 0;
          return false;
    }

    if (received == 0)
    {
      if ((aFrame[0] == 2) && (aFrame.length >= 4))
      {
        int dataLength = ((aFrame[2] & 0xFF) << 8) + (aFrame[3] & 0xFF);
        frameLength = dataLength;
        received = aFrame.length;
        
        
        // Example: length bytes 00 05 mean an 11-byte frame; a 7-byte first chunk is stored, and a
        // following 4-byte chunk ending in 0x40 completes it.
        if (aFrame.length < dataLength + 6)
        {
          System.arraycopy(aFrame, 0, buffer, 0, aFrame.length);
          acceptable = false;
        }
        else if (aFrame.length == dataLength + 6)
        {
          System.arraycopy(aFrame, 0, buffer, 0, aFrame.length);
        }
        else
        {
          Logger.error("frame lenght is larger than frame size");
          // The tail sits at index frameLength + 5; if it matches, any bytes beyond it are
          // dropped.
          byte currentData = aFrame[(frameLength + 5)];
          if (currentData == 64)
          {
            System.arraycopy(aFrame, 0, buffer, 0, frameLength + 6);
            acceptable = true;
          }
          else
          {
            acceptable = false;
            received = 0;
            frameLength = 0;
          }
        }
      }
      else if ((aFrame[0] == 2) && (aFrame.length < 4))
      {
        acceptable = false;
        received = aFrame.length;
        frameLength = 0;

        System.arraycopy(aFrame, 0, buffer, 0, aFrame.length);
      }
      else
      {
        // A first chunk not starting with 0x02 is rejected without touching the state.
        acceptable = false;
      }
    }
    else if ((frameLength == 0) && (received < 4))
    {
      System.arraycopy(aFrame, 0, buffer, received, aFrame.length);
      received += aFrame.length;

      if (received >= 4)
      {
        // Now that the header is complete, these fragments are accepted only if they already total
        // the full frame size and end with the tail.
        frameLength = ((buffer[2] & 0xFF) << 8) + (buffer[3] & 0xFF);
        if (received == frameLength + 6)
        {
          byte currentData = buffer[(received - 1)];
          acceptable = currentData == 64;
        }
        else
        {
          acceptable = false;
        }
      }
      else
      {
        acceptable = false;
      }
    }
    else
    {
      acceptable = false;
      if (received + aFrame.length < frameLength + 6)
      {
        System.arraycopy(aFrame, 0, buffer, received, aFrame.length);
        received += aFrame.length;
      }
      else if ((received + aFrame.length == frameLength + 6) && (aFrame[(aFrame.length - 1)] == 64))
      {
        System.arraycopy(aFrame, 0, buffer, received, aFrame.length);
        received += aFrame.length;
        acceptable = true;
      }
      else
      {
        received = 0;
        frameLength = 0;
      }

    }

    return acceptable;
  }
  
  @Override
  public byte[] decode(byte[] aFrame){
    byte[] result;
    if (acceptFrame(aFrame))
    {
      result = new byte[frameLength];
      // Copies from offset 4 to skip the header, sequence and length bytes.
      System.arraycopy(buffer, 4, result, 0, result.length);

      received = 0;
      frameLength = 0;
    }
    else
    {
      Logger.debug("LRC frame parser return null.");
      result = null;
    }

    return result;
  }
}
