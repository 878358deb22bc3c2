/*
 * Drives a UHF RFID reader over a serial transceiver by turning each UHF call into one protocol
 * frame. OpenConnect powers the module through the power manager and starts a SerialTransceiver;
 * the other methods send a frame on it and most block on waitResponse for the same frame class,
 * returning its GetReturnData string. Tag operations first pass checkBatteryPower, which calls
 * GetPower and can refuse the operation. Set_0101_00 and Get_0101_05 share saved power state and
 * must be called in that order. UpdateSoft streams a firmware file in 256-byte frames and then
 * restarts the reader.
 */
package com.lorlanex.pda.rfid.uhf.cl06x;

import android.util.Log;

import com.lorlanex.pda.rfid.cl06x.transport.SerialTransceiver;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0001_01;
import com.lorlanex.pda.rfid.cl06x.protocol.hf.devicecontrol.Frame_0001_02;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0001_03;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0001_06;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0001_07;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0001_08;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0001_0F;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0001_10;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0001_11;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0001_13;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0001_14;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0001_15;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0001_16;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_00;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_01;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_02;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_03;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_04;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_05;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_06;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_09;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_0A;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_0B;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_0C;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_0D;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_0E;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_10;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_11;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_12;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_13;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_15;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_16;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_40;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_41;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_42;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_43;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_50;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_51;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_52;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_53;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0010_FF;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0100_01;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0101_00;
import com.lorlanex.pda.rfid.cl06x.protocol.Frame_0101_05;
import com.lanletix.rfid.IAsynchronousMessage;
import com.lanletix.rfid.uhf.UHF;
import com.evnetra.Adapt;

import java.io.FileInputStream;

public class Cl06xUhfReader extends UHF
{
	private final String logTag="CL06DX";
	/**
	 * Returned by the configuration getters and setters when no reply frame arrives; it contains
	 * no "&", so checkBatteryPower treats it as "nothing to check".
	 */
	private final String failMessage="Failed to get!";
	/**
	 * Null until OpenConnect runs; only Stop and Read_EPC test it for null, so every other method
	 * needs a successful OpenConnect first or it throws NullPointerException.
	 */
	public SerialTransceiver connection=null;
	/**
	 * Highest per-antenna power, in dBm, that checkBatteryPower allows while powerMode is "UHF".
	 */
	private int maxPowerDbm=25;
	/**
	 * Records which supply OpenConnect enabled; checkBatteryPower reads it to decide whether the
	 * power limit applies.
	 */
	private String powerMode="UHF";		//"UHF" or "BackupPower"

	@Override
	public boolean OpenConnect(boolean useBattery, IAsynchronousMessage caller)
	{
		//open power
		String powerString="UHF";		//"UHF" or "BackupPower"
		try
		{
			if(useBattery) powerString="BackupPower";
			// The supply must be on before the transceiver starts; if enable returns false or
			// throws, no connection is attempted and false is returned.
			if(!Adapt.getPowermanagerInstance().enable(powerString) )
			{
				Log.e(logTag,"Opend power faild! : "+powerString);
				return false;
			}
		}
		catch(Exception ex)
		{
			Log.e(logTag,"Open power exception: "+ex);
			return false;
		}
		//open connection
		boolean result=true;
		try
		{
			// A second OpenConnect stops the old transceiver before replacing it, so only one
			// instance stays active.
			if(connection!=null)
			{
				connection.stop();
				connection=null;
			}
			connection=new SerialTransceiver("UHF");
			// The caller is handed to the transceiver before start so it is in place from the
			// first frame received.
			connection.callback=caller;
			result=connection.start();
		}
		catch(Exception ex)
		{
			result=false;
			Log.e(logTag,"Open Connet Exception: "+ex);
		}
		try
		{
			// Gives the module 300 ms to settle after start; the result of start is still the
			// value returned.
			Thread.sleep(300);
		}
		catch(Exception ex)
		{
		}
		
		//set powerMode
		this.powerMode=powerString;
		return result;
	}

