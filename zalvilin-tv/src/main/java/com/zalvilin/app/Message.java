/*
 * Holds a UI message as a string resource id, literal text or both. Each single-argument
 * constructor leaves the other field null.
 */
package com.zalvilin.app;

public class Message {
    public final Integer resId;
    public final String text;

    public Message(Integer resId, String text) {
        this.resId = resId;
        this.text = text;
    }

    public Message(Integer resId) {
        this.resId = resId;
        this.text = null;
    }

    public Message(String text) {
        this.text = text;
        this.resId = null;
    }
}
