/*
 * Leanback presenter that draws MenuItem entries as cards. onCreateViewHolder inflates the card
 * layout, and onBindViewHolder fills it from the item's resource ids: the title comes from the
 * string resource, and the icon is decoded by Glide as a bitmap from the drawable resource. No
 * per-view state is kept between bind and unbind.
 */
package com.zalvilin.app.presenters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.leanback.widget.Presenter;

import com.bumptech.glide.Glide;
import com.zalvilin.R;
import com.zalvilin.app.models.MenuItem;

public class MainMenuItemPresenter extends Presenter {
    private final Context mContext;

    public MainMenuItemPresenter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.main_menu_item_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(ViewHolder viewHolder, Object item) {
        // Items must be MenuItem constants; any other object in the adapter throws
        // ClassCastException here.
        MenuItem mainMenuItem = (MenuItem)item;

        TextView itemTitleView = viewHolder.view.findViewById(R.id.item_title);
        itemTitleView.setText(mainMenuItem.titleResId);

        ImageView itemIconView = viewHolder.view.findViewById(R.id.item_icon);
        // Glide is keyed to the context given to the constructor rather than the parent view's
        // context, so requests follow that context's lifecycle.
        Glide.with(getContext())
                .asBitmap()
                .load(mainMenuItem.logoResId)
                .into(itemIconView);
    }

    @Override
    public final void onUnbindViewHolder(ViewHolder viewHolder) {
    }

}
