/*
 * Pairs a total count with a list of Data entries.
 */
package com.fentatix.commons.model;

import java.util.List;

public class Home {
    public int total;
    public List<Data> datas;
}
