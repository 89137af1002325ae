package com.fentatix.commons.events;

/**
 * A player action (the id of the control or action), with the video it concerns and its
 * position in the playlist, and a state (1 or 0, e.g. fullscreen).
 */
public class PlayerEvent {

    private int id;
    private int position;
    private String sku;
    private int state;

    public PlayerEvent() {
    }

    public PlayerEvent(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "PlayerEvent{id=" + id + ", position=" + position + ", sku=" + sku + ", state=" + state + "}";
    }
}
