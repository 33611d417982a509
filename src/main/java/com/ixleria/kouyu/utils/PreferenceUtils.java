/*
 * Static helpers over the app's private kouyu_preferences SharedPreferences file, reached through
 * the application singleton. Each put commits with apply, which updates memory at once and writes
 * to disk asynchronously. Objects are stored as strings: putObject serializes with Java object
 * serialization, Base64-encodes the bytes and saves the text, and getObject reverses this through
 * stringToObject.
 */
package com.ixleria.kouyu.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import app.log.ErrorLogger;

import com.ixleria.kouyu.app.KouYuApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class PreferenceUtils {

    private static SharedPreferences getPreferences() {
        // Looked up on every call; the framework returns the same cached instance for a given file
        // name.
        return KouYuApplication.getInstance().getSharedPreferences("kouyu_preferences", Context.MODE_PRIVATE);
    }

    public static void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    /**
     * The boxed default is unboxed for the lookup, so a null default throws NullPointerException.
     */
    public static boolean getBoolean(String key, Boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(key, value);
        editor.apply();
    }

    public static int getInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static long getLong(String key, long defaultValue) {
        return getPreferences().getLong(key, defaultValue);
    }

    public static <T> void putObject(String key,T value){
        // If serialization fails, the value passed is null, and SharedPreferences treats a null
        // string as removing the key.
        putString(key,objectToString(value));
    }

    /**
     * 将对象序列化后转为Base64字符串
     * @param value 对象数据
     * @return 转换后的字符串
     */
    public static <T> String objectToString(T value){
        // Stays null when writing fails, for example when value is not Serializable, and null is
        // returned.
        String string = null;
        ByteArrayOutputStream baos=null;
        ObjectOutputStream oos=null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            // 将对象放到OutputStream中
            oos.writeObject(value);
            byte[] byteArray=baos.toByteArray();
            //将数据编码成string数据
            oos.flush();
            // Base64.DEFAULT inserts line breaks, and decodeBase64 uses the same flag, so the two
            // round-trip.
            string = encodeBase64(byteArray);
        } catch (Exception e) {
            ErrorLogger.log(e);
        } finally{
            if(baos!=null){
                try {
                    baos.close();
                } catch (IOException e) {
                    ErrorLogger.log(e);
                }
            }
            if(oos!=null){
                try {
                    oos.close();
                } catch (IOException e) {
                    ErrorLogger.log(e);
                }
            }
        }
        System.out.println(string);
        return string;
    }

    /**
     * A missing key returns defaultValue; a failed decode returns null.
     */
    public static <T> T getObject(String key, T defaultValue){
        // contains separates a missing key from a stored one, so a stored value that cannot be
        // read yields null rather than defaultValue.
        if (!getPreferences().contains(key)) {
            return defaultValue;
        }
        T value = null;
        String str = getString(key, "");
        try {
            //将string解码成对象
            value = stringToObject(str);
        }catch (Exception e){
            ErrorLogger.log(e);
        }
        return value;
    }

    /**
     * 相当于string2Bean
     * @param string 需要转换的字符串
     * @return 转换后的对象
     */
    @SuppressWarnings("unchecked")
    public static <T> T stringToObject(String string) {
        T t = null;
        ByteArrayInputStream bis= null;
        ObjectInputStream ois=null;
        try {
            // A null string makes decode throw, and the exception lands in the catch below.
            byte[] byteArray = decodeBase64(string);
            bis = new ByteArrayInputStream(byteArray);
            ois = new ObjectInputStream(bis);
            Object object = ois.readObject();
            // Unchecked at runtime because of erasure; a wrong type shows up as ClassCastException
            // where the caller uses the result.
            t = (T)object;
            bis.close();
            ois.close();
        } catch (Exception e) {
            // Any failure, including bad Base64 or an unknown class, is swallowed and null is
            // returned.
            System.out.println("string2Bean error");
        } finally{
            if(bis!=null){
                try {
                    bis.close();
                } catch (IOException e) {
                    ErrorLogger.log(e);
                }
            }
            if(ois!=null){
                try {
                    ois.close();
                } catch (IOException e) {
                    ErrorLogger.log(e);
                }
            }
        }

        return t;
    }

    public static String encodeBase64(byte[] bytes) throws Exception{
        return Base64.encodeToString(bytes,Base64.DEFAULT);
    }

    public static byte[] decodeBase64(String base64) throws Exception{
        return Base64.decode(base64, Base64.DEFAULT);
    }

}