	@Override
	public void CloseConnect()
	{
		//close connection
		try
		{
			if(connection!=null)
			{
				connection.stop();
				connection=null;
			}
		}
		catch(Exception ex)
		{
			Log.e(logTag,"CloseConnect Exception: "+ex);
		}
		//close power
		try
		{
			// Both supplies are disabled whichever one OpenConnect enabled, and any failure is
			// silently ignored so CloseConnect never throws.
			Adapt.getPowermanagerInstance().disable("UHF");
			Adapt.getPowermanagerInstance().disable("BackupPower");
			Thread.sleep(50);
		}
		catch(Exception ex)
		{
		}
	}

	@Override
	public String Stop()
	{
		// Always "0": no reply is awaited and a null connection sends nothing.
		String result="0";
		if(connection!=null)
		{
			Frame_0010_FF sendObj=new Frame_0010_FF();
			connection.sendFrame(sendObj);
			connection.sendFrame(sendObj);
		}
		return result;
	}


	/////////////////////////
	private String checkBatteryPower()
	{
		//if use MainBattery
		int deviceType=Adapt.getDeviceType();
		// The limit is checked only for these three device types and only when the main supply
		// ("UHF") is in use; other cases return null at once.
		if(Adapt.DEVICE_TYPE_K3==deviceType || Adapt.DEVICE_TYPE_K3A==deviceType || Adapt.DEVICE_TYPE_K6==deviceType)
		{
			if(powerMode.equals("UHF"))		//"UHF" or "BackupPower"
			{
				try
				{
					String powerString=this.GetPower();
					// Only a two-antenna reply is checked. For "1,30&2,30", substring(2,4) gives
					// "30", and 30 > 25 yields the "99|..." refusal; only the first antenna's
					// value is looked at.
					if(powerString.contains("&"))
					{
						if( Integer.parseInt( powerString.substring(2,4) ) > maxPowerDbm)
						{
							return "99|Cant using power over " + maxPowerDbm + " dBm when using Main Battery";
						}
					}
				}
				catch(Exception ex)
				{
					// A parse or query failure is only printed, and null is then returned, so the
					// operation goes ahead.
					ex.printStackTrace();
				}
			}
		}
		return null;
	}
	
	@Override
	public String Read_EPC(String afi)
	{
		// A non-null string from checkBatteryPower is passed straight back to the caller and no
		// frame is sent.
		String batteryCheck=checkBatteryPower();
		if(batteryCheck!=null) return batteryCheck;
		String result = "0";
		// No reply is awaited here; anything the reader sends back afterwards is left to the
		// transceiver, whose callback is the object given to OpenConnect.
		if(connection!=null)
		{
			Frame_0010_10 sendObj=new Frame_0010_10(afi);
			connection.sendFrame(sendObj);
		}
		return result;
	}

	@Override
	public String WriteEPC(String type)
	{
		// Write, lock and destroy operations wait for their reply and return "" when none arrives,
		// unlike the configuration calls, which return failMessage.
		String batteryCheck=checkBatteryPower();
		if(batteryCheck!=null) return batteryCheck;
		String result = "";
		Frame_0010_11 sendObj= new Frame_0010_11(type);
		connection.sendFrame(sendObj);
		Frame_0010_11 recObj = connection.waitResponse (Frame_0010_11.class);
		if(recObj != null)result = recObj.GetReturnData();
		return result;
	}

	@Override
	public String LockEPC(String filter)
	{
		String batteryCheck=checkBatteryPower();
		if(batteryCheck!=null) return batteryCheck;
		String result = "";
		Frame_0010_12 sendObj= new Frame_0010_12(filter);
		connection.sendFrame(sendObj);
		Frame_0010_12 recObj = connection.waitResponse (Frame_0010_12.class);
		if(recObj != null)result = recObj.GetReturnData();
		return result;
	}

	@Override
	public String DestroyEPC(String filter)
	{
		String batteryCheck=checkBatteryPower();
		if(batteryCheck!=null) return batteryCheck;
		String result = "";
		Frame_0010_13 sendObj= new Frame_0010_13(filter);
		connection.sendFrame(sendObj);
		Frame_0010_13 recObj = connection.waitResponse (Frame_0010_13.class);
		if(recObj != null)result = recObj.GetReturnData();
		return result;
	}

