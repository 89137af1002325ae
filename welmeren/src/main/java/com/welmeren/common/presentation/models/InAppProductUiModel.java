package com.welmeren.common.presentation.models;

/**
 * A store product (subscription plan) as offered to the user.
 */
public class InAppProductUiModel {
    public String sku;
    public String title;
    public String price;
}
