/*
 * Runs the sign-in and account-creation screen: email and password login, Google sign-in through a
 * GoogleApiClient, Facebook login through authenticate, and a two-step sign-up that shows consent
 * checkboxes before asking for a password. The login flag picks the mode; switcher flips it, and
 * setText and changeView redraw the labels and fields to match. Consent texts come through the
 * activity-scoped AuthViewModel one at a time, and each answer adds a checkbox in consent order.
 * Every successful login goes through logUser and then getUserInfos, which sets userLoaded. goNext
 * runs only after userLoaded is set, and it either opens NavigationActivity or continues sign-up.
 */
package com.fentatix.channel.android.ui.account;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.text.HtmlCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fentatix.channel.android.R;
import com.fentatix.channel.android.config.GlideApp;
import com.fentatix.channel.android.extensions.ButtonExt;
import com.fentatix.channel.android.extensions.ImageViewExtKt;
import com.fentatix.channel.android.extensions.ViewExt;
import com.fentatix.channel.android.ui.dialogs.ErrorDialog;
import com.fentatix.channel.android.ui.nav.NavigationActivity;
import com.fentatix.channel.android.ui.subscriptions.OffersFragment;
import com.fentatix.channel.android.ui.viewmodels.auth.AuthViewModel;
import com.fentatix.channel.android.ui.viewmodels.auth.ConsentResponse;
import com.fentatix.channel.android.views.KeyboardUtils;
import com.fentatix.commons.extensions.FragmentExt;
import com.fentatix.commons.model.AlefError;
import com.fentatix.commons.model.conf.Consent;
import com.fentatix.commons.model.user.User;
import com.fentatix.commons.network.RequestCallback;
import com.fentatix.commons.network.RequestHelper;
import com.fentatix.commons.network.RequestHelper.AuthenticationMethod;
import com.fentatix.commons.network.ResultApi;
import com.fentatix.commons.network.RetrofitException;
import com.fentatix.commons.utils.HCNXLog;
import com.fentatix.commons.utils.NetworkManager;
import com.fentatix.commons.utils.Utils;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.textfield.TextInputLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class AuthFragment extends AuthBaseFragment implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, AuthResultListener {

    private static final String TAG = "AuthFragment";
    /**
     * Codes understood by showError(int); each selects which fields and check icons are marked as
     * in error.
     */
    private static final int INVALID_MAIL = -8;
    private static final int INVALID_PASS = -9;

    @BindView(R.id.logo_back_iv)
    ImageView toolbarLogoIv;
    @BindView(R.id.connection_title)
    TextView connectionTitle;
    @BindView(R.id.backgroundIv)
    ImageView backgroundIv;
    @BindView(R.id.login_et)
    EditText loginTexView;
    @BindView(R.id.pwd_et)
    TextView pwdTexView;
    @BindView(R.id.submit_btn)
    Button submitBtn;
    @BindView(R.id.sign_in_btn)
    Button signInBtn;
    @BindView(R.id.sign_in_url)
    TextView signInUrl;

    @BindView(R.id.forgot_pwd_tv)
    TextView forgotBtn;
    @BindView(R.id.connection_no_account_tv)
    TextView noAccountTv;
    @BindView(R.id.register_info)
    TextView registerInfo;

    @BindView(R.id.pwd_ti)
    TextInputLayout pwdLayout;
    @BindView(R.id.login_check)
    AppCompatImageView checkLoginIv;
    @BindView(R.id.pass_check)
    AppCompatImageView checkPassIv;
    @BindView(R.id.accept_contracts)
    LinearLayout acceptContracts;

    @BindView(R.id.orView)
    View orView;
    /**
     * Set from the "login" argument in onCreate and toggled by switcher; connect, create,
     * handleError, goToErrorFragment and goNext all branch on it.
     */
    private boolean login = true; //true = login, false = create
    /**
     * Set only by onNotification and only written to a log in goNext; it does not gate navigation.
     */
    private boolean loaded = false;
    /**
     * Becomes true once getUserInfos receives the user. Until then goNext returns at once, so an
     * early homepage broadcast cannot leave the screen before login finishes.
     */
    private boolean userLoaded = false;
    private Button ssoGoogle;
    /**
     * Request code for the Google sign-in intent; onActivityResult handles only this code and
     * passes every other code to super.
     */
    private static final int RC_GOOGLE = 10490;
    /**
     * Assigned only in newInstance. A fragment created another way keeps it null, and every use
     * checks for null, so requesting and saving stored credentials is then skipped.
     */
    private AuthRequestListener authRequestListener;
    private AuthViewModel authViewModel;

    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * The arguments must hold the boolean "login", because onCreate reads it without a default
     * check, and getArguments must not be null there.
     */
    public static AuthFragment newInstance(Bundle args, AuthRequestListener authRequestListener) {
        AuthFragment fragment = new AuthFragment();
        fragment.authRequestListener = authRequestListener;
        fragment.setArguments(args);
        return fragment;
    }



    /**
     * Listens for the local "notify-homepage-changed" broadcast registered in onCreate. Each
     * broadcast retries goNext, which does nothing until userLoaded is true.
     */
    private BroadcastReceiver onNotification = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AuthFragment.this.loaded = true;
            goNext();
        }
    };

    protected GoogleApiClient mGoogleApiClient;

    @Override
    public void onStart() {
        super.onStart();
        // The client can be null when building it threw, so connect is skipped then; onPause
        // disconnects it again.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.connect();
        }

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        buildGoogleApiClient();

        // In login mode the credential listener is asked for saved credentials at once. If it
        // returns any, they come back through onCredentialsRetreived, which logs in without
        // showing the form first.
        login = getArguments().getBoolean("login");
        setCountry(preferences.getCountryCode());
        HCNXLog.i(TAG, "onCreate " + login);
        // Registered here and unregistered in onDestroy, so the receiver lives for the fragment's
        // whole life, including while no view exists.
        LocalBroadcastManager.getInstance(getActivity())
                .registerReceiver(onNotification,
                        new IntentFilter("notify-homepage-changed"));
        if(login && this.authRequestListener != null){
            this.authRequestListener.requestCredentials();
        }
    }

    @Override
    public void onPause() {
        if (mGoogleApiClient != null) {
            // stopAutoManage detaches the client from the activity that enableAutoManage tied it
            // to, then disconnect closes it. onStart reconnects the same object, because
            // buildGoogleApiClient keeps a client that is not null and not connected.
            mGoogleApiClient.stopAutoManage(getActivity());
            mGoogleApiClient.disconnect();
        }
        super.onPause();
    }

    protected void buildGoogleApiClient() {
        // A new client is built only when none exists or the current one is not connected. If the
        // builder throws, the exception is printed and mGoogleApiClient keeps its old value, which
        // may be null.
        if (mGoogleApiClient == null || !mGoogleApiClient.isConnected()) {
            try {
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(getString(R.string.google_client_id))
                        .requestEmail()
                        .build();

                mGoogleApiClient = new GoogleApiClient
                        .Builder(getActivity())
                        .enableAutoManage(getActivity(), this)
                        .addConnectionCallbacks(this)
                        .addApi(Auth.CREDENTIALS_API)
                        .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                        .build();
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    @Override
    public void onStop() {
        // Keeps whatever was typed in the email field so it can be restored the next time the view
        // is created; an empty field leaves the stored value as it was.
        if (!TextUtils.isEmpty(loginTexView.getText())) {
            preferences.setLogin(loginTexView.getText().toString());
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(onNotification);
        super.onDestroy();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_auth, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The ViewModel belongs to the activity, so its consent LiveData outlives this view and
        // can hold an answer meant for an earlier view.
        authViewModel = new ViewModelProvider(requireActivity()).get(AuthViewModel.class);
        // The observer is registered before the first consent request below, so the Loading and
        // Success states of that request reach handleConsentResult.
        setObservers();
        changeView();
        loginTexView.setOnFocusChangeListener((view1, hasFocus) -> checkLogin());
        loginTexView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                checkLogin();
            }
        });

        // Consents are reloaded from preferences, and the checkboxes of an earlier view dropped,
        // every time the view is created, so the fetch chain starts again from index 0.
        consents.clear();
        consents.addAll(preferences.getConsents());
        checkboxConsents.clear();
        consentsCount = 0;

        // Starts the sequential consent fetch with the first entry; a site without consents
        // fetches none.
        if (!consents.isEmpty()) getConsentText(consents.get(0));
        // ButterKnife bound onSubmit to this button when the view was bound; this listener
        // replaces it, so a tap runs this lambda, while the keyboard's Done action still reaches
        // onSubmit. In create mode, the first tap checks the consents and the email and then
        // reveals the password field; a tap after that, with the password visible, creates the
        // account.
        submitBtn.setOnClickListener(v -> {
            if (login) {
                connect(loginTexView.getText().toString(), pwdLayout.getEditText().getText().toString(), false);
            } else if(pwdLayout.getVisibility() == View.GONE){
                if(isRequiredCheckboxesChecked()){
                    String email = loginTexView.getText().toString();
                    // A non-empty email clears the stored login, so an earlier address is not
                    // restored over the one used for sign-up.
                    if(!TextUtils.isEmpty(email))
                        preferences.setLogin(null);

                    if(email.isEmpty()){
                        goToErrorFragment(stringHelper.getFormRegisterErrorEmailEmpty());
                    } else if(!email.matches("^[a-zA-Z0-9.!#$%&'*+/=?^_`{|}~-]+@([a-zA-Z\\-0-9]+\\.)+[a-zA-Z]{2,}$")){
                        goToErrorFragment(stringHelper.getFormRegisterErrorEmailFormat());
                    } else{
                        acceptContracts.setVisibility(View.GONE);
                        loginTexView.setVisibility(View.GONE);
                        pwdLayout.setVisibility(View.VISIBLE);
                        // login is false in this branch, so the title always switches to the
                        // create-password text.
                        connectionTitle.setText(login ? stringHelper.getConnection() : stringHelper.getCreatePassword());
                    }
                } else {
                    goToCguErrorFragment();
                }
            } else {
                create(loginTexView.getText().toString(), pwdLayout.getEditText().getText().toString());
            }
        });

        signInUrl.setOnClickListener(view1 -> FragmentExt.redirectToUrl(this, stringHelper.getHomeUrl()));

        pwdTexView.setOnFocusChangeListener((view1, hasFocus) -> checkLogin());
        pwdTexView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                checkPass();
            }
        });
        // The Done key on the password keyboard submits through onSubmit, which checks lengths and
        // the network before calling connect or create.
        pwdTexView.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                onSubmit(v);
                return true;
            }
            return false;
        });


        setBackgroundAndLogo();

        // The separator between the form and the social buttons is hidden when neither Facebook
        // nor Google login is enabled.
        if (!preferences.showFacebook() && !preferences.showGoogle()) {
            orView.setVisibility(View.GONE);
        }

        // onCreate normally builds the client already; this covers a build that threw there.
        if (mGoogleApiClient == null) {
            buildGoogleApiClient();
        }
        ssoGoogle = view.findViewById(R.id.ssoGoogle);
        if (ssoGoogle != null) {
            ssoGoogle.setVisibility(preferences.showGoogle() ? View.VISIBLE : View.GONE);
            // The sign-in intent is started from the activity with RC_GOOGLE, and onActivityResult
            // in this fragment handles the result.
            ssoGoogle.setOnClickListener(v -> getActivity().startActivityForResult(Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient), RC_GOOGLE));
        }

        setText();

        setColors(view);

        // When the keyboard appears, the focused field is scrolled into view; the password field
        // is chosen whenever the email field is not focused.
        KeyboardUtils.addKeyboardToggleListener(scrollView, isShown -> {
            HCNXLog.d(TAG, "keyboard visible: " + isShown);
            if (isShown && scrollView != null) {
                scrollToView(loginTexView.isFocused() ? loginTexView : pwdTexView);
            }
        });
        hideKeyboard(view);


        // The stored login is restored after the text watchers are attached, so setting it also
        // runs checkLogin and updates the email check icon.
        if (!TextUtils.isEmpty(preferences.getLogin())) {
            loginTexView.setText(preferences.getLogin());
        }
        loginTexView.requestFocus();
        showKeyboard(loginTexView, getActivity());

    }


    private void setObservers() {
        if (authViewModel != null) {
            authViewModel.getConsentResults().observe(getViewLifecycleOwner(), new Observer<ResultApi<ConsentResponse>>() {
                @Override
                public void onChanged(ResultApi<ConsentResponse> consentResponseResultApi) {
                    // Loading shows the progress indicator, and Success hides it and hands the
                    // non-null data on. Any other state only hides the progress, so a failed fetch
                    // stops the chain and the later consents get no checkbox.
                    if (consentResponseResultApi instanceof ResultApi.Loading)
                        showProgress();
                    else if (consentResponseResultApi instanceof ResultApi.Success) {
                        hideProgress();
                        handleConsentResult(Objects.requireNonNull(consentResponseResultApi.getData()));
                    } else
                        hideProgress();
                }
            });
        }
    }

    /**
     * In login mode the password field is shown and the consent container hidden, and the switch
     * button appears only for multi-channel. In create mode the password stays hidden until the
     * email step in the submit listener passes, the consents are shown, and the switch button is
     * always visible.
     */
    private void changeView() {
        loginTexView.setVisibility(View.VISIBLE);
        if (login) {
            pwdLayout.setVisibility(View.VISIBLE);
            acceptContracts.setVisibility(View.GONE);
            if (preferences.isMultiChannel())
                signInBtn.setVisibility(View.VISIBLE);
            else
                signInBtn.setVisibility(View.GONE);
        } else {
            pwdLayout.setVisibility(View.GONE);
            acceptContracts.setVisibility(View.VISIBLE);
            signInBtn.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Consents in the order read from preferences; checkboxConsents and the index consentsCount
     * follow this same order.
     */
    private List<Consent> consents = new ArrayList<>();
    private List<CheckBox> checkboxConsents = new ArrayList<>();
    private int consentsCount = 0;

    /**
     * Handles one consent's text, then requests the next one. Consents are fetched strictly one
     * after another, so the checkboxes are added in the same order as the consents list. That
     * order is what isRequiredCheckboxesChecked and create rely on. A result that does not answer
     * the pending request (the activity-scoped LiveData hands a new view the previous view's last
     * result) is skipped.
     */
    private void handleConsentResult(ConsentResponse result) {
        if (consentsCount >= consents.size()
                || !String.valueOf(consents.get(consentsCount).getId()).equals(result.getConsentId())) return;
        Spanned html = HtmlCompat.fromHtml(result.getResponse()
                .replace("<a href=\"", "<a href=\"http://" + preferences.getConfig().domains.get(0)),
                HtmlCompat.FROM_HTML_MODE_COMPACT
        );

        // The consent id arrives as a string and must parse as an integer, or parseInt throws.
        checkboxConsents.add(createCheckbox(Integer.parseInt(result.getConsentId()), html, result.isConsentRequired()));

        consentsCount++;
        if (consentsCount < consents.size()) {
            getConsentText(consents.get(consentsCount));
        }
    }

    private void getConsentText(Consent consent) {
        if (authViewModel != null) {
            // The answer does not come back here. It arrives through the LiveData observed in
            // setObservers and then goes to handleConsentResult, which asks for the next consent.
            authViewModel.getConsent(requireContext(), String.valueOf(consent.getId()), consent.getRequired());
        }
    }

    /**
     * Builds one row holding a checkbox and its clickable text and appends it to acceptContracts,
     * so rows appear in the order this method is called. The colour strings in preferences must be
     * valid for Color.parseColor, which throws on any other string.
     */
    private CheckBox createCheckbox(int id, Spanned text, boolean required){
        CheckBox checkbox = new CheckBox(getContext());
        checkbox.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.bg_select));
        ButtonExt.setButtonCheckTintList(checkbox, Color.parseColor(preferences.getColors().primary), Color.parseColor(preferences.getColors().txtSecondary));

        TextView textview = new TextView(getContext());
        textview.setText(text);
        textview.setTextColor(Color.parseColor(preferences.getColors().txtSecondary));
        textview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // LinkMovementMethod makes the links in the consent text open when tapped, rather than
        // only being drawn.
        textview.setMovementMethod(LinkMovementMethod.getInstance());
        textview.setLinkTextColor(Color.GRAY);

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.addView(checkbox);
        linearLayout.addView(textview);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Layout margins are in pixels, so this gap is 40 pixels at any screen density.
        params.topMargin = 40;
        acceptContracts.addView(linearLayout, params);

        return checkbox;
    }

    /**
     * Index i of checkboxConsents must match consents[i]. This only holds once every consent
     * response has produced its checkbox, in request order. A consent without its checkbox (its
     * text not fetched) counts as unchecked.
     */
    private boolean isRequiredCheckboxesChecked(){
        for(int i = 0; i<consents.size(); i++){
            if(consents.get(i).getRequired() && (i >= checkboxConsents.size() || !checkboxConsents.get(i).isChecked())) return false;
        }

        return true;
    }

    /**
     * Each colour is applied only when its string is not empty, and nothing is coloured when no
     * colours are configured. Order matters: forgotBtn first gets txtPrimary and then
     * btnTxtPrimary, so when both are set the button text colour wins.
     */
    private void setColors(View v) {
        if (preferences.haveColors()) {
            HCNXLog.i(TAG, "setBackgroundto " + preferences.getColors().bodyBg);
            String bodyBg = preferences.getColors().bodyBg;
            String btnPrimaryBg = preferences.getColors().btnPrimaryBg;
            String btnSecondaryBg = preferences.getColors().btnSecondaryBg;
            String headingsColor = preferences.getColors().headingsColor;
            String txtPrimary = preferences.getColors().txtPrimary;
            String btnTxtPrimary = preferences.getColors().btnTxtPrimary;
            String btnTxtSecondary = preferences.getColors().btnTxtSecondary;
            String secondayBg = preferences.getColors().secondaryBg;
            String primary = preferences.getColors().primary;
            String txtSecondary = preferences.getColors().txtSecondary;

            if (!TextUtils.isEmpty(bodyBg)) {
                v.setBackgroundColor(Color.parseColor(bodyBg));
            }
            if (!TextUtils.isEmpty(btnPrimaryBg)) {
                submitBtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(btnPrimaryBg)));
            }
            if (!TextUtils.isEmpty(btnSecondaryBg)) {
                signInBtn.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(btnSecondaryBg)));
            }
            if (!TextUtils.isEmpty(btnTxtSecondary)) {
                signInBtn.setTextColor(Color.parseColor(btnTxtSecondary));
            }

            if (!TextUtils.isEmpty(preferences.getNavigationColor())) {
                HCNXLog.i(TAG, "Toolbar getNavigationColor " + preferences.getNavigationColor());

                v.findViewById(R.id.toolbar).setBackgroundColor(Color.parseColor(preferences.getNavigationColor()));
            }

            // The accent tint is applied whenever colours exist, with no empty check, unlike the
            // colours around it.
            ColorStateList iconColor = ColorStateList.valueOf(preferences.getColorAccent());
            checkLoginIv.setImageTintList(iconColor);
            checkPassIv.setImageTintList(iconColor);


            if (!TextUtils.isEmpty(headingsColor)) {
                connectionTitle.setTextColor(Color.parseColor(headingsColor));
            }
            if (!TextUtils.isEmpty(txtPrimary)) {
                int primaryColor = Color.parseColor(txtPrimary);
                forgotBtn.setTextColor(primaryColor);
                noAccountTv.setTextColor(primaryColor);
                if (loginTexView != null && pwdTexView != null) {
                    loginTexView.setTextColor(primaryColor);
                    pwdTexView.setTextColor(primaryColor);
                }
            }

            if (!TextUtils.isEmpty(btnTxtPrimary)) {
                int btnPrimaryColor = Color.parseColor(btnTxtPrimary);
                submitBtn.setTextColor(btnPrimaryColor);
                forgotBtn.setTextColor(btnPrimaryColor);
            }

            // The field tint needs all three colours; if any one is missing, both fields keep
            // their default look.
            if (!TextUtils.isEmpty(primary) && !TextUtils.isEmpty(bodyBg) && !TextUtils.isEmpty(secondayBg) && loginTexView != null && pwdTexView != null) {
                int bodyBgColor = Color.parseColor(bodyBg);
                int primaryColor = Color.parseColor(primary);
                int secondayColor = Color.parseColor(secondayBg);
                ViewExt.tintAsLoginEd(loginTexView, primaryColor, bodyBgColor, secondayColor);
                ViewExt.tintAsLoginEd(pwdTexView, primaryColor, bodyBgColor, secondayColor);
            }
            if (!TextUtils.isEmpty(txtSecondary) && loginTexView != null && pwdTexView != null) {
                int secondaryColor = Color.parseColor(txtSecondary);

                loginTexView.setHintTextColor(secondaryColor);
                pwdTexView.setHintTextColor(secondaryColor);
                registerInfo.setTextColor(secondaryColor);
            }
        } else {
            HCNXLog.e(TAG, "background, no colors :(");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation decides which background is used, so the image is chosen again after a
        // rotation.
        setBackgroundAndLogo();
    }


    private void setBackgroundAndLogo() {
        // Multi-channel builds load neither a background nor the toolbar logo.
        if (preferences.isMultiChannel()) {
            HCNXLog.e(TAG, "no setBackgroundAndLogo for multichannnel!");
            return;
        } else {
            HCNXLog.i(TAG, "setBackgroundAndLogo, orientation: " + getResources().getConfiguration().orientation + " ConfIcon: " + preferences.getConfIcon());
            String background;
            // Landscape uses getBackground and portrait uses getBackgroundSM, and a tablet in
            // landscape then replaces either with getBackgroundL. An empty result loads no image
            // and keeps the previous one.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                background = preferences.getBackground();
            } else {
                background = preferences.getBackgroundSM();
            }
            if (getResources().getBoolean(R.bool.tablet)
                    && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                HCNXLog.i(TAG, "setBackground tablet & landscape: " + background);
                background = preferences.getBackgroundL();
            }
            HCNXLog.i(TAG, "setBackground: " + background);

            if (!TextUtils.isEmpty(background)) {
                GlideApp.with(this).load(background).into(backgroundIv);
            }
            ImageViewExtKt.setLogo(toolbarLogoIv);
        }
    }


    /**
     * An empty field returns early and leaves the icon in its last state. A value is accepted only
     * when it has more than five characters, so abcde is marked and abcdef is not; a selected icon
     * means the value is not accepted.
     */
    private void checkLogin() {
        boolean isOK;
        String log = loginTexView.getText().toString();
        if (log.isEmpty()) {
            HCNXLog.e(TAG, "checkLogin log.isEmpty set GONE" + log);
            return;
        }
        isOK = log != null && log.length() > 5;
        HCNXLog.i(TAG, "checkLogin " + isOK);
        checkLoginIv.setSelected(!isOK);
    }

    private void checkPass() {
        String pass = pwdTexView.getText().toString();
        // A password is accepted from five characters on, so four characters still selects the
        // icon.
        boolean isOK = !TextUtils.isEmpty(pass) && pass.length() > 4;
        checkPassIv.setSelected(!isOK);
    }

    private void scrollToView(View view) {
        int[] coordinates = new int[2];
        view.getLocationOnScreen(coordinates);
        // smoothScrollBy moves by an offset, so the view's screen top minus its height is the
        // distance. For example, a field at y 900 that is 120 high scrolls the content by 780.
        int y = coordinates[1] - view.getMeasuredHeight();
        HCNXLog.w(TAG, "scrollTo " + y + "   " + view.getHeight());
        scrollView.smoothScrollBy(0, y);
    }


    private void authenticate(final AuthenticationMethod method, String id, String token) {

        HCNXLog.e(TAG, "authenticate " + method + " " + id);

        // The token and id are put into JSON by string concatenation with no escaping, and only
        // the Facebook and Google methods store the result.
        final String user = "{\"token\":\"" + token + "\",\"login\":\"" + id + "\"}";


        if (method == AuthenticationMethod.facebookconnect) {
            preferences.setFacebookToken(user);
        } else if (method == AuthenticationMethod.googleconnect) {
            preferences.setGoogleToken(user);
        }
        showProgress();
        // Any method other than googleconnect goes to the Facebook login. Both paths then run
        // logUser, getUserInfos and, on error, a toast with the exception message, if it has one.
        if (method == AuthenticationMethod.googleconnect) {
            RequestHelper.getInstance(getContext()).loginGoogle(id, token, new RequestCallback<User.Session>() {
                @Override
                public void onNext(User.Session session) {
                    HCNXLog.w(TAG, "Success loginGoogle");
                    logUser(session, method.name());
                    getUserInfos();

                }

                @Override
                public void onError(Throwable e) {
                    HCNXLog.e(TAG, "onError while authenticate");

                    hideProgress();
                    String error = "";
                    if (e != null && e.getMessage() != null) {
                        error = e.getMessage();
                    }
                    Toast.makeText(getContext(), "Une erreur est survenue " + error, Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            });
        } else {
            RequestHelper.getInstance(getContext()).loginFacebook(id, token, new RequestCallback<User.Session>() {
                @Override
                public void onNext(User.Session session) {
                    HCNXLog.w(TAG, "Success loginFacebook");
                    logUser(session, method.name());
                    getUserInfos();
                }

                @Override
                public void onError(Throwable e) {
                    HCNXLog.e(TAG, "onError while authenticate");

                    hideProgress();
                    String error = "";
                    if (e != null && e.getMessage() != null) {
                        error = e.getMessage();
                    }
                    Toast.makeText(getContext(), "Une erreur est survenue " + error, Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                }
            });
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        HCNXLog.d(TAG, "onActivityResult:" + requestCode + ":" + resultCode + ":" + data);
        if (requestCode == RC_GOOGLE) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            // A successful result with an account saves its email as the next login and logs in
            // with the account id and ID token. Any other outcome logs the status when there is
            // one and shows the Google-failure toast.
            if (result != null && result.isSuccess()) {
                HCNXLog.d(TAG, "onActivityResult(RC_GOOGLE):OK");
                GoogleSignInAccount acct = result.getSignInAccount();
                if (acct != null && getActivity() != null) {
                    if (!TextUtils.isEmpty(acct.getEmail())) {
                        preferences.setLogin(acct.getEmail());
                    }
                    authenticate(AuthenticationMethod.googleconnect, acct.getId(), acct.getIdToken());
                    return;
                }
            }
            if (result != null) {
                HCNXLog.e(TAG, "Result: " + result.getStatus() + " " + result.getStatus().getStatusMessage() + " " + result.getStatus().getStatusCode());
            }
            HCNXLog.e(TAG, "onActivityResult(RC_GOOGLE):KO");
            Toast.makeText(getActivity().getApplicationContext(), getString(R.string.onboarding_google_impossible), Toast.LENGTH_SHORT).show();


        } else {
            HCNXLog.e(TAG, "onActivityResult super.");
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick(R.id.submit_btn)
    public void onSubmit(View view) {
        //On retient le login
        if (loginTexView.getText().toString() != null) {
            preferences.setLogin(loginTexView.getText().toString());
        }

        // The email needs at least five characters after trimming, and the password at least four.
        // Each failure shows a dialog and stops before the network check, so no request is sent.
        boolean isOK = loginTexView.getText().toString().trim().length() >= 5;


        if (!isOK) {
            // checkEmailValidity is only written to the log; its result does not affect the
            // decision.
            HCNXLog.e(TAG, "showError " + Utils.checkEmailValidity(loginTexView.getText().toString()));
            showError(true, getString(R.string.onboarding_email_bad));
            return;
        }

        isOK = pwdTexView.getText().toString().trim().length() >= 4;
        if (!isOK) {
            HCNXLog.e(TAG, "showError INVALID_PASS " + Utils.checkEmailValidity(loginTexView.getText().toString()));
            showError(INVALID_PASS);
            return;
        }

        if (!NetworkManager.isNetworkAvailable(getActivity())) {
            showError(true, getString(R.string.offline_no_network));
            return;
        }

        if (login) {
            connect(loginTexView.getText().toString(), pwdTexView.getText().toString(), false);
        } else {
            create(loginTexView.getText().toString(), pwdTexView.getText().toString());
        }


    }


    /**
     * With force false, or with no activity attached, nothing is shown.
     */
    public void showError(boolean force, String msg) {
        if (!force || getActivity() == null) {
            return;
        }

        new AlertDialog.Builder(getActivity())
                .setMessage(msg)
                .setPositiveButton(R.string.main_ok, (dialog, which) -> HCNXLog.i(TAG + "Dialog", "canceled..")).show();

    }


    public void showError(int code) {
        HCNXLog.e(TAG, "showError " + code);
        switch (code) {
            // INVALID_MAIL clears the email, shows the error as its hint and marks it. It also
            // marks the password and adds the length dialog when the password is shorter than four
            // characters. INVALID_PASS marks only the password side, and any other code clears
            // every error mark.
            case INVALID_MAIL:
                loginTexView.setText(null);
                loginTexView.setHint(R.string.onboarding_email_bad);
                loginTexView.setSelected(true);
                checkLoginIv.setSelected(true);

                if (pwdTexView.getText().length() < 4) {
                    checkPassIv.setVisibility(View.VISIBLE);
                    checkPassIv.setSelected(true);
                    showError(true, getString(R.string.account_password_lenght));
                    pwdTexView.setSelected(true);
                }

                break;
            case INVALID_PASS:
                showError(true, getString(R.string.account_password_lenght));
                pwdTexView.setSelected(true);
                checkPassIv.setSelected(true);
                checkPassIv.setVisibility(View.VISIBLE);
                break;

            default:
                checkLoginIv.setSelected(false);
                checkPassIv.setSelected(false);
                loginTexView.setSelected(false);
                pwdTexView.setSelected(false);
                checkPassIv.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * fromSavedCredentials is true only when onCredentialsRetreived supplied the values; after
     * such a login, saveCredentials is not called. A success goes on to logUser and getUserInfos,
     * which hide the progress only when they finish.
     */
    public void connect(final String log, final String pass, boolean fromSavedCredentials) {

        HCNXLog.i(TAG, "connect {" + log + "}");
        showProgress();
        hideKeyboard(loginTexView);
        RequestHelper.getInstance(getContext()).login(log, pass, new RequestCallback<User.Session>() {
            @Override
            public void onNext(User.Session session) {
                HCNXLog.w(TAG, "Success login ");
                logUser(session, "LoginPassword");
                getUserInfos();
                if(authRequestListener != null && !fromSavedCredentials)
                    authRequestListener.saveCredentials(log, pass);
            }

            @Override
            public void onError(Throwable e) {
                hideProgress();
                e.printStackTrace();
                HCNXLog.e(TAG, "onError while connect ");

                handleError(e);
            }
        });
    }

    private void handleError(Throwable e) {
        if (e != null) {
            AlefError error = null;
            try {
                // The error body is parsed as AlefError only to log its code and message; the
                // dialog text depends only on the mode. Login gets an empty message and sign-up
                // gets the password-length message.
                error = ((RetrofitException) e).getErrorBodyAs(AlefError.class);
            } catch (IOException e1) {
                e1.printStackTrace();
                HCNXLog.e(TAG, "Catch handleError ");
            }
            String  msgError = null;
            if (error != null) {
                msgError = error.getMessage();
            }
            HCNXLog.e(TAG, "handleError " + (error != null ? error.getCode() : null) + " " + msgError);
            if(login) {
                goToErrorFragment("");
            } else {
                goToErrorFragment(stringHelper.getFormRegisterErrorPasswordLength());
            }
        }
    }


    private void goToErrorFragment(String msg){
        ErrorDialog errorDialogFragment = new ErrorDialog();
        Bundle bundle = new Bundle();
        if(login) {
            bundle.putString("title", stringHelper.getAuthentError2());
        } else {
            bundle.putString("title", stringHelper.getSignuperrortitle());
        }
        // A null message leaves "msg" out of the bundle, so only the title and button text are
        // passed to ErrorDialog.
        if(msg != null) {
            bundle.putString("msg", msg);
        }
        bundle.putString("btnText", stringHelper.getRetry());

        errorDialogFragment.setArguments(bundle);
        errorDialogFragment.show(getChildFragmentManager(), "Error");
    }

    /**
     * Shown when a required consent is unchecked at the email step; it uses its own title and text
     * instead of the mode-based title.
     */
    private void goToCguErrorFragment(){
        ErrorDialog errorDialogFragment = new ErrorDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", stringHelper.getAcceptcgustitle());
        bundle.putString("msg", stringHelper.getAcceptcgustext());
        bundle.putString("btnText", stringHelper.getRetry());

        errorDialogFragment.setArguments(bundle);
        errorDialogFragment.show(getChildFragmentManager(), "Error");
    }

    private void getUserInfos() {
        RequestHelper.getInstance(getContext()).getUser(preferences.getUserToken(),
                new RequestCallback<User>() {
                    @Override
                    public void onNext(User user) {
                        HCNXLog.w(TAG, "Success getUser " + getCountry() + "  " + user.getCountry());
                        // When both countries are known and differ, the new country is saved and
                        // getMultiChannel is called, and goNext is not called here. The broadcast
                        // receiver is the path in this class that calls goNext after that. In
                        // every other case, including a null country, the flow goes on at once.
                        if (getCountry() != null && user.getCountry() != null && !getCountry().equalsIgnoreCase(user.getCountry())) {
                            setCountry(user.getCountry());
                            getMultiChannel(user.getCountry());
                            userLoaded = true;
                        } else {
                            hideProgress();
                            userLoaded = true;
                            goNext();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        HCNXLog.e(TAG, "onError while retrieve User");
                        hideProgress();
                        e.printStackTrace();
                        handleError(e);
                    }
                });
    }


    @Override
    protected void goNext() {
        // Both the user callback and onNotification call this method, and navigation starts only
        // from the call made after userLoaded is true.
        if (!userLoaded) {
            HCNXLog.e(TAG, "goNext bypass loaded: " + loaded + " logged: " + userLoaded);
            return;
        }
        hideProgress();
        if (getActivity() != null) {
            HCNXLog.e(TAG, "goNext finish");
            getActivity().setResult(Activity.RESULT_OK, getActivity().getIntent());
            if (login) {
                if (!preferences.isMultiChannel()) {
                    // A single-channel login marks the home content as not updated, using -1,
                    // before the main screen opens.
                    preferences.setHomeUpdated(-1L);
                }
                Intent intent = new Intent(getActivity(), NavigationActivity.class);
                // NEW_TASK with CLEAR_TASK starts NavigationActivity in a fresh task and removes
                // the auth screens from the back stack.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                getActivity().finish();
            } else {
                //create
                if (preferences.isMultiChannel()) {
                    //take offer

                    OffersFragment offersFragment = new OffersFragment();
                    // The offers screen replaces whatever is in R.id.root and reuses this
                    // fragment's tag.
                    getActivity().getSupportFragmentManager().beginTransaction()
                            .replace(R.id.root, offersFragment, getTag()).commit();
                } else {
                    FragmentExt.redirectToUrl(this, stringHelper.getHomeUrl());
                }

            }

        } else {
            HCNXLog.e(TAG, "MEF, Pb w activity while should goNext");

        }
    }

    private void create(final String log, final String pass) {
        HCNXLog.i(TAG, "create {" + log + "}");

        //set consent before
        for(int i = 0; i<consents.size(); i++){
            Consent consent = consents.get(i);
            // Uses the same index alignment as isRequiredCheckboxesChecked: checkbox i holds the
            // choice for consent i, and a consent without its checkbox is sent unchecked.
            boolean check = i < checkboxConsents.size() && checkboxConsents.get(i).isChecked();
            // Each consent is sent in its own request at the same time as createUser, and none of
            // them waits for the others, so they may finish in any order. A failed consent update
            // only hides the progress.
            RequestHelper.getInstance(requireContext())
                    .updateUserConsent(consent.getId(), check, new RequestCallback<String>() {
                        @Override
                        public void onNext(String s) {
                            HCNXLog.i(TAG, "UpdateUserConsent: "+s);
                        }

                        @Override
                        public void onError(Throwable e) {
                            hideProgress();

                            e.printStackTrace();
                        }
                    });
        }

        RequestHelper.getInstance(getContext()).createUser(log, pass, new RequestCallback<User>() {
            @Override
            public void onNext(User sender) {
                HCNXLog.w(TAG, "Success create ");
                Bundle bundle = new Bundle();
                // A successful creation is logged as a Register event and then logged in at once
                // with the same credentials. The false flag lets the new credentials be saved.
                bundle.putString("Register", "Register");
                firebase.logEvent("Register", bundle);
                connect(log, pass, false);
            }

            @Override
            public void onError(Throwable e) {
                HCNXLog.e(TAG, "onError while create");
                e.printStackTrace();
                handleError(e);
            }
        });
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        HCNXLog.w(TAG, "GoogleApiClient.onConnected ");

    }

    @Override
    public void onConnectionSuspended(int cause) {
        HCNXLog.e(TAG, "GoogleApiClient.onConnectionSuspended " + cause);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        HCNXLog.e(TAG, "GoogleApiClient.onConnectionFailed " + connectionResult.toString());
        // Stops the automatic management so the activity no longer drives this failed client; it
        // remains assigned and may be connected again in onStart.
        if (mGoogleApiClient != null && getActivity() != null) {
            mGoogleApiClient.stopAutoManage(getActivity());
        }
    }


    @OnClick(R.id.forgot_pwd_tv)
    public void onForgotPassword() {
        if (!TextUtils.isEmpty(loginTexView.getText().toString())) {
            preferences.setLogin(loginTexView.getText().toString());
        }
        String fromHtml = "https://video-portal.example/FR/login/reset-password";

        // Every occurrence of the two letters FR in the template is replaced by the stored country
        // code, so the reset page matches the user's country.
        String url = fromHtml.replace("FR", preferences.getCountryCode());
        FragmentExt.redirectToUrl(this, url);
    }

    /**
     * Toggling the mode does not clear typed text or consent rows; setText updates the labels, and
     * changeView resets which fields are visible for the new mode.
     */
    @OnClick(R.id.sign_in_btn)
    public void switcher() {
        login = !login;
        HCNXLog.w(TAG, "switcher! " + login + " " + stringHelper.getLogin());
        setText();
        changeView();
    }

    private void setText() {
        connectionTitle.setText(login ? stringHelper.getConnection() : stringHelper.getCreateAccount());

        loginTexView.setHint(stringHelper.getAppMail());
        pwdTexView.setHint(stringHelper.getPassword());
        submitBtn.setText(stringHelper.getMainContinue());

        // In each mode the switch button and its caption offer the other mode. The forgot-password
        // link appears only in login mode, the register notice only in create mode, and the domain
        // link only for single-channel login.
        signInBtn.setText(login ? stringHelper.getSignUpNow() : stringHelper.getSignIn());
        noAccountTv.setText(login ? stringHelper.getNoAccount() : stringHelper.getAlreadyRegister());

        forgotBtn.setText(stringHelper.getForgot());
        forgotBtn.setVisibility(login ? View.VISIBLE : View.GONE);

        registerInfo.setText(stringHelper.getRgpdTxt());
        registerInfo.setVisibility(login ? View.GONE : View.VISIBLE);

        signInUrl.setText(stringHelper.getDomainUrl());
        signInUrl.setVisibility((login && !preferences.isMultiChannel())? View.VISIBLE: View.GONE);
    }

    private void logUser(User.Session session, String method) {
        // isUserLogged also needs this flag; every successful login passes here.
        preferences.setIsAuthenticated(true);
        Bundle bundle = new Bundle();
        // The method name becomes the Connection event's AuthenticationMethod, and the session
        // identity id is set both as the analytics user id and as a user property.
        bundle.putString("AuthenticationMethod", method);
        firebase.logEvent("Connection", bundle);
        firebase.setUserId(session.getIdentityId());
        firebase.setUserProperty("IdentityId", session.getIdentityId());

    }

    @Override
    public void onCredentialsRetreived(String username, String passwordString) {
        // The fields are filled only when the view exists, yet connect runs either way and passes
        // true so that saveCredentials is not called.
        if(loginTexView != null)
            loginTexView.setText(username);
        if(pwdTexView != null)
            pwdTexView.setText(passwordString);
        connect(username, passwordString, true);
    }

    private void goConnect() {}

}
