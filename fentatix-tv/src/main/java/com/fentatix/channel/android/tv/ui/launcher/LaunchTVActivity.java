/*
 * Hosts the sign-in flow on TV. It shows the login screen on start, swaps fragments in
 * main_content as fragments report actions through onActionClicked, and runs a login followed by a
 * user fetch. After a successful login, getUserInfos does one of two things. If the server's
 * country differs from the stored one, it switches country and loads channels. Otherwise it hides
 * progress and opens the home page. Both failed requests end in a ConnectionErrorFragment dialog.
 * A "userStatusChanged" broadcast, received between onCreate and onDestroy, repeats the user
 * fetch.
 */
package com.fentatix.channel.android.tv.ui.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.fentatix.channel.android.tv.R;
import com.fentatix.channel.android.tv.conf.GlideApp;
import com.fentatix.channel.android.tv.ui.interfaces.OnActionClicked;
import com.fentatix.commons.extensions.ActivityExt;
import com.fentatix.commons.model.AlefError;
import com.fentatix.commons.model.user.User;
import com.fentatix.commons.network.RequestCallback;
import com.fentatix.commons.network.RequestHelper;
import com.fentatix.commons.network.RetrofitException;
import com.fentatix.commons.utils.HCNXLog;
import com.fentatix.commons.utils.StringHelper;

public class LaunchTVActivity extends AuthBaseActivity implements OnActionClicked {

	private static final String TAG = LaunchTVActivity.class.getSimpleName();
	private Fragment fragment;

	/**
	 * Tracks which connect page is current. It supplies the tag suffix for ConnectionTvFragment
	 * and decides what btn_action_2 toggles to.
	 */
	private int connectPageType = ConnectionTvFragment.TYPE_LOGIN;


