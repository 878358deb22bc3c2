/*
 * Keeps the UHF reader on which its GB tag operations run.
 */
package com.lanletix.rfid.uhf;

/**
 * GB tag operations on the shared UHF reader.
 */
public class TagGB
{
	UHF uhfReader = null;

	public TagGB(UHF uhfReader)
	{
		this.uhfReader = uhfReader;
	}
}
