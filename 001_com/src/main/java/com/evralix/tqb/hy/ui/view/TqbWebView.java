/*
 * Adds one helper to WebView: canGoBackPressed pairs canGoBack with goBack, so a back press walks
 * the page history while there is any. The result tells the caller whether it must handle back
 * itself.
 */
package com.evralix.tqb.hy.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The app's WebView; back goes through its page history first.
 */
public class TqbWebView extends WebView {

    public TqbWebView(Context context) {
        super(context);
    }

    public TqbWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TqbWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Goes back one page when there is one.
     *
     * @return true when it went back, false when there was no page to go back to
     */
    public boolean canGoBackPressed() {
        if (canGoBack()) {
            goBack();
            return true;
        }
        return false;
    }
}