	// Reloads the user infos when the user status changes.
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			HCNXLog.i(TAG, "onReceive user status changed");
			getUserInfos();
		}
	};


	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_launch);
		// Seeds the country from preferences so that getUserInfos can compare it with the server's
		// value.
		setCountry(preferences.getCountryCode());
		ImageView backgroundIv = findViewById(R.id.backgroundIv);
		// A stored background image is loaded with Glide, otherwise a bundled drawable is used.
		if (preferences.getPreLoginBackground() != null) {
			GlideApp.with(this).load(preferences.getPreLoginBackground()).into(backgroundIv);
		} else {
			backgroundIv.setBackground(getDrawable(R.drawable.backgroundplayer));
		}

		showFragment(ConnectionTvFragment.TYPE_LOGIN);
		// Registered here and unregistered in onDestroy, so the receiver is active for the whole
		// activity lifetime.
		registerReceiver(broadcastReceiver, new IntentFilter("userStatusChanged"));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(broadcastReceiver);
		super.onDestroy();
	}

	private void showFragment(int fragmentId) {
		// Account creation has no screen here. Both the id and the page type open the home URL
		// instead, and connectPageType is left unchanged.
		if (fragmentId == R.id.create_account_id || fragmentId == ConnectionTvFragment.TYPE_CREATE_ACCOUNT) {
			ActivityExt.redirectToUrl(this, StringHelper.getInstance(this).getHomeUrl());
		} else {
			Bundle args = new Bundle();
			switch (fragmentId) {
				case R.id.forgot_fragment:
					connectPageType = 0;
					fragment = ForgottenPasswordTvFragment.instantiate(this, ForgottenPasswordTvFragment.class.getName());
					break;

				case R.id.btn_consult_policies:
					fragment = new AboutLegalsFragment();
					break;

				// Any id not matched above, R.id.connect_id included, shows the login page.
				default:
					connectPageType = ConnectionTvFragment.TYPE_LOGIN;
					args.putInt("pageType", ConnectionTvFragment.TYPE_LOGIN);
					fragment = ConnectionTvFragment.Companion.newInstance(args);
					break;
			}

			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			String tag = fragment.getClass().getSimpleName();
			// Connect pages get a tag per page type and reuse an existing fragment with that tag.
			// They are never added to the back stack.
			if (fragment instanceof ConnectionTvFragment) {
				tag += connectPageType;
				if (getSupportFragmentManager().findFragmentByTag(tag) != null)
					fragment = getSupportFragmentManager().findFragmentByTag(tag);

			} else {
				// Other screens go on the back stack only when no fragment with the same tag
				// exists, so Back returns to the previous screen without stacking duplicates.
				if (getSupportFragmentManager().findFragmentByTag(tag) == null) {
					transaction.addToBackStack(tag);
				}

			}
			transaction.replace(R.id.main_content, fragment, tag);
			// commitAllowingStateLoss lets the switch go through even after the state was saved,
			// for example from a late network callback. The cost is that the change can be lost on
			// restore.
			transaction.commitAllowingStateLoss();
		}

	}


	@Override
	public void onActionClicked(int actionId, Bundle bundle) {
		switch (actionId) {
			case R.id.btn_action_1:
				authenticate(bundle.getString("mail"), bundle.getString("pass"));
				break;

			case R.id.btn_consult_policies:
				showFragment(actionId);
				break;

			case R.id.forgot_password:
				showFragment(R.id.forgot_fragment);
				break;

			case R.id.forgot_pass_id:
				showFragment(R.id.connect_id);
				break;

			case R.id.btn_action_2:
				// Toggles between login and account creation. Choosing account creation opens the
				// home URL instead of a fragment.
				showFragment(connectPageType == ConnectionTvFragment.TYPE_CREATE_ACCOUNT ? ConnectionTvFragment.TYPE_LOGIN : ConnectionTvFragment.TYPE_CREATE_ACCOUNT);
				break;

			case R.id.connect_id:
				showFragment(actionId);
				break;

			case R.id.start_id:
				// The stored user is dropped before authenticating without credentials.
				preferences.dropUser();
				authenticate();
				break;

			default:
				HCNXLog.e(TAG, "MEF, unHandled case " + actionId);
				break;
		}
	}

	protected void authenticate(String email, String password) {
		HCNXLog.i(TAG, "authenticate {" + email + "}");
		// Progress is hidden here only on error. On success it stays up until getUserInfos takes
		// over.
		showProgress();
		RequestHelper.getInstance(this).login(email, password, new RequestCallback<User.Session>() {
			@Override
			public void onNext(@Nullable User.Session session) {
				HCNXLog.w(TAG, "Success login ");
				preferences.hasLaunched();
				// isUserLogged also needs this flag; nothing else sets it once the login succeeds.
				preferences.setIsAuthenticated(true);
				// logUser runs before the user fetch, which reads preferences.getUserToken().
				logUser(session);
				getUserInfos();
			}

			@Override
			public void onError(Throwable e) {
				HCNXLog.e(TAG, "onError while login");
				hideProgress();
				handleError(e, true);

			}
		});
	}

	private void getUserInfos() {
		RequestHelper.getInstance(this).getUser(preferences.getUserToken(), new RequestCallback<User>() {
			@Override
			public void onNext(@Nullable User data) {
				HCNXLog.w(TAG, "Success getUser " + data.getCountry());
				// The country changes only when both the stored and received values exist and
				// differ ignoring case, so "fr" and "FR" count as the same. On a change, channels
				// are reloaded for the new country and goNext is not called here.
				if (getCountry() != null && data.getCountry() != null && !getCountry().equalsIgnoreCase(data.getCountry())) {
					setCountry(data.getCountry());
					getMultiChannel(data.getCountry());
				} else {
					hideProgress();
					goNext();
				}
			}

			@Override
			public void onError(Throwable e) {
				HCNXLog.e(TAG, "onError while retrieve User");
				e.printStackTrace();
				hideProgress();
				handleError(e, true);
			}
		});
	}

	@Override
	protected void goNext() {
		HCNXLog.e(TAG, "goNext  " + preferences.isProspect());
		startHomePageActivity();
	}

	private void handleError(Throwable e, Boolean forLogin) {
		String errorMsg = "";
		int code = 0;
		if (e != null) {
			try {
				// A throwable that is not a RetrofitException fails this cast and lands in the
				// catch, leaving code 0 and an empty message. The dialog below is shown in either
				// case.
				RetrofitException exception = (RetrofitException) e;
				AlefError error = exception.getErrorBodyAs(AlefError.class);
				if (error != null) {
					code = error.getCode();
					errorMsg += error.getMessage();
				}
				HCNXLog.e(TAG, "handleError " + code + " msg: " + errorMsg);
			} catch (Exception ex) {
				ex.printStackTrace();
				HCNXLog.e(TAG, "Catch handleError ");
			}
		}
		// The code and message go only to the log, and the dialog depends on forLogin alone. Both
		// callers pass true, so the login title with an empty subtitle is what appears.
		if (forLogin)
			showErrorFragment(true, "");
		else
			showErrorFragment(false, StringHelper.getInstance(this).getFormRegisterErrorPasswordLength());

	}


	private void showErrorFragment(Boolean forLogin, String subtitle) {
		ConnectionErrorFragment dialogFragment = new ConnectionErrorFragment();
		Bundle args = new Bundle();
		StringHelper strings = StringHelper.getInstance(this);
		if (forLogin) {
			args.putString("errorTitle", strings.getAuthentError2());
		} else {
			args.putString("errorTitle", strings.getSignuperrortitle());
		}
		// A null subtitle leaves the key out of the arguments instead of storing null.
		if (subtitle != null) {
			args.putString("errorSubtitle", subtitle);
		}

		// Title, optional subtitle and button label all come from StringHelper and reach the
		// dialog only through its arguments bundle.
		args.putString("errorButton", strings.getRetry());
		dialogFragment.setArguments(args);
		dialogFragment.show(getSupportFragmentManager(), null);
	}

}
