/*
 * Wraps a UHF reader object with get and set calls for power, baseband, frequency, tag update,
 * sleep and factory reset parameters. Most setters build a text command of numbered pairs joined
 * by & or |, pass it to the matching reader method and reduce the reply to an int with
 * GetReturnData. Exceptions do not leave these methods: each returning method catches them and
 * returns what its result variable holds at that point, which starts as -1 for ints and an empty
 * string for text.
 */
package com.lanletix.rfid.uhf;

import com.lanletix.rfid.IAsynchronousMessage;

import java.util.ArrayList;
import java.util.List;

public class UHFConifg
{
	/**
	 * Every method calls this reader; with a null reader each call falls into its catch and
	 * returns the failure value.
	 */
	UHF uhfReader = null;

    //构造初始化
    //uhfReader = 具体品牌模块定义的对象，请勿修改
	public UHFConifg(UHF uhfReader)
	{
		this.uhfReader = uhfReader;
	}

    //连接
    //参数1：连接方式初始化
	public int OpenConnect(boolean useBattery,IAsynchronousMessage handle)
	{
		// Gives 0 when the reader connects, 1 when it reports failure and -1 when it throws.
		int returnVal=-1;

		try
		{
            if (uhfReader.OpenConnect(useBattery,handle))
            {
                returnVal=0;
            }
			else
            {
                returnVal=1;
            }
			return returnVal;
		} catch (Exception ex)
		{
			return returnVal;
		}
	}

	//断开
	public void CloseConnect() {
        try {
            uhfReader.CloseConnect();
        } catch (Exception ex) {
        }
    }

	//停止标签
	public String Stop() {
		String returnVal = "";
		try {
			returnVal = uhfReader.Stop();
			return returnVal;
		} catch (Exception ex) {
			return returnVal;
		}
	}

	//查询功率:天线号,发射功率 (dBm)&天线号,发射功率 (dBm)&..，返回1号天线的功率
	public int GetANTPowerParam()
	{
        int returnVal=-1;
		try
		{
            // The reply lists antenna,power pairs joined by &; only pairs for antenna 1 are kept,
            // and a later one overrides an earlier one, so "1,30&2,33" gives 30. Pairs without
            // exactly two parts are skipped, -1 means antenna 1 was absent, and a parse failure
            // returns whatever was stored before it.
            String returnData=uhfReader.GetPower();
            //1,30&1,33
            String[] antList=returnData.split("\\&");
            if(antList.length>0){

                for(String ant : antList){
                    String[] pair = ant.split(",");
                    if(pair.length==2){
                        if(pair[0].equals("1")){
                            returnVal=Integer.parseInt(pair[1]);
                        }
                    }
                }
            }
            return returnVal;
        }
		catch (Exception ex){
			return returnVal;
		}
	}

	//发射功率设置
	//参数1：天线数量
	//参数2：功率值
	public int SetANTPowerParam(int num,int value)
	{
	    int returnVal=-1;
	    try
	    {
            String command="";
            // Builds one pair per antenna from 1 to num, all with the same power, so num 2 and
            // value 30 give "1,30&2,30"; a num outside 1 to 4 leaves the command empty and it is
            // still sent.
            if( (num>0)&&(num<=4)){
                for(int i=0;i<num;i++)
                {
                    command+=(i+1)+",";
                    command+=value;
                    if(i!=(num-1)){
                        command+="&";
                    }
                }
            }
            String returnData=uhfReader.SetPower(command);
            returnVal=uhfReader.GetReturnData(returnData);
            return returnVal;
        }
        catch (Exception ex){
            return returnVal;
        }
    }

