/*
 * Keeps one coordinate system: time maps to content x through xOf and millisAt, channel rows map
 * to content y below the time bar, and the view's own scroll offset is the only scroll state.
 * onDraw paints content at those coordinates and pins the channel column, time bar and Now corner
 * by placing them at the scroll offset. Taps run the mapping backwards to find a row and an
 * instant. Drags move the offset directly, while flings and animated scrolls go through the
 * OverScroller, which computeScroll steps frame by frame.
 */
package com.zalvilin.presentation.widgets.epg;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.zalvilin.common.data.datasources.remote.models.Channel;
import com.zalvilin.common.data.datasources.remote.models.Programme;
import com.zalvilin.common.data.models.epg.EPGDataImpl;

import org.joda.time.DateTime;

import java.util.List;

/**
 * Programme guide grid: one row per channel, the channel's cell on the left, its programmes laid
 * out along a time axis from setBackTimeInHours before the set time to setForwardTimeInHours after
 * it, a time bar on top with a "Now" corner, and a line at the current time. Scrolls both ways and
 * reports taps to the EPGClickListener.
 */
public class EPGView extends View {

    /**
     * One minute in milliseconds, the unit that pixelsPerMinute scales.
     */
    private static final long MINUTE = 60 * 1000L;

    private final float density;
    private final int channelWidth;
    private final int rowHeight;
    private final int timeBarHeight;
    /**
     * Four dp per minute, so one hour spans 240 dp; at density 2 that is 8 px per minute and 480
     * px per hour.
     */
    private final float pixelsPerMinute;

    /**
     * The paints and rect are shared by every cell drawn, so each use sets its colour and bounds
     * first.
     */
    private final Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect rect = new Rect();

    private final OverScroller scroller;
    private final GestureDetector gestureDetector;

    private EPGDataImpl epgData;
    private EPGClickListener clickListener;
    private DateTime dateTime = DateTime.now();
    /**
     * Until the setters are called, the window runs from 1 hour before dateTime to 24 hours after
     * it.
     */
    private int backTimeInHours = 1;
    private int forwardTimeInHours = 24;
    /**
     * Decides whether scrollToNow aims at the clock or at dateTime, and whether the now line is
     * drawn.
     */
    private boolean onTodaysTab = true;

    public EPGView(Context context) {
        this(context, null);
    }