	@Override
	public String Get6B(String afi)
	{
		String batteryCheck=checkBatteryPower();
		if(batteryCheck!=null) return batteryCheck;
		String result = "";
		// Sent without a null check on connection and without waiting for a reply; the empty
		// string returned carries no outcome.
		Frame_0010_40 sendObj=new Frame_0010_40(afi);
		connection.sendFrame(sendObj);
		return result;
	}

	@Override
	public String Write6B(String type)
	{
		String batteryCheck=checkBatteryPower();
		if(batteryCheck!=null) return batteryCheck;
		String result = "";
		Frame_0010_41 sendObj= new Frame_0010_41(type);
		connection.sendFrame(sendObj);
		Frame_0010_41 recObj = connection.waitResponse (Frame_0010_41.class);
		if(recObj != null)result = recObj.GetReturnData();
		return result;
	}

	@Override
	public String Lock6B(String filter)
	{
		String batteryCheck=checkBatteryPower();
		if(batteryCheck!=null) return batteryCheck;
		String result = "";
		Frame_0010_42 sendObj= new Frame_0010_42(filter);
		connection.sendFrame(sendObj);
		Frame_0010_42 recObj = connection.waitResponse (Frame_0010_42.class);
		if(recObj != null)result = recObj.GetReturnData();
		return result;
	}

	@Override
	public String GetLock6B(String filter)
	{
		String batteryCheck=checkBatteryPower();
		if(batteryCheck!=null) return batteryCheck;
		String result = "";
		Frame_0010_43 sendObj= new Frame_0010_43(filter);
		connection.sendFrame(sendObj);
		Frame_0010_43 recObj = connection.waitResponse (Frame_0010_43.class);
		if(recObj != null)result = recObj.GetReturnData();
		return result;
	}

	@Override
	public String GetGB(String afi)
	{
		String batteryCheck=checkBatteryPower();
		if(batteryCheck!=null) return batteryCheck;
		String result = "";
		// Like Get6B, this only sends the request and returns "" at once.
		Frame_0010_50 sendObj=new Frame_0010_50(afi);
		connection.sendFrame(sendObj);
		return result;
	}

	@Override
	public String WriteGB(String type)
	{
		String batteryCheck=checkBatteryPower();
		if(batteryCheck!=null) return batteryCheck;
		String result = "";
		Frame_0010_51 sendObj= new Frame_0010_51(type);
		connection.sendFrame(sendObj);
		Frame_0010_51 recObj = connection.waitResponse (Frame_0010_51.class);
		if(recObj != null)result = recObj.GetReturnData();
		return result;
	}

	@Override
	public String LockGB(String filter)
	{
		String batteryCheck=checkBatteryPower();
		if(batteryCheck!=null) return batteryCheck;
		String result = "";
		Frame_0010_52 sendObj= new Frame_0010_52(filter);
		connection.sendFrame(sendObj);
		Frame_0010_52 recObj = connection.waitResponse (Frame_0010_52.class);
		if(recObj != null)result = recObj.GetReturnData();
		return result;
	}

	@Override
	public String DestroyGB(String filter)
	{
		String batteryCheck=checkBatteryPower();
		if(batteryCheck!=null) return batteryCheck;
		String result = "";
		Frame_0010_53 sendObj= new Frame_0010_53(filter);
		connection.sendFrame(sendObj);
		Frame_0010_53 recObj = connection.waitResponse (Frame_0010_53.class);
		if(recObj != null)result = recObj.GetReturnData();
		return result;
	}

	@Override
	public String GetPower()
	{
		// Configuration calls skip checkBatteryPower; checkBatteryPower itself calls this method,
		// and its "&"-separated reply is parsed there and in Set_0101_00.
		String result = failMessage;
		Frame_0010_02 sendObj= new Frame_0010_02();
		connection.sendFrame(sendObj);
		Frame_0010_02 recObj = connection.waitResponse (Frame_0010_02.class);
		if(recObj != null)result = recObj.GetReturnData();
		return result;
	}

