/*
 * A two-level tree. result is a list of ResultEntity items, each with an id, a name and a list of
 * CitysEntity items, and each CitysEntity carries its own id, name and provinceId. The classes
 * have getters only and hand back the stored lists directly, which are null when absent.
 */
package com.pribenix.carmaster.models;

import java.util.List;

/**
 * 省市数据实体
 */
public class ProvinceCityBean extends BaseBean {
    private List<ResultEntity> result;

    public List<ResultEntity> getResult() {
        return result;
    }

    /**
     * Callers walking the tree must check getCitys for null before iterating.
     */
    public static class ResultEntity {
        private String id;
        private String name;
        private List<CitysEntity> citys;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<CitysEntity> getCitys() {
            return citys;
        }

        public static class CitysEntity {
            private String id;
            private String name;
            private String provinceId;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getProvinceId() {
                return provinceId;
            }
        }
    }
}
