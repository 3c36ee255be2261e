/*
 * Gson-mapped cart data with a four-level tree: CartBean holds Menu lines, each Menu holds
 * MenuAddons groups, each group holds ItemAddonss, and each of those holds SubAddOnsData options.
 * Every scalar, including quantities and prices, is kept as a String under its JSON key, so
 * callers must parse numbers themselves. All classes implement Serializable, and the nested ones
 * are non-static inner classes, so each instance also has a hidden field for its enclosing object.
 */
package com.lanleren.food.pikafood.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class CartBean implements Serializable,Cloneable {

    /**
     * JSON key "menu"; the list is null until it is set or deserialized.
     */
    @SerializedName("menu")
    private ArrayList<Menu> menu;

    public ArrayList<Menu> getMenu() {
        return menu;
    }

    public void setMenu(ArrayList<Menu> menu) {
        this.menu = menu;
    }


    /**
     * Object.clone copies fields only, so the copy shares the same menu list and Menu objects with
     * the original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * One cart line: the chosen item with its quantity, rate, price, image, special request and
     * add-on groups.
     */
    public class Menu implements Serializable {

        /**
         * Reads the same field as getMenuAddonses, so the two accessor pairs are interchangeable.
         */
        public ArrayList<MenuAddons> getMenuAddons() {
            return menuAddons;
        }

        public void setMenuAddons(ArrayList<MenuAddons> menuAddons) {
            this.menuAddons = menuAddons;
        }

        /**
         * An add-on group attached to a cart line, with its own id, name, price type and subtype,
         * price and item add-ons.
         */
        public class MenuAddons implements Serializable {
            @SerializedName("menuId")
            String menuId;

            public String getMenuId() {
                return menuId;
            }

            public void setMenuId(String menuId) {
                this.menuId = menuId;
            }

            public String getMenuName() {
                return menuName;
            }

            public void setMenuName(String menuName) {
                this.menuName = menuName;
            }

            public String getMenuPriceType() {
                return menuPriceType;
            }

            public void setMenuPriceType(String menuPriceType) {
                this.menuPriceType = menuPriceType;
            }

            public String getMenuPriceSubType() {
                return menuPriceSubType;
            }

            public void setMenuPriceSubType(String menuPriceSubType) {
                this.menuPriceSubType = menuPriceSubType;
            }

            public String getMenuPrice() {
                return menuPrice;
            }

            public void setMenuPrice(String menuPrice) {
                this.menuPrice = menuPrice;
            }

            public ArrayList<ItemAddonss> getItemAddonss() {
                return itemAddonss;
            }

            public void setItemAddonss(ArrayList<ItemAddonss> itemAddonss) {
                this.itemAddonss = itemAddonss;
            }

            @SerializedName("itemAddonss")
            ArrayList<ItemAddonss> itemAddonss;
            @SerializedName("menuName")
            String menuName;
            @SerializedName("menuPriceType")
            String menuPriceType;
            @SerializedName("menuPriceSubType")
            String menuPriceSubType;

            @SerializedName("menuPrice")
            String menuPrice;

            /**
             * An add-on chosen within a group, identified by addOnId and name and carrying its
             * sub-options.
             */
            public class ItemAddonss implements Serializable{
                @SerializedName("addOnId")
                private String addOnId;
                @SerializedName("name")
                private String name;

                public ArrayList<SubAddOnsData> getSubAddOnsData() {
                    return subAddOnsData;
                }

                public void setSubAddOnsData(ArrayList<SubAddOnsData> subAddOnsData) {
                    this.subAddOnsData = subAddOnsData;
                }

                @SerializedName("subAddOnsData")
                private ArrayList<SubAddOnsData> subAddOnsData;

                public String getAddOnId() {
                    return addOnId;
                }

                public void setAddOnId(String addOnId) {
                    this.addOnId = addOnId;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                /**
                 * A single sub-option of an add-on, with id, name, price and type, all kept as
                 * strings.
                 */
                public class SubAddOnsData implements Serializable {
                    @SerializedName("subAddOnId")
                    String subAddOnId;

                    public String getSubAddOnType() {
                        return subAddOnType;
                    }

                    public void setSubAddOnType(String subAddOnType) {
                        this.subAddOnType = subAddOnType;
                    }

                    public String getSubAddOnId() {
                        return subAddOnId;
                    }

                    public void setSubAddOnId(String subAddOnId) {
                        this.subAddOnId = subAddOnId;
                    }

                    public String getSubAddOnName() {
                        return subAddOnName;
                    }

                    public void setSubAddOnName(String subAddOnName) {
                        this.subAddOnName = subAddOnName;
                    }

                    public String getSubAddOnPrice() {
                        return subAddOnPrice;
                    }

                    public void setSubAddOnPrice(String subAddOnPrice) {
                        this.subAddOnPrice = subAddOnPrice;
                    }

                    @SerializedName("subAddOnName")
                    String subAddOnName;
                    @SerializedName("subAddOnPrice")
                    String subAddOnPrice;

                    @SerializedName("subAddOnType")
                    String subAddOnType;
                }

            }
        }

        /**
         * Second accessor pair over the menuAddons list; writes through either pair are seen by
         * both.
         */
        public ArrayList<MenuAddons> getMenuAddonses() {
            return menuAddons;
        }

        public void setMenuAddonses(ArrayList<MenuAddons> menuAddonses) {
            this.menuAddons = menuAddonses;
        }

        /**
         * JSON key "menuAddons"; this field has package access, unlike the private fields below.
         */
        @SerializedName("menuAddons")
        ArrayList<MenuAddons> menuAddons;
        @SerializedName("menuId")
        private String menuId;
        /**
         * Quantity, rate and price arrive as strings, so any arithmetic on them needs parsing and
         * must handle null or non-numeric values.
         */
        @SerializedName("quantity")
        private String quantity;
        @SerializedName("rate")
        private String rate;
        @SerializedName("price")
        private String price;
        @SerializedName("itemImage")
        private String itemImage;


        /**
         * Free-text note for the item, also kept as a string and null when the key is absent.
         */
        @SerializedName("specialRequest")
        private String specialRequest;

        public void setItemImage(String itemImage) {
            this.itemImage = itemImage;
        }


        public String getItemImage() {
            return itemImage;
        }

        public String getSpecialRequest() {
            return specialRequest;
        }

        public void setSpecialRequest(String specialRequest) {
            this.specialRequest = specialRequest;
        }

        public String getMenuId() {
            return menuId;
        }

        public void setMenuId(String menuId) {
            this.menuId = menuId;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }

        public String getRate() {
            return rate;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