	@Override
	public String SetPower(String power)
	{
		String result = failMessage;
		Frame_0010_01 sendObj= new Frame_0010_01(power);
		connection.sendFrame(sendObj);
		Frame_0010_01 recObj = connection.waitResponse (Frame_0010_01.class);
		if(recObj != null)result = recObj.GetReturnData();
		return result;
	}

	@Override
	public String GetBaseBand()
	{
		String result = failMessage;
		Frame_0010_0C sendObj= new Frame_0010_0C();
		connection.sendFrame(sendObj);
		Frame_0010_0C recObj = connection.waitResponse (Frame_0010_0C.class);
		if(recObj != null)result = recObj.GetReturnData();
		return result;
	}

	@Override
	public String SetBaseBand(String p)
	{
		String result = failMessage;
		Frame_0010_0B sendObj= new Frame_0010_0B(p);
		connection.sendFrame(sendObj);
		Frame_0010_0B recObj = connection.waitResponse (Frame_0010_0B.class);
		if(recObj != null)result = recObj.GetReturnData();
		return result;
	}

	@Override
	public String GetReaderProperty()
	{
		String result = failMessage;
		Frame_0010_00 sendObj= new Frame_0010_00();
		connection.sendFrame(sendObj);
		Frame_0010_00 recObj = connection.waitResponse (Frame_0010_00.class);
		if(recObj != null)result = recObj.GetReturnData();
		return result;
	}

	@Override
	public String GetFrequency()
	{
		String result = failMessage;
		Frame_0010_04 sendObj= new Frame_0010_04();
		connection.sendFrame(sendObj);
		Frame_0010_04 recObj = connection.waitResponse (Frame_0010_04.class);
		if(recObj != null)result = recObj.GetReturnData();
		return result;
	}

	@Override
	public String SetFrequency(String p)
	{
		String result = failMessage;
		Frame_0010_03 sendObj= new Frame_0010_03(p);
		connection.sendFrame(sendObj);
		Frame_0010_03 recObj = connection.waitResponse (Frame_0010_03.class);
		if(recObj != null)result = recObj.GetReturnData();
		return result;
	}

	@Override
	public String GetReaderWorkFrequency()
	{
		String result = failMessage;
		Frame_0010_06 sendObj= new Frame_0010_06();
		connection.sendFrame(sendObj);
		Frame_0010_06 recObj = connection.waitResponse (Frame_0010_06.class);
		if(recObj != null)result = recObj.GetReturnData();
		return result;
	}

	@Override
	public String SetReaderWorkFrequency(String p)
	{
		String result = failMessage;
		Frame_0010_05 sendObj= new Frame_0010_05(p);
		connection.sendFrame(sendObj);
		Frame_0010_05 recObj = connection.waitResponse (Frame_0010_05.class);
		if(recObj != null)result = recObj.GetReturnData();
		return result;
	}

	@Override
	public String GetReaderScanFrequency(int stepNo)
	{
		String result = failMessage;
		Frame_0010_16 sendObj= new Frame_0010_16(stepNo);
		connection.sendFrame(sendObj);
		Frame_0010_16 recObj = connection.waitResponse (Frame_0010_16.class);
		if(recObj != null)result = recObj.GetReturnData();
		return result;
	}

	@Override
	public String SetReaderScanFrequency(String p)
	{
		String result = failMessage;
		Frame_0010_15 sendObj= new Frame_0010_15(p);
		connection.sendFrame(sendObj);
		Frame_0010_15 recObj = connection.waitResponse (Frame_0010_15.class);
		if(recObj != null)result = recObj.GetReturnData();
		return result;
	}

	@Override
	public String SetTagUpdateParam(String p)
	{
		String result = failMessage;
		Frame_0010_09 sendObj= new Frame_0010_09(p);
		connection.sendFrame(sendObj);
		Frame_0010_09 recObj = connection.waitResponse (Frame_0010_09.class);
		if(recObj != null)result = recObj.GetReturnData();
		return result;
	}

