/*
 * Describes one car series and its models in three nested levels: the series holds year groups,
 * each group holds models, and each model holds its colour options. The outer bean also carries
 * the series name and picture URL. Every level is a plain store: each getter returns the field as
 * set, and each list is null until its setter runs.
 */
package com.pribenix.carmaster.models.bean.carseries;

import com.pribenix.carmaster.models.BaseBean;

import java.util.List;

/**
 * 根据不同车系，获取车辆型号实体
 */
public class CarModelListBean extends BaseBean {

    private String carSeriesName;
    private String seriesPicUrl;
    /**
     * Year groups for this series; the getter returns this same list, so edits made by a caller
     * change the bean's data.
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

    /**
     * One group of models sharing a years label; it is static, so it can be built without an outer
     * bean.
     */
    public static class CarModelListEntity {

        private List<CarModelModelsEntity> carModelModels;
        /**
         * Years is kept as a string label, not parsed into numbers.
         */
        private String years;

        public void setCarModelModels(List<CarModelModelsEntity> carModelModels) {
            this.carModelModels = carModelModels;
        }

        public String getYears() {
            return years;
        }

        public void setYears(String years) {
            this.years = years;
        }

        public List<CarModelModelsEntity> getCarModelModels() {
            return carModelModels;
        }

        /**
         * A single model entry with gearbox, name, prices, stock and colour data.
         */
        public static class CarModelModelsEntity {
            private String gearboxType;
            private String id;
            /**
             * Primitive boolean, false when never set; its getter is getInventory rather than
             * isInventory.
             */
            private boolean inventory;
            /**
             * Typed as Object, so whatever value was set comes back as is, and callers must check
             * its type before use.
             */
            private Object inventoryDes;
            private Object inventoryPlace;
            private String modelName;
            /**
             * Both prices are strings; comparing or summing them needs parsing by the caller.
             */
            private String officePrice;
            private String price;
            /**
             * The model has its own years field, independent of the enclosing group's years;
             * nothing keeps the two equal.
             */
            private String years;
            private String unit;

            /**
             * Colour options for this model; null until setColorList runs.
             */
            private List<ColorListEntity> colorList;

            public void setGearboxType(String gearboxType) {
                this.gearboxType = gearboxType;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setInventory(boolean inventory) {
                this.inventory = inventory;
            }

            public void setInventoryDes(Object inventoryDes) {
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

            /**
             * Returns the primitive, so it never yields null.
             */
            public boolean getInventory() {
                return inventory;
            }

            public Object getInventoryDes() {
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

            /**
             * One colour pairing: an exterior side and an interior side, each with a name, a
             * picture and an extRbg or intRbg string, plus a carGoodsId.
             */
            public static class ColorListEntity {
                private String extName;
                /**
                 * The exterior picture is typed Object while the interior picture is a String, so
                 * the two need different handling when read.
                 */
                private Object extPicUrl;
                private String extRbg;
                private String intName;
                private String intPicUrl;
                private String intRbg;
                /**
                 * Stored as a string identifier; nothing here checks that it is set.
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

                /**
                 * Returns the stored id unchanged, or null if it was never set.
                 */
                public String getCarGoodsId() {
                    return carGoodsId;
                }
            }
        }
    }
}
