/*
 * Holds the details of one order as plain data. The outer bean wraps a single OrderInfoEntity,
 * which carries car and price texts, buyer contact, a status code with its text, and two lists.
 * The first list is a flat status timeline; the second groups sub-status entries, each group
 * owning its own list of status values. Every accessor reads or writes one field with no checks or
 * conversion, so fields stay null or 0 until a setter runs, and lists are kept by the reference
 * handed in. Unlike OrderListBean and its nested types, none of these classes implements
 * Serializable.
 */
package com.pribenix.carmaster.models.order;

import com.pribenix.carmaster.models.BaseBean;

import java.util.List;

/**
 * Carries exactly one OrderInfoEntity; getOrderInfo returns null until setOrderInfo has run, so
 * code reaching into nested fields must check it first.
 */
public class OrderDetailBean extends BaseBean {

    private OrderInfoEntity OrderInfo;

    /**
     * Stores the given reference as is; passing null clears the order info.
     */
    public void setOrderInfo(OrderInfoEntity OrderInfo) {
        this.OrderInfo = OrderInfo;
    }

    public OrderInfoEntity getOrderInfo() {
        return OrderInfo;
    }

    /**
     * All prices are kept as display strings, so nothing here can add, compare or convert them;
     * any arithmetic needs parsing by the caller.
     */
    public static class OrderInfoEntity {
        private String carBrand;
        private String carModel;
        private String carPriceString;
        private String officialPriceString;
        private String couponsCode;
        private String orderPriceString;
        private String carImage;
        /**
         * An int, so an unset status reads as 0 and cannot be told apart from a status sent as 0.
         */
        private int status;
        /**
         * Kept apart from status: neither setter touches the other field, so the two agree only if
         * both are set from the same source.
         */
        private String statusString;
        private String orderId;
        private String orderUserName;
        private String orderUserMobile;
        private String payTypeDes;
        private String unit;
        /**
         * A flat list of steps; it stays null when never set, and callers must handle an empty
         * list and a null list as two distinct states.
         */
        private List<OrderStatusListEntity> orderStatusList;
        /**
         * Grouped entries; each element holds its own value list, so reaching a value takes two
         * levels of iteration.
         */
        private List<SonStatusListEntity> sonStatusList;

        public void setCarBrand(String carBrand) {
            this.carBrand = carBrand;
        }

        public void setCarModel(String carModel) {
            this.carModel = carModel;
        }

        public void setCarPriceString(String carPriceString) {
            this.carPriceString = carPriceString;
        }

        public void setOfficialPriceString(String officialPriceString) {
            this.officialPriceString = officialPriceString;
        }

        public void setCouponsCode(String couponsCode) {
            this.couponsCode = couponsCode;
        }

        public void setOrderPriceString(String orderPriceString) {
            this.orderPriceString = orderPriceString;
        }

        public void setCarImage(String carImage) {
            this.carImage = carImage;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStatusString(String statusString) {
            this.statusString = statusString;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setOrderUserName(String orderUserName) {
            this.orderUserName = orderUserName;
        }

        public void setOrderUserMobile(String orderUserMobile) {
            this.orderUserMobile = orderUserMobile;
        }

        public void setPayTypeDes(String payTypeDes) {
            this.payTypeDes = payTypeDes;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        /**
         * Keeps the caller's list object itself, so later edits to that list show through
         * getOrderStatusList.
         */
        public void setOrderStatusList(List<OrderStatusListEntity> orderStatusList) {
            this.orderStatusList = orderStatusList;
        }

        public void setSonStatusList(List<SonStatusListEntity> sonStatusList) {
            this.sonStatusList = sonStatusList;
        }

        public String getCarBrand() {
            return carBrand;
        }

        public String getCarModel() {
            return carModel;
        }

        public String getCarPriceString() {
            return carPriceString;
        }

        public String getOfficialPriceString() {
            return officialPriceString;
        }

        public String getCouponsCode() {
            return couponsCode;
        }

        public String getOrderPriceString() {
            return orderPriceString;
        }

        public String getCarImage() {
            return carImage;
        }

        /**
         * Returns 0 when setStatus was never called.
         */
        public int getStatus() {
            return status;
        }

        public String getStatusString() {
            return statusString;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderUserName() {
            return orderUserName;
        }

        public String getOrderUserMobile() {
            return orderUserMobile;
        }

        public String getPayTypeDes() {
            return payTypeDes;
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
         * One step of the order's status timeline; it has the same five fields as
         * SonStatusValuesListEntity but is a separate type, so one cannot be assigned where the
         * other is expected and moving data across needs a field-by-field copy.
         */
        public static class OrderStatusListEntity {
            /**
             * orderTag and orderStatus are plain ints with no range checks; both read 0 when
             * unset.
             */
            private int orderTag;
            private int orderStatus;
            private String statusDescription;
            /**
             * The time is stored as text, so sorting steps by it compares characters, not
             * instants.
             */
            private String orderStatusTime;
            private String statusImage;

            public void setOrderTag(int orderTag) {
                this.orderTag = orderTag;
            }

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

            public int getOrderTag() {
                return orderTag;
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
         * A named group of status values: the int item type and display name describe the group,
         * and sonStatusValuesList holds its entries.
         */
        public static class SonStatusListEntity {
            private int sonStatusItemType;
            private String sonStatusDisplayName;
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

            /**
             * May return null when the group was built without values.
             */
            public List<SonStatusValuesListEntity> getSonStatusValuesList() {
                return sonStatusValuesList;
            }

            /**
             * One value inside a SonStatusListEntity group, shaped like OrderStatusListEntity but
             * declared separately.
             */
            public static class SonStatusValuesListEntity {
                private int orderTag;
                private int orderStatus;
                private String statusDescription;
                /**
                 * Like the timeline step's time, kept as unparsed text.
                 */
                private String orderStatusTime;
                private String statusImage;

                public void setOrderTag(int orderTag) {
                    this.orderTag = orderTag;
                }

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

                public int getOrderTag() {
                    return orderTag;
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
