/*
 * Android helpers that share no state. They read a text file into a string, read system properties
 * through reflection with a file fallback for the serial number, launch an app by package name,
 * test the default locale's country, and send a broadcast that carries a name and an int array.
 */
package com.util;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Locale;

public class SystemUtils {

    /**
     * 读取文件
     *
     * @param FilePath
     * @return
     */
    public static String ReadTxtFile(String FilePath) {
        // Returned unchanged when the path is a directory or cannot be opened, so callers cannot
        // tell failure from an empty file. An IOException during the read returns the lines read
        // so far.
        String fileContent = "";
        File file = new File(FilePath);
        if (file.isDirectory()) {
            Log.d("TestFile", "The File doesn't not exist.");
        } else {
            try (InputStream instream = new FileInputStream(file)) {
                if (instream != null) {
                    // No charset is passed, so the platform default decodes the bytes.
                    InputStreamReader inputreader = new InputStreamReader(
                            instream);
                    BufferedReader buffreader = new BufferedReader(inputreader);
                    String line = "";
                    //分行读取
                    while ((line = buffreader.readLine()) != null) {
                        // Every line, the last one included, gets a trailing \n, and \r\n line
                        // endings come back as \n.
                        fileContent += line + "\n";
                    }
                    instream.close();
                }
            } catch (FileNotFoundException e) {
                Log.d("TestFile", "The File doesn't not exist.");
            } catch (IOException e) {
                Log.d("TestFile", e.getMessage());
            }
        }
        return fileContent;
    }

    /**
     * 获取系统属性
     *
     * @param attr
     * @return
     */
    public static String getSystemProperties(String attr) {
        String sysPropertiesContent = null;

        // Any failure, such as a missing class or file, is swallowed and leaves whatever value was
        // reached so far, which may be null or empty.
        try {
            // SystemProperties is not part of the public SDK, so it is reached by reflection;
            // invoke ignores the receiver because get is static.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            sysPropertiesContent = (String) get.invoke(c, attr);

            // An unset property comes back empty. Only ro.serialno, compared case-insensitively,
            // falls back to the first line of a file.
            if (null == sysPropertiesContent || sysPropertiesContent.length() <= 0) {
                if (attr.equalsIgnoreCase("ro.serialno")) {
                    InputStream instream = new FileInputStream("/data/misc/sn");
                    if (instream != null) {
                        InputStreamReader inputreader = new InputStreamReader(
                                instream);
                        BufferedReader buffreader = new BufferedReader(inputreader);

                        sysPropertiesContent = buffreader.readLine();
                        instream.close();
                    }
                }
            }
        } catch (Exception e) {
        }

        return sysPropertiesContent;
    }

    /**
     * 获取系统属性
     *
     * @param attr
     * @param defaultValue
     * @return
     */
    public static String getSystemProperties(String attr, String defaultValue) {
        String sysPropertiesContent = null;

        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class);
            sysPropertiesContent = (String) get.invoke(c, attr);

            if (null == sysPropertiesContent || sysPropertiesContent.length() <= 0) {
                if (attr.equalsIgnoreCase("ro.serialno")) {
                    InputStream instream = new FileInputStream("/data/misc/sn");
                    if (instream != null) {
                        InputStreamReader inputreader = new InputStreamReader(
                                instream);
                        BufferedReader buffreader = new BufferedReader(inputreader);

                        sysPropertiesContent = buffreader.readLine();
                        instream.close();
                    }
                }
            }
        } catch (Exception e) {
        }

        // Only null is replaced by the default, so a property that reads back empty returns ""
        // rather than defaultValue.
        if (null == sysPropertiesContent) {
            sysPropertiesContent = defaultValue;
        }

        return sysPropertiesContent;
    }

    public static boolean runAppByPackname(Context context, String packageName) {
        // This is null when the package is not installed or has no launch activity, and the method
        // then returns false.
        Intent mainIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (mainIntent != null) {
            context.startActivity(mainIntent);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 当前系统是否是中文版本
     */
    public static boolean isCN() {
        Locale currentLocale = Locale.getDefault();
        String currentCountry = currentLocale.getCountry();
        // An empty country, as in a language-only locale, gives false.
        if (currentCountry.endsWith("CN")) {
            return true;
        }

        return false;
    }

    public static void report2Focus(Context context, String apName, int[] append) {
        Intent intent = new Intent();
        // The intent carries only an action and no target package, so every receiver registered
        // for that action gets it.
        intent.setAction("com.ralvoro.FocusKeyInservice");
        intent.putExtra("text", apName);
        intent.putExtra("append", append);
        context.sendBroadcast(intent);
    }
}
