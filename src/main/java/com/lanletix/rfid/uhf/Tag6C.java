/*
 * Keeps the UHF reader on which its 6C tag operations run.
 */
package com.lanletix.rfid.uhf;

/**
 * 6C tag operations on the shared UHF reader.
 */
public class Tag6C
{
	UHF uhfReader = null;

	public Tag6C(UHF uhfReader)
	{
		this.uhfReader = uhfReader;
	}
}
