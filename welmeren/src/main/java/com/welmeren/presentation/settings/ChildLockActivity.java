/*
 * Gates a screen behind a random sum of two two-digit numbers. onCreate shows the question,
 * onClick edits the typed answer from the pressed Button's label, and the enter handler checks the
 * text against the sum kept in firstNumber and secondNumber. A correct answer finishes the
 * activity with RESULT_OK for the caller that used start. A wrong one clears the input, marks it
 * with an error background and shakes it.
 */
package com.welmeren.presentation.settings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.welmeren.R;
import com.welmeren.common.SSApplication;
import com.welmeren.common.di.DaggerUtils;
import com.welmeren.presentation.base.BaseActivity;

import java.util.Random;

import timber.log.Timber;

public class ChildLockActivity extends BaseActivity implements View.OnClickListener, DaggerUtils.HasComponent {

    @BindView(R.id.child_lock_answer)
    TextView childLockAnswer;
    @BindView(R.id.child_lock_question)
    TextView childLockQuestion;

    private int firstNumber;
    private int secondNumber;

    SettingsActivityComponent component;

    @Override
    public Object getComponentObject() {
        return getComponent();
    }

    @Override
    public void setupComponent() {
        component = DaggerSettingsActivityComponent.builder()
                .appComponent(SSApplication.getAppComponent(this))
                .build();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.zalvilin.R.layout.activity_child_lock);

        ButterKnife.bind(this, this);

        setupQuestion();
    }

    // Shows a random addition of two numbers whose sum unlocks the screen
    private void setupQuestion() {
        childLockAnswer.setText("");
        // nextInt(89) returns 0 to 88, so each operand is 10 to 98 (0 gives 10, 88 gives 98). The
        // sum is therefore 20 to 196, never more than the three characters onClick lets the user
        // type.
        firstNumber = new Random().nextInt(89) + 10;
        secondNumber = new Random().nextInt(89) + 10;
        String question = firstNumber + " + " + secondNumber + " = ";
        childLockQuestion.setText(question);
    }

    public SettingsActivityComponent getComponent() {
        return component;
    }

    /**
     * The caller must match requestCode in its own result handler; RESULT_OK comes back only after
     * a correct answer.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ChildLockActivity.class), requestCode );
    }

    @OnClick(R.id.child_lock_enter)
    public void onChildLockClick() {
        // The check is an exact string match, so for 45 + 37 the field must read exactly "82".
        String calculatedAnswer = String.valueOf(firstNumber + secondNumber);
        if(calculatedAnswer.equals(childLockAnswer.getText().toString())) {
            setResult(RESULT_OK);
            finish();
        } else {
            childLockAnswer.setText("");
            // The error background stays until the next Button press in onClick restores the ok
            // drawable.
            childLockAnswer.setBackground(getDrawable(com.zalvilin.R.drawable.child_lock_error));
            // The view moves 10 px to the right and back; CycleInterpolator(4) repeats that four
            // times within the 500 ms, which reads as a shake.
            TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
            shake.setDuration(500);
            shake.setInterpolator(new CycleInterpolator(4));
            childLockAnswer.startAnimation(shake);
        }
    }

    @Override
    public void onClick(View v) {
        if (v instanceof Button) {
            childLockAnswer.setBackground(getDrawable(com.zalvilin.R.drawable.child_lock_ok));
            Button btn = (Button) v;

            if (btn.getText().toString().equals("<")) {
                // On empty text the range is (0, 0), so "<" leaves the field empty rather than
                // throwing.
                String currentAnswer = childLockAnswer.getText().subSequence(0, childLockAnswer.length() > 0 ? childLockAnswer.length() - 1 : 0).toString();
                childLockAnswer.setText(currentAnswer);
            } else {
                // Digits past the third are ignored; three is enough for the largest possible sum,
                // 196.
                if(childLockAnswer.length() < 3) {
                    childLockAnswer.append(btn.getText().toString());
                }
            }
        } else {
            Timber.tag(ChildLockActivity.class.getSimpleName()).w("View is not a button!");
        }

    }
}
