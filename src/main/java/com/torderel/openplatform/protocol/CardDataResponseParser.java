/*
 * Turns the domain data of a type 225, command 2 reply into a CardDataResponse by splitting it
 * into bytes 0-2, bytes 3-4 and everything after, each rendered as hex text. Other type/command
 * pairs return null so the dispatcher moves on to the next parser, and so do successful replies
 * too short to split.
 */
package com.torderel.openplatform.protocol;

import com.torderel.openplatform.util.IdGenerator;

public class CardDataResponseParser implements ResponseParser
{
	private final int type = 225;

	private final int cmd = 2;

	private final int expectedStatus = 101;

	private final int firstSixCode = 146;

	private final int lastFourCode = 147;

	public CardDataResponseParser()
	{
	}

	@Override
	public ProtocolResponse parse(int type, int cmd, int status, byte[] domainData)
	{
		CardDataResponse result = null;

		if ((type != this.type) || (cmd != this.cmd))
		{
			return result;
		}

		result = new CardDataResponse();
		result.status = status;

		// Status 0 and 88 both count as success; any other status yields a response carrying only
		// that status.
		if ((status != 0) && (status != 88))
		{
			// error resp
			return result;
		}
		StringBuffer sb = new StringBuffer();

		// Needs at least 5 bytes: the loops below read up to index 4.
		if (domainData != null && domainData.length > 4)
		{
			for (int i = 0; i < 3; i++)
			{
				sb.append(IdGenerator.intToHex(Integer.valueOf(domainData[i])));
			}
			result.setCardFirst6(sb.toString());
			sb.setLength(0);

			for (int i = 3; i < 5; i++)
			{
			    sb.append(IdGenerator.intToHex(Integer.valueOf(domainData[i])));
			}
			result.setCardLast4(sb.toString());
			sb.setLength(0);

			// Starts at index 5, so a payload of exactly 5 bytes leaves the cipher text empty.
			for (int i = 5; i < domainData.length; i++)
			{
				sb.append(IdGenerator.intToHex(Integer.valueOf(domainData[i])));
			}
			result.setTrackCipherText(sb.toString());
			sb.setLength(0);
		}
		else
		{
			return null;
		}

		return result;
	}

}