	@Override
	public String GetTagUpdateParam()
	{
		String result = failMessage;
		Frame_0010_0A sendObj= new Frame_0010_0A();
		connection.sendFrame(sendObj);
		Frame_0010_0A recObj = connection.waitResponse (Frame_0010_0A.class);
		if(recObj != null)result = recObj.GetReturnData();
		return result;
	}

	@Override
	public String SetReaderAutoSleepParam(String p)
	{
		String result = failMessage;
		Frame_0010_0D sendObj= new Frame_0010_0D(p);
		connection.sendFrame(sendObj);
		Frame_0010_0D recObj = connection.waitResponse (Frame_0010_0D.class);
		if(recObj != null)result = recObj.GetReturnData();
		return result;
	}

	@Override
	public String GetReaderAutoSleepParam()
	{
		String result = failMessage;
		Frame_0010_0E sendObj= new Frame_0010_0E();
		connection.sendFrame(sendObj);
		Frame_0010_0E recObj = connection.waitResponse (Frame_0010_0E.class);
		if(recObj != null)result = recObj.GetReturnData();
		return result;
	}

	@Override
	public String SetReaderRS485PortParam(String p)
	{
		String result = failMessage;
		Frame_0001_15 sendObj= new Frame_0001_15(p);
		connection.sendFrame(sendObj);
		Frame_0001_15 recObj = connection.waitResponse (Frame_0001_15.class);
		if(recObj != null)result = recObj.GetReturnData();
		return result;
	}

	@Override
	public String GetReaderRS485PortParam()
	{
		String result = failMessage;
		Frame_0001_16 sendObj= new Frame_0001_16();
		connection.sendFrame(sendObj);
		Frame_0001_16 recObj = connection.waitResponse (Frame_0001_16.class);
		if(recObj != null)result = recObj.GetReturnData();
		return result;
	}

	@Override
	public String SetReaderSerialPortParam(String p)
	{
		String result = failMessage;
		Frame_0001_02 sendObj= new Frame_0001_02(p);
		connection.sendFrame(sendObj);
		Frame_0001_02 recObj = connection.waitResponse (Frame_0001_02.class);
		if(recObj != null)result = recObj.GetReturnData();
		return result;
	}

	@Override
	public String GetReaderSerialPortParam()
	{
		String result = failMessage;
		Frame_0001_03 sendObj= new Frame_0001_03();
		connection.sendFrame(sendObj);
		Frame_0001_03 recObj = connection.waitResponse (Frame_0001_03.class);
		if(recObj != null)result = recObj.GetReturnData();
		return result;
	}

	@Override
	public String SetReaderMacParam(String p)
	{
		String result = failMessage;
		Frame_0001_13 sendObj= new Frame_0001_13(p);
		connection.sendFrame(sendObj);
		Frame_0001_13 recObj = connection.waitResponse (Frame_0001_13.class);
		if(recObj != null)result = recObj.GetReturnData();
		return result;
	}

	@Override
	public String GetReaderMacParam()
	{
		String result = failMessage;
		Frame_0001_06 sendObj= new Frame_0001_06();
		connection.sendFrame(sendObj);
		Frame_0001_06 recObj = connection.waitResponse (Frame_0001_06.class);
		if(recObj != null)result = recObj.GetReturnData();
		return result;
	}

	@Override
	public String SetReaderUTC(String p)
	{
		String result = failMessage;
		Frame_0001_10 sendObj= new Frame_0001_10(p);
		connection.sendFrame(sendObj);
		Frame_0001_10 recObj = connection.waitResponse (Frame_0001_10.class);
		if(recObj != null)result = recObj.GetReturnData();
		return result;
	}

	@Override
	public String GetReaderUTC()
	{
		String result = failMessage;
		Frame_0001_11 sendObj= new Frame_0001_11();
		connection.sendFrame(sendObj);
		Frame_0001_11 recObj = connection.waitResponse (Frame_0001_11.class);
		if(recObj != null)result = recObj.GetReturnData();
		return result;
	}

