/*
 * Shows a full-screen web page whose address arrives in the launching intent's "data" extra, under
 * a header that holds the page title and a back control. onCreate wires the views and installs the
 * clients that copy each finished page's title into the header. It then exposes an InjectedObject
 * to the page's script, configures the settings and only after that loads the URL. The page can
 * close the activity or end the whole process through that bridge, while the hardware back key
 * does nothing. The remaining lifecycle callbacks only log.
 */
package com.welnevia;

import android.app.Activity;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.welnevia.utils.AndroidBug5497Workaround;

public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d("webview", "onCreate");
        setContentView(R.layout.bamboo_webview_layout);

        final TextView titleView = findViewById(R.id.bamboo_web_title);

        final WebView webView = findViewById(R.id.bamboo_web_container);

        // With the JavaScript bridge, this control is the way out of the screen, because onKeyDown
        // swallows the hardware back key.
        findViewById(R.id.bamboo_web_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebViewActivity.this.finish();
                Log.d("webview", "close");
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // The header is refreshed whenever a page finishes loading, so each page reached
                // inside the view, including followed links, replaces the text.
                String title = view.getTitle();
                titleView.setText(title);
                Log.d("webview", "title" + title);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }
        });

        // Registered before loadUrl so the first page loaded can already call close() and
        // exit_app() on the "InjectedObject" global.
        webView.addJavascriptInterface(new InjectedObject(this), "InjectedObject");

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // Color 0 is fully transparent, so the layout behind the view shows through.
        webView.setBackgroundColor(0);

        webView.setScrollContainer(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        // setMixedContentMode exists only from API 21. Compatibility mode lets a secure page load
        // some insecure subresources.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Callers must put the address under the "data" extra; nothing else supplies a URL.
        webView.loadUrl(getIntent().getStringExtra("data"));

        // Called last, after setContentView, once the content view exists.
        AndroidBug5497Workaround.assistActivity(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
                // The back key is consumed and ignored
                break;
            }
            default:
                return super.onKeyDown(keyCode, event);
        }

        return true;
    }


    @Override
    protected void onStart() {
        super.onStart();

        Log.d("webview", "onStart");
    }

    @Override
    protected void onRestart() {
        super.onRestart();

        Log.d("webview", "onRestart");
    }

    @Override
    protected void onResume() {
        super.onResume();

        Log.d("webview", "onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();

        Log.d("webview", "onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();

        Log.d("webview", "onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        Log.d("webview", "onDestroy");
    }



    public class InjectedObject {
        private WebViewActivity self = null;

        public InjectedObject(WebViewActivity activity) {
            self = activity;
        }

        @JavascriptInterface
        public void close() {
            self.finish();
            // Zero for both animation resources turns off the closing transition, so the screen
            // disappears at once.
            WebViewActivity.this.overridePendingTransition(0, 0);
        }

        @JavascriptInterface
        public void exit_app(String res) {
            Log.d("####", "exit_app");
            close();
            // Runs after close() has finished the activity and ends the whole process, taking any
            // other activities with it.
            System.exit(0);
        }
    }
}