    //查询EPC:读取块开始地址|读取块长度|灵敏度
	public String GetEPCBaseBandParam()
	{
		String returnVal="";
		try
		{
			// Once the reply is stored, a parse failure below still returns it, and only a failing
			// reader call gives the empty string.
			returnVal= uhfReader.GetBaseBand();
            String[] data=returnVal.split("\\|");
            int returnInt=-1;
            if(data.length>0){
                for(int i=0;i<data.length;i++){
                    if(i==0){
                        returnInt=Integer.parseInt(data[i]);
                        switch (returnInt){
                            case 255:
                                returnInt=4;
                                break;
                            default:
                        }
                    }
                }
            }

			return returnVal;
		}
		catch (Exception ex){
			return returnVal;
		}
	}

	//设置EPC读取块：读取块开始地址,读取块长度，灵敏度
	public int SetEPCBaseBandParam(int WorkAddress,int WordPtr,int MaskMem,int ReadLen)
	{
		int returnVal = -1;
		String command = "";
		try
        {
			// Packs the four values as numbered pairs, so 0, 2, 1, 6 become "1,0&2,2&3,1&4,6".
			command += "1,"+ WorkAddress+"&";
			command += "2,"+WordPtr+"&";
            command += "3,"+ MaskMem+"&";
            command += "4,"+ ReadLen;
            String returnData= uhfReader.SetBaseBand(command);
            returnVal= uhfReader.GetReturnData(returnData);
			return returnVal;
		}
		catch (Exception ex)
		{
			return returnVal;
		}
	}

	//查询模块属性：模块版本，厂商编号，模块型号，校准标志
	public String GetReaderProperty()
	{
		String returnVal="";
		try
		{
			returnVal=uhfReader.GetReaderProperty();
			return returnVal;
		}
		catch (Exception ex)
		{
			return returnVal;
		}
	}

    //查询工作频率:工作频率类型参数值|跳频最高频率|跳频最低频率(KHZ)
	public int GetFrequency()
	{
	    int returnVal=-1;
		try
		{
            String getReturn = uhfReader.GetFrequency();
            // The reply passes through GetReturnData, so the int returned is that reduced result,
            // not the raw frequency text.
            returnVal=uhfReader.GetReturnData(getReturn);
			return returnVal;
		}
		catch (Exception ex)
		{
			return returnVal;
		}
	}


    //设置工作频率（个国通用,无需切换频率,执行一次即可）
	 public int SetFrequency(int frequencyType)
    {
        int returnVal=-1;
        try
        {
            String CommandCode="";
            // The command is just the decimal text of frequencyType, so 2 becomes "2".
            CommandCode+=frequencyType;
            String GetReturn= uhfReader.SetFrequency(CommandCode);
            returnVal=uhfReader.GetReturnData(GetReturn);
            return returnVal;
        }
        catch (Exception ex)
        {
            return returnVal;
        }
    }

    //设置工作频率（单个国家或地区模块）
    /*
    参数1：频率参数类型值，为1时按参数2的频点列表设置
    参数2：频点列表，For example 866100kHz,866400kHz,866900kHz,867100kHz
     */
    public int SetReaderWorkFrequency(int type,List<Integer> frequency)
    {
        int returnVal=-1;
        // Any type other than 1 sends "1" and ignores the list.
        String CommandCode="1";
        try
        {
            //频点列表处理
            if(type==1)
            {
                // An empty list returns -1 without calling the reader; a null list throws here and
                // also ends at -1.
                int size = frequency.size();
                if(size<1){
                    return returnVal;
                }
                //拼接命令
                CommandCode="0|";
                for(int i=0;i<size;i++)
                {
                    CommandCode+=frequency.get(i).toString()+",";
                }
                // Strips the trailing comma, so [866100, 866400] gives "0|866100,866400".
                CommandCode = CommandCode.substring(0,CommandCode.length()-1);
            }
            String GetReturn= uhfReader.SetReaderWorkFrequency(CommandCode);
            returnVal=uhfReader.GetReturnData(GetReturn);
            return returnVal;
        }
        catch (Exception ex){
            return returnVal;
        }
    }