	@Override
	public String SetReaderServerOrClient(String p)
	{
		String result = failMessage;
		Frame_0001_07 sendObj= new Frame_0001_07(p);
		connection.sendFrame(sendObj);
		Frame_0001_07 recObj = connection.waitResponse (Frame_0001_07.class);
		if(recObj != null)result = recObj.GetReturnData();
		return result;
	}

	@Override
	public String GetReaderServerOrClient()
	{
		String result = failMessage;
		Frame_0001_08 sendObj= new Frame_0001_08();
		connection.sendFrame(sendObj);
		Frame_0001_08 recObj = connection.waitResponse (Frame_0001_08.class);
		if(recObj != null)result = recObj.GetReturnData();
		return result;
	}

	@Override
	public String SetRF(String p)
	{
		String result = failMessage;
		Frame_0001_14 sendObj= new Frame_0001_14(p);
		connection.sendFrame(sendObj);
		Frame_0001_14 recObj = connection.waitResponse (Frame_0001_14.class);
		if(recObj != null)result = recObj.GetReturnData();
		return result;
	}

	@Override
	public String GetReaderBaseBandSoftVersion()
	{
		String result = failMessage;
		Frame_0001_01 sendObj= new Frame_0001_01();
		connection.sendFrame(sendObj);
		Frame_0001_01 recObj = connection.waitResponse (Frame_0001_01.class);
		if(recObj != null)result = recObj.GetReturnData();
		return result;
	}


	/**
	 * Number of "&"-separated entries in the last GetPower reply seen by Set_0101_00; Get_0101_05
	 * restores power for a second antenna only when this is 2.
	 */
	private int antennaCount=1;
	/**
	 * Power of antenna 1 saved by Set_0101_00 for Get_0101_05 to restore; it keeps "30", or the
	 * last saved value, when the reply cannot be parsed.
	 */
	private String savedPower="30";
	@Override
	public String Set_0101_00(byte active,byte continese)
	{
		// For "1,30&2,30" this yields antennaCount 2 and savedPower "30". A failMessage reply
		// splits into one part without a comma, so antennaCount becomes 1 and savedPower keeps its
		// old value.
		String powerString = GetPower();
		//remember the current power of antenna 1, restored in Get_0101_05
		String[] parms = powerString.split("\\&");
		antennaCount=parms.length;
		if(parms.length>0)
		{
			String firstPair=parms[0];
			parms = firstPair.split(",");
			if(parms.length==2 && parms[0].equals("1"))
			{
				savedPower=parms[1];
			}
		}
		
		// Each antenna is set to 24 dBm before the frame is sent, and SetPower's result is not
		// checked.
		String defaultPower="24";
		String msg = "1,"+defaultPower;
		if(antennaCount==2) msg += "&2,"+defaultPower;
		SetPower(msg);
		
		
		
		String result = failMessage;
		Frame_0101_00 sendObj= new Frame_0101_00(active,continese);
		connection.sendFrame(sendObj);
		Frame_0101_00 recObj = connection.waitResponse (Frame_0101_00.class);
		if(recObj != null)result = recObj.GetReturnData();
		return result;
	}

	@Override
	public String Get_0101_05()
	{
		String result = failMessage;
		Frame_0101_05 sendObj= new Frame_0101_05();
		connection.sendFrame(sendObj);
		Frame_0101_05 recObj = connection.waitResponse (Frame_0101_05.class);
		if(recObj != null)result = recObj.GetReturnData();
		
		
		// Stop is sent after the reply is read, so the reader is stopped before power is restored.
		Stop();
		
		
		// Restores the value saved by the last Set_0101_00; called without it first, it writes the
		// default "30".
		String msg = "1,"+savedPower;
		if(antennaCount==2) msg += "&2,"+savedPower;
		SetPower(msg);
		
		
		
		return result;
	}

