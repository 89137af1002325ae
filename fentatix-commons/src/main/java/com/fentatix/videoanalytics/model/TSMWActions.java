/*
 * Integer codes for player actions, grouped in three ranges. Playback and stream events run from 1
 * to 21, navigation between videos and channels from 65 to 72, and app-level events such as
 * buttons, calls, crashes and backgrounding from 129 to 135. As static final int constants they
 * are inlined into code that uses them, so changing a value needs that code recompiled.
 */
package com.fentatix.videoanalytics.model;

public class TSMWActions
{
    public static final int ACTION_PLAY             = 1;
    public static final int ACTION_PAUSE            = 2;
    public static final int ACTION_STOP             = 3;
    public static final int ACTION_SEEK             = 4;
    public static final int ACTION_AUTOPLAY         = 5;
    public static final int ACTION_END              = 6;
    public static final int ACTION_BUFFERING        = 7;
    public static final int ACTION_BITRATE_CHANGE   = 8;
    public static final int ACTION_VIDEO_ERROR      = 9;
    /**
     * Codes 10 and 11 are not assigned, so the sequence jumps from 9 to 12.
     */
    public static final int ACTION_SEEK_START       = 12;
    public static final int ACTION_SEEK_END         = 13;
    /**
     * The buffering, cast and random codes drop the ACTION_ prefix but share the same numbering
     * range.
     */
    public static final int BUFFERING_START         = 14;
    public static final int BUFFERING_END           = 15;
    public static final int ACTION_HEARTBEAT        = 16;
    public static final int CAST_START              = 17;
    public static final int CAST_END                = 18;
    public static final int RANDOM                  = 19;
    public static final int ACTION_SPEED            = 20;
    public static final int ACTION_SPEED_END        = 21;

    public static final int ACTION_VIDEO_PREVIOUS   = 65;
    public static final int ACTION_VIDEO_NEXT       = 66;
    public static final int ACTION_CHANNEL_NEXT     = 68;
    /**
     * Listed after CHANNEL_NEXT although its value is lower; together these codes fill 65 to 72
     * without gaps.
     */
    public static final int ACTION_CHANNEL_PREVIOUS = 67;
    public static final int ACTION_VIDEO_SELECT     = 69;
    public static final int ACTION_VIDEO_AUTO       = 70;
    public static final int ACTION_INTERFACE        = 71;
    public static final int ACTION_CHANNEL_SELECT   = 72;

    /**
     * Codes 129 to 135 are contiguous.
     */
    public static final int ACTION_HOME_BUTTON      = 129;
    public static final int ACTION_MENU_BUTTON      = 130;
    public static final int ACTION_BACK_BUTTON      = 131;
    public static final int ACTION_CALL             = 132;
    public static final int ACTION_NOTIFICATION     = 133;
    public static final int ACTION_CRASH            = 134;
    public static final int ACTION_BACKGROUND       = 135;
}