    //查询工作频点列表
    public List<Integer> GetReaderWorkFrequency()
    {
        //返回值定义
        List<Integer> frequencyList = new ArrayList<>();
        try
        {
            String returnVal=uhfReader.GetReaderWorkFrequency();
            // Takes the text after the first |, so "0|866100,866400" gives [866100, 866400]. A
            // reply without | gives an empty list, and a bad number stops parsing and returns the
            // values added before it.
            if(returnVal.contains("|")){
                String[] data=returnVal.split("\\|");
                data=data[1].split(",");
                int size = data.length;
                if(size<1){
                    return frequencyList;
                }
                for(int i=0;i<size;i++)
                {
                   frequencyList.add(Integer.parseInt(data[i]));
                }
            }
         }
        catch (Exception ex){
        }
        return frequencyList;
    }

	//查询电子标签读取间隔参数
	public String GetTagUpdateParam()
	{
		String returnVal="";
		try
		{
		    returnVal=uhfReader.GetTagUpdateParam();
			return returnVal;
		}
		catch (Exception ex){
			return returnVal;
		}
	}

	//电子标签读取间隔设定
	/*
	begin,end
	命令格式：1,begin&2,end
	例如：1,3&2,10
     */
	public int SetTagUpdateParam(int begin ,int end )
	{
		int returnVal=-1;
		String CommandCode = "";
        try
        {
			CommandCode+="1,"+begin;
			CommandCode+="&2,"+end;

            String returnData=uhfReader.SetTagUpdateParam(CommandCode);
            returnVal=uhfReader.GetReturnData(returnData);
			return returnVal;
		}
		catch (Exception ex){
			return returnVal;
		}
	}

	//读取休眠配置数据
	public String GetReaderAutoSleepParam()
	{
		String returnVal="";
		try
		{
			returnVal=uhfReader.GetReaderAutoSleepParam();
			return returnVal;
		}
		catch (Exception ex){
			return returnVal;
		}
	}

	//设置休眠功能
	public int SetReaderAutoSleepParam(boolean state,int sleepValue)
	{
	    int returnVal=-1;
        try
        {
			// Disabled sleep sends "0"; enabled sleep sends "1|1," plus the value, so 5 gives
			// "1|1,5".
			String command = "0";
			if(state==true){
				command ="1|1,"+sleepValue;
			}
			String returnData=uhfReader.SetReaderAutoSleepParam(command);
			returnVal=uhfReader.GetReturnData(returnData);
			return returnVal;
		}
		catch (Exception ex){
			return returnVal;
		}
    }

    //基带软件版本查询
	public String GetReaderBaseBandSoftVersion()
    {
        String returnVal="";
        try
        {
            returnVal=uhfReader.GetReaderBaseBandSoftVersion();
        }
        catch (Exception ex){ }
        return returnVal;
    }

    //按模块协议设定工位与标志位参数
    public int Set_0101_00(byte Station,byte Flag)
    {
        int returnVal = -1;
        try
        {
            // Station and Flag are passed as raw bytes, and the reply is reduced by GetReturnData.
            String returnData= uhfReader.Set_0101_00(Station,Flag);
            returnVal=uhfReader.GetReturnData(returnData);
            return returnVal;
        }
        catch (Exception ex){
            return returnVal;
        }
    }

    //查询
    public String Get_0101_05()
    {
        String returnVal="";
        try
        {
            returnVal= uhfReader.Get_0101_05();
            return returnVal;
        }
        catch (Exception ex){
            return returnVal;
        }
    }

    //恢复模块出厂设置
    public int SetReaderRestoreFactory()
    {
        int returnVal=-1;
        try{
             // Sends a fixed command string through SetRF and reduces the reply the same way as
             // the other setters.
             String returnData=uhfReader.SetRF("5AA5A55A");
             returnVal=uhfReader.GetReturnData(returnData);
            return returnVal;
        }
        catch (Exception ex){
            return returnVal;
        }
    }

}
