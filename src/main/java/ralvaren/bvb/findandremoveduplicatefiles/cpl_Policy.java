/*
 * Shows the privacy policy page full screen in a WebView, with a "Loading..." progress dialog that
 * opens when a page starts loading and closes when it finishes.
 */
package ralvaren.bvb.findandremoveduplicatefiles;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.cpl.duplicatephotoremover.duplicatevideoremover.removeduplicatephotos.duplicatefilefixer.duplicatephotofinder.duplicatefile.R;

public class cpl_Policy extends Activity {
    WebView webView;
    ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cpl_policy);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        webView = findViewById(R.id.web);

        progressDialog = new ProgressDialog(cpl_Policy.this);

        progressDialog.setMessage("Loading...");
        // The client is set before loadUrl, so the very first page load already opens and closes
        // the dialog; each onPageStarted shows it and each onPageFinished dismisses it.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressDialog.show();
                super.onPageStarted(view, url, favicon);

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressDialog.dismiss();
                super.onPageFinished(view, url);
            }

        });

        webView.loadUrl("https://privacy-policy.example/");

    }
}
