/*
 * Groups a brand's car series by manufacturer: the bean holds the brand name and logo URL, and
 * each manufacturer entry holds its name and a list of CarSeriesInfoBean series.
 */
package com.pribenix.carmaster.models.bean.carseries;

import com.pribenix.carmaster.models.BaseBean;
import com.pribenix.carmaster.models.carinfo.CarSeriesInfoBean;

import java.util.List;

/**
 * 车辆车系实体
 */
public class CarSeriesBean extends BaseBean {

    private String carBrandName;
    private String logoUrl;

    /**
     * Null until setCarManufacturerSeriesList runs; the getter returns that same list.
     */
    private List<CarManuFacturerSeries> carManufacturerSeriesList;

    /**
     * Explicit no-arg constructor that does nothing, leaving every field null.
     */
    public CarSeriesBean() {
    }

    public String getCarBrandName() {
        return carBrandName;
    }

    public void setCarBrandName(String carBrandName) {
        this.carBrandName = carBrandName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public List<CarManuFacturerSeries> getCarManufacturerSeriesList() {
        return carManufacturerSeriesList;
    }

    public void setCarManufacturerSeriesList(List<CarManuFacturerSeries> carManufacturerSeriesList) {
        this.carManufacturerSeriesList = carManufacturerSeriesList;
    }

    /**
     * Static nested class, so manufacturer entries can be built without an outer bean; it does not
     * extend BaseBean.
     */
    public static class CarManuFacturerSeries{
        private String carManufacturerName;
        private List<CarSeriesInfoBean> carSeriesList;

        /**
         * Empty constructor; the name and the series list both start null.
         */
        public CarManuFacturerSeries() {
        }

        public String getCarManufacturerName() {
            return carManufacturerName;
        }

        public void setCarManufacturerName(String carManufacturerName) {
            this.carManufacturerName = carManufacturerName;
        }

        public List<CarSeriesInfoBean> getCarSeriesList() {
            return carSeriesList;
        }

        public void setCarSeriesList(List<CarSeriesInfoBean> carSeriesList) {
            this.carSeriesList = carSeriesList;
        }

    }
}
