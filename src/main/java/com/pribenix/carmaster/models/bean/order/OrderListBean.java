/*
 * Carries a page of orders: an int count next to a list of OrderListEntity items. Each item holds
 * the same car, price, buyer and payment fields as OrderDetailBean's order info, plus a list of
 * OrderStatusListEntity steps. The outer class and both nested classes implement Serializable, so
 * an instance can be written whole by Java serialization or passed where a Serializable is
 * required. All methods are plain setters and getters with no checks.
 */
package com.pribenix.carmaster.models.bean.order;

import com.pribenix.carmaster.models.BaseBean;

import java.io.Serializable;
import java.util.List;

public class OrderListBean extends BaseBean implements Serializable {

            /**
             * count is set independently of orderList and nothing here keeps them equal, so it can
             * differ from orderList.size(); the two default to 0 and null.
             */
            private int count;
            private List<OrderListEntity> orderList;

            public void setCount(int count) {
                this.count = count;
            }

            public void setOrderList(List<OrderListEntity> orderList) {
                this.orderList = orderList;
            }

            public int getCount() {
                return count;
            }

            /**
             * Returns the stored list itself, so edits made through the returned reference change
             * this bean's state.
             */
            public List<OrderListEntity> getOrderList() {
                return orderList;
            }

            /**
             * Static nested and Serializable on its own, so each entry can be serialized or handed
             * on without its enclosing OrderListBean.
             */
            public static class OrderListEntity implements Serializable{
                private String carBrand;
                private String carImage;
                private String carModel;
                private String carPriceString;
                private String couponsCode;
                private String officialPriceString;
                private String orderId;
                private String orderPriceString;
                private String orderUserMobile;
                private String orderUserName;
                private String payTypeDes;
                /**
                 * status is an int that reads 0 until set; the class never links it to
                 * statusString.
                 */
                private int status;
                /**
                 * Unlike the String of the same name in OrderDetailBean, statusString is typed
                 * Object here, so callers need a cast or toString() to show it. Java serialization
                 * of this entity succeeds only if the value stored here is itself serializable or
                 * null.
                 */
                private Object statusString;
                private String unit;

                /**
                 * There is no sub-status list here, unlike the detail bean; this list is stored by
                 * reference and stays null until setOrderStatusList runs.
                 */
                private List<OrderStatusListEntity> orderStatusList;

                public void setCarBrand(String carBrand) {
                    this.carBrand = carBrand;
                }

                public void setCarImage(String carImage) {
                    this.carImage = carImage;
                }

                public void setCarModel(String carModel) {
                    this.carModel = carModel;
                }

                public void setCarPriceString(String carPriceString) {
                    this.carPriceString = carPriceString;
                }

                public void setCouponsCode(String couponsCode) {
                    this.couponsCode = couponsCode;
                }

                public void setOfficialPriceString(String officialPriceString) {
                    this.officialPriceString = officialPriceString;
                }

                public void setOrderId(String orderId) {
                    this.orderId = orderId;
                }

                public void setOrderPriceString(String orderPriceString) {
                    this.orderPriceString = orderPriceString;
                }

                public void setOrderUserMobile(String orderUserMobile) {
                    this.orderUserMobile = orderUserMobile;
                }

                public void setOrderUserName(String orderUserName) {
                    this.orderUserName = orderUserName;
                }

                public void setPayTypeDes(String payTypeDes) {
                    this.payTypeDes = payTypeDes;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public void setStatusString(Object statusString) {
                    this.statusString = statusString;
                }

                public void setUnit(String unit) {
                    this.unit = unit;
                }

                public void setOrderStatusList(List<OrderStatusListEntity> orderStatusList) {
                    this.orderStatusList = orderStatusList;
                }

                public String getCarBrand() {
                    return carBrand;
                }

                public String getCarImage() {
                    return carImage;
                }

                public String getCarModel() {
                    return carModel;
                }

                public String getCarPriceString() {
                    return carPriceString;
                }

                public String getCouponsCode() {
                    return couponsCode;
                }

                public String getOfficialPriceString() {
                    return officialPriceString;
                }

                public String getOrderId() {
                    return orderId;
                }

                public String getOrderPriceString() {
                    return orderPriceString;
                }

                public String getOrderUserMobile() {
                    return orderUserMobile;
                }

                public String getOrderUserName() {
                    return orderUserName;
                }

                public String getPayTypeDes() {
                    return payTypeDes;
                }

                public int getStatus() {
                    return status;
                }

                public Object getStatusString() {
                    return statusString;
                }

                public String getUnit() {
                    return unit;
                }

                public List<OrderStatusListEntity> getOrderStatusList() {
                    return orderStatusList;
                }

                /**
                 * Same four fields as OrderDetailBean's OrderStatusListEntity but a separate,
                 * Serializable type, so lists from the two beans can only be exchanged by copying
                 * field by field.
                 */
                public static class OrderStatusListEntity implements Serializable{

                    private int orderStatus;
                    private String statusDescription;
                    /**
                     * The time is kept as an unparsed string; nothing here sorts the steps, so
                     * they stay in the order the list was built in.
                     */
                    private String orderStatusTime;
                    private String statusImage;

                    public void setOrderStatus(int orderStatus) {
                        this.orderStatus = orderStatus;
                    }

                    public void setStatusDescription(String statusDescription) {
                        this.statusDescription = statusDescription;
                    }

                    public void setOrderStatusTime(String orderStatusTime) {
                        this.orderStatusTime = orderStatusTime;
                    }

                    public void setStatusImage(String statusImage) {
                        this.statusImage = statusImage;
                    }

                    public int getOrderStatus() {
                        return orderStatus;
                    }

                    public String getStatusDescription() {
                        return statusDescription;
                    }

                    public String getOrderStatusTime() {
                        return orderStatusTime;
                    }

                    public String getStatusImage() {
                        return statusImage;
                    }
                }
            }
}
