/*
 * A plain holder with no Gson keys: code builds one per price choice and fills it through the
 * setters. isSelected starts false, so a new choice is unpicked until setIsSelected(true).
 */
package com.lanleren.food.pikafood.model;

/**
 * One price choice of a menu item: its type (the key of the item's price map), the amount, the
 * sub type shown with it ("fixed" for the plain price) and whether the user picked it.
 */
public class PriceBean {
    private String amount;
    private String type;
    private String subType;
    private boolean isSelected;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The setter is named setIsSelected, not setSelected, so callers and any reflection-based
     * binding must use this name.
     */
    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
