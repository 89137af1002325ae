/*
 * Shows the FAQ screen as a vertical list of QuestionReponseFragment rows added to the container
 * view. It takes the entries from StringHelper and falls back to a bundled JSON asset. It also
 * acts as every row's OnExpanded listener and remembers the single row whose answer is open. When
 * a different row opens, the previously open row is collapsed. Rows that the fragment manager
 * restores after the activity is recreated are reused, and only their listener is set again.
 */
package com.fentatix.channel.android.ui.faq;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentatix.channel.android.R;
import com.fentatix.channel.android.config.GlideApp;
import com.fentatix.channel.android.ui.BaseActivity;
import com.fentatix.commons.model.Faq;
import com.fentatix.commons.utils.FileUtils;
import com.fentatix.commons.utils.HCNXLog;
import com.fentatix.commons.utils.JsonUtil;
import com.fentatix.commons.utils.StringHelper;

import java.util.ArrayList;
import java.util.List;

public class FAQActivity extends BaseActivity implements OnExpanded {

    @BindView(R.id.progress) ProgressBar progress;

    private static final String TAG = "FAQActivity";

    private QuestionReponseFragment expandedFragment;
    private List<Faq> faqs = new ArrayList<>();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);
        setToolbar(null, true, preferences.getNavigationColor());
        ButterKnife.bind(this);
        setToolbarBackColor();
        // Phones are locked to portrait. The tablet flag comes from a resource boolean, so tablets
        // keep free rotation.
        if (!getResources().getBoolean(R.bool.tablet)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // The notch handling call is made only on API 28 (P) and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            checkNotch(true);
        }

        // The body background colour is optional. A non-empty value must be a string
        // Color.parseColor accepts, such as "#RRGGBB", or parsing throws IllegalArgumentException.
        if (!TextUtils.isEmpty(preferences.getColors().bodyBg)){
            findViewById(R.id.root).setBackgroundColor(
                Color.parseColor(preferences.getColors().bodyBg));
        }
        ImageView logoView = toolbar.findViewById(R.id.logo);
        if (!TextUtils.isEmpty(preferences.getConfIcon())){
            GlideApp.with(this).load(preferences.getConfIcon()).into(logoView);
        }
        checkStatusBar();

        // Exactly one of the two paths below reaches populate. Empty cached entries go through the
        // asset loader, otherwise the cached list is used directly.
        faqs = StringHelper.getInstance(this).getFaqs();
        if (faqs == null || faqs.isEmpty()){
            loadFaqs();
            return;
        }

        populate(faqs);
    }

    /**
     * Parses the bundled asset into Faq objects. A null result is not logged but is still passed
     * on, so restored rows get their listener back even when parsing fails.
     */
    private void loadFaqs() {
        String json = FileUtils.readAsset(this, "faq_cultivonsnous.json");

        List<Faq> faqs = JsonUtil.getList(json, Faq.class);
        if (faqs != null){
            HCNXLog.w(TAG, "loadFaqs from Assets " + faqs.size());
        }
        populate(faqs);
    }

    private void populate(List<Faq> faqs) {
        HCNXLog.i(TAG, "populate...");
        // Rows restored from saved state are kept and only get the listener back.
        boolean restored = false;
        // The expand listener is a plain field, not part of saved state. A restored row would
        // otherwise reach slideDown with no listener to call.
        for (Object f : getSupportFragmentManager().getFragments()) {
            if (f instanceof QuestionReponseFragment) {
                ((QuestionReponseFragment) f).setOnExpandedListener(this);
                restored = true;
            }
        }
        // Adding rows here would place a second copy of every entry after the restored ones.
        if (restored) {
            return;
        }
        if (faqs == null) {
            return;
        }
        QuestionReponseFragment questionReponseFragment;
        // One row per entry, in list order. The "faq" key must match the one the fragment reads in
        // onCreate. commitAllowingStateLoss does not throw after state is saved, but such a
        // transaction can be dropped on recreation.
        for (Faq faq : faqs){
            Bundle b = new Bundle();
            b.putParcelable("faq", faq);
            questionReponseFragment = QuestionReponseFragment.newInstance(b);
            questionReponseFragment.setOnExpandedListener(this);
            getSupportFragmentManager().beginTransaction()
                .add(R.id.container, questionReponseFragment)
                .commitAllowingStateLoss();
        }
    }

    /**
     * Called by a row at the start of its expand animation. Rows are told apart by Faq reference.
     * For example, if A is open and B expands, A slides up and B becomes the remembered row;
     * re-expanding A while it is remembered collapses nothing.
     */
    @Override public void onExpanded(QuestionReponseFragment expandedFragment) {
        if (this.expandedFragment != null && expandedFragment.faq != this.expandedFragment.faq){
            HCNXLog.i(TAG, "onExpanded toggle " + expandedFragment.faq.getQuestion()
                + " | old: " + this.expandedFragment.faq.getQuestion());
            this.expandedFragment.slideUp(this.expandedFragment.answerTv);
        }
        HCNXLog.i(TAG, "onExpanded " + expandedFragment.faq.getQuestion());
        this.expandedFragment = expandedFragment;
    }

    @Override protected String getScreenName() {
        return "FAQ";
    }

    /**
     * Overrides the base activity's hooks by showing or hiding the bound progress bar.
     */
    @Override protected void showProgress() {
        HCNXLog.i(TAG, "showProgress");
       progress.setVisibility(View.VISIBLE);
    }

    @Override protected void hideProgress() {
        HCNXLog.i(TAG, "hideProgress");
        progress.setVisibility(View.GONE);
    }
}
