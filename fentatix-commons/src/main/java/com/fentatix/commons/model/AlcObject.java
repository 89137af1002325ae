package com.fentatix.commons.model;

import java.util.List;

/**
 * A list answer of the site API: a count and its children.
 */
public class AlcObject {
    private int count;
    private List<Child> children;

    public int getCount() {
        return count;
    }

    public List<Child> getChildren() {
        return children;
    }

    public void setChildren(List<Child> children) {
        this.children = children;
    }
}
