/*
 * Static entry points that forward to SimpleCommand and FrameCommandBuilder with fixed type
 * values.
 */
package com.torderel.openplatform.protocol;

/**
 * @ClassName: CommandBuilder
 * @Description: Build command from open model
 * 
 */
public class CommandBuilder
{
	public static byte[] buildBasicCommand()
	{
		return SimpleCommand.buildCommand();
	}

	public static byte[] buildCommandWithType(String sessionId, String macResult)
	{
		// Type 4 makes FrameCommandBuilder write 0xFA into byte 4.
		return FrameCommandBuilder.buildFrame(sessionId, macResult, 4);
	}

	public static byte[] buildCommandWithCode(String sessionId, String macResult, short subCmd, String subData)
	{
		// Type 3 is written as 0x04, and subCmd is narrowed to its low byte.
		return FrameCommandBuilder.buildFrameWithData(sessionId, macResult, 3, (byte) subCmd, subData);
	}
}
