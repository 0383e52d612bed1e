/*
 * Result of the device authentication command (type 225, command 4), filled with hex text by both
 * the 3DES parser and the RSA parser.
 */
package com.torderel.openplatform.protocol;

public class DeviceAuthResponse extends ProtocolResponse
{

	public DeviceAuthResponse()
	{
		this.type = 225;
		this.cmd = 4;
		this.status = 0;
	}

	/**
	 * Holds 16 bytes of hex from the 3DES parser or 128 bytes from the RSA parser.
	 */
	private String macResult;
	private String devSeri; // 6 bytes

	public void setMacResult(String macResult)
	{
		this.macResult = macResult;
	}

	public void setDevSeri(String devSeri)
	{
		this.devSeri = devSeri;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(super.toString());
		sb.append("\n");
		sb.append("macResult: " + macResult + "\n");
		sb.append("devSeri: " + devSeri);
		return sb.toString();
	}

}
