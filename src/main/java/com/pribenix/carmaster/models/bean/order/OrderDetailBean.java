/*
 * Describes one order as a tree of plain value holders. The outer bean carries a single
 * OrderInfoEntity, which holds the car, price, buyer and payment fields as strings, plus an int
 * status and two lists. One list holds OrderStatusListEntity steps. The other holds
 * SonStatusListEntity groups, each with a display name, an int item type and its own list of
 * SonStatusValuesListEntity steps shaped like the first. No method computes anything: each setter
 * stores its argument and each getter returns it, so values arrive only through setter calls or by
 * whatever fills the fields directly.
 */
package com.pribenix.carmaster.models.bean.order;

import com.pribenix.carmaster.models.BaseBean;

import java.util.List;

public class OrderDetailBean extends BaseBean {

        /**
         * The field name starts with a capital letter, so anything that matches by field name must
         * use OrderInfo, while the accessor pair is getOrderInfo/setOrderInfo; it stays null until
         * set.
         */
        private OrderInfoEntity OrderInfo;

        public void setOrderInfo(OrderInfoEntity OrderInfo) {
            this.OrderInfo = OrderInfo;
        }

        public OrderInfoEntity getOrderInfo() {
            return OrderInfo;
        }

        /**
         * Static nested, so it can be created without an OrderDetailBean instance and holds no
         * reference to one.
         */
        public static class OrderInfoEntity {
            private String carBrand;
            private String carImage;
            private String carModel;
            /**
             * Prices are kept as preformatted strings, not numbers, so nothing here does
             * arithmetic on them; each is returned exactly as stored, and unit is a separate
             * string, so combining an amount with its unit is left to callers.
             */
            private String carPriceString;
            private String couponsCode;
            private String officialPriceString;
            private String orderId;
            private String orderPriceString;
            private String orderUserMobile;
            private String orderUserName;
            private String payTypeDes;
            /**
             * status is an int that reads 0 until setStatus runs, while statusString is a separate
             * String; the class never derives one from the other, so setting one leaves the other
             * unchanged.
             */
            private int status;
            private String statusString;
            private String unit;
            /**
             * Both lists are stored by reference, not copied, and are null until their setters
             * run, so callers must check for null before iterating.
             */
            private List<OrderStatusListEntity> orderStatusList;
            private List<SonStatusListEntity> sonStatusList;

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

            public void setStatusString(String statusString) {
                this.statusString = statusString;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public void setOrderStatusList(List<OrderStatusListEntity> orderStatusList) {
                this.orderStatusList = orderStatusList;
            }

            public void setSonStatusList(List<SonStatusListEntity> sonStatusList) {
                this.sonStatusList = sonStatusList;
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

            public String getStatusString() {
                return statusString;
            }

            public String getUnit() {
                return unit;
            }

            public List<OrderStatusListEntity> getOrderStatusList() {
                return orderStatusList;
            }

            public List<SonStatusListEntity> getSonStatusList() {
                return sonStatusList;
            }

            /**
             * One step in the order's status history: an int code, a description, a time kept as a
             * string and an image string. Its fields match SonStatusValuesListEntity exactly, yet
             * the two are separate types, so a list of one cannot be assigned to a field of the
             * other.
             */
            public static class OrderStatusListEntity {

                private int orderStatus;
                private String statusDescription;
                /**
                 * The time is an unparsed string and nothing here sorts or parses it, so steps
                 * keep whatever order their list was built in.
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

            /**
             * Groups sub-steps under a display name and an int item type; the item type reads 0
             * until set, and nothing in this class reads it, so what each value means is decided
             * by callers.
             */
            public static class SonStatusListEntity {
                private String sonStatusDisplayName;
                private int sonStatusItemType;
                private List<SonStatusValuesListEntity> sonStatusValuesList;

                public void setSonStatusItemType(int sonStatusItemType) {
                    this.sonStatusItemType = sonStatusItemType;
                }

                public void setSonStatusDisplayName(String sonStatusDisplayName) {
                    this.sonStatusDisplayName = sonStatusDisplayName;
                }

                public void setSonStatusValuesList(List<SonStatusValuesListEntity> sonStatusValuesList) {
                    this.sonStatusValuesList = sonStatusValuesList;
                }

                public int getSonStatusItemType() {
                    return sonStatusItemType;
                }

                public String getSonStatusDisplayName() {
                    return sonStatusDisplayName;
                }

                public List<SonStatusValuesListEntity> getSonStatusValuesList() {
                    return sonStatusValuesList;
                }

                /**
                 * Same four fields and accessors as OrderStatusListEntity, nested one level deeper
                 * under SonStatusListEntity.
                 */
                public static class SonStatusValuesListEntity {

                    private int orderStatus;
                    private String statusDescription;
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

}
