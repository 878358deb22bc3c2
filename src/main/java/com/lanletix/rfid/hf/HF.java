/*
 * Abstract HF reader. A session runs from OpenConnect, which takes the callback for asynchronous
 * reports, to CloseConnect. Between the two calls, each command takes its parameters as text and
 * returns the reply as text, so the caller parses every result itself. SetReaderSerialPortParam
 * takes the new baud rate as text, and UpdateSoft takes a file path and reports only whether it
 * succeeded.
 */
package com.lanletix.rfid.hf;

import com.lanletix.rfid.IAsynchronousMessage;

/**
 * HF reader module: ISO 15693, ISO 14443A and Mifare commands. The String results are the
 * reader's replies, "" when none arrived.
 */
public abstract class HF {
	
	/**
	 * Reports the outcome as a boolean, unlike the commands, which return text.
	 */
	public abstract boolean OpenConnect(IAsynchronousMessage ciCallBack);
	
	public abstract void CloseConnect();
	
	public abstract String GetReaderInformation();
	
	public abstract String SetReaderSerialPortParam(String baudrate);
	
	public abstract String GetISO15693SN(String afisign, String masklen);
	
	public abstract String ReadISO15693(String adr, String len, String pw);
	
	public abstract String WriteISO15693(String uid, String adr, String dat, String pw);
	
	public abstract String LockISO15693(String uid, String pw);
	
	public abstract String GetStateISO15693(String adr);
	
	public abstract String GetISO14443ASN(String afisign, String masklen);
	
	public abstract String HaltISO14443A();
	
	public abstract String ResetISO14443A(String param);
	
	public abstract String RATSiso14443a(String param);
	
	public abstract String PPSiso14443a(String cid, String param);
	
	public abstract String APDUiso14443a(String param);
	
	public abstract String DeselctISO14443A();
	
	public abstract String ReadMifare(String uid, String adr, String len, String flag, String mkey, String pw);
	
	public abstract String WriteMifare(String uid, String adr, String len, String flag, String mkey, String pw);
	
	public abstract String BlockCommandMifare(String cmd, String p0, String p1, String p2, String pw, String adr, String uid);
	
	public abstract boolean UpdateSoft(String filepath);
}
