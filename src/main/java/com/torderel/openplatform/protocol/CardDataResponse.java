/*
 * Holds card data decoded by the card data parser: two short runs of card number bytes as hex
 * text, plus the remaining track bytes as hex cipher text. The constructor presets type 225 and
 * command 2, which are the values the parser accepts.
 */
package com.torderel.openplatform.protocol;

public class CardDataResponse extends ProtocolResponse
{
	public CardDataResponse()
	{
    	this.type = 225;
    	this.cmd = 2;
    	this.status = 0;
	}
	
	private String cardFirst6;
	
	private String cardLast4;
	
	/**
	 * Only written by the parser and shown by toString; it has no getter.
	 */
	private String trackCipherText;

	public String getCardFirst6()
	{
		return cardFirst6;
	}

	public void setCardFirst6(String cardFirst6)
	{
		this.cardFirst6 = cardFirst6;
	}

	public String getCardLast4()
	{
		return cardLast4;
	}

	public void setCardLast4(String cardLast4)
	{
		this.cardLast4 = cardLast4;
	}

	public void setTrackCipherText(String trackCipherText)
	{
		this.trackCipherText = trackCipherText;
	}
	
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append(super.toString());
		sb.append("\n");
		sb.append("CardFirst6: " + cardFirst6 + "\n");
		sb.append("CardLast4: " + cardLast4 + "\n");
		sb.append("TrackCipherText: " + trackCipherText);
		return sb.toString();
	}
}
