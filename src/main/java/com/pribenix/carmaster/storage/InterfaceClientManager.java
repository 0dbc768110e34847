/*
 * Serializable holder for the per-list data version numbers. ACacheUtils stores it in ACache under
 * Config.LOCALVERSION or Config.LASTVERSION and reads it back with a cast.
 */
package com.pribenix.carmaster.storage;

import java.io.Serializable;

/**
  本地接口版本号管理器
 */
public class InterfaceClientManager implements Serializable {

    /**
     * Created eagerly, so a fresh manager never has a null entity.
     */
    public UpdateCacheInfoEntity updateCacheInfo = new UpdateCacheInfoEntity();

    /**
     * Every counter starts at 0 and is also serialized along with its outer manager.
     */
    public static class UpdateCacheInfoEntity implements Serializable {
        public int brandListVersion = 0;
        public int homeAdListVersion = 0;
        public int masterCarBrandListVersion = 0;
        public int hotBrandListVersion = 0;
        public int hotCarListVersion = 0;
        public int provinceListVersion = 0;
        public int questionListVersion = 0;
        public int strategyListVersion = 0;
        public int bankListVersion = 0;
    }

}
