/*
 * Shows the support page in a WebView with a blue progress bar and sends links to other apps by
 * scheme. onCreateView inflates the layout into contentView and sets up the toolbar; onViewCreated
 * then finds the views in contentView and starts the load. The inner client keeps https pages in
 * the WebView and hands http, tel and mailto links to other apps through intents. On a load error
 * it shows the error and leaves the screen.
 */
package unnamed;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.MailTo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.lanleren.food.R;

public final class SupportFragment extends BaseFragment {
    private ProgressBar progressBar;
    private View contentView;

    @Override
    @Nullable
    public final View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        this.contentView = inflater.inflate(R.layout.grocery_support_web_page, container, false);
        this.setToolbarTitle(getActivity().getResources().getString(R.string.support));
        this.initToolbar();
        return this.contentView;
    }

    @Override
    public final void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.progressBar = (ProgressBar) this.contentView.findViewById(R.id.webProgress);
        try {
            // setProgressTintList needs API 21 or later, so older versions tint the progress
            // drawable with a colour filter instead. Any failure is only printed, and the page
            // still loads.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT_WATCH) {
                this.progressBar.setProgressTintList(ColorStateList.valueOf(Color.BLUE));
            } else {
                this.progressBar.getProgressDrawable().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
            }
        } catch (final Exception exp) {
            exp.printStackTrace();
            new StringBuilder("@Support Error: ").append(exp.getMessage());
        }
        final WebView webView = (WebView) this.contentView.findViewById(R.id.webView);
        // With overview mode and a wide viewport, an initial scale of 1 starts the page zoomed out
        // to the screen width.
        webView.setInitialScale(1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setWebViewClient(new SupportWebViewClient());
        webView.loadUrl(AppUtils.serverUrl("https://www.food-support.example/support/support.html"));
    }

    /**
     * The message/rfc822 type limits the chooser to apps that handle email. EXTRA_EMAIL takes an
     * array of addresses, so the single address is wrapped in one, and so is a cc address.
     */
    public static Intent buildEmailIntent(String email, String subject, String message, String cc) {
        Intent mailto = new Intent(Intent.ACTION_SEND);
        mailto.putExtra(Intent.EXTRA_EMAIL, new String[]{email});
        mailto.putExtra(Intent.EXTRA_TEXT, message);
        mailto.putExtra(Intent.EXTRA_SUBJECT, subject);
        mailto.putExtra(Intent.EXTRA_CC, cc == null ? null : new String[]{cc});
        mailto.setType("message/rfc822");
        return mailto;
    }

    final class SupportWebViewClient extends WebViewClient {
        private SupportWebViewClient() {

        }

        /**
         * Returning true for every URL means the WebView never follows a link by itself. Only
         * https links are loaded here, and a link with any scheme not handled below is dropped.
         */
        @Override
        public final boolean shouldOverrideUrlLoading(final WebView view, String url) {
            if (url.startsWith("https:")) {
                view.loadUrl(url);
            } else if (url.startsWith("http:")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } else if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                startActivity(intent);
            } else if (url.startsWith("mailto:")) {
                // MailTo splits the link into its address, subject, body and cc. getCc() may be
                // null, and buildEmailIntent then puts no cc array.
                MailTo mt = MailTo.parse(url);
                String mailTo = mt.getTo();
                String mailSubject = mt.getSubject();
                String mailBody = mt.getBody();
                String mailCc = mt.getCc();
                Intent intent = buildEmailIntent(mailTo, mailSubject, mailBody, mailCc);
                startActivity(intent);
            }
            return true;
        }

        @Override
        public final void onPageFinished(final WebView view, String url) {
            // The bar is filled and then hidden; onPageStarted shows it again and resets it to
            // zero for each new load.
            SupportFragment.this.progressBar.setProgress(100);
            SupportFragment.this.progressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }

        @Override
        public final void onPageStarted(final WebView view, String url, final Bitmap favicon) {
            SupportFragment.this.progressBar.setVisibility(View.VISIBLE);
            SupportFragment.this.progressBar.setProgress(0);
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public final void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
            // The failing request's description is shown, then a back press leaves the fragment.
            // This needs the activity to still be attached.
            AppUtils.showSnackbar(SupportFragment.this.getActivity(), description);
            SupportFragment.this.getActivity().onBackPressed();
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }
}
