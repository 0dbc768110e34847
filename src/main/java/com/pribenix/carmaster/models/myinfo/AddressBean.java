/*
 * Wraps one UserReceiveAddress holding name, telphone and address strings. There are only getters,
 * so the nested object is null unless filled from outside, and callers should check
 * getUserReceiveAddress for null.
 */
package com.pribenix.carmaster.models.myinfo;

import com.pribenix.carmaster.models.BaseBean;

/**
 * 收货地址实体
 */
public class AddressBean extends BaseBean {
    private UserReceiveAddress userReceiveAddress;

    public UserReceiveAddress getUserReceiveAddress() {
        return userReceiveAddress;
    }

    public static class UserReceiveAddress {
        private String name;
        private String telphone;
        private String address;

        public String getName() {
            return name;
        }

        public String getTelphone() {
            return telphone;
        }

        public String getAddress() {
            return address;
        }
    }
}
