package com.zalrivik.truelysell.pojo;

/**
 * A sample product row of the order screens: name, original price, selling price, offer and quantity.
 */
public class ProductPOJO {
    private String productName;
    private String originalPrice;
    private String sellingPrice;
    private String offer;
    private String quantity;

    /**
     * The name argument is stored as productName. Prices and quantity are kept as text, unchecked.
     */
    public ProductPOJO(String name, String originalPrice, String sellingPrice, String offer, String quantity) {
        this.productName = name;
        this.originalPrice = originalPrice;
        this.sellingPrice = sellingPrice;
        this.offer = offer;
        this.quantity = quantity;
    }
}
