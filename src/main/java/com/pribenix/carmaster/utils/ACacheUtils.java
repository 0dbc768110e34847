/*
 * Wraps ACache to read cached HTML5 data, the city ID and the two version managers. It can also
 * roll local version counters back after a failure. A lazily created shared instance holds the
 * ACache obtained from the first context passed in.
 */
package com.pribenix.carmaster.utils;

import android.app.Activity;
import android.content.Context;

import com.pribenix.carmaster.models.Html5Bean;
import com.pribenix.carmaster.storage.ACache;
import com.pribenix.carmaster.storage.InterfaceClientManager;

/**
 * 描述：ACache 工具类
 */

public class ACacheUtils {

    private ACache acache;
    private static ACacheUtils acheUtils;
    InterfaceClientManager localManager;

    /**
     * Only the first call's context is used. Later calls return that same instance whatever
     * context they pass.
     */
    public static ACacheUtils getInstance(Context context){
        if(acheUtils == null){
            acheUtils = new ACacheUtils(context);
        }
        return acheUtils;
    }

    /**
     * Public, so callers can also build separate instances that bypass the shared one.
     */
    public ACacheUtils(Context context){
        acache = ACache.get(context);
    }

    /** 获取html5地址缓存数据的实体 */
    public Html5Bean getHmtl5Bean(){
        // Reads the JSON string stored under HTML5DATA and maps it onto Html5Bean through
        // GsonUtils.
        return GsonUtils.json2Bean(acache.getAsString(Config.HTML5DATA),Html5Bean.class);
    }

    /** 获取本地版本信息 */
    public InterfaceClientManager getLocalInterfaceClientManager(){
        // Cast of whatever object is stored under LOCALVERSION. The result is null-unchecked by
        // callers here.
        return (InterfaceClientManager) acache.getAsObject(Config.LOCALVERSION);
    }
    /** 获取最新的版本信息 */
    public InterfaceClientManager getLastInterfaceClientManager(){
        return (InterfaceClientManager) acache.getAsObject(Config.LASTVERSION);
    }
    /** 获取保存的的城市 ID */
    public String getCityId(){
        return acache.getAsString(Config.CITYID);
    }

    /** 异常恢复本地数据  */
    public void reductionVersion(Activity activity){
        // Goes through the shared instance rather than this one. It keeps the loaded manager in
        // the localManager field.
        localManager = ACacheUtils.getInstance(activity).getLocalInterfaceClientManager();
        InterfaceClientManager.UpdateCacheInfoEntity obj = localManager.updateCacheInfo;
        // Each of the three counters drops by one only when it is at least 1, so it never goes
        // negative. For example, 3 becomes 2 and 0 stays 0.
        if (obj.homeAdListVersion >= 1) {
            localManager.updateCacheInfo.homeAdListVersion =obj.homeAdListVersion -1;
        }
        if (obj.hotBrandListVersion>= 1) {
            localManager.updateCacheInfo.hotBrandListVersion =obj.hotBrandListVersion -1;
        }
        if (obj.hotCarListVersion >= 1) {
            localManager.updateCacheInfo.hotCarListVersion =obj.hotCarListVersion -1;
        }
        // The lowered counters take effect only once written back under LOCALVERSION.
        ACache.get(activity).put(Config.LOCALVERSION, localManager);
    }

}
