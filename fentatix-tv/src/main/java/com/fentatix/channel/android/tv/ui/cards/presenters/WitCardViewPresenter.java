/*
 * A presenter that builds WitCardView cards, choosing the layout from a theme style id, and binds
 * Video, Hit or Child items to them. Focus changes mark the card selected, which drives its
 * state-list background, and are passed to an optional OnCardFocusedListener. For a Child with a
 * positive resume value, a long press shows a delete cross for five seconds and replaces the
 * card's click handling. A click while the cross shows deletes the resume through RequestHelper,
 * and a successful delete sends the local broadcast notify-uservideos-update.
 */
package com.fentatix.channel.android.tv.ui.cards.presenters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import androidx.leanback.widget.BaseCardView;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fentatix.channel.android.tv.R;
import com.fentatix.channel.android.tv.ui.cards.WitCardView;
import com.fentatix.channel.android.tv.ui.interfaces.OnCardFocusedListener;
import com.fentatix.channel.android.tv.ui.interfaces.OnItemClicked;
import com.fentatix.commons.model.Child;
import com.fentatix.commons.model.Video;
import com.fentatix.commons.model.search.Hit;
import com.fentatix.commons.network.RequestCallback;
import com.fentatix.commons.network.RequestHelper;
import com.fentatix.commons.utils.HCNXLog;

public class WitCardViewPresenter extends AbstractCardPresenter<BaseCardView> {
    private final static String TAG = WitCardViewPresenter.class.getSimpleName();
    /**
     * Used only to pick the card layout; any style id not checked in onCreateView falls back to
     * card_view_main.
     */
    private final int themeId;
    private OnCardFocusedListener onCardFocusedListener;
    private OnItemClicked onItemClickedListener;
    public boolean shouldRequestFocus = true;

    public WitCardViewPresenter(Context context, int themeId, OnItemClicked onItemClickedListener) {
        super(context);
        this.themeId = themeId;
        this.onItemClickedListener = onItemClickedListener;
    }

    public WitCardViewPresenter(Context context, int themeId) {
        super(context);
        this.themeId = themeId;
    }

    @Override
    protected BaseCardView onCreateView() {
         WitCardView cardView;
        if (themeId == R.style.MarketTheme)
            cardView = new WitCardView(getContext(), R.layout.card_market);
        else if (themeId == R.style.BigMarketTheme)
            cardView = new WitCardView(getContext(), R.layout.card_market_big);
        else if (themeId == R.style.VerticalCard)
            cardView = new WitCardView(getContext(), R.layout.card_view_vertical);
        else if (themeId == R.style.HeaderTheme)
            cardView = new WitCardView(getContext(), R.layout.card_header_view);
        else
            cardView = new WitCardView(getContext(), R.layout.card_view_main);

        // Keeps the selected state in step with focus so the state_selected entry of the card
        // background matches. The lambda reads the listener field on each change, so a listener
        // added after creation still applies.
        cardView.setOnFocusChangeListener((v, hasFocus) -> {
            v.setSelected(hasFocus);
            if (onCardFocusedListener != null) {
                onCardFocusedListener.onFocused(hasFocus, cardView);
            }
        });

        // Set at creation, before any bind, so updateUi finds the listener and wires the card's
        // click.
        if (onItemClickedListener != null)
            cardView.setOnItemClicked(onItemClickedListener);
        cardView.setFocusable(true);
        return cardView;
    }

    @Override
    public void onBindViewHolder(Object item, BaseCardView cardView) {
        if (cardView instanceof WitCardView) {
            WitCardView imageCardView = (WitCardView) cardView;

            if (item instanceof Video) {
                Video video = (Video) item;
                // updateUi(Child) later replaces this tag with the SKU; the Video and Hit tags
                // stay as set.
                imageCardView.setTag(video);
                imageCardView.updateUi(video);
            } else if (item instanceof Hit){
                Hit hit = (Hit) item;
                imageCardView.setTag(hit);
                imageCardView.updateUi(hit);
            } else if (item instanceof Child){
                Child child = (Child) item;
                imageCardView.setTag(child);
                imageCardView.updateUi(child);

                // Add OnLongClick to Card for 'delete the resume' feature if needed
                if (child.getResumed() > 0f) {
                    // The first long press shows the cross, swaps in a new click listener and
                    // schedules the cross to hide after 5000 ms. A long press while the cross
                    // shows deletes the resume at once. Both paths return true to consume the
                    // event.
                    imageCardView.setOnLongClickListener(v -> {
                        if (!imageCardView.isShowingCross()) {
                            imageCardView.showCross(true);
                            // This listener replaces the one set in updateUi and stays after the
                            // cross hides. From then on, clicks go to onItemClickedListener, or
                            // send the update broadcast when there is none.
                            imageCardView.setOnClickListener(v1 -> {
                                HCNXLog.i(TAG, "OnClick...");
                                if (imageCardView.isShowingCross()) {
                                    deleteVideoResume(v1, child);
                                } else {
                                    if (onItemClickedListener != null)
                                        onItemClickedListener.onItemClicked(child);
                                    else {
                                        HCNXLog.e(TAG, "onClick lost!!!");
                                        sendResumedChangedNotification();
                                    }
                                }
                            });
                            HCNXLog.i(TAG, "OnClickListener...");
                            // Handler() binds to the current thread's Looper; long presses arrive
                            // on the main thread, so the cross is hidden there.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    imageCardView.showCross(false);
                                }
                            },5000);
                            return true;
                        } else {
                            HCNXLog.e(TAG, "deleteVideoResume...");
                            deleteVideoResume(v, child);
                            return true;
                        }
                    });
                }

            } else {
                HCNXLog.e(TAG, "onBindViewHolder, dont know this Class! " + item.getClass());
            }
        }else{
            HCNXLog.e(TAG, "onBindViewHolder, dont know this Class!! " + item.getClass());
        }
    }

    /**
     * Deletes the resume by SKU. On success it sends the update broadcast; on error it only logs,
     * leaving the cross as it is.
     */
    private void deleteVideoResume(View v1, Child child) {
        HCNXLog.i(TAG, "deleteVideoResume " + child.getName());
        RequestHelper.getInstance(getContext()).deleteVideoResume(child.getSku(), new RequestCallback<String>() {
            @Override
            public void onNext(String o) {
                HCNXLog.i(TAG, "onNext deleteVideoResume " + child.getName());
                sendResumedChangedNotification();
            }

            @Override
            public void onError(Throwable e) {
                HCNXLog.e(TAG, "onError deleteVideoResume " + child.getName());
                e.printStackTrace();
            }
        });
    }

    private void sendResumedChangedNotification() {
        // LocalBroadcastManager delivers only to receivers registered in this process.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("notify-uservideos-update"));
    }

    @Override
    public void onUnbindViewHolder(BaseCardView cardView) {
        super.onUnbindViewHolder(cardView);
    }

    /**
     * Keeps a single listener, replacing any earlier one; cards created before this call use it on
     * their next focus change.
     */
    public void addOnFocusCardListener(OnCardFocusedListener onCardFocusListener) {
        onCardFocusedListener = onCardFocusListener;
    }
}
