/*
 * Holds one car model as strings (gearbox type, id, stock flag, stock description and place, name,
 * two prices, years and unit) plus a list of CarModelColorBean colours, behind plain getters and
 * setters with no other logic.
 */
package com.pribenix.carmaster.models.carinfo;

import java.util.List;

public class CarModelModelsBean {

    private String gearboxType;
    private String id;
    /**
     * Every scalar field here is a String, including inventory and both prices, so callers must
     * parse them to test stock or compare prices; each is null until its setter runs.
     */
    private String inventory;
    private String inventoryDes;
    private String inventoryPlace;
    private String modelName;
    private String officePrice;
    private String price;
    private String years;
    private String unit;
    /**
     * The list holds the top-level CarModelColorBean rather than a nested colour type, so its
     * entries are the same type other code uses directly; it is stored by reference, not copied.
     */
    private List<CarModelColorBean> colorList;

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public List<CarModelColorBean> getColorList() {
        return colorList;
    }

    public void setColorList(List<CarModelColorBean> colorList) {
        this.colorList = colorList;
    }

    public String getGearboxType() {
        return gearboxType;
    }

    public void setGearboxType(String gearboxType) {
        this.gearboxType = gearboxType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public String getInventoryDes() {
        return inventoryDes;
    }

    public void setInventoryDes(String inventoryDes) {
        this.inventoryDes = inventoryDes;
    }

    public String getInventoryPlace() {
        return inventoryPlace;
    }

    public void setInventoryPlace(String inventoryPlace) {
        this.inventoryPlace = inventoryPlace;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getOfficePrice() {
        return officePrice;
    }

    public void setOfficePrice(String officePrice) {
        this.officePrice = officePrice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getYears() {
        return years;
    }

    public void setYears(String years) {
        this.years = years;
    }

}
