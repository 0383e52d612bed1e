/*
 * Result of the device info command (type 225, command 1); the parser fills every field with hex
 * text taken from fixed byte positions. Only devUdid has a getter; the other fields are read back
 * only through toString.
 */
package com.torderel.openplatform.protocol;

public class DeviceInfoResponse extends ProtocolResponse
{
	/**
	 * Taken from bytes 0-5.
	 */
	private String devHwId;

	/**
	 * Taken from the single byte 6.
	 */
	private String devPerStatus;

	/**
	 * Taken from the single byte 7.
	 */
	private String appEdition;

	/**
	 * Taken from bytes 8-17.
	 */
	private String devUdid;

	/**
	 * Taken from the single byte 18.
	 */
	private String devState;

	/**
	 * Taken from bytes 19-23.
	 */
	private String pubKeyId;

	/**
	 * Taken from bytes 24-28; it is stored but not printed by toString.
	 */
	private String extraInfo;

	public DeviceInfoResponse()
	{
		this.type = 225;
		this.cmd = 1;
		this.status = 0;
	}

	public String getDevUdid()
	{
		return this.devUdid;
	}

	public void setExtraInfo(String extraInfo)
	{
		this.extraInfo = extraInfo;
	}

	public void setDevHwId(String devHwId)
	{
		this.devHwId = devHwId;
	}

	public void setDevPerStatus(String devPerStatus)
	{
		this.devPerStatus = devPerStatus;
	}

	public void setAppEdition(String appEdition)
	{
		this.appEdition = appEdition;
	}

	public void setDevUdid(String devUdid)
	{
		this.devUdid = devUdid;
	}

	public void setDevState(String devState)
	{
		this.devState = devState;
	}

	public void setPubKeyId(String pubKeyId)
	{
		this.pubKeyId = pubKeyId;
	}

	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(super.toString());
		sb.append("\n");
		sb.append("mDevhwID: " + this.devHwId + "\n");
		sb.append("mDevPerStatus: " + this.devPerStatus + "\n");
		sb.append("mAppEdition: " + this.appEdition + "\n");
		sb.append("mDevUDID: " + this.devUdid + "\n");
		sb.append("mDevState: " + this.devState + "\n");
		sb.append("mPubKeyId: " + this.pubKeyId);
		return sb.toString();
	}
}
