package com.zalvilin.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.leanback.widget.HeaderItem;
import androidx.leanback.widget.PageRow;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowHeaderPresenter;

import com.zalvilin.R;
import com.zalvilin.databinding.CategoryHeaderItemBinding;

/**
 * Header row of a category list (genre, VOD category, radio list) on category_header_item: the
 * name, and a lock mark the subclasses show for restricted categories. The name is highlighted
 * while the row has focus; subclasses chain their focus handling to that listener.
 */
public abstract class AbstractCategoryHeaderPresenter extends RowHeaderPresenter {

    @Override
    public Presenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        CategoryHeaderItemBinding binding = CategoryHeaderItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        View root = binding.getRoot();
        root.setFocusable(true);
        root.setFocusableInTouchMode(true);
        return new RowHeaderPresenter.ViewHolder(root);
    }

    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object item) {
        HeaderItem headerItem = ((PageRow) item).getHeaderItem();
        TextView label = viewHolder.view.findViewById(R.id.header_name_label);
        label.setText(headerItem != null ? headerItem.getName() : "");
        label.setTextAppearance(R.style.ListHeaderItemsTextStyle);
        viewHolder.view.setOnFocusChangeListener((v, hasFocus) ->
                label.setTextAppearance(hasFocus ? R.style.FocusedListHeaderItemsTextStyle : R.style.ListHeaderItemsTextStyle));
    }

    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {
        viewHolder.view.setOnFocusChangeListener(null);
        viewHolder.view.setOnClickListener(null);
    }
}
