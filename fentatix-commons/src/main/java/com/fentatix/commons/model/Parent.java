package com.fentatix.commons.model;

/**
 * An entry of parentLists: a list that holds the product.
 */
public class Parent {
    private String id;
    private String type;
    private String name;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
