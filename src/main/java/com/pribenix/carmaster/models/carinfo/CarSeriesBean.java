/*
 * Describes a brand as a brand name, a logo string and a list of CarManuFacturerSeries groups,
 * each naming one manufacturer and holding a list of CarSeriesInfoBean entries, all through plain
 * getters and setters.
 */
package com.pribenix.carmaster.models.carinfo;

import com.pribenix.carmaster.models.BaseBean;

import java.util.List;

public class CarSeriesBean extends BaseBean {
    //品牌名称
    private String carBrandName;

    public String getCarBrandName() {
        return carBrandName;
    }

    public void setCarBrandName(String carBrandName) {
        this.carBrandName = carBrandName;
    }
    //品牌logo
    private String logoUrl;

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }


    //carManufacturerSeriesList生产厂商list
   private  List<CarManuFacturerSeries> carManufacturerSeriesList;

    public List<CarManuFacturerSeries> getCarManufacturerSeriesList() {
        return carManufacturerSeriesList;
    }

    public void setCarManufacturerSeriesList(List<CarManuFacturerSeries> carManufacturerSeriesList) {
        this.carManufacturerSeriesList = carManufacturerSeriesList;
    }

    /**
     * Static nested, so it can be created without a CarSeriesBean instance; its two fields default
     * to null.
     */
    public static class CarManuFacturerSeries{
        //carManufacturerSeriesList生产厂商名
        private String carManufacturerName;

        public String getCarManufacturerName() {
            return carManufacturerName;
        }

        public void setCarManufacturerName(String carManufacturerName) {
            this.carManufacturerName = carManufacturerName;
        }
        //车系列表
       private List<CarSeriesInfoBean> carSeriesList;

        public List<CarSeriesInfoBean> getCarSeriesList() {
            return carSeriesList;
        }

        public void setCarSeriesList(List<CarSeriesInfoBean> carSeriesList) {
            this.carSeriesList = carSeriesList;
        }
    }
}
