/*
 * Shared settings that live in mutable public static fields, so any code can reassign them. These
 * cover paging, the HTTP response cache (a 10 MB size), connect and read timeouts, and string
 * keys. Some keys are meant for SharedPreferences and others for ACache entries. ACacheUtils reads
 * HTML5DATA, LOCALVERSION, LASTVERSION and CITYID.
 */
package com.pribenix.carmaster.utils;

/**
 * 描述：存放本地信息常量key
 */

public class Config {

    /** 请求数据的数量 */
    public static int PAGESIZE = 30;
    /** 网络请求缓存目录*/
    public static String RESPONSE_CACHE = "carmaster";
    /** 网络请求对大 缓存 10M*/
    public static long RESPONSE_CACHE_SIZE = 1024 * 1024 * 10;
    /** 网络请求的链接超时时间 */
    public static long HTTP_CONNECT_TIMEOUT = 6000;
    /** 网络请求超时时间 */
    public static long HTTP_READ_TIMEOUT = 6000;

    /** SP相关的常量*/
    /** 用户是否登录过*/
    public static String ISLOGIN = "isLogin";
    /** [记录首页版本号]*/
    public static String HISTORYVERSION ="historyVersion";
    /** APP是否是第一次使用*/
    public static String FIRSTUSE = "first-time-use";

    /** ACache 相关的常量*/
    public static String BRANDDATA = "brandlData";
    /**
     * ACache key whose stored value is the string "masterCarBrandData".
     */
    public static String MASTERCARBRANDDATA = "masterCarBrandData";
    public static String AREASDATA = "areaData";
    /**
     * getHmtl5Bean expects a JSON string under this key.
     */
    public static String HTML5DATA = "html5Data";
    public static String HOMEDATA ="homeData";
    public static String HOTCARLISTDATA = "hotCarList";
    public static String HOTBRANDLISTDATA = "hotBrandList";

    /**
     * ACache key "strangeList". No reader appears here.
     */
    public static String STRANGELISTDATA = "strangeList";
    /** 保存的用户的TOKEN */
    public static String TOKEN = "token";
    /** 保存的用户默认地址的ID */
    public static String ADDRESSID = "addressId";
    /** 保存的数据版本信息 */
    public static String LOCALVERSION = "localVersion";
    /** 保存的数据版本信息 */
    public static String LASTVERSION = "lastVersion";
    /** 保存的城市ID */
    public static String CITYID = "cityId";
    /** 记录是否是第一次登录 */
    public static String FIRSTLOGINGUIDE = "firstLoginGuide";
    /** buglyfa */
    public static String BUGLYFA = "buglyfa";

    /**
     * Key string used to store the app channel.
     */
    public static String APP_CHANNEL = "app_channel";
    /** 本地保存的头像 */
    public static String USER_HEAD_LOCATION = "USER_HEAD_LOCATION";
    /** 网络返回的头像 */
    public static String USER_HEAD_NET = "USER_HEAD_NET";
}
