/*
 * Validates form input: each validate method shows a short toast with the reason and returns false
 * when the input fails, and returns true otherwise. The regex helpers, isMobileNumber and
 * isAlphabetic test patterns without any message, and formatDateKey builds a day key from a
 * Calendar.
 */
package com.ixleria.kouyu.utils;

import android.content.Context;

import app.util.StringUtils;

import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidatorUtils {

    public static boolean validatePhoneOrEmail(Context context,String code) {
        // Empty input is caught first, so the email and mobile tests never see it; email is tried
        // before mobile, and passing either one is enough.
        if(StringUtils.isEmpty(code)){
            ToastUtils.showShort(context,"请输入手机号\\邮箱地址");
            return false;
        }else if (StringUtils.isEmail(code)){
            return true;
        }else if(isMobileNumber(code)){
            return true;
        }else{
            ToastUtils.showShort(context,"请输入正确的手机号\\邮箱地址");
        }
        return false;
    }
    public static boolean validateEmail(Context context,String code) {
        if(StringUtils.isEmpty(code)){
            ToastUtils.showShort(context,"请输入邮箱");
            return false;
        }else if (StringUtils.isEmail(code)){
            return true;
        }else{
            ToastUtils.showShort(context,"请输入正确的邮箱");
        }
        return false;
    }

    public static boolean validatePassword(Context context,String pwd) {
        // A single character in the Chinese range rejects the password before emptiness is
        // checked; every other non-empty string passes, with no length or character rule.
        if (containsChinese(pwd)) {
            ToastUtils.showShort(context,"密码不能含有中文字符");
            return false;
        }else if (!StringUtils.isEmpty(pwd)){
            return true;
        }else{
            ToastUtils.showShort(context,"请输入密码");
            return false;
        }
    }
    public static boolean validateSmsCode(Context context,String smsCode) {
        // Input made only of whitespace counts as empty; nothing checks length or digits.
        if (smsCode == null || smsCode.trim().length() == 0) {
            ToastUtils.showShort(context,"请输入短信验证码");
            return false;
        }
        return true;
    }

    static boolean containsChinese(String str) {
        // find() means one matching character anywhere in the string is enough.
        Pattern patrn = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher mat = patrn.matcher(str);
        return mat.find();
    }

    static boolean containsSpecialChar(String str) {
        Pattern patrn = Pattern.compile("[`~!@#$%^&*()+=|{}':;',//[//]." +
                "<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
        Matcher mat = patrn.matcher(str);
        return mat.find();
    }

    static boolean isDigitsOnly(String str) {
        // matches() needs the whole string to be digits, and because * allows zero of them, the
        // empty string also passes.
        Pattern patrn = Pattern.compile("[0-9]*");
        Matcher mat = patrn.matcher(str);
        return mat.matches();
    }

    public static boolean validateUsername(Context context,String name) {
        boolean flag = true;
        // The accepted length is 3 to 15, so lengths 2 and 16 both fail. Only the first character
        // is tested after that, so a1 fails on length while ab1 passes.
        if (StringUtils.isEmpty(name) || name.length() <= 2 || name.length() >= 16) {
            ToastUtils.showShort(context,"请输入正确用户名");
            flag = false;
        } else if (containsSpecialChar(name.substring(0, 1))
                || isDigitsOnly(name.substring(0, 1))) {
            ToastUtils.showShort(context,"用户名不能以数字或者特殊字符开头");
            flag = false;
        }
        return flag;
    }

    public static boolean validatePhone(Context context,String phone) {
        boolean flag = true;

        // Same rule and message as validateMobile.
        if (StringUtils.isEmpty(phone) || !isMobileNumber(phone)) {
            ToastUtils.showShort(context,"请输入正确手机号");
            flag = false;
        }
        return flag;
    }

    public static boolean validateMobile(Context context,String phone) {
        boolean flag = true;

        if (StringUtils.isEmpty(phone) || !isMobileNumber(phone)) {
            ToastUtils.showShort(context,"请输入正确手机号");
            flag = false;
        }
        return flag;
    }

    /**
     * Calendar months are 0-based, hence +1. Month and day are zero-padded, so keys are 8 digits
     * for a four-digit year and no two days share one.
     */
    public static String formatDateKey(Calendar cal) {
        StringBuilder sb = new StringBuilder();
        sb.append(String.valueOf(cal.get(Calendar.YEAR)));
        sb.append(String.format(Locale.US, "%02d", cal.get(Calendar.MONTH) + 1));
        sb.append(String.format(Locale.US, "%02d", cal.get(Calendar.DAY_OF_MONTH)));

        return sb.toString();
    }

    public static boolean isMobileNumber(String mobiles) {
        Pattern p = Pattern.compile("^(1[0-9])\\d{9}$");
        Matcher m = p.matcher(mobiles);
        boolean b = m.find();
        if(b){
            // $ also matches just before a trailing line terminator, so a 1 followed by ten digits
            // and a newline passes find(); this length test turns such input back to false.
            if(mobiles.length() ==11){
                b = true;
            }else{
                b = false;
            }
        }
        return b;
    }

    /**
     * 图书馆账号验证
     */
    public static boolean validateLibraryAccount(Context context,String account) {
        boolean flag = false;

        // Only non-emptiness and an ASCII letter as the first character are checked; the rest of
        // the account is not checked.
        if (StringUtils.isEmpty(account)) {
            ToastUtils.showShort(context,"请输入正确的图书馆公共账号\n");
        } else if (!isAlphabetic(account.substring(0, 1))) {
            ToastUtils.showShort(context,"请输入正确的图书馆公共账号");

        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * 判断字符串是否全是字母
     */
    public static boolean isAlphabetic(String str) {
        Pattern p = Pattern.compile("^[A-Za-z]+$");
        Matcher m = p.matcher(str);
        // The ^ and $ anchors make find() cover the whole string, and + needs at least one letter,
        // so an empty string gives false.
        boolean b = m.find();
        return b;
    }

}
