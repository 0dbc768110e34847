/*
 * Models a car series in the same three levels as CarModelListBean: a series name and picture
 * string, then year groups, then models with colour lists. The differences lie in field types:
 * here inventory and inventoryPlace are Strings and both prices are doubles, the model has no unit
 * or carModelUrl, and the colour type has no carGoodsId. All methods are plain accessors, so
 * nothing converts between this tree and CarModelListBean's.
 */
package com.pribenix.carmaster.models.carinfo;

import com.pribenix.carmaster.models.BaseBean;

import java.util.List;

public class CarSeriesDetailBean extends BaseBean {


    private String carSeriesName;
    private String seriesPicUrl;
    /**
     * Null until set and stored by reference; each lower list level likewise needs a null check
     * before iteration.
     */
    private List<CarModelListEntity> carModelList;//车型参数list

    public void setCarSeriesName(String carSeriesName) {
        this.carSeriesName = carSeriesName;
    }

    public void setSeriesPicUrl(String seriesPicUrl) {
        this.seriesPicUrl = seriesPicUrl;
    }

    public void setCarModelList(List<CarModelListEntity> carModelList) {
        this.carModelList = carModelList;
    }

    public String getCarSeriesName() {
        return carSeriesName;
    }

    public String getSeriesPicUrl() {
        return seriesPicUrl;
    }

    public List<CarModelListEntity> getCarModelList() {
        return carModelList;
    }

    public static class CarModelListEntity {

        /**
         * years appears both on this group and on each model inside it, and nothing here checks
         * that they agree.
         */
        private String years;
        private List<CarModelModelsEntity> carModelModels;

        public void setYears(String years) {
            this.years = years;
        }

        public void setCarModelModels(List<CarModelModelsEntity> carModelModels) {
            this.carModelModels = carModelModels;
        }

        public String getYears() {
            return years;
        }

        public List<CarModelModelsEntity> getCarModelModels() {
            return carModelModels;
        }

        /**
         * A separate type from CarModelListBean.CarModelModelsEntity despite the shared name, so
         * moving values between the two trees means copying field by field and converting prices
         * between double and String.
         */
        public static class CarModelModelsEntity {

            private String gearboxType;//变速箱类型:自动，手动
            private String id;
            /**
             * Held as a String, so a stock test must compare or parse the text; the
             * CarModelListBean version of this field is a primitive boolean.
             */
            private String inventory;//是否现车true 是现车，false 不是
            private String inventoryDes;//库存描述：现货 期货
            private String inventoryPlace;//现车地点
            private String modelName;//车型参数车型名称
            /**
             * Both prices are primitive doubles that read 0.0 when never set, so a reading of 0.0
             * may mean either an unset field or a zero price. Doubles are also inexact for decimal
             * amounts, so sums or displayed values may need rounding.
             */
            private double officePrice;//官方价
            private double price;//吾车价
            private String years;//年款
            /**
             * Stored by reference and null until setColorList runs.
             */
            private List<ColorListEntity> colorList;

            public void setGearboxType(String gearboxType) {
                this.gearboxType = gearboxType;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setInventory(String inventory) {
                this.inventory = inventory;
            }

            public void setInventoryDes(String inventoryDes) {
                this.inventoryDes = inventoryDes;
            }

            public void setInventoryPlace(String inventoryPlace) {
                this.inventoryPlace = inventoryPlace;
            }

            public void setModelName(String modelName) {
                this.modelName = modelName;
            }

            public void setOfficePrice(double officePrice) {
                this.officePrice = officePrice;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public void setYears(String years) {
                this.years = years;
            }

            public void setColorList(List<ColorListEntity> colorList) {
                this.colorList = colorList;
            }

            public String getGearboxType() {
                return gearboxType;
            }

            public String getId() {
                return id;
            }

            public String getInventory() {
                return inventory;
            }

            public String getInventoryDes() {
                return inventoryDes;
            }

            public String getInventoryPlace() {
                return inventoryPlace;
            }

            public String getModelName() {
                return modelName;
            }

            public double getOfficePrice() {
                return officePrice;
            }

            public double getPrice() {
                return price;
            }

            public String getYears() {
                return years;
            }

            public List<ColorListEntity> getColorList() {
                return colorList;
            }

            /**
             * Six colour fields, all Strings including extPicUrl, and no carGoodsId, so colours
             * from this tree carry no goods id of their own.
             */
            public static class ColorListEntity {

                private String extName;
                private String extPicUrl;
                private String extRbg;
                private String intName;
                private String intPicUrl;
                private String intRbg;

                public void setExtName(String extName) {
                    this.extName = extName;
                }

                public void setExtPicUrl(String extPicUrl) {
                    this.extPicUrl = extPicUrl;
                }

                public void setExtRbg(String extRbg) {
                    this.extRbg = extRbg;
                }

                public void setIntName(String intName) {
                    this.intName = intName;
                }

                public void setIntPicUrl(String intPicUrl) {
                    this.intPicUrl = intPicUrl;
                }

                public void setIntRbg(String intRbg) {
                    this.intRbg = intRbg;
                }

                public String getExtName() {
                    return extName;
                }

                public String getExtPicUrl() {
                    return extPicUrl;
                }

                public String getExtRbg() {
                    return extRbg;
                }

                public String getIntName() {
                    return intName;
                }

                public String getIntPicUrl() {
                    return intPicUrl;
                }

                public String getIntRbg() {
                    return intRbg;
                }
            }
        }
    }
}
