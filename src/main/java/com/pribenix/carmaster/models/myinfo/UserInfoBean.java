/*
 * An outer bean holds a public hasChange flag and one UserInfoEntity. The entity is Serializable,
 * so it can be stored through ACache.put(String, Serializable). Most of its fields have setters
 * for local edits, while mobile and statusDes can only be read.
 */
package com.pribenix.carmaster.models.myinfo;

import com.pribenix.carmaster.models.BaseBean;

import java.io.Serializable;

/**
 * 用户信息实体；hasChange 标记本地修改过、需要同步。
 */
public class UserInfoBean extends BaseBean {
    /**
     * Nothing in this class sets this flag, and the UserInfoEntity setters leave it unchanged.
     * Code that edits the entity must set the flag itself.
     */
    public boolean hasChange;
    private UserInfoEntity userInfo;

    public UserInfoEntity getUserInfo() {
        return userInfo;
    }

    /**
     * Java serialization writes all eleven string fields. Because there is no serialVersionUID,
     * adding or removing a field changes the computed id, and entities written before the change
     * fail to read back. ACache.getAsObject then returns null for them.
     */
    public static class UserInfoEntity implements Serializable {
        private String mobile;
        private String userName;
        private String provinceName;
        /**
         * provinceId, cityId and brandId are each set by a separate setter from their names.
         * Change each name and id pair together to keep them consistent.
         */
        private String provinceId;
        private String cityName;
        private String cityId;
        private String brand;
        private String brandId;
        private String statusDes;
        private String headImage;
        private String headImageUrl;

        /**
         * mobile has no setter, so a local edit cannot change it.
         */
        public String getMobile() {
            return mobile;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public String getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(String provinceId) {
            this.provinceId = provinceId;
        }

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCityId() {
            return cityId;
        }

        public void setCityId(String cityId) {
            this.cityId = cityId;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getBrandId() {
            return brandId;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        /**
         * statusDes is read-only, like mobile.
         */
        public String getStatusDes() {
            return statusDes;
        }

        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public String getHeadImageUrl() {
            return headImageUrl;
        }

        public void setHeadImageUrl(String headImageUrl) {
            this.headImageUrl = headImageUrl;
        }
    }
}
