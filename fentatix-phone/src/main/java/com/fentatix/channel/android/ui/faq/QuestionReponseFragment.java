/*
 * One FAQ row: a question line and an answer that slides open and shut. The Faq arrives through
 * the fragment arguments in onCreate. onViewCreated fills both texts, substitutes placeholders,
 * applies theme colours and starts collapsed. A click on either text calls toggle, where
 * questionTv's selected state serves as the expanded flag. Expanding notifies the OnExpanded
 * listener when the animation starts, and the activity uses that to collapse another row through
 * the public slideUp.
 */
package com.fentatix.channel.android.ui.faq;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentatix.channel.android.R;
import com.fentatix.channel.android.ui.BaseFragment;
import com.fentatix.commons.model.Faq;
import com.fentatix.commons.utils.HCNXLog;

public class QuestionReponseFragment extends BaseFragment {

    private static final String TAG = "QuestionReponseFragment";
    private static final String PLACE_HOLDER = "ChannelSiteName";

    @BindView(R.id.questionTv) TextView questionTv;
    @BindView(R.id.answerTv) TextView answerTv;
    @BindView(R.id.divider) View divider;

    /**
     * Public so the activity can compare rows by their Faq reference.
     */
    public Faq faq;
    private OnExpanded onExpandedListener;

    public static QuestionReponseFragment newInstance(Bundle bundle) {
        QuestionReponseFragment questionReponseFragment = new QuestionReponseFragment();
        questionReponseFragment.setArguments(bundle);
        return questionReponseFragment;
    }

    private String appName;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        faq = getArguments().getParcelable("faq");

        // Read once per fragment and used as the replacement text for the "ChannelSiteName"
        // placeholder.
        appName = preferences.getConfName();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.faq_row, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String question = faq.getQuestion();
        // replaceAll reads the placeholder as a regex, and being only letters it matches
        // literally. In the replacement, '$' and '\' are special characters. Example: "Why
        // ChannelSiteName?" with name "Foo" becomes "Why Foo?".
        if (!TextUtils.isEmpty(question) && question.contains(PLACE_HOLDER)){
            question=question.replaceAll(PLACE_HOLDER, appName);
        }
        questionTv.setText(question);

        String answer = faq.getAnswer();
        if (!TextUtils.isEmpty(answer)){

            // The braces are escaped because '{' is a regex quantifier character.
            if (answer.contains("{email}")){
                answer = answer.replaceAll("\\{email\\}",
                    getString(R.string.menu_contact_email));
            }
            if (answer.contains(PLACE_HOLDER)){
                answer = answer.replaceAll(PLACE_HOLDER, appName);
            }
            // The flags overload exists only from API 24 (N); older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                answerTv.setText(Html.fromHtml(answer, Html.FROM_HTML_MODE_COMPACT));
            } else {
                answerTv.setText(Html.fromHtml(answer));
            }
        }

        if (preferences.haveColors()){
            if (!TextUtils.isEmpty(preferences.getColors().txtPrimary)){
                int col = Color.parseColor(preferences.getColors().txtPrimary);
                questionTv.setTextColor(col);
                answerTv.setTextColor(col);
            }
            if (!TextUtils.isEmpty(preferences.getColors().primary)){
                // getCompoundDrawables returns four slots (left, top, right, bottom), with null
                // for each one not set. Each non-null drawable is tinted, and setTintList needs
                // API 21.
                Drawable[] drawables = questionTv.getCompoundDrawables();
                int color = Color.parseColor(preferences.getColors().primary);
                for (Drawable drawable : drawables){
                    ColorStateList sl = ColorStateList.valueOf(color);
                    if (drawable != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                        drawable.setTintList(sl);
                    }
                }

                divider.setBackgroundColor(color);
            }
        }

        // The answer starts hidden, matching questionTv's initial unselected state.
        answerTv.setVisibility(View.GONE);
    }

    @OnClick({ R.id.questionTv, R.id.answerTv })
    public void toggle(View view) {

        // The state is flipped before animating, so a selected question collapses and an
        // unselected one expands. A null view is only logged as coming from the activity.
        boolean selected = questionTv.isSelected();
        HCNXLog.i(TAG, "Toggle! "
            + (view != null ? "from View" : "from Activity")
            + " selected: " + selected + " " + faq.getQuestion());
        questionTv.setSelected(!selected);
        if (selected) {
            slideUp(answerTv);
        } else {
            slideDown(answerTv);
        }
    }

    /**
     * Also called by the activity on the previously open row. Clearing selection at start keeps
     * the flag in step even when the collapse did not come from toggle. The answer becomes GONE
     * only when the animation ends.
     */
    public void slideUp(View toggled) {
        Animation slideUp =
            AnimationUtils.loadAnimation(getActivity(), R.anim.slide_up);
        if (slideUp != null){
            slideUp.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) {
                    HCNXLog.i(TAG, "onAnimationStart.slideUp");
                    questionTv.setSelected(false);
                }

                @Override public void onAnimationEnd(Animation animation) {
                    toggled.setVisibility(View.GONE);
                    toggled.clearAnimation();
                }

                @Override public void onAnimationRepeat(Animation animation) {

                }
            });
            toggled.startAnimation(slideUp);
        }
    }

    /**
     * The view is made visible when the animation starts so the slide is seen. The listener call
     * there requires setOnExpandedListener to have run, which populate does for every row.
     */
    private void slideDown(View view) {
        Animation slide_down = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down);
        if (slide_down != null){
            slide_down.setAnimationListener(new Animation.AnimationListener() {
                @Override public void onAnimationStart(Animation animation) {
                    view.setVisibility(View.VISIBLE);
                    onExpandedListener.onExpanded(QuestionReponseFragment.this);
                }

                @Override public void onAnimationEnd(Animation animation) {
                    view.clearAnimation();
                    HCNXLog.i(TAG, "onExpanded.. " + faq.getQuestion());
                    animation.setAnimationListener(null);
                }

                @Override public void onAnimationRepeat(Animation animation) {

                }
            });
            view.startAnimation(slide_down);
        }
    }

    public void setOnExpandedListener(OnExpanded onExpandedListener) {
         this.onExpandedListener = onExpandedListener;
    }

    /**
     * Expands the answer without changing questionTv's selected state, unlike toggle.
     */
    public void popDown() {
        slideDown(answerTv);
    }
}
