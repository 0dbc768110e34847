/*
 * Holds a bill of cash records: the outer class wraps a list, and each nested entry keeps one
 * record's amount, time, type, status and bank card details. Every accessor only reads or writes
 * its field, with no checks or conversion.
 */
package com.pribenix.carmaster.models;

import java.util.List;

/**
 * Unlike most beans in this package it does not extend BaseBean, so it gets no Serializable marker
 * from there.
 */
public class FundBillBean {

    /**
     * Null until setCashRecordList is called; the getter returns the same list instance, so a
     * caller's changes to it show up here.
     */
    private List<CashRecordListEntity> cashRecordList;

    public void setCashRecordList(List<CashRecordListEntity> cashRecordList) {
        this.cashRecordList = cashRecordList;
    }

    public List<CashRecordListEntity> getCashRecordList() {
        return cashRecordList;
    }

    /**
     * Static nested class, so entries can be created without an outer FundBillBean instance.
     */
    public static class CashRecordListEntity {
        private String id;
        /**
         * Amount is text, not a number; any arithmetic needs parsing by the caller.
         */
        private String amount;
        private String updateTime;
        private String cashType;
        private String cashTypeDes;
        /**
         * Numeric status code, 0 when never set; statusDes holds its text separately, and nothing
         * keeps the two in step.
         */
        private int status;
        private String statusDes;
        private String branchBankName;
        private String cardNumber;
        private String cashReason;

        public void setId(String id) {
            this.id = id;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setCashType(String cashType) {
            this.cashType = cashType;
        }

        public void setCashTypeDes(String cashTypeDes) {
            this.cashTypeDes = cashTypeDes;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStatusDes(String statusDes) {
            this.statusDes = statusDes;
        }

        public void setBranchBankName(String branchBankName) {
            this.branchBankName = branchBankName;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public void setCashReason(String cashReason) {
            this.cashReason = cashReason;
        }

        public String getId() {
            return id;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getCashType() {
            return cashType;
        }

        public String getCashTypeDes() {
            return cashTypeDes;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusDes() {
            return statusDes;
        }

        public String getBranchBankName() {
            return branchBankName;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public String getCashReason() {
            return cashReason;
        }
    }
}
