/*
 * Binds the row's question, answer and divider views and sends clicks on the question and answer
 * to toggle. view7f0a03c4 (question) and view7f0a0092 (answer) keep the two clickable views so
 * unbind can remove their listeners.
 */
package com.fentatix.channel.android.ui.faq;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fentatix.channel.android.R;

public class QuestionReponseFragment_ViewBinding implements Unbinder {
  private QuestionReponseFragment target;

  private View view7f0a0092;

  private View view7f0a03c4;

  public QuestionReponseFragment_ViewBinding(final QuestionReponseFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the message names both the field and the
    // click method.
    view = Utils.findRequiredView(source, R.id.questionTv, "field 'questionTv' and method 'toggle'");
    target.questionTv = Utils.castView(view, R.id.questionTv, "field 'questionTv'", TextView.class);
    view7f0a03c4 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so one tap cannot start two toggles.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toggle(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.answerTv, "field 'answerTv' and method 'toggle'");
    target.answerTv = Utils.castView(view, R.id.answerTv, "field 'answerTv'", TextView.class);
    view7f0a0092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.toggle(clicked);
      }
    });
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    QuestionReponseFragment target = this.target;
    // After unbind, the fields are null and the views no longer hold listeners, so they do not
    // reach the fragment. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.questionTv = null;
    target.answerTv = null;
    target.divider = null;

    view7f0a03c4.setOnClickListener(null);
    view7f0a03c4 = null;
    view7f0a0092.setOnClickListener(null);
    view7f0a0092 = null;
  }
}
