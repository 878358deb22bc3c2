/*
 * Parses one tag record from a reader's byte buffer into public fields, with the layout chosen by
 * type: 0 for 6C, 1 for 6B and 2 for GB, while any other type keeps the defaults. Each parser
 * reads a fixed head, then an antenna-number byte, then a bounded run of tagged fields. Each field
 * is a one-byte tag followed by a single byte, a fixed-size value, or a two-byte length and that
 * many bytes. Any exception, such as a buffer shorter than its lengths claim, is logged, and the
 * fields already set are kept.
 */
package com.lanletix.rfid;

import android.util.Log;

import com.util.Helper.Helper_Protocol;
import com.util.Helper.Helper_String;

public class EPCModel {
	public String _PC = null;
	public String _EPC = null;
	/**
	 * The 6B and GB parsers overwrite this, and type 0 keeps 6C.
	 */
	public String _TagType = "6C";//6B
	
	public int _ANT_NUM = 0;
	public long _ANT1_COUNT = 0;
	public long _ANT2_COUNT = 0;
	public long _ANT3_COUNT = 0;
	public long _ANT4_COUNT = 0;
	public long _TotalCount = 1;
	public byte _RSSI = 0;
	public byte _Result = 0;
	public String _TID = "";
	public String _UserData = "";
	public String _TagetData = "";
	public String _EpcData = "";
	public String _EMSensorData = "";
	public String _RFSensorData = "";
	public String _RFRSSIData = "";
	public String _RFTemperatureData = "";
	//用来保存跟据用户区得到的校准温度。
	public String _RFCaliberateTemperatureData = "";
	public String _CABSensorData = "";
	
	/**
	 * The type code selects the parser; an unknown code produces a model with only the field
	 * defaults.
	 */
	public EPCModel(byte[] data,int type) {
		if(type == 0) {
			Init6C(data);
		}else if(type == 1){
			Init6B(data);
		}else if(type == 2){
			InitGB(data);
		}
	}
	
	/**
	 * Uses the same layout as 6C but reads at most four fields, tags 1 to 4, and does not skip a
	 * zero-length EPC.
	 */
	private void InitGB(byte[] data){
		Helper_String.PrintHexString(data);
		try { 
			_TagType = "GB";
			int Pos = 0;
    		/*
        	 * Step 1:获取EPC
        	 */
    		int tempLen = Helper_Protocol.U16BytesToInt(data, Pos);
    		Pos+=2;
    		byte[] epcData = new byte[tempLen];
			System.arraycopy(data, Pos, epcData, 0, epcData.length);
    		_EPC = Helper_String.PrintHexString(epcData);
    		Pos+=epcData.length;
			
    		/*
        	 * Step 2:获取PC
        	 */
    		byte[] pcData = new  byte[2];
    		System.arraycopy(data, Pos, pcData, 0, 2);
    		_PC = Helper_String.PrintHexString(pcData);
    		Pos+=2;
        	
    		/*
        	 * Step 3:获取附加数据
        	 */
    		_ANT_NUM = data[Pos];
    		Pos++;
    		for(int i=0; i< 4 && Pos < data.length;i++) {
    			if(data[Pos] == 1) {
    				Pos++;
    				_RSSI = data[Pos];
    				Pos++;
        		}else if(data[Pos] == 2) {
        			Pos++;
        			_Result = data[Pos];
        			if(_Result !=0)
        				return ;
        			Pos++;
        		}else if(data[Pos] == 3) {
        			Pos++;
        			tempLen = Helper_Protocol.U16BytesToInt(data, Pos);
        			Pos+=2;
	        		byte[] tidData = new byte[tempLen];
					System.arraycopy(data, Pos, tidData, 0, tidData.length);
		    		_TID = Helper_String.PrintHexString(tidData);
		    		Pos+=tidData.length;
        		}else if(data[Pos] == 4) {
        			Pos++;
        			tempLen = Helper_Protocol.U16BytesToInt(data, Pos);
        			Pos+=2;
	        		byte[] userdata = new byte[tempLen];
					System.arraycopy(data, Pos, userdata, 0, userdata.length);
		    		_UserData = Helper_String.PrintHexString(userdata);
		    		Pos+=userdata.length;
        		}
    		}
		} catch(Exception ex){
			Log.d("GB","Analytic GB tag exception!"+ex.getMessage());
		}
	}
	
