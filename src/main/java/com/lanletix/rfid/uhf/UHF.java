/*
 * Abstract UHF reader. A session opens with OpenConnect, which takes a battery flag and the
 * callback for uploaded tags, and ends with CloseConnect. Every other command returns the reader's
 * reply as text. GetReturnData pulls the status code out of a "code|text" reply so that callers
 * can branch on a number instead of comparing strings.
 */
package com.lanletix.rfid.uhf;

import com.lanletix.rfid.IAsynchronousMessage;

/**
 * UHF reader module. The String results are the reader's replies as "code|text" or as data text.
 */
public abstract class UHF {
	
	public abstract boolean OpenConnect(boolean useBattery, IAsynchronousMessage caller);
	
	public abstract void CloseConnect();
	
	public abstract String Stop();
	
	public abstract String Read_EPC(String afi);
	
	public abstract String WriteEPC(String type);
	
	public abstract String LockEPC(String filter);
	
	public abstract String DestroyEPC(String filter);
	
	public abstract String Get6B(String afi);
	
	public abstract String Write6B(String type);
	
	public abstract String Lock6B(String filter);
	
	public abstract String GetLock6B(String filter);
	
	public abstract String GetGB(String afi);
	
	public abstract String WriteGB(String type);
	
	public abstract String LockGB(String filter);
	
	public abstract String DestroyGB(String filter);
	
	public abstract String GetPower();
	
	public abstract String SetPower(String power);
	
	public abstract String GetBaseBand();
	
	public abstract String SetBaseBand(String p);
	
	public abstract String GetReaderProperty();
	
	public abstract String GetFrequency();
	
	public abstract String SetFrequency(String p);
	
	public abstract String GetReaderWorkFrequency();
	
	public abstract String SetReaderWorkFrequency(String p);
	
	/**
	 * This is the only query that takes a number, a step index, rather than text.
	 */
	public abstract String GetReaderScanFrequency(int stepNo);
	
	public abstract String SetReaderScanFrequency(String p);
	
	public abstract String SetTagUpdateParam(String p);
	
	public abstract String GetTagUpdateParam();
	
	public abstract String SetReaderAutoSleepParam(String p);
	
	public abstract String GetReaderAutoSleepParam();
	
	public abstract String SetReaderRS485PortParam(String p);
	
	public abstract String GetReaderRS485PortParam();
	
	public abstract String SetReaderSerialPortParam(String p);
	
	public abstract String GetReaderSerialPortParam();
	
	public abstract String SetReaderMacParam(String p);
	
	public abstract String GetReaderMacParam();
	
	public abstract String SetReaderUTC(String p);
	
	public abstract String GetReaderUTC();
	
	public abstract String SetReaderServerOrClient(String p);
	
	public abstract String GetReaderServerOrClient();
	
	public abstract String SetRF(String p);
	
	public abstract String GetReaderBaseBandSoftVersion();
	
	/**
	 * Takes two raw bytes rather than text, unlike the other setters.
	 */
	public abstract String Set_0101_00(byte active, byte continese);
	
	public abstract String Get_0101_05();
	
	/**
	 * Returns a boolean rather than reply text.
	 */
	public abstract boolean UpdateSoft(String path);
	
	/**
	 * The leading number of a reply, the text before the first "|"; -1 for null, "" or a reply
	 * that does not start with a number. Never throws.
	 */
	public int GetReturnData(String s) {
		try {
			// Blank replies are caught before parsing, so "" and "   " both give -1 without
			// raising an exception.
			if( null == s || s.trim().equals("") ) {
				return -1;
			}
			// split takes a regular expression, so the bar must be escaped. For example, "3|Tag
			// not found or access failed" gives "3" and returns 3, and a reply with no bar such as
			// "42" returns 42. Data text such as "V1.2.3" makes parseInt throw, and the catch
			// turns that into -1.
			return Integer.parseInt(s.split("\\|")[0].trim());
		} catch (Exception ex) {
			return -1;
		}
	}
}
