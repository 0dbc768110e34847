/*
 * Holds app-wide constants: a page size of 10, separate from Config.PAGESIZE of 30, and a nested
 * group of sequential integer result codes running from 1001 to 1008.
 */
package com.pribenix.carmaster.storage;

/**
 *   类的描述：定义一些公共的常量  变量
 */

public class GlobalConstants {
    public static final int PAGESIZE = 10;

    /** resultCode */
    public class ResultCode{
        public static final int CODE_1 = 1001;
        public static final int CODE_2 = 1002;
        public static final int CODE_3 = 1003;
        public static final int CODE_4 = 1004;
        public static final int CODE_5 = 1005;
        public static final int CODE_6 = 1006;
        public static final int CODE_7 = 1007;
        public static final int CODE_8 = 1008;
    }
}
