/*
 * A Leanback card that shows artwork for a Video, a search Hit or a Child. It inflates either a
 * default layout or one passed in, then looks up optional sub-views by id, so the caption, banner,
 * already-seen badge, delete cross and blurred header background each work only when the layout
 * holds that view. The Child and Hit overloads of updateUi set the tag, start an asynchronous
 * Glide load and, if setOnItemClicked was called first, wire a click that reports a Child. Glide
 * results are posted back through the Activity's runOnUiThread, so the context must be an
 * Activity. Each result is applied only if the card still shows the same URL or Child.
 */
package com.fentatix.channel.android.tv.ui.cards;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.StateSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.leanback.widget.BaseCardView;

import com.fentatix.channel.android.tv.R;
import com.fentatix.channel.android.tv.conf.GlideApp;
import com.fentatix.channel.android.tv.extensions.ViewExtKt;
import com.fentatix.channel.android.tv.ui.interfaces.OnItemClicked;
import com.fentatix.commons.extensions.CommonViewExt;
import com.fentatix.commons.model.Banner;
import com.fentatix.commons.model.Child;
import com.fentatix.commons.model.Video;
import com.fentatix.commons.model.search.Hit;
import com.fentatix.commons.preferences.ProjectPreferences;
import com.fentatix.commons.utils.HCNXLog;
import com.fentatix.commons.utils.StringHelper;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class WitCardView extends BaseCardView {
    private static final String TAG = WitCardView.class.getSimpleName();
    /**
     * Kept for Glide, resource lookups and the cast to Activity when load results are posted back
     * to the UI thread.
     */
    private final Context context;
    private ImageView imageView;
    private TextView textView;
    private OnItemClicked onItemClicked;
    private Child child;
    /**
     * Holds the layout passed to the two-argument constructor and stays 0 otherwise;
     * updateUi(Child) compares it with card_header_view to decide whether to load the blurred
     * background.
     */
    private int layoutId = 0;
    /**
     * Mirrors the visibility of the crossDelete view; the presenter reads it to decide whether a
     * click deletes the resume.
     */
    private boolean isShowingCross;
    /**
     * URL of the latest setImage request, used to drop results of older loads that finish after
     * the card was rebound.
     */
    private String imageUrl;

    public WitCardView(Context context) {
        super(context, null, R.style.WitTheme);
        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.card_view_main, this);
        findViews();
    }

    public WitCardView(Context context, int layoutId) {
        super(context, null, R.style.WitTheme);
        this.context = context;
        this.layoutId = layoutId;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(layoutId, this);
        findViews();
    }

    /**
     * Caches the image and caption views; textView stays null when the layout has no card_text. It
     * then gives the root view a state-list background that uses the primary colour when focused,
     * selected or hovered, and black otherwise. If the drawable resource cannot be loaded, the
     * root keeps its layout background.
     */
    private void findViews() {
        imageView = findViewById(R.id.main_image);
        View mainView = findViewById(R.id.root);
        if (findViewById(R.id.card_text) != null)
            textView = findViewById(R.id.card_text);

        if (onItemClicked != null)
            setOnClickListener(v -> {
                onItemClicked.onItemClicked(child);
            });

        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable selected = ContextCompat.getDrawable(imageView.getContext(), R.drawable.backround_selected);
        Drawable defaultFocus = ContextCompat.getDrawable(imageView.getContext(), R.drawable.backround_selected);
        if (selected == null || defaultFocus == null)
            return;

        // Both drawables come from the same resource, so mutate() gives each its own state;
        // without it, the second setTint could recolour the first.
        Drawable primary = selected.mutate();
        Drawable secondary = defaultFocus.mutate();
        // The colour is a string from preferences; Color.parseColor throws
        // IllegalArgumentException if it is malformed.
        primary.setTint(Color.parseColor(ProjectPreferences.getInstance(imageView.getContext()).getColors().primary));
        secondary.setTint(Color.BLACK);

        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, primary);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected}, primary);
        stateListDrawable.addState(new int[]{android.R.attr.state_hovered}, primary);
        // StateListDrawable uses the first entry that matches, so the wildcard must come last or
        // it would hide the focused, selected and hovered entries.
        stateListDrawable.addState(StateSet.WILD_CARD, secondary);

        mainView.setBackground(stateListDrawable);
    }

    /**
     * Only makes the image visible and loads it; no click listener, banner or badge is set for a
     * Video.
     */
    public void updateUi(Video video) {
        imageView.setVisibility(VISIBLE);
        setImage(video.getImage());
    }

    /**
     * The tag set here is the SKU, which replaces any tag the caller set before this call.
     */
    public void updateUi(Child child) {
        // Reset first so that, when the cover is empty and setImage is skipped, a load still
        // running for the previous item is discarded by the URL check in setImage.
        imageUrl = null;
        imageView = findViewById(R.id.main_image);
        setTag(child.getSku());
        setBanner(child.getBanner());
        setAlreadySeen(child.getSku());
        // Assigned before the header load starts, so the identity check in its callback compares
        // against this Child.
        this.child = child;
        if (textView != null)
            textView.setText(null);

        // A Child with id "seeAll" gets the see-more caption and a local drawable; type "vertical"
        // picks the vertical artwork, and any other type the default one.
        if (child != null && (!TextUtils.isEmpty(child.getId()) && child.getId().equals("seeAll"))) {
            if (textView != null)
                textView.setText(StringHelper.getInstance(context).getSeeMore());
            imageView.setBackground(null);
            if (child.getType() != null && child.getType().equals("vertical"))
                imageView.setImageResource(R.drawable.see_all_vert);
            else
                imageView.setImageResource(R.drawable.see_all);
        } else {
            // With no cover, no load is started and the image view shows a plain background colour
            // instead.
            if (TextUtils.isEmpty(child.getCover()))
                imageView.setBackgroundColor(context.getResources().getColor(R.color.selected_background_color));
            else
                setImage(child.getCover());
        }

        // Only the header layout gets a blurred copy of the cover drawn into backgroundView.
        if (layoutId == R.layout.card_header_view) {
            ImageView backgroundImage = findViewById(R.id.backgroundView);

            GlideApp.with(this)
                    .load(child.getCover())
                    .apply(RequestOptions.bitmapTransform(new BlurTransformation(8, 1)))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            HCNXLog.e(TAG,"onLoadFailed for Header ${child.getCover()}");
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            ((Activity) context).runOnUiThread(() -> {
                                // Compares references: if the card was rebound to another Child
                                // before the blur finished, the result is dropped.
                                if (child == WitCardView.this.child)
                                    backgroundImage.setImageDrawable(resource);
                            });
                            // Returning true tells Glide the listener has handled the resource
                            // itself.
                            return true;
                        }
                    })
                    .submit();
        }

        // The listener reads this.child at click time, so a recycled card reports the Child it
        // currently shows.
        if (onItemClicked != null) {
            setOnClickListener(v -> {
                onItemClicked.onItemClicked(WitCardView.this.child);
            });
        }
    }

    /**
     * The click builds a new Child that uses the hit id for both constructor arguments.
     */
    public void updateUi(Hit hit) {
        setTag(hit);
        setImage(hit.getInfo().getCover());
        if (onItemClicked != null)
            setOnClickListener(v -> {
                Child child = new Child(hit.getId(), hit.getId());
                onItemClicked.onItemClicked(child);
            });
    }

    /**
     * Records the URL first, then loads it with 8-pixel rounded corners. The result is set as the
     * image view's background, not its source; loads that fail fall back to
     * card_background_default.
     */
    private void setImage(final String image) {
        imageUrl = image;
        if (TextUtils.isEmpty(image)) {
            imageView.setImageResource(R.drawable.card_background_default);
            return;
        }
        // Clears the source image so the background set when the load finishes is not covered by
        // earlier artwork.
        imageView.setImageResource(0);

        GlideApp.with(context)
                .load(image)
                .error(R.drawable.card_background_default)
                .transform(new RoundedCorners(8))
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        HCNXLog.e(TAG,"on load failed " + image + "  " + e.getMessage());
                        e.printStackTrace();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        ((Activity) context).runOnUiThread(() -> {
                            // For example, if a card requests a.jpg and is then rebound to b.jpg,
                            // imageUrl is b.jpg when a.jpg arrives, so that result is ignored.
                            if (image.equals(imageUrl))
                                WitCardView.this.imageView.setBackground(resource);
                        });
                        return true;
                    }
                })
                .submit();
    }

    /**
     * Does nothing when the layout has no banner view; hides it for a null banner or an empty
     * label.
     */
    private void setBanner(Banner banner) {
        TextView bannerTextView;
        if ((bannerTextView = findViewById(R.id.banner)) == null)
            return;

        if (banner == null || banner.getLabel().isEmpty()) {
            bannerTextView.setVisibility(GONE);
            return;
        }

        ProjectPreferences preferences = ProjectPreferences.getInstance(bannerTextView.getContext());
        bannerTextView.setVisibility(VISIBLE);
        bannerTextView.setBackgroundColor(Color.parseColor(preferences.getColors().btnPrimaryBg));
        bannerTextView.setTextColor(Color.parseColor(preferences.getColors().btnTxtPrimary));
        bannerTextView.setText(banner.getLabel());

        // The banner position constraint is applied only when the root is a ConstraintLayout.
        if (findViewById(R.id.root) instanceof ConstraintLayout)
            CommonViewExt.applyBannerConstraint(bannerTextView, (ConstraintLayout) findViewById(R.id.root), banner.getBannerClass());
    }

    /**
     * Shows the already-seen badge, tinted with the secondary button colours, when the SKU is in
     * the stored already-seen set, and hides it otherwise. This happens only if the layout holds
     * the badge container.
     */
    private void setAlreadySeen(String skuId) {
        ConstraintLayout container = findViewById(R.id.already_seen_layout);
        TextView textView = findViewById(R.id.already_seen_tv);
        ImageView imageView = findViewById(R.id.already_seen_iv);
        if (container != null) {
            ProjectPreferences preferences = ProjectPreferences.getInstance(textView.getContext());
            if (preferences.getAlreadySeenSkus().contains(skuId) && textView != null && imageView != null) {
                StringHelper strings = StringHelper.getInstance(textView.getContext());
                container.setVisibility(VISIBLE);
                textView.setText(strings.getAlreadySeen());
                ViewExtKt.tintBackground(container, ContextCompat.getDrawable(getContext(),
                        R.drawable.background_rounded), Color.parseColor(preferences.getColors().btnSecondaryBg));
                textView.setTextColor(Color.parseColor(preferences.getColors().btnTxtSecondary));
                imageView.setImageTintList(ColorStateList.valueOf(Color.parseColor(preferences
                        .getColors()
                        .btnTxtSecondary)));

            } else {
                container.setVisibility(GONE);
            }
        }
    }

    /**
     * Must be called before updateUi, because the update methods read this field when they wire
     * the click listener.
     */
    public void setOnItemClicked(OnItemClicked onItemClicked) {
        this.onItemClicked = onItemClicked;
    }

    /**
     * The layout must contain crossDelete; otherwise findViewById returns null and setVisibility
     * throws a NullPointerException.
     */
    public void showCross(boolean show) {
        ImageView cross = findViewById(R.id.crossDelete);
        isShowingCross = show;
        cross.setVisibility(show ? VISIBLE : GONE);
    }

    public boolean isShowingCross() {
        return isShowingCross;
    }
}