	private void Init6C(byte[] data) {
		try { 
    		int Pos = 0;
    		/*
        	 * Step 1:获取EPC
        	 */
    		int tempLen = Helper_Protocol.U16BytesToInt(data, Pos);
    		Pos+=2;
    		if(tempLen > 0) {
	    		byte[] epcData = new byte[tempLen];
				System.arraycopy(data, Pos, epcData, 0, epcData.length);
	    		_EPC = Helper_String.PrintHexString(epcData);
	    		Pos+=epcData.length;
    		}
			
    		/*
        	 * Step 2:获取PC
        	 */
    		byte[] pcData = new  byte[2];
    		System.arraycopy(data, Pos, pcData, 0, 2);
    		_PC = Helper_String.PrintHexString(pcData);
    		Pos+=2;
        	
    		/*
        	 * Step 3:获取附加数据
        	 */
    		_ANT_NUM = data[Pos];
    		Pos++;
    		// At most five fields are read. A tag byte not handled below leaves Pos unchanged, so
    		// no later field is read.
    		for(int i=0; i< 5 && Pos < data.length;i++) {
    			if(data[Pos] == 1) {
    				Pos++;
    				// A tag byte of 1 is followed by one RSSI byte; a value byte of 0xC5 is stored
    				// as -59.
    				_RSSI = data[Pos];
    				Pos++;
        		}else if(data[Pos] == 2) {
        			Pos++;
        			_Result = data[Pos];
        			// A nonzero result stops parsing and leaves every later field at its default.
        			if(_Result !=0)
        				return ;
        			Pos++;
        		}else if(data[Pos] == 3) {
        			Pos++;
        			tempLen = Helper_Protocol.U16BytesToInt(data, Pos);
        			Pos+=2;
	        		byte[] tidData = new byte[tempLen];
					System.arraycopy(data, Pos, tidData, 0, tidData.length);
		    		_TID = Helper_String.PrintHexString(tidData);
		    		Pos+=tidData.length;
        		}else if(data[Pos] == 4) {
        			Pos++;
        			tempLen = Helper_Protocol.U16BytesToInt(data, Pos);
        			Pos+=2;
	        		byte[] userdata = new byte[tempLen];
					System.arraycopy(data, Pos, userdata, 0, userdata.length);
		    		_UserData = Helper_String.PrintHexString(userdata);
		    		Pos+=userdata.length;
		    		// Keeps the first eight user bytes. The substring bounds assume two characters
		    		// per byte, which gives 16 characters.
		    		if(userdata.length >= 8) 
		    			_RFCaliberateTemperatureData = _UserData.substring(0, 16);
        		}else if(data[Pos] == 5) {
        			Pos++;
        			tempLen = Helper_Protocol.U16BytesToInt(data, Pos);
        			Pos+=2;
	        		byte[] tagData = new byte[tempLen];
					System.arraycopy(data, Pos, tagData, 0, tagData.length);
		    		_TagetData = Helper_String.PrintHexString(tagData);
		    		Pos+=tagData.length;
		    		// Six or more bytes split into three two-byte values; with 12 characters, the
		    		// sensor value is 0-3, RSSI is 4-7 and temperature is 8-11.
		    		if(tagData.length >= 6) {
		    			_RFSensorData = _TagetData.substring(0,4);
		    			_RFRSSIData = _TagetData.substring(4,8);
		    			_RFTemperatureData = _TagetData.substring(8,12);
		    		}
        		}else if(data[Pos] == 11) {
        			Pos++;
        			// Tag 11 carries eight bytes with no length field.
        			_EMSensorData = Helper_String.Bytes2String(data, Pos, 8);
        			Pos+=8;
        		}else if(data[Pos] == 12) {
        			Pos++;
        			tempLen = Helper_Protocol.U16BytesToInt(data, Pos);
        			Pos+=2;
	        		byte[] ResData = new byte[tempLen];
					System.arraycopy(data, Pos, ResData, 0, ResData.length);
		    		_EpcData = Helper_String.PrintHexString(ResData);
		    		Pos+=ResData.length;
        		}else if(data[Pos] == 15) {
        			Pos++;
		    		// Tag 15 carries four bytes with no length field.
		    		_CABSensorData = Helper_String.Bytes2String(data, Pos, 4);
		    		Pos+=4;
        		}
    		}
		} catch(Exception ex){
			Log.d("6c","Analytic 6C tag exception!"+ex.getMessage());
		}
	}

	/**
	 * A 6B record starts with a fixed eight-byte TID instead of an EPC and PC, and allows at most
	 * three fields.
	 */
	private void Init6B(byte[] data) {
		try { 
			_TagType = "6B";
			int Pos = 0;
    		/*
        	 * Step 1:获取TID
        	 */
    		byte[] tidData = new  byte[8];
    		System.arraycopy(data, Pos, tidData, 0, 8);
    		_TID = Helper_String.PrintHexString(tidData);
    		Pos+=8;
        	
    		/*
        	 * Step 2:获取附加数据
        	 */
    		_ANT_NUM = data[Pos];
    		Pos++;
    		for(int i=0; i< 3 && Pos < data.length;i++) { 
    			if(data[Pos] == 1) {
    				Pos++;
    				_RSSI = data[Pos];
    				Pos++;
        		}else if(data[Pos] == 2) {
        			Pos++;
        			_Result = data[Pos];
        			if(_Result !=0)
        				return ;
        			Pos++;
        		}else if(data[Pos] == 3) {
        			Pos++;
        			int tempLen = Helper_Protocol.U16BytesToInt(data, Pos);
        			Pos+=2;
	        		byte[] userdata = new byte[tempLen];
					System.arraycopy(data, Pos, userdata, 0, userdata.length);
		    		_UserData = Helper_String.PrintHexString(userdata);
		    		Pos+=userdata.length;
        		}
    		}
		} catch (Exception ex) {
			Log.d("6B","Analytic 6B tag exception!"+ex.getMessage());
		}
	}

	@Override
	public String toString() {
		return "";
	}
}
