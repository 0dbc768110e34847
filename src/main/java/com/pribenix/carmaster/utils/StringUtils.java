package com.pribenix.carmaster.utils;

public class StringUtils {

    /** 11 digits starting with 13 to 19. */
    public static boolean isMobileNO(String s) {
        return s != null && s.matches("1[3-9]\\d{9}");
    }

    /** 15 digits, or 17 digits followed by a digit or X. */
    public static boolean isIDCard(String s) {
        return s != null && s.matches("\\d{15}|\\d{17}[\\dXx]");
    }

    public static boolean isNumber(String s) {
        return s != null && s.matches("\\d+");
    }

    public static boolean isEmail(String s) {
        return s != null && s.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
    }

    /** Only Chinese characters. */
    public static boolean isChinese(String s) {
        return s != null && s.matches("[\\u4e00-\\u9fa5]+");
    }
}
