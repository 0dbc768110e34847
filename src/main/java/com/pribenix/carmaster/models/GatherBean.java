/*
 * Wraps a single policy entry for taking cash, which holds identity card details alongside bank
 * card details and a status. The outer bean only stores and returns that one entry; the nested
 * entity's accessors read and write their fields with no validation.
 */
package com.pribenix.carmaster.models;

/**
 * 代收款
 */
public class GatherBean extends BaseBean {

    /**
     * Null until setUserTakeCashPolicy runs; callers must check it before reading the nested
     * fields.
     */
    private UserTakeCashPolicyEntity userTakeCashPolicy;

    public void setUserTakeCashPolicy(UserTakeCashPolicyEntity userTakeCashPolicy) {
        this.userTakeCashPolicy = userTakeCashPolicy;
    }

    public UserTakeCashPolicyEntity getUserTakeCashPolicy() {
        return userTakeCashPolicy;
    }

    /**
     * Static nested class, so it can be built and filled on its own before being set on the outer
     * bean.
     */
    public static class UserTakeCashPolicyEntity {
        /**
         * Identity card values are plain strings; idCardImageUrl and idCardImage are independent
         * fields, and setting one leaves the other unchanged.
         */
        private String idCardNumber;
        private String idCardImageUrl;
        private String idCardImage;
        private String id;
        private String cashType;
        private String branchBankName;
        private String cardNumber;
        /**
         * The card holder name is stored apart from cardNumber and branchBankName, and none of
         * these is checked for format.
         */
        private String cardUserName;
        /**
         * Int status defaults to 0 when never set; statusDes is separate text that nothing keeps
         * consistent with it.
         */
        private int status;
        private String statusDes;

        public void setIdCardNumber(String idCardNumber) {
            this.idCardNumber = idCardNumber;
        }

        public void setIdCardImageUrl(String idCardImageUrl) {
            this.idCardImageUrl = idCardImageUrl;
        }

        public void setIdCardImage(String idCardImage) {
            this.idCardImage = idCardImage;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setCashType(String cashType) {
            this.cashType = cashType;
        }

        public void setBranchBankName(String branchBankName) {
            this.branchBankName = branchBankName;
        }

        public void setCardNumber(String cardNumber) {
            this.cardNumber = cardNumber;
        }

        public void setCardUserName(String cardUserName) {
            this.cardUserName = cardUserName;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setStatusDes(String statusDes) {
            this.statusDes = statusDes;
        }

        public String getIdCardNumber() {
            return idCardNumber;
        }

        public String getIdCardImageUrl() {
            return idCardImageUrl;
        }

        public String getIdCardImage() {
            return idCardImage;
        }

        public String getId() {
            return id;
        }

        public String getCashType() {
            return cashType;
        }

        public String getBranchBankName() {
            return branchBankName;
        }

        public String getCardNumber() {
            return cardNumber;
        }

        public String getCardUserName() {
            return cardUserName;
        }

        public int getStatus() {
            return status;
        }

        public String getStatusDes() {
            return statusDes;
        }
    }
}
