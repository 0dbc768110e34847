package com.pribenix.carmaster.views.sortlistview;

/** A brand as the brand lists send it; firstLetters is the key it is grouped and sorted by. */
public class SortModel {

    public String id;
    private String name;
    private String logoUrl;
    private String firstLetters;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getFirstLetters() {
        return firstLetters;
    }
}
