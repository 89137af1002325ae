/*
 * Records one player action as an action code and a playback position, stamped with the creation
 * time, with optional bitrate and speed. Every constructor chains to the two-argument one, so each
 * instance gets its timestamp at construction.
 */
package com.fentatix.videoanalytics.model;

import java.io.Serializable;

public class ActionTrack implements Serializable
{

    private int action;
    private float position;
    private Long timestamp;
    private int bitrate;
    private Float speed;

    public ActionTrack(int action, float position)
    {
        this.action = action;
        this.position = position;
        // Milliseconds since the epoch at construction, so getTimestamp never unboxes null unless
        // overwritten; setTimestamp can replace it.
        this.timestamp = System.currentTimeMillis();
    }

    public ActionTrack(int action, float position, int bitrate)
    {
        this(action, position);
        this.bitrate = bitrate;
    }

    /**
     * Speed stays null unless this constructor is used, and bitrate stays 0 with the two-argument
     * one.
     */
    public ActionTrack(int action, float position, float speed, int bitrate)
    {
        this(action, position);
        this.bitrate = bitrate;
        this.speed = speed;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public float getPosition() {
        return position;
    }

    public void setPosition(float position) {
        this.position = position;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        return "ActionTrack{" +
                "action=" + action +
                ", position=" + position +
                ", timestamp=" + timestamp +
                ", bitrate=" + bitrate +
                ", speed=" + speed +
                '}';
    }

    @Override
    public boolean equals(Object obj)
    {
        // Only action and position are compared, so two tracks of the same action at the same
        // position match even with different timestamps, bitrate or speed.
        if (obj instanceof ActionTrack)
        {
            return (
                    this.getAction() == ((ActionTrack) obj).getAction() &&
                    this.getPosition() == ((ActionTrack) obj).getPosition()
            );
        }

        return false;
    }
}
