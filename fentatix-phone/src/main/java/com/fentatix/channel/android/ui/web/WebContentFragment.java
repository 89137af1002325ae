/*
 * Renders a text page, the "cgu" or "privacy" content from StringHelper, as HTML in a WebView.
 * newInstance stores the arguments and onCreate reads the page type from them. onCreateView binds
 * the WebView and sets the title, background colour, link handling and cast padding, and
 * onViewCreated then loads the page. The WebView stays invisible until a page finishes loading.
 * Every link the page opens is taken away from the WebView: mailto links go to a mail app and all
 * others to FragmentExt.redirectToUrl.
 */
package com.fentatix.channel.android.ui.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fentatix.channel.android.R;
import com.fentatix.channel.android.cast.CastController;
import com.fentatix.channel.android.ui.BaseFragment;
import com.fentatix.channel.android.ui.nav.NavigationActivity;
import com.fentatix.commons.extensions.FragmentExt;
import com.fentatix.commons.utils.Constants;
import com.fentatix.commons.utils.HCNXLog;
import com.fentatix.commons.utils.StringHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.Locale;

public class WebContentFragment extends BaseFragment {
    protected static final String TAG = "WebContentFragment";
    /**
     * The loaded document is header + HTML_START + page text + HTML_END, so the page text becomes
     * the body and is drawn in white.
     */
    private static final String HTML_START = "<html><head><style media=\"screen\" type=\"text/css\"> body { color: white} </style></head> <body>";
    private static final String HTML_END = "</body></html>";
    private String header = "<?xml version=\"1.0\" encoding=\"UTF-8\" ?>";
    @BindView(R.id.webview_content)
    WebView mWebview;
    private String contentType;

    public static WebContentFragment newInstance(Bundle bundle) {
        WebContentFragment fragment = new WebContentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseArguments(getArguments());
    }

    private void parseArguments(Bundle bundle) {
        // With no arguments or no "pageType" entry, contentType stays null; onViewCreated reads
        // the arguments once more, and if there is still no type, nothing is loaded.
        if (bundle == null || bundle.get("pageType") == null) {
            HCNXLog.e(TAG, "Had nothing in Bundle!");
            return;
        }

        contentType = bundle.getString("pageType");

        HCNXLog.w(TAG, "parseArguments " + contentType);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_web, container, false);
        ButterKnife.bind(this, view);

        // The title is set only when the host is NavigationActivity. getTitle turns "privacy" into
        // a string resource and passes any other type through, so "cgu" shows as "CGU";
        // Locale.ROOT keeps the upper-casing the same whatever the device language.
        if (getActivity() instanceof NavigationActivity && !TextUtils.isEmpty(contentType)) {
            String title = getTitle(contentType);
            ((NavigationActivity) getActivity()).toolbarNav.setTitle(title.toUpperCase(Locale.ROOT));
        }

        if (preferences.haveColors() && !TextUtils.isEmpty(preferences.getColors().bodyBg)) {
            HCNXLog.i(TAG, "colors navBg " + preferences.getColors().bodyBg);
            // bodyBg goes through Color.parseColor, which throws IllegalArgumentException for a
            // string it cannot read.
            mWebview.setBackgroundColor(Color.parseColor(preferences.getColors().bodyBg));
        }

        mWebview.setVisibility(View.INVISIBLE); // we will make the webview
        // visible only after loading it
        mWebview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mWebview.setVisibility(View.VISIBLE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL means the WebView never navigates away from the
                // loaded text by itself.
                if (url.startsWith("mailto:")) {
                    sendMail(url);
                } else {
                    // open any other link outside the webview
                    HCNXLog.i(TAG, "shouldOverrideUrlLoading: " + url);
                    FragmentExt.redirectToUrl(WebContentFragment.this, url);
                }
                return true;
            }

        });

        // Play Services are checked first, so CastController is only queried when they report
        // SUCCESS; while casting, the WebView gets bottom padding equal to
        // bottom_bar_height_padding.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getActivity()) == ConnectionResult.SUCCESS
            && CastController.getInstance(getActivity()).isCasting()) {
            mWebview.setPadding(0, 0, 0, getResources().getDimensionPixelSize(R.dimen.bottom_bar_height_padding));
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (contentType == null)
            if (getArguments() != null)
                contentType = getArguments().getString("pageType");
        StringHelper stringHelper = new StringHelper(getContext());

        HCNXLog.i(TAG, "onViewCreated contentType: " + contentType);
        if (contentType != null) {
            if (contentType.equals("cgu")) {
                if (stringHelper.getCgus() != null) {
                    // A null base URL and the utf-8 charset are passed, and when getCgus returns
                    // null nothing is loaded. The privacy branch below works the same way, and any
                    // other type loads nothing.
                    mWebview.loadDataWithBaseURL(null, header + HTML_START + stringHelper.getCgus() + HTML_END, "text/html; charset=utf-8", "utf-8", null);
                }

            } else if (contentType.equals("privacy")) {
                if (stringHelper.getPrivacies() != null) {
                    mWebview.loadDataWithBaseURL(null, header +  HTML_START + stringHelper.getPrivacies() + HTML_END, "text/html; charset=utf-8", "utf-8", null);
                }
            }
        }
    }

    private void sendMail(String url) {
        try {
            // ACTION_SENDTO with the mailto URI asks for an app that can send to that address; if
            // none is installed, the exception is caught and a toast shows the generic error
            // message.
            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), R.string.main_error_message, Toast.LENGTH_LONG)
                    .show();
        }
    }

    private String getTitle(String type) {
        if (type.equals("privacy")) {
            return getString(R.string.privacys);
        } else {
            return type;
        }
    }


    private void startRequest(String type) {
        HCNXLog.i(TAG, "startRequest.." + type);
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        HCNXLog.e(TAG, "onActivityResult: " + requestCode + resultCode + " " + getUserVisibleHint());

        // Acts only when the fragment is visible to the user and the request is the no-connection
        // one; an OK result with a known type calls startRequest, which only logs the type.
        if (getUserVisibleHint() && requestCode == Constants.REQUEST_CODE_NOCONNECTION) {
            if (resultCode == Activity.RESULT_OK && contentType != null) {
                startRequest(contentType);
            } else {
                HCNXLog.e(TAG, "contentType seems null: " + contentType + " " + requestCode + " " + resultCode);
            }
        } else {
            HCNXLog.e(TAG, "onActivityResult didnt handle, why? " + contentType + " " + requestCode + " " + resultCode);
        }
    }
}
