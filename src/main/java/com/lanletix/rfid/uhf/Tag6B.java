/*
 * Keeps the UHF reader on which its 6B tag operations run.
 */
package com.lanletix.rfid.uhf;

/**
 * 6B tag operations on the shared UHF reader.
 */
public class Tag6B
{
	UHF uhfReader = null;

	public Tag6B(UHF uhfReader)
	{
		this.uhfReader = uhfReader;
	}
}
