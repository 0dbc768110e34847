/*
 * Holds a list of StrategyBean entries, each a title and a jump URL. getStrategyList returns the
 * stored list, which is null when unset.
 */
package com.pribenix.carmaster.models;

import java.util.List;

/**
 * 攻略列表实体
 */
public class StrategyListBean extends BaseBean {
    private List<StrategyBean> strategyList;

    public List<StrategyBean> getStrategyList() {
        return strategyList;
    }

    /**
     * The title and jumpUrl are read-only strings that stay null when absent.
     */
    public static class StrategyBean {
        private String title;
        private String jumpUrl;

        public String getTitle() {
            return title;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }
    }
}
