/*
 * Bridges a VPAID script running in a WebView to the Java ad group. start() loads a generated page
 * once, and resume, pause and close reach the script through js(). Script events come back through
 * Bridge and are posted to the main thread into onVpaidEvent. The finished flag, shared by close
 * and the event handler, lets only the first ending be reported: complete, skip, close or error.
 */
package com.brarevio.internal.controllers.html;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.brarevio.internal.vast.Creative;
import com.brarevio.internal.vast.MediaFile;
import com.brarevio.v3.SpotXAd;
import com.brarevio.v3.SpotXAdGroup;
import com.brarevio.v3.view.SpotXAdView;

import org.json.JSONObject;

/**
 * Plays a VPAID JavaScript creative in a WebView: a small page loads the creative's script, runs
 * it through the VPAID calls (initAd, startAd, pauseAd, resumeAd, stopAd) and reports its events
 * back through a bridge, where they become the group's notifications as for an MP4 ad.
 */
public class VPAIDAdView extends SpotXAdView
{
	private final SpotXAd.Friend friend = SpotXAd.friendAccess(this);
	/**
	 * Bridge callbacks are posted here because WebView calls JavascriptInterface methods on a
	 * thread of its own.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final WebView webView;
	private final MediaFile mediaFile;
	private final String adParameters;
	/**
	 * Makes start() load the page at most once.
	 */
	private boolean loaded;
	private boolean finished;

	@SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
	public VPAIDAdView(final Context context, final SpotXAd ad, final SpotXAdGroup adGroup)
	{
		super(context, ad, adGroup);
		final Creative creative = friend.getVastAd(ad).getCreative();
		MediaFile vpaid = null;
		// Keeps the last media file whose apiFramework is "VPAID", in the map's iteration order.
		// With none, mediaFile stays null and start() does nothing.
		for (final MediaFile mf : creative.mediaFiles.values()) {
			if (mf.apiFramework.equals("VPAID")) {
				vpaid = mf;
			}
		}
		mediaFile = vpaid;
		adParameters = creative.adParameters;
		webView = new WebView(context);
		webView.getSettings().setJavaScriptEnabled(true);
		// Lets the video slot play without a tap, matching videoSlotCanAutoPlay:true in the page.
		webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
		// spxBridge is the name the page script calls, so both sides must match.
		webView.addJavascriptInterface(new Bridge(), "spxBridge");
		setContentView(webView);
	}

	/**
	 * Each subscribed event calls spxBridge.onEvent(name, data). data is the elapsed seconds
	 * (duration minus remaining) for AdRemainingTimeChange, the first argument for AdError, and
	 * empty otherwise. A second AdLoaded subscriber calls startAd. JSONObject.quote turns
	 * adParameters into a valid JavaScript string literal.
	 */
	private String page()
	{
		return "<html><body style=\"margin:0;background:#000\"><div id=\"slot\"></div>"
			+ "<video id=\"video\" style=\"width:100%;height:100%\" playsinline></video>"
			+ "<script src=\"" + mediaFile.url + "\"></script><script>"
			+ "var ad=getVPAIDAd();"
			+ "['AdLoaded','AdStarted','AdVideoComplete','AdStopped','AdSkipped','AdUserClose',"
			+ "'AdPaused','AdPlaying','AdClickThru','AdError','AdRemainingTimeChange'].forEach(function(n){"
			+ "ad.subscribe(function(a,b,c){var d='';"
			+ "if(n=='AdRemainingTimeChange'){d=''+(ad.getAdDuration()-ad.getAdRemainingTime());}"
			+ "else if(n=='AdError'){d=''+a;}spxBridge.onEvent(n,d);},n);});"
			+ "ad.subscribe(function(){ad.startAd();},'AdLoaded');"
			+ "ad.initAd(window.innerWidth,window.innerHeight,'normal',-1,"
			+ "{AdParameters:" + JSONObject.quote(adParameters) + "},"
			+ "{slot:document.getElementById('slot'),videoSlot:document.getElementById('video'),"
			+ "videoSlotCanAutoPlay:true});"
			+ "</script></body></html>";
	}

	private void js(final String call)
	{
		// The window.ad check turns a call made before the page script has run into a no-op.
		webView.evaluateJavascript("if(window.ad){ad." + call + "();}", null);
	}

	@Override
	public void start()
	{
		if (!loaded && mediaFile != null) {
			loaded = true;
			setState(State.VISIBLE);
			// The base URL is the creative's own URL, so relative references in the page resolve
			// against it.
			webView.loadDataWithBaseURL(mediaFile.url, page(), "text/html", "UTF-8", null);
		}
	}

	@Override
	public void resume()
	{
		// Calls start() first, so resuming a view that was never started also loads its page.
		start();
		js("resumeAd");
	}

	@Override
	public void pause()
	{
		js("pauseAd");
	}

	@Override
	public void close()
	{
		// stopAd is sent before finish(), so an AdStopped it raises later finds finished set, and
		// only the skip is reported.
		js("stopAd");
		if (finish()) {
			adGroup.notifier.onAdSkip(ad);
		}
	}

	@Override
	public void release()
	{
		webView.stopLoading();
	}

	/**
	 * Returns true only on the first call.
	 */
	private boolean finish()
	{
		final boolean first = !finished;
		finished = true;
		return first;
	}

	/** Receives the creative's VPAID events; they are handled on the main thread. */
	private class Bridge
	{
		@JavascriptInterface
		public void onEvent(final String name, final String data)
		{
			handler.post(new Runnable()
			{
				@Override
				public void run()
				{
					onVpaidEvent(name, data);
				}
			});
		}
	}

	private void onVpaidEvent(final String name, final String data)
	{
		switch (name) {
			case "AdStarted":
				// AdStarted, not AdLoaded, is reported as loaded. That notification sends
				// BeaconDumper's impressions and shows AdController's close button.
				adGroup.notifier.onAdLoaded(ad);
				break;
			case "AdRemainingTimeChange":
				try {
					// Converts seconds to milliseconds, so 12.5 becomes 12500. Data that does not
					// parse drops that one update.
					adGroup.notifier.onAdPosition(ad, (int) (Double.parseDouble(data) * 1000));
				} catch (final NumberFormatException ignored) {
				}
				break;
			case "AdClickThru":
				adGroup.notifier.onAdClick(ad);
				break;
			case "AdVideoComplete":
			case "AdStopped":
				// The group moves on from an ended ad through onAdStart, as for an MP4 ad.
				if (finish()) {
					adGroup.notifier.onAdStart(ad);
				}
				break;
			case "AdSkipped":
			case "AdUserClose":
				if (finish()) {
					adGroup.notifier.onAdSkip(ad);
				}
				break;
			case "AdError":
				if (finish()) {
					adGroup.notifier.onAdError(ad, new Error(data));
				}
				break;
			// AdLoaded, AdPaused, AdPlaying and unknown names are ignored.
			default:
				break;
		}
	}
}
