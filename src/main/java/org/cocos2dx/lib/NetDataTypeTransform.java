package org.cocos2dx.lib;

/**
 * Turns Java values into the push server's C byte order, low byte first, and back.
 */
public class NetDataTypeTransform 
{
	public byte[] ShortToByteArray(short n) 
	{
		return new byte[] { (byte) n, (byte) (n >> 8) };
	}

	public int ByteArrayToInt(byte[] b) 
	{
		return (b[0] & 0xff) | (b[1] & 0xff) << 8 | (b[2] & 0xff) << 16 | (b[3] & 0xff) << 24;
	}
}
