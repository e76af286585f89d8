/*
 * Opens a dialog with a transparent window that shows the current question's explanation in a
 * WebView. The explanation string at activity.currentIndex is wrapped in a small HTML page. The
 * page uses white text, centred in a fixed 270px by 50px box, and is loaded with no base URL.
 */
package com.zenrerex.quiz;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

class HapDialogClickListener implements OnClickListener {
	final SorularActivity activity;

	HapDialogClickListener(SorularActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Dialog hapDialog;
		LayoutInflater inflater = activity.getLayoutInflater();
		View layout = inflater.inflate(R.layout.activity_hap_message_toast,
				(ViewGroup) activity.findViewById(R.id.CustomToastLayoutRoot));
		hapDialog = new Dialog(activity);
		hapDialog.setContentView(layout);
		// Clears the window background so only the inflated layout's own shape is visible around
		// the content.
		hapDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		TextView txtMsgBaslik = (TextView) hapDialog.findViewById(R.id.txtMsgBaslik);
		txtMsgBaslik.setText("DgsGo");
		WebView myWebView = (WebView) hapDialog.findViewById(R.id.webViewHap);
		WebSettings webSettings = myWebView.getSettings();
		// A plain WebViewClient keeps any link that is followed inside this WebView instead of
		// handing it to another app.
		webSettings.setJavaScriptEnabled(true);
		myWebView.setWebViewClient(new WebViewClient());
		myWebView.setWebChromeClient(new WebChromeClient());
		myWebView.setBackgroundColor(Color.TRANSPARENT);
		// Scroll bars and padding are removed so the small HTML box fills the view without extra
		// chrome.
		myWebView.setVerticalScrollBarEnabled(false);
		myWebView.setHorizontalScrollBarEnabled(false);
		myWebView.setPadding(0, 0, 0, 0);
		myWebView.setInitialScale(activity.computeInitialScale());
		// The explanation is concatenated straight into the markup, so HTML inside it is rendered
		// rather than shown as text. currentIndex must be a valid index into explanations.
		String summary = "<html><head>"
				+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
				+ "<title></title></head><body style=\"color:white;\"><div style=\"display: table; width: 270px; height: 50px; text-align: center;\"><span style=\"display: table-cell; vertical-align: middle; \">"
				+ activity.explanations.get(activity.currentIndex).toString()
				+ "</span></div></body></html>";
		// The data is declared as UTF-8 so non-ASCII characters in the explanation display
		// correctly.
		myWebView.loadDataWithBaseURL(null, summary, "text/html", "utf-8", null);
		hapDialog.show();
	}
}