    public EPGView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EPGView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        density = context.getResources().getDisplayMetrics().density;
        channelWidth = dp(80);
        rowHeight = dp(64);
        timeBarHeight = dp(32);
        pixelsPerMinute = 4 * density;
        text.setTextSize(14 * density);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureListener());
        setClickable(true);
    }

    private int dp(int value) {
        return Math.round(value * density);
    }

    public void setEPGClickListener(EPGClickListener listener) {
        this.clickListener = listener;
    }

    public void setEPGData(EPGDataImpl epgData) {
        this.epgData = epgData;
        // New data may have fewer rows, so the old scroll offset is pulled back within the new
        // limits.
        clampScroll();
        invalidate();
    }

    public EPGDataImpl getEPGData() {
        return epgData;
    }

    public void setDateTime(DateTime dateTime) {
        this.dateTime = dateTime;
        invalidate();
    }

    /**
     * Neither window setter redraws; the new size applies at the next draw or scroll calculation.
     */
    public void setBackTimeInHours(int hours) {
        this.backTimeInHours = hours;
    }

    public void setForwardTimeInHours(int hours) {
        this.forwardTimeInHours = hours;
    }

    public void setIsOnTodaysTab(boolean onTodaysTab) {
        this.onTodaysTab = onTodaysTab;
        invalidate();
    }

    /**
     * Drops the data; the grid is empty until setEPGData.
     */
    public void clear() {
        epgData = null;
        stop();
        scrollTo(0, 0);
        invalidate();
    }

    /**
     * Back to the top-left corner.
     */
    public void reset() {
        stop();
        scrollTo(0, 0);
    }

    /**
     * Stops any running fling or animated scroll.
     */
    public void stop() {
        scroller.forceFinished(true);
    }

    /**
     * Redraws with the current time, which moves the now line.
     */
    public void refresh() {
        invalidate();
    }

    /**
     * Scrolls so the current time (on today's tab) or the set time sits near the left edge.
     */
    public void scrollToNow(boolean animate) {
        DateTime target = onTodaysTab ? DateTime.now() : dateTime;
        // For example, at density 1 with now 90 minutes after the window start, xOf gives 80 + 360
        // = 440, and x becomes 440 - 80 - 30 = 330, leaving now 30 dp right of the channel column.
        int x = Math.max(0, xOf(target.getMillis()) - channelWidth - dp(30));
        x = Math.min(x, maxScrollX());
        if (animate) {
            // A running fling is ended first so it cannot override the new scroll.
            scroller.forceFinished(true);
            // Only x changes, so the current row stays in view.
            scroller.startScroll(getScrollX(), getScrollY(), x - getScrollX(), 0);
            // Schedules the frames in which computeScroll advances the scroller.
            postInvalidateOnAnimation();
        } else {
            scrollTo(x, getScrollY());
        }
    }

    private long windowStart() {
        return dateTime.minusHours(backTimeInHours).getMillis();
    }

    private long windowEnd() {
        return dateTime.plusHours(forwardTimeInHours).getMillis();
    }

    /**
     * Content x (before scrolling) of an instant.
     */
    private int xOf(long millis) {
        // For example, 30 minutes after the window start at density 1 gives 80 + 120 = 200.
        return channelWidth + Math.round((millis - windowStart()) / (float) MINUTE * pixelsPerMinute);
    }

    private long millisAt(int contentX) {
        // Inverse of xOf, truncated to whole milliseconds; channelWidth maps back to the window
        // start.
        return windowStart() + (long) ((contentX - channelWidth) / pixelsPerMinute * MINUTE);
    }

    private int maxScrollX() {
        // Stops when the window's end reaches the right edge; zero when the content is narrower
        // than the view.
        return Math.max(0, xOf(windowEnd()) - getWidth());
    }

    private int maxScrollY() {
        int rows = epgData == null ? 0 : epgData.getChannelCount();
        // Content height is the time bar plus one row per channel.
        return Math.max(0, timeBarHeight + rows * rowHeight - getHeight());
    }

    private void clampScroll() {
        scrollTo(Math.min(getScrollX(), maxScrollX()), Math.min(getScrollY(), maxScrollY()));
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset turns false once the scroller finishes, which ends the redraw loop.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int sx = getScrollX();
        int sy = getScrollY();
        canvas.drawColor(Color.rgb(24, 24, 32));
        if (epgData != null) {
            int first = Math.max(0, sy / rowHeight);
            // With no channels last is -1, so no rows are drawn.
            int last = Math.min(epgData.getChannelCount() - 1, (sy + getHeight()) / rowHeight);
            for (int row = first; row <= last; row++) {
                int top = timeBarHeight + row * rowHeight;
                List<Programme> programmes = epgData.getProgrammes(row);
                if (programmes != null) {
                    for (Programme programme : programmes) {
                        // A programme that starts left of the visible grid is drawn from the
                        // channel column's edge, so its label stays visible.
                        int left = Math.max(xOf(programme.startInMillis()), sx + channelWidth);
                        int right = xOf(programme.endInMillis());
                        // Skips programmes hidden entirely under the column or starting past the
                        // right edge.
                        if (right <= left || left > sx + getWidth()) continue;
                        // The 1 px inset leaves a gap between neighbouring cells.
                        rect.set(left + 1, top + 1, right - 1, top + rowHeight - 1);
                        fill.setColor(programme.isLive() ? Color.rgb(70, 70, 110) : Color.rgb(48, 48, 64));
                        canvas.drawRect(rect, fill);
                        drawLabel(canvas, programme.title(), rect);
                    }
                }
                // The channel column stays put while the programmes scroll under it.
                rect.set(sx, top + 1, sx + channelWidth - 1, top + rowHeight - 1);
                fill.setColor(Color.rgb(36, 36, 48));
                canvas.drawRect(rect, fill);
                drawLabel(canvas, epgData.getChannel(row).name(), rect);
            }
        }
        // Time bar with an hour label every hour, pinned to the top.
        rect.set(sx, sy, sx + getWidth(), sy + timeBarHeight);
        fill.setColor(Color.rgb(16, 16, 20));
        canvas.drawRect(rect, fill);
        // Rounds the instant at the grid's left edge down to the hour, so 14:37 yields 14:00 and
        // that label may start under the channel column.
        long hour = new DateTime(millisAt(sx + channelWidth)).withMinuteOfHour(0).withSecondOfMinute(0).withMillisOfSecond(0).getMillis();
        for (; xOf(hour) < sx + getWidth(); hour += 60 * MINUTE) {
            rect.set(xOf(hour), sy, xOf(hour) + (int) (60 * pixelsPerMinute), sy + timeBarHeight);
            drawLabel(canvas, new DateTime(hour).toString("HH:mm"), rect);
        }
        // Drawn after the hour labels so the corner covers any that scroll beneath it.
        rect.set(sx, sy, sx + channelWidth, sy + timeBarHeight);
        fill.setColor(Color.rgb(200, 40, 60));
        canvas.drawRect(rect, fill);
        drawLabel(canvas, "Now", rect);
        long now = DateTime.now().getMillis();
        // The line appears only on today's tab and only while now lies inside the window.
        if (onTodaysTab && now > windowStart() && now < windowEnd()) {
            fill.setColor(Color.rgb(200, 40, 60));
            int x = xOf(now);
            canvas.drawRect(x - dp(1), sy, x + dp(1), sy + getHeight(), fill);
        }
    }

    private void drawLabel(Canvas canvas, String label, Rect bounds) {
        if (label == null) return;
        text.setColor(Color.WHITE);
        int padding = dp(6);
        CharSequence shown = TextUtils.ellipsize(label, new android.text.TextPaint(text), bounds.width() - 2 * padding, TextUtils.TruncateAt.END);
        // The baseline sits a third of the text size below the centre, which roughly centres the
        // text vertically.
        canvas.drawText(shown, 0, shown.length(), bounds.left + padding, bounds.exactCenterY() + text.getTextSize() / 3, text);
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // A touch stops any fling, so a tap hits the grid where it stands.
            stop();
            // Returning true here lets the detector go on to report scrolls, flings and taps.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // distanceX is the previous finger position minus the current one, so dragging left
            // scrolls right; both axes are clamped to their limits.
            int x = Math.max(0, Math.min(maxScrollX(), getScrollX() + (int) distanceX));
            int y = Math.max(0, Math.min(maxScrollY(), getScrollY() + (int) distanceY));
            scrollTo(x, y);
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Velocities are negated because the content moves opposite to the finger; the
            // scroller clamps to the same limits.
            scroller.fling(getScrollX(), getScrollY(), (int) -velocityX, (int) -velocityY, 0, maxScrollX(), 0, maxScrollY());
            postInvalidateOnAnimation();
            return true;
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (clickListener == null) return false;
            int x = (int) e.getX();
            int y = (int) e.getY();
            // The time bar is pinned, so screen y is checked without scroll; only its left corner
            // reports a tap, the rest is consumed silently.
            if (y < timeBarHeight) {
                if (x < channelWidth) clickListener.onNowClick();
                return true;
            }
            if (epgData == null) return false;
            // For example, with rowHeight 64, timeBarHeight 32, scrollY 100 and y 200, the row is
            // (200 + 100 - 32) / 64 = 4.
            int row = (y + getScrollY() - timeBarHeight) / rowHeight;
            if (row < 0 || row >= epgData.getChannelCount()) return false;
            Channel channel = epgData.getChannel(row);
            // The channel column is pinned, so screen x is compared without scroll.
            if (x < channelWidth) {
                clickListener.onChannelClick(row, channel);
                return true;
            }
            long at = millisAt(x + getScrollX());
            List<Programme> programmes = epgData.getProgrammes(row);
            for (int i = 0; programmes != null && i < programmes.size(); i++) {
                Programme programme = programmes.get(i);
                // Start is inclusive and end exclusive, so a tap on a boundary picks the programme
                // that starts there; i is passed on as its position.
                if (programme.startInMillis() <= at && at < programme.endInMillis()) {
                    clickListener.onProgrammeClick(row, channel, i, programme);
                    return true;
                }
            }
            // Taps in a gap between programmes are not consumed.
            return false;
        }
    }
}
