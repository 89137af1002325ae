/*
 * An ObjectAdapter over a list of HeaderItems that always returns the same PageRow, pointing its
 * header at the requested position before handing it out. Each change notifies observers of
 * exactly the range it touched.
 */
package com.zalvilin.app.tv;

import android.util.Log;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.ObjectAdapter;
import androidx.leanback.widget.PageRow;
import androidx.leanback.widget.Presenter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SinglePageRowAdapter extends ObjectAdapter {

    private static final String TAG = SinglePageRowAdapter.class.getName();

    private final PageRow pageRow;
    private final List<HeaderItem> items = new ArrayList<HeaderItem>();

    public SinglePageRowAdapter(Presenter presenter, PageRow pageRow) {
        super(presenter);
        this.pageRow = pageRow;
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public PageRow get(int position) {
        // The shared row is changed in place, so a row returned earlier shows the new header after
        // a later get.
        pageRow.setHeaderItem(items.get(position));
        return pageRow;
    }

    public void add(Object item) {
        // Any other object is logged and dropped instead of being added.
        if (item instanceof HeaderItem) {
            add(items.size(), item);
        } else {
            Log.w(TAG, "Item cannot be added: " + item);
        }
    }

    public void add(int position, Object item) {
        // The cast throws ClassCastException for anything that is not a HeaderItem.
        items.add(position, (HeaderItem) item);
        notifyItemRangeInserted(position, 1);
    }

    public void addAll(int position, Collection<HeaderItem> collection) {
        final int itemsCount = collection.size();
        // An empty collection returns early and sends no notification.
        if (itemsCount == 0) {
            return;
        }

        items.addAll(position, collection);
        notifyItemRangeInserted(position, itemsCount);
    }

    public void replace(int position, Object item) {
        items.set(position, (HeaderItem) item);
        notifyItemRangeChanged(position, 1);
    }

    public void clear() {
        final int itemCount = items.size();
        // An empty list returns early and sends no removal notice.
        if (itemCount == 0) {
            return;
        }

        items.clear();
        notifyItemRangeRemoved(0, itemCount);
    }

    @Override
    public boolean isImmediateNotifySupported() {
        return true;
    }

}
