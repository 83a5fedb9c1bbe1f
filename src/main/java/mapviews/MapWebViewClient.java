package mapviews;

import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvitra.master.ui.tools.subwaymap.SubwayMapActivity;

/** Map page client: hides the loading panel and shows the current city when the page is up, or the error panel when it fails. */
public final class MapWebViewClient extends WebViewClient {
    private final View loadingPanel;
    private final View errorPanel;
    private final SubwayMapActivity activity;

    public MapWebViewClient(View loadingPanel, View errorPanel, SubwayMapActivity activity) {
        this.loadingPanel = loadingPanel;
        this.errorPanel = errorPanel;
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        loadingPanel.setVisibility(View.GONE);
        ClickListener.showCity(activity);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        if (request.isForMainFrame()) {
            loadingPanel.setVisibility(View.GONE);
            errorPanel.setVisibility(View.VISIBLE);
        }
    }
}
