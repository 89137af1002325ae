/*
 * Binds the fragment's thumbnail and record button fields from the inflated layout and wires the
 * record and calendar buttons to the fragment's click methods. The constructor does all binding;
 * unbind undoes it once and drops the fragment reference.
 */
package com.zalvilin.presentation.fragments.future;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zalvilin.R;

public class FuturePlayableFragment_ViewBinding implements Unbinder {

    private FuturePlayableFragment target;

    private View recordButtonView;

    private View calendarButtonView;

    public FuturePlayableFragment_ViewBinding(FuturePlayableFragment target, View source) {
        this.target = target;

        target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.iv_thumbnail, "field 'ivThumbnail'", ImageView.class);
        // findRequiredView throws if the layout lacks this id, so the layout must contain
        // bt_record.
        View recordButtonView = Utils.findRequiredView(source, R.id.bt_record, "field 'btRecord' and method 'doRemoteRecordOrCancel'");
        target.btRecord = Utils.castView(recordButtonView, R.id.bt_record, "field 'btRecord'", Button.class);
        this.recordButtonView = recordButtonView;
        // The debouncing listener drops rapid repeat taps, so a double tap does not send two
        // record or cancel requests.
        recordButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.doRemoteRecordOrCancel();
            }
        });

        View calendarButtonView = Utils.findRequiredView(source, R.id.bt_calendar, "method 'add2CalendarClick'");
        this.calendarButtonView = calendarButtonView;
        calendarButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.add2CalendarClick();
            }
        });
    }

    @Override
    public void unbind() {
        FuturePlayableFragment target = this.target;
        // A cleared target marks bindings already removed, so a second unbind throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivThumbnail = null;
        target.btRecord = null;

        recordButtonView.setOnClickListener(null);
        recordButtonView = null;

        calendarButtonView.setOnClickListener(null);
        calendarButtonView = null;
    }
}
