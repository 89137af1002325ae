/*
 * Lets a user ask for a password-reset mail from the TV launcher. onCreate prefills the address
 * from the stored login, or else from the "mail" argument, and onViewCreated puts focus on the
 * send button when an address is known and on the text field otherwise. The send button works in
 * two stages tracked by sent. First it validates the address and calls
 * RequestHelper.forgotPassword. After a successful answer it hands the address back to the hosting
 * activity through OnActionClicked with R.id.forgot_pass_id. The views are bound in onCreateView,
 * so they can be used only from then on.
 */
package com.fentatix.channel.android.tv.ui.launcher;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.fentatix.channel.android.tv.FentatixTVApplication;
import com.fentatix.channel.android.tv.R;
import com.fentatix.channel.android.tv.extensions.ImageViewExt;
import com.fentatix.channel.android.tv.ui.BaseTVFragment;
import com.fentatix.channel.android.tv.ui.interfaces.OnActionClicked;
import com.fentatix.commons.network.RequestCallback;
import com.fentatix.commons.network.RequestHelper;
import com.fentatix.commons.utils.HCNXLog;
import com.fentatix.commons.utils.Utils;

public class ForgottenPasswordTvFragment extends BaseTVFragment {

	private static final String TAG = ForgottenPasswordTvFragment.class.getSimpleName();

	@BindView(R.id.forgot_title)
	TextView forgotTitle;

	@BindView(R.id.forgot_txt)
	TextView forgotTxt;

	@BindView(R.id.forgotten_mail_ed)
	EditText forgottenEd;


	@BindView(R.id.send_forgotten_btn)
	Button forgotBtn;

	@BindView(R.id.back_forgotten_btn)
	Button backButton;

	@BindView(R.id.logo)
	ImageView logoIv;

	private OnActionClicked listener;


	private String selectedMail;

	private boolean sent;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The hosting activity must implement OnActionClicked, otherwise this cast throws
		// ClassCastException during attach.
		listener = (OnActionClicked) context;

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Injection is done before the rest of onCreate, which reads preferences right after.
		FentatixTVApplication.get().getFentatixComponent().inject(this);
		super.onCreate(savedInstanceState);
		// Resize mode lets the layout shrink instead of being covered when the on-screen keyboard
		// opens.
		getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// A stored login wins, and the "mail" argument is read only when no login is stored.
		if (preferences.getLogin() != null) {
			selectedMail = preferences.getLogin();
		} else if (getArguments() != null && getArguments().get("mail") != null) {
			selectedMail = getArguments().getString("mail");
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.forgot_fragment, container, false);
		ButterKnife.bind(this, view);
		return view;

	}


	@Override
	public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
		// With a known address the user can send at once, so focus goes to the button. Without one
		// it goes to the field so the user can type.
		if (selectedMail != null) {
			forgottenEd.setText(selectedMail);
			forgotBtn.requestFocus();
		} else forgottenEd.requestFocus();
		ImageViewExt.setLogo(logoIv);

		// The keyboard is requested for the field even when focus went to the button.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(forgottenEd, 0);

	}


	@OnClick({R.id.send_forgotten_btn, R.id.back_forgotten_btn})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.send_forgotten_btn:
				// Before a successful send, the button sends the mail. After one, the same button
				// passes the address to the activity, which maps R.id.forgot_pass_id to the
				// connect screen.
				if (!sent) sendForgottenMail();
				else {
					Bundle bundle = new Bundle();
					bundle.putString("mail", selectedMail);
					listener.onActionClicked(R.id.forgot_pass_id, bundle);
				}
				break;

			case R.id.back_forgotten_btn:
				getActivity().onBackPressed();
				break;

			default:
				HCNXLog.e(TAG, "unhandled" + v.getId());
				break;
		}


	}

	@OnFocusChange({R.id.send_forgotten_btn, R.id.back_forgotten_btn})
	public void onFocused(View view, boolean focus) {
		// Both bound views are Buttons, so the cast holds. The text colour is inverted while a
		// button has focus.
		Button button = (Button) view;
		if (focus) {
			button.setTextColor(getResources().getColor(R.color.custom_button_color_invert));
		} else {
			button.setTextColor(getResources().getColor(R.color.custom_button_color));
		}
	}


	private void showSuccess() {
		// Turns the hint text into a white bold confirmation, shows the title and relabels the
		// send button for its second stage.
		forgotTxt.setTextSize(12);
		forgotTxt.setTextColor(Color.WHITE);
		forgotTxt.setTypeface(Typeface.DEFAULT_BOLD);
		forgotTxt.setText(getString(R.string.onboarding_email_sent));
		Toast.makeText(getActivity(), getString(R.string.onboarding_email_sent), Toast.LENGTH_LONG).show();

		forgotTitle.setVisibility(View.VISIBLE);
		forgotBtn.setText(getString(R.string.onboarding_login));

		// Goes back one second after success, leaving time to read the message, unless the screen
		// was left meanwhile.
		new Handler().postDelayed(() -> { if (isAdded()) getActivity().onBackPressed(); }, 1000);

	}

	private void sendForgottenMail() {
		// The field is read again so that an edited address replaces the prefilled one. An empty
		// field returns silently with no toast and no request.
		selectedMail = forgottenEd.getText().toString();
		if (selectedMail.isEmpty()) return;

		// The button is deactivated and progress is shown for the request. Every exit path below
		// reactivates it and hides progress, including the invalid-format branch.
		forgotBtn.setActivated(false);
		showProgress();

		// The address must pass the email check and must not be made only of digits, both tested
		// on the trimmed text. For example, "12345" is rejected here.
		if (Utils.checkEmailValidity(selectedMail.trim()) && !TextUtils.isDigitsOnly(selectedMail.trim())) {
			RequestHelper.getInstance(getContext()).forgotPassword(selectedMail, new RequestCallback<String>() {
				@Override
				public void onNext(@Nullable String response) {

					HCNXLog.w(TAG, "onNext " + response);
					forgotBtn.setActivated(true);
					hideProgress();
					// Left screen: no view to update and no context for its strings.
					if (!isAdded()) return;
					// A response of "400" marks the address as rejected and leaves sent false, so
					// the button keeps sending. Any other response, null included, counts as
					// success.
					if (response != null && response.equals("400")) {
						forgotTxt.setTextColor(Color.RED);
						forgotTxt.setText(getString(R.string.onboarding_email_bad));
					} else {
						sent = true;
						showSuccess();
					}
				}

				@Override
				public void onError(Throwable e) {
					e.printStackTrace();
					HCNXLog.e(TAG, "onError ", e);
					forgotBtn.setActivated(true);
					hideProgress();
					// Same guard as in onNext, because the toast needs the fragment's context for
					// its string.
					if (!isAdded()) return;
					Toast.makeText(getActivity(), getString(R.string.onboarding_email_bad), Toast.LENGTH_LONG).show();
				}
			});
		} else {
			forgotBtn.setActivated(true);
			hideProgress();
			// An invalid format is reported without any network call.
			Toast.makeText(getContext(), getString(R.string.onboarding_bad_combination), Toast.LENGTH_SHORT).show();
		}

	}

}