	@Override
	public boolean UpdateSoft(String path)
	{
		boolean result = false;
		try
		{
			FileInputStream fis = new FileInputStream(path);
			// available() sets the buffer size and a single read fills it; dataLen becomes the
			// count actually read, and nothing is sent when it is 0 or less.
			int dataLen = fis.available();
			byte[] data = new byte[dataLen];
			dataLen = fis.read(data);
			fis.close();
			Log.d("Debug", "Upgrade file length:"+dataLen);
			if(dataLen>0)
			{
				// Files of 100 MiB (104857600 bytes) or more are rejected through the exception
				// path, so the method returns false.
				if(data.length>=1024*1024*100) throw new Exception("File Max not more than 100M!");				
				int nLength = data.length;
				byte[] sendData = new byte[256];
				int index = 0;
				// Number of 256-byte packets, rounded up: 600 bytes gives 2 full packets plus one
				// partial, so 3.
				int packetCount = (nLength%256==0)?(nLength/256):(nLength/256+1);
				int current = 0;
				String recResult="";
				// The opening frame must get a reply ending in "0"; otherwise nothing is sent, no
				// restart happens and the method returns false.
				recResult=sendUpgradeFrame(0, new byte[0]);
				if(recResult.endsWith("0"))
				{
					// The loop stops while at least one byte is left, so the last packet always
					// goes through the tail branch. For 600 bytes, packets 0 and 1 go here and 88
					// bytes go as packet 2; for 512 bytes, packet 0 goes here and packet 1 (256
					// bytes) goes as the tail.
					while (index<packetCount&&(current+256)<nLength)
					{
						// sendData is reused for every full packet; it can be overwritten because
						// sendUpgradeFrame waits for the reply before returning.
						System.arraycopy(data, current, sendData, 0, 256);
						recResult=sendUpgradeFrame(index, sendData);
						// An empty reply means all three tries in sendUpgradeFrame timed out; a
						// reply ending in "1" is a refusal; both abort without restarting the
						// reader.
						if(recResult==null || recResult.equals("")) throw new Exception("Upgrade file timeout!");
						if(recResult.endsWith("1")) throw new Exception("Failed to return to reader!");
						index++;
						current+=256;
					}
					if(current!=nLength)
					{
						byte[] tail = new byte[nLength-current];
						System.arraycopy(data, current, tail, 0, tail.length);
						recResult=sendUpgradeFrame(index, tail);
						if(recResult==null || recResult.equals("")) throw new Exception("Upgrade file timeout!");
						if(recResult.endsWith("1")) throw new Exception("Failed to return to reader!");
					}
					//check
					recResult=sendUpgradeFrame(-1, new byte[0]);
					if(recResult.endsWith("0"))
					{
						result = true;
						Log.d("Debug", "Upgrade success!");
					}
					else
					{
						result = false;
						Log.d("Debug", "Check failed!");
					}
					// Reached whenever the opening frame was accepted and every packet was sent,
					// whether or not the check passed.
					restartReader();
				}
				else throw new Exception("Upgrade file timeout!");
			}
		}
		catch(Exception ex)
		{
			// Every failure ends here with only a debug log, so the caller sees only the false
			// result.
			Log.d("Debug", "Upgrade Exception:" + ex.getMessage());
		}
		return result;
	}
	/**
	 * packetIndex is 0 for the opening frame, numbers the data packets from 0, and is -1 for the
	 * final check.
	 */
	private String sendUpgradeFrame(int packetIndex,byte[] data)
	{
		String result="";
		Frame_0100_01 sendObj= new Frame_0100_01(packetIndex,data);
		// Sends the same frame up to three times and stops at the first non-empty reply; if all
		// three time out, the empty string is returned.
		for (int i=0;i<3;i++)
		{
			connection.sendFrame(sendObj);
			Frame_0100_01 recObj = connection.waitResponse (Frame_0100_01.class);
			if(recObj != null)result = recObj.GetReturnData();
			if(!result.equals(""))break;
		}		
		return result;
	}
	private void restartReader()
	{
		// Sends the restart frame and waits for its reply, ignoring the result, so a missing reply
		// only costs the wait.
		Frame_0001_0F sendObj= new Frame_0001_0F();
		connection.sendFrame(sendObj);
		connection.waitResponse (Frame_0001_0F.class);
	}
	
}
