/*
 * Turns Chinese text into Hanyu Pinyin without tone marks, using the pinyin4j library. convert
 * does the character-by-character work on a formatter shared across calls. getUpperPinyin,
 * getFirstLetter and getInitials build on it to produce letters and initials for sorting.
 */
package com.welmerel.buddy.utils;

import android.text.TextUtils;

public class PinyinHelper {
    /**
     * Shared formatter; convert resets its case type on every call, so one call's case does not
     * carry into the next.
     */
    net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat formatter = null;

    public PinyinHelper() {
        formatter = new net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat();
        formatter.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.UPPERCASE);
        formatter.setToneType(net.sourceforge.pinyin4j.format.HanyuPinyinToneType.WITHOUT_TONE);
    }

    /**
     * Converts one character at a time and keeps the first letter of each result, so "张三" gives
     * "ZS". Characters whose result is empty, such as spaces, add nothing.
     */
    public String getInitials(String str) throws net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination {
        StringBuilder initials = new StringBuilder();
        String pinyin;
        for (int i = 0; i < str.length(); i++) {
            pinyin = getUpperPinyin(str.substring(i, i + 1));
            if (!TextUtils.isEmpty(pinyin)) {
                initials.append(pinyin.substring(0, 1));
            }
        }
        return initials.toString();
    }

    //获取首字母
    public String getFirstLetter(String name) throws net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination {
        String firstLetter;
        // For "张三" the whole name becomes "ZHANGSAN" and "Z" is kept; an empty or blank name gives
        // "".
        String letter = convert(name, "", PinyinCase.UPPERCASE);
        if (letter.length() > 1) {
            firstLetter = letter.substring(0, 1);
        } else {
            firstLetter = letter;
        }
        return firstLetter;
    }

    /**
     * 返回大写的汉语拼音
     */
    public String getUpperPinyin(String name) throws net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination {
        return convert(name, "", PinyinCase.UPPERCASE);
    }


    /**
     * 汉字转换为汉语拼音
     *
     * @param str       汉字
     * @param separator 分隔符
     * @param pinyinCase 拼音的大小写
     * @return 拼音
     */
    public String convert(String str, String separator, PinyinCase pinyinCase)
            throws net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination {
        if (str == null || str.trim().length() == 0) {
            return "";
        }

        if (pinyinCase == PinyinCase.UPPERCASE) {
            formatter.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.UPPERCASE);
        } else {
            formatter.setCaseType(net.sourceforge.pinyin4j.format.HanyuPinyinCaseType.LOWERCASE);
        }

        String pyStr = "";

        // Input whose default-charset encoding is shorter than two bytes, such as a single ASCII
        // character, is returned unchanged.
        byte[] bb = str.getBytes();
        if (bb.length >= 2) {
            for (int i = 0; i < str.length(); i++) {
                char curchar = str.charAt(i);
                // Characters up to 128 are copied as they are and get no separator after them.
                if (curchar <= 128) {
                    pyStr += curchar;
                    continue;
                }

                // pinyin4j returns null for characters it cannot convert, and those are copied as
                // they are. For characters with several readings only the first is used.
                String[] pinyinArray = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(curchar, formatter);
                if (pinyinArray == null) {
                    pyStr += curchar;
                    continue;
                }

                String py = pinyinArray[0];

                // In FIRSTUPPER the formatter produced lower case, so "zhang" becomes "Zhang".
                if (pinyinCase == PinyinCase.FIRSTUPPER) {
                    py = pinyinArray[0].toUpperCase().charAt(0) + py.substring(1);
                }

                pyStr += py;

                if (i != (str.length() - 1)) {
                    pyStr += separator;
                }
            }
            pyStr = pyStr.trim();
        } else {
            pyStr = str;
        }
        return pyStr;
    }

    /**
     * 汉语拼音大小写
     */
    public enum PinyinCase {
        UPPERCASE, // 大写
        LOWERCASE, // 小写
        FIRSTUPPER // 首字符大写
    }

}
