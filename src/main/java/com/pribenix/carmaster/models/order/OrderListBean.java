/*
 * Holds one page of an order listing: a PageEntity with the paging counters and a list of
 * OrderListEntity rows. Each row carries the same car, price, status and buyer fields as
 * OrderDetailBean's order info but has no grouped sub-status list, and its status timeline uses
 * this file's own OrderStatusListEntity. Every accessor reads or writes one field with no checks.
 * The bean and every nested type implement Serializable, because Java serialization throws
 * NotSerializableException on any object reached through a serialized field that is not
 * serializable.
 */
package com.pribenix.carmaster.models.order;

import com.pribenix.carmaster.models.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * For a whole page to go through Java serialization, the List held in orderList must itself be a
 * serializable implementation.
 */
public class OrderListBean extends BaseBean implements Serializable {

    /**
     * Null until setPage runs; paging state lives only here, not in the rows.
     */
    private PageEntity page;
    private List<OrderListEntity> orderList;

    public void setPage(PageEntity page) {
        this.page = page;
    }

    public void setOrderList(List<OrderListEntity> orderList) {
        this.orderList = orderList;
    }

    public PageEntity getPage() {
        return page;
    }

    public List<OrderListEntity> getOrderList() {
        return orderList;
    }

    /**
     * Paging counters as sent, with no derived values. Nothing computes hasNextPage from curPage
     * and pageCount or checks one against the other, so with curPage 2 and pageCount 2,
     * hasNextPage still returns whatever was last set.
     */
    public static class PageEntity implements Serializable {
        private int curPage;
        private int pageSize;
        /**
         * itemCount, pageCount and startItem are independent ints; for example pageSize 10 and
         * itemCount 25 do not make pageCount 3 unless it is set to 3.
         */
        private int itemCount;
        private int pageCount;
        private int startItem;
        private boolean hasNextPage;

        public void setItemCount(int itemCount) {
            this.itemCount = itemCount;
        }

        public void setCurPage(int curPage) {
            this.curPage = curPage;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setStartItem(int startItem) {
            this.startItem = startItem;
        }

        public void setHasNextPage(boolean hasNextPage) {
            this.hasNextPage = hasNextPage;
        }

        public int getItemCount() {
            return itemCount;
        }

        public int getCurPage() {
            return curPage;
        }

        public int getPageCount() {
            return pageCount;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getStartItem() {
            return startItem;
        }

        /**
         * Returns false when setHasNextPage was never called.
         */
        public boolean getHasNextPage() {
            return hasNextPage;
        }
    }

    /**
     * One order row in the list; it has no sonStatusList, so grouped sub-statuses are not
     * available from a row.
     */
    public static class OrderListEntity implements Serializable{
        private String carBrand;
        private String carModel;
        private String carPriceString;
        private String officialPriceString;
        private String couponsCode;
        private String orderPriceString;
        private String carImage;
        private int status;
        private String statusString;
        private String orderId;
        private List<OrderStatusListEntity> orderStatusList;

        /**
         * These four setters come before the fields they assign; Java allows that, since the order
         * of field declarations in a class does not affect access from methods.
         */
        public void setOrderUserMobile(String orderUserMobile) {
            this.orderUserMobile = orderUserMobile;
        }

        public void setOrderUserName(String orderUserName) {
            this.orderUserName = orderUserName;
        }

        public void setPayTypeDes(String payTypeDes) {
            this.payTypeDes = payTypeDes;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        /**
         * Buyer contact and payment fields, declared after the setters that use them; all four are
         * null until set.
         */
        private String orderUserMobile;
        private String orderUserName;
        private String payTypeDes;
        private String unit;


        public String getOrderUserMobile() {
            return orderUserMobile;
        }

        public String getOrderUserName() {
            return orderUserName;
        }

        public String getPayTypeDes() {
            return payTypeDes;
        }

        public String getUnit() {
            return unit;
        }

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

        /**
         * Stores the caller's list by reference; its elements must be this file's
         * OrderStatusListEntity, not the one nested in OrderDetailBean.
         */
        public void setOrderStatusList(List<OrderStatusListEntity> orderStatusList) {
            this.orderStatusList = orderStatusList;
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
         * Returns 0 if setStatus never ran; statusString is set independently and is not derived
         * from this value.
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

        public List<OrderStatusListEntity> getOrderStatusList() {
            return orderStatusList;
        }

        /**
         * Same five fields as the status entries in OrderDetailBean but a different class, so a
         * list of one type cannot be assigned to a field of the other and conversion needs a
         * field-by-field copy. It implements Serializable so that rows holding it stay
         * serializable.
         */
        public static class OrderStatusListEntity implements Serializable {
            private int orderTag;
            private int orderStatus;
            private String statusDescription;
            /**
             * orderStatusTime is plain text, so any ordering by time must parse it first.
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
