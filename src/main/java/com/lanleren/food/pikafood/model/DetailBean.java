/*
 * A plain mutable holder with no Gson annotations, filled only through its setters. Price and
 * quantity are text, e.g. "2.5" and "3", so both must be parsed before a line total such as 7.5
 * can be computed.
 */
package com.lanleren.food.pikafood.model;

/**
 * One row of an order's details: a menu item (section type "0") or one of its add-ons ("1").
 */
public class DetailBean {
    /**
     * Read as text, so comparisons must use the strings "0" and "1", not numbers.
     */
    private String sectionType;
    private String name;
    private String price;
    private String quantity;
    private String image;

    public String getSectionType() {
        return sectionType;
    }

    public void setSectionType(String sectionType) {
        this.sectionType = sectionType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
