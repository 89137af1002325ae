/*
 * Shows categories in a plain list, held in the adapter's own copy, and hands the tapped category
 * to the callback given at construction. A row's restricted marker appears only when parental
 * control is switched on in shared preferences and the category is censored.
 */
package com.zalvilin.app.mobile;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvilin.R;
import com.zalvilin.app.services.stalker.models.Category;
import com.zalvilin.app.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * RecyclerView adapter for the phone genre/category list.
 */
public class MobileGenreAdapter extends RecyclerView.Adapter<MobileGenreAdapter.VH> {

    private final List<Category> categories = new ArrayList<>();
    private final Consumer<Category> onCategoryClicked;

    public MobileGenreAdapter(Consumer<Category> onCategoryClicked) {
        this.onCategoryClicked = onCategoryClicked;
    }

    /**
     * Replaces all categories and rebinds every row. Null leaves the list empty, and the caller's
     * list is copied rather than kept.
     */
    public void setCategories(@Nullable List<Category> newGenres) {
        categories.clear();
        if (newGenres != null) {
            categories.addAll(newGenres);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mobile_genre, parent, false);
        return new VH(v);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        Category category = categories.get(position);
        holder.title.setText(category.getTitle());
        // The preference is read on each bind, so toggling parental control shows or hides markers
        // only once rows are bound again. For example, control on with a censored category gives
        // VISIBLE, while control off gives GONE even for a censored category.
        holder.restrictedIndicator.setVisibility(
                SharedPreferencesUtils.getParentalControlEnabled(holder.itemView.getContext())
                        && category.isCensored() ? View.VISIBLE : View.GONE);
        // The listener captures this row's category, so a recycled row always reports the category
        // it currently shows.
        holder.itemView.setOnClickListener(v -> onCategoryClicked.accept(category));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    static class VH extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView restrictedIndicator;

        VH(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.genre_title);
            restrictedIndicator = itemView.findViewById(R.id.restricted_indicator);
        }
    }
}
