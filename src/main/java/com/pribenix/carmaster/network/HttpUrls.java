/*
 * Keeps the server endpoint addresses as static strings, each formed by prefixing a path with HOST
 * during class initialization, and builds the parameters each request starts from. HOST comes from
 * the carmaster.host system property, or from a fallback when that property is unset. Every URL is
 * concatenated once, when the class loads, and the fields are not final, so reassigning HOST later
 * leaves the built URLs on the old host.
 */
package com.pribenix.carmaster.network;

import android.content.Context;
import android.text.TextUtils;

import com.pribenix.carmaster.storage.SharedPreferencesUtil;
import com.pribenix.carmaster.utils.Config;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Url
 */
public class HttpUrls {
    // Url前缀
    public static String HOST = System.getProperty("carmaster.host", "http://appapi.host.example/master/api");
    /**
     * A separate base for images, not derived from HOST, so the system property does not change
     * it.
     */
    public static String IMAGEHOST = "http://resource.host.example/Uploader";
    //登陆
    public static String LOGIN = HOST + "/user/account/login";
    //申请获取验证码
    public static String APPLAYGETCODE = HOST + "/user/account/sendregvcode";
    //申请检测验证码
    public static String APPLAYCHECKCODE = HOST + "/user/account/checkregvcode";
    //忘记密码发送验证码
    public static String FORGETPASSSENDCODE = HOST + "/user/account/sendchangepsdvcode";
    //修改密码
    public static String CHANGEPASSWORD = HOST + "/user/account/changepassword";
    //车_申请
    public static String MASTERREGISTER = HOST + "/user/reguser";
    //    车_品牌
    public static String BRANDDATA = HOST + "/car/brand/getbrandlist/";
    //省份
    public static String AREADATA = HOST + "/system/getprovincelist/";
    //缓存
    public static String GET_UPDATE_CACHE_INFO = HOST + "/system/getupdatecacheinfo";
    //广告
    public static String GET_HOME_AD = HOST + "/home/gethomead/";
    //res_热门品牌
    public static String GET_HOT_BRAND_LIST = HOST + "/car/brand/gethotbrandlist/";
    //res_帮助相关的接口
    public static String GET_SYS_QUESTION_LIST = HOST + "/help/getsysquestlist";
    //攻略列表
    public static String GET_STRATEGY_LIST = HOST + "/system/getstrategylist/";
    //html5
    public static String GET_HTML5 = HOST + "/system/geth5list";
    //车_品牌
    public static String GET_MASTER_CAR_BRAND_LIST = HOST + "/car/brand/getmastercarbrandlist/";
    //车_车型搜索
    public static String GET_CAR_MODEL_BY_SERIES = HOST + "/car/brand/getcarmodelbyseries";
    //车_车系搜索
    public static String GET_SERIES_BY_BRAND = HOST + "/car/brand/getseriesbybrand";
    //车_热门车系接口
    public static String GET_HOT_CAR_LIST = HOST + "/system/gethotcarlist/";
    //车_通过接口来获取用户提现记录
    public static String GET_USER_TAKE_CASH_RECORD = HOST + "/user/getusertakecashrecord";

    //my意见
    public static String GET_SYSQUEST_LIST = HOST + "/help/getsysquestlist/0";
    public static String SEND_SEEK_QUESTION = HOST + "/help/sendseekquestion";
    //我的接受地址 接口
    public static String GET_RECEIVE_ADDRESS = HOST + "/user/getreceiveaddress";
    public static String SEND_FEED_BACK = HOST + "/help/sendfeedback";
    //收货地址更新
    public static String UPDATE_RECEIVE_ADDRESS = HOST + "/user/updatereceiveaddress";
    /**
     * These paths have no trailing slash, unlike BRANDDATA and several others above, so anything
     * appended must start with its own separator.
     */
    public static String GET_ORDER_LIST = HOST + "/order/getorderlist";
    public static String GET_USER_BASEINFO = HOST + "/user/getuserbaseinfo";
    public static String UPLOAD_FILE = HOST + "/system/uploadfile";
    public static String UPDATE_USER_TAKE_CASH_POLICY = HOST + "/user/updateusertakecashpolicy";
    public static String GETORDERDETAIL = HOST + "/order/getorderdetail";
    public static String GET_USER_TAKE_CASHPOLICY = HOST + "/user/getusertakecashpolicy";
    public static String GET_OPEN_CITY_ID_BY_NAME = HOST + "/system/getopencityidbyname";
    public static String GET_USER_SUMMARY = HOST + "/user/getusersummary";
    public static String UPDATA_USER_BASE_INFO= HOST + "/user/setuserbaseinfo";
    /**
     * Called to start a parameter map; it reads the saved token through the given Context, so each
     * call sees the token stored at that moment.
     */
    public static Map<String, String> initMap(Context context) {
        // ConcurrentHashMap throws NullPointerException on a null value, and the emptiness check
        // below keeps a null token out of it.
        Map<String, String> map = new ConcurrentHashMap<String, String>();
        // The version is a fixed literal, not read from the installed package.
        map.put("clientVersion", "1.0.0");
        // The cast assumes the value stored under Config.TOKEN is a String; any other type throws
        // ClassCastException here.
        String tokent = (String) SharedPreferencesUtil.getParam(context, Config.TOKEN, "");
        // Skips both null and empty tokens, so with no saved token the map holds only
        // clientVersion.
        if (!TextUtils.isEmpty(tokent)) {
            map.put("token", tokent);
        }
        // Returns a new map on every call, so callers may add request-specific entries without
        // affecting other requests.
        return map;
    }

}
