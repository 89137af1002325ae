/*
 * Plain holder with public fields and no logic. Its datas and status fields are typed Object, so
 * callers must inspect or cast whatever they contain.
 */
package com.fentatix.commons.model;

import java.util.List;

public class Data {
    public int channelId;
    public List<String> children;
    public List<Integer> service;
    public Object datas;
    public Object status;
    public String description;
    public String kittenName;
    public List<String> lang;
    public String id;
    public String name;
    public int typeListId;
    public String type;
    public String childrenType;
    public List<Integer> accessType;
    public List<String> country;
    public int timestamp;
    public int siteId;
}
