/*
 * Creates one Cl06xUhfReader when the class loads and shares it between the Tag6B, Tag6C,
 * UHFConifg and TagGB helpers held in static fields, so all of them drive the same reader.
 */
package com.lanletix.rfid.uhf;

import com.lorlanex.pda.rfid.uhf.cl06x.Cl06xUhfReader;

public class UHFReader
{
    private static UHF reader = null;
    public static UHFConifg _Config = null;//模块参数管理类
    public static Tag6C _Tag6C=null;//标签操作管理类
    public static Tag6B _Tag6B=null;//标签操作管理类
    public static TagGB _TagGB =null; //标签区分类

    static {
        reader = new Cl06xUhfReader(); //具体设备修改位置
        _Tag6B = new Tag6B(reader);
        _Tag6C = new Tag6C(reader);
        _Config = new UHFConifg(reader);
        _TagGB = new TagGB(reader);
    }
    public static UHF getUHFInstance() {
        return reader;
    }
}
