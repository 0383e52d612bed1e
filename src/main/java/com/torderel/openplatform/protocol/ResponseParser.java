/*
 * Parsers return null for a type and command they do not handle.
 */
package com.torderel.openplatform.protocol;

public interface ResponseParser
{
	public ProtocolResponse parse(int type, int cmd, int status, byte[] domainData);
}
