/*
 * Models a car series as three nested levels. The outer bean holds the series name, a picture
 * string and a list of CarModelListEntity groups. Each group pairs a years string with a list of
 * CarModelModelsEntity models, and each model carries gearbox, id, stock, price and unit values, a
 * URL string and a list of ColorListEntity colours. Every method is a plain accessor, so the tree
 * is only as complete as the setters or field filling that built it. The nested types share names
 * with CarSeriesDetailBean's but differ in field types, so instances of one cannot stand in for
 * the other.
 */
package com.pribenix.carmaster.models.carinfo;

import com.pribenix.carmaster.models.BaseBean;

import java.util.List;

/**
 * 接收车型列表数据bean
 */
public class CarModelListBean extends BaseBean {

    private String carSeriesName;
    private String seriesPicUrl;
    /**
     * Stored by reference and null until set; callers walking the tree need null checks at each of
     * the three list levels.
     */
    private List<CarModelListEntity> carModelList;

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
         * years is stored here on the group and again on each model, and nothing keeps the two in
         * step.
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

        public static class CarModelModelsEntity {

            private String gearboxType;
            private String id;
            /**
             * inventory is a primitive boolean here and reads false until set, whereas
             * CarModelModelsBean and CarSeriesDetailBean keep it as a String.
             */
            private boolean inventory;
            private String inventoryDes;
            /**
             * inventoryPlace is typed Object, so any value can be stored, and callers must cast or
             * call toString() to read it as text.
             */
            private Object inventoryPlace;
            private String modelName;
            /**
             * Both prices are unparsed strings, unlike the double prices in CarSeriesDetailBean,
             * so comparing them numerically needs parsing first.
             */
            private String officePrice;
            private String price;
            private String years;
            private String unit;
            /**
             * carModelUrl has no counterpart in CarSeriesDetailBean's model type; it is null
             * unless setCarModelUrl runs.
             */
            private String carModelUrl;
            private List<ColorListEntity> colorList;

            public String getCarModelUrl() {
                return carModelUrl;
            }

            public void setCarModelUrl(String carModelUrl) {
                this.carModelUrl = carModelUrl;
            }

            public void setGearboxType(String gearboxType) {
                this.gearboxType = gearboxType;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setInventory(boolean inventory) {
                this.inventory = inventory;
            }

            public void setInventoryDes(String inventoryDes) {
                this.inventoryDes = inventoryDes;
            }

            public void setInventoryPlace(Object inventoryPlace) {
                this.inventoryPlace = inventoryPlace;
            }

            public void setModelName(String modelName) {
                this.modelName = modelName;
            }

            public void setOfficePrice(String officePrice) {
                this.officePrice = officePrice;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public void setYears(String years) {
                this.years = years;
            }

            public void setUnit(String unit) {
                this.unit = unit;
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

            public boolean getInventory() {
                return inventory;
            }

            public String getInventoryDes() {
                return inventoryDes;
            }

            public Object getInventoryPlace() {
                return inventoryPlace;
            }

            public String getModelName() {
                return modelName;
            }

            public String getOfficePrice() {
                return officePrice;
            }

            public String getPrice() {
                return price;
            }

            public String getYears() {
                return years;
            }

            public String getUnit() {
                return unit;
            }

            public List<ColorListEntity> getColorList() {
                return colorList;
            }

            public static class ColorListEntity {

                private String extName;
                /**
                 * extPicUrl is typed Object while intPicUrl is a String, so the two picture values
                 * are read differently: the exterior one needs a cast or toString().
                 */
                private Object extPicUrl;
                private String extRbg;
                private String intName;
                private String intPicUrl;
                private String intRbg;
                /**
                 * Unlike CarSeriesDetailBean's colour type, this one carries carGoodsId, giving it
                 * the same field names as CarModelColorBean, though the two classes remain
                 * distinct types.
                 */
                private String carGoodsId;

                public void setExtName(String extName) {
                    this.extName = extName;
                }

                public void setExtPicUrl(Object extPicUrl) {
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

                public void setCarGoodsId(String carGoodsId) {
                    this.carGoodsId = carGoodsId;
                }

                public String getExtName() {
                    return extName;
                }

                public Object getExtPicUrl() {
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

                public String getCarGoodsId() {
                    return carGoodsId;
                }
            }
        }
    }
}
