/*
 * Tracks WebView page loads with a progress dialog that is shown when a page starts and dismissed
 * when it finishes, and cancels navigation to URLs that do not start with "http".
 */
package tv.clasp.customviews;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import tv.clasp.util.TransparentProgressDialog;

public class WebViewclient extends WebViewClient {

    private TransparentProgressDialog tdialog;

    public WebViewclient(TransparentProgressDialog tdialog) {
        this.tdialog = tdialog;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // "https" already starts with "http", so only other schemes reach this branch, and
        // returning true cancels them.
        if(!url.startsWith("http")&&!url.startsWith("https")) {
            return true;
        }

        view.loadUrl(url);

        return false; //Allow WebView to load url
    }
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        tdialog.show();

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        tdialog.dismiss();
    }
}
