/*
 * Shared base class holding a private expire string that has no accessor.
 */
package com.fentatix.commons.model;

public class BaseObject {

    private String expire;

    public BaseObject() {
    }

}
