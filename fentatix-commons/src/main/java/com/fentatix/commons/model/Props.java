package com.fentatix.commons.model;

/**
 * customProps of a catalogue entry.
 */
public class Props {
    private String length;

    public String getLength() {
        return length;
    }
}
