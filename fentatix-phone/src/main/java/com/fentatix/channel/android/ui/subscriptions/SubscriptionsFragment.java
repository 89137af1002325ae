/*
 * Shows the user's subscriptions in a themed list. When the view is created with no data loaded,
 * it requests the subscriptions, sorts them with the latest start first, and refreshes the
 * adapter, which reads the shared mSubscriptions field for its count and rows. The adapter picks
 * each row's title and baseline by subscription state: free, running, or ended with or without
 * remaining access. It then blanks the action text and hides the arrow. Colors from preferences
 * theme both the page and each bound row. A separate invoice request can copy invoice offers into
 * subscription titles, matched by list position, before refreshing.
 */
package com.fentatix.channel.android.ui.subscriptions;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentatix.channel.android.R;
import com.fentatix.channel.android.ui.BaseFragment;
import com.fentatix.commons.model.billing.Invoice;
import com.fentatix.commons.model.billing.Subscription;
import com.fentatix.commons.network.RequestCallback;
import com.fentatix.commons.network.RequestHelper;
import com.fentatix.commons.utils.HCNXLog;
import com.fentatix.commons.views.RecyclerViewEmptySupport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SubscriptionsFragment extends BaseFragment {

    public static final String TAG = "SubscriptionsFragment";

    @BindView(R.id.recyclerView) RecyclerViewEmptySupport recyclerView;
    @BindView(R.id.emptyImg) ImageView emptyImg;
    @BindView(R.id.empty_playlist) TextView emptyTxt;
    @BindView(R.id.empty_view) View emptyView;

    /**
     * Adapter and list are fields, so they outlive the view; the adapter reads mSubscriptions on
     * every call, so a new list reference set in subscriptions() is seen on the next notify.
     */
    private SubscriptionsAdapter mAdapter = new SubscriptionsAdapter();
    private List<Subscription> mSubscriptions = new ArrayList<>();

    public static SubscriptionsFragment newInstance(Bundle arguments) {
        SubscriptionsFragment fragment = new SubscriptionsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_subscriptions, container, false);
        // Binding must come first, since every step below uses recyclerView, emptyView, emptyImg
        // or emptyTxt.
        ButterKnife.bind(this, v);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(mAdapter);
        recyclerView.setClipToPadding(false);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL));

        recyclerView.setEmptyView(emptyView);
        // bodyBg and txtPrimary must be strings Color.parseColor accepts, such as #RRGGBB, because
        // it throws IllegalArgumentException on anything else.
        if (!TextUtils.isEmpty(preferences.getColors().bodyBg)) {
            v.setBackgroundColor(Color.parseColor(preferences.getColors().bodyBg));
        }

        // setTintList exists only from API 21, hence the version check before tinting the empty
        // image with the accent color.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && preferences.haveColors()) {
            emptyImg.getDrawable().setTintList(ColorStateList.valueOf(preferences.getColorAccent()));
            if (!TextUtils.isEmpty(preferences.getColors().txtPrimary))
                emptyTxt.setTextColor(Color.parseColor(preferences.getColors().txtPrimary));
        }

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fetches only when no data is held, so a view recreated while this fragment instance
        // lives on reuses the loaded list instead of requesting again.
        if (mSubscriptions.isEmpty()) subscriptions();
    }

    public void subscriptions() {
        HCNXLog.i(TAG, "subscriptions...");
        // The empty view is hidden while loading so it does not show before results arrive; onNext
        // shows it again for an empty result, and onError shows it in every case.
        emptyView.setVisibility(View.INVISIBLE);
        showProgress();
        RequestHelper.getInstance(getContext()).getSubscriptions(new RequestCallback<List<Subscription>>() {
            @Override public void onNext(List<Subscription> subscriptions) {
                HCNXLog.d(TAG, "subscriptions onNext: " + subscriptions.toString());
                hideProgress();
                mSubscriptions.clear();

                // The old list is cleared and then replaced by the delivered list itself, so later
                // sorting and title merging act on the callback's list.
                mSubscriptions = subscriptions;
                // Comparing o2 to o1 reverses the natural order, so a subscription with a later
                // start date sorts ahead of an earlier one; every item needs a non-null start
                // date.
                Collections.sort(mSubscriptions,
                        (o1, o2) -> o2.getStartDate().compareTo(o1.getStartDate()));
                Activity activity = getActivity();
                if (activity != null) {
                    // Notification is posted to the UI thread and skipped when getActivity returns
                    // null, that is, when the fragment is no longer attached.
                    activity.runOnUiThread(() -> {
                        mAdapter.notifyDataSetChanged();
                    });
                }
                if (mSubscriptions == null || mSubscriptions.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                HCNXLog.e(TAG, "onError while getSubscriptions");
                hideProgress();
                emptyView.setVisibility(View.VISIBLE);
                throwable.printStackTrace();
            }
        });
    }

    private void invoices() {
        RequestHelper.getInstance(getContext()).getInvoices(new RequestCallback<List<Invoice>>() {
            @Override public void onNext(List<Invoice> invoices) {
                HCNXLog.d(TAG, "Invoices onNext: " + invoices.toString());
                mergeIt(invoices);
            }

            @Override public void onError(Throwable throwable) {
                HCNXLog.e(TAG, "onE rror while get invoices");
                throwable.printStackTrace();
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Pairs subscriptions and invoices only by index: subscription i is compared with invoice i.
     * If its start date long equals the invoice date's int value, the invoice offer becomes its
     * title. For example, subscription 0 with start value 500 and invoice 0 with date 500 gives
     * subscription 0 that invoice's offer, while a mismatch leaves the title unchanged. invoices
     * needs at least as many entries as mSubscriptions.
     */
    private void mergeIt(List<Invoice> invoices) {
        if (mSubscriptions != null && !mSubscriptions.isEmpty()) {
            int inc = 0;
            for (Subscription subscription : mSubscriptions) {
                if (subscription.getStartDateLong() == invoices.get(inc).getDate().intValue()) {
                    HCNXLog.e(TAG, "Merge!!! " + invoices.get(inc).getOffer());
                    subscription.setTitle(invoices.get(inc).getOffer());
                }
                inc++;
            }
        }
        // The refresh runs even when no subscriptions are held.
        mAdapter.notifyDataSetChanged();
    }

    class SubscriptionsAdapter extends RecyclerView.Adapter<SubscriptionsAdapter.SubViewHolder> {

        /**
         * Shadows the fragment's TAG, so adapter logs carry the adapter's simple name.
         */
        private String TAG = SubscriptionsAdapter.class.getSimpleName();
        /**
         * Shared by all rows; renders day/month/year with two-digit day and month in the device
         * locale.
         */
        private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

        @Override
        public SubViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType is the layout id returned by getItemViewType, so every row inflates
            // cell_abo.
            return new SubViewHolder(LayoutInflater.from(getContext()).inflate(viewType, parent, false));
        }

        @Override
        public int getItemCount() {
            return mSubscriptions.size();
        }

        @Override
        public void onBindViewHolder(SubViewHolder holder, int position) {
            // Holders are recycled, so the action color is reset before the theme or the free case
            // may change it again.
            holder.action.setTextColor(Color.WHITE);
            Subscription subscription = mSubscriptions.get(position);
            HCNXLog.i(TAG, "onBindViewHolder " + position + " " + subscription.getStatus());

            // theme
            if (preferences.haveColors()) {
                // One primary color drives the title, baseline and action text and the arrow tint;
                // the row background follows bodyBg separately.
                if (!TextUtils.isEmpty(preferences.getColors().txtPrimary)) {
                    int colorPrimary = Color.parseColor(preferences.getColors().txtPrimary);
                    holder.title.setTextColor(colorPrimary);
                    holder.baseline.setTextColor(colorPrimary);
                    holder.action.setTextColor(colorPrimary);

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        holder.arrow.getDrawable().setTintList(ColorStateList.valueOf(colorPrimary));
                    }
                }

                if (!TextUtils.isEmpty(preferences.getColors().bodyBg)) {
                    holder.itemView.setBackgroundColor(Color.parseColor(preferences.getColors().bodyBg));
                }
            }

            // Branch order decides the case: free takes precedence over any dates; otherwise a
            // missing end date means a running subscription, and an end date hands the choice to
            // the end and access-until dates.
            if (subscription != null) {
                // CASE 1 - free subscription
                if (subscription.isFree()) {
                    holder.title.setText(getResources().getString(R.string.subscription_free_package));
                    holder.baseline.setText(null);
                    holder.action.setText(getString(R.string.subscription_included));
                    holder.action.setTextColor(getResources().getColor(R.color.turquoise));
                    holder.arrow.setVisibility(View.GONE);
                }
                // CASE 2 - running subscription, no end date
                else if (subscription.getEndDate() == null) {
                    // With a renew date, the title set here is replaced below by the subscribed
                    // string built from getTitle; without one, the service name stays and the
                    // baseline shows the start date.
                    if (!TextUtils.isEmpty(subscription.getServiceName())) {
                        holder.title.setText(subscription.getServiceName());
                    }
                    if (subscription.getRenewDate() != null) {
                        HCNXLog.i(TAG, "Abonne\u0301, prochain renouvellement le renewDate " + subscription.getRenewDate() + "  " + subscription.getTitle());
                        String title = String.format(getString(R.string.subscription_subscribed_m), subscription.getTitle());
                        HCNXLog.i(TAG, "Abonne\u0301, title: " + title);
                        holder.title.setText(title);
                        holder.baseline.setText(null);
                        holder.action.setText(null);

                        holder.arrow.setVisibility(View.VISIBLE);
                        holder.action.setText(getString(R.string.subscription_resiliate));
                        // Baseline is the renew label, a space, then the renew date in dd/MM/yyyy.
                        holder.baseline.setText(getResources().getString(R.string.subscription_renew) + " " + simpleDateFormat.format(subscription.getRenewDate()));
                    } else {
                        HCNXLog.i(TAG, "Abonne\u0301, no renew Date: " + subscription.getStartDate());
                        // abonné => à partir du X
                        holder.baseline.setText(null);
                        holder.action.setText(null);
                        holder.arrow.setVisibility(View.VISIBLE);
                        holder.action.setText(getString(R.string.subscription_resiliate));
                        holder.baseline.setText(getString(R.string.subscription_starting) + " " + simpleDateFormat.format(subscription.getStartDate()));
                    }
                }

                // CASE 3 = resiliated subscription
                else if (subscription.getEndDate() != null) {
                    if (!TextUtils.isEmpty(subscription.getTitle())) {
                        holder.title.setText(subscription.getTitle());
                    }
                    // 3B endDate still to come => accès jusqu'à endDate
                    if (subscription.getEndDate().after(new Date())) {
                        HCNXLog.i(TAG, "acce\u0300s jusqu'a\u0300 endDate " + subscription.getEndDate());
                        holder.baseline.setText(getResources().getString(R.string.subscription_until) + " " + simpleDateFormat.format(subscription.getEndDate()));
                        holder.arrow.setVisibility(View.GONE);
                        holder.action.setText(null);
                    }
                    // 3C endDate passed, accessUntil still to come => accès jusqu'à accessUntil
                    else if (subscription.getAccessUntil() != null && subscription.getAccessUntil().after(new Date())) {
                        HCNXLog.i(TAG, subscription.getTitle() + " Re\u0301silie\u0301 le endDate => acce\u0300s juqu'a\u0300 accessUntil " + subscription.getAccessUntil());
                        holder.baseline.setText(getResources().getString(R.string.subscription_resiliated_on) + " " + simpleDateFormat.format(subscription.getEndDate()) + "\n" + getResources().getString(R.string.subscription_until) + " " + simpleDateFormat.format(subscription.getAccessUntil()));
                        holder.action.setVisibility(View.GONE);
                        holder.arrow.setVisibility(View.GONE);
                    }
                    // 3D no access left => Re-souscrire
                    else {
                        HCNXLog.i(TAG, subscription.getTitle() + " Re\u0301silie\u0301 le endDate " + subscription.getEndDate());
                        holder.arrow.setVisibility(View.VISIBLE);
                        holder.action.setVisibility(View.VISIBLE);
                        holder.baseline.setText(getResources().getString(R.string.subscription_resiliated_on) + " " + simpleDateFormat.format(subscription.getEndDate()));
                        holder.action.setText(getString(R.string.subscription_subscribe));
                    }
                }
                // wtf
                else {
                    HCNXLog.e(TAG, "WTF w this subscription?");
                }
                // on enlève les actions
                holder.action.setText(null);
                holder.arrow.setVisibility(View.GONE);
                // A null baseline, as in the free case, collapses with GONE so the row takes no
                // space for it.
                holder.baseline.setVisibility(TextUtils.isEmpty(holder.baseline.getText()) ? View.GONE : View.VISIBLE);
            }
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions, so they change whenever the sorted list is replaced or
            // reordered.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return R.layout.cell_abo;
        }

        class SubViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.title) TextView title;
            @BindView(R.id.baseline) TextView baseline;
            @BindView(R.id.action) TextView action;
            @BindView(R.id.arrow) ImageView arrow;

            public SubViewHolder(View itemView) {
                super(itemView);
                // Fills the four fields through the generated binding class for this holder; the
                // row layout must contain all four ids, or binding throws.
                ButterKnife.bind(this, itemView);
            }
        }
    }

}
