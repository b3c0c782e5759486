/*
 * Extends the base toolbar binding to also bind the WebView and toolbar fields of
 * IADWebviewActivity. unbind reads the target before calling super.unbind, so the local reference
 * stays usable after the base binding clears its own fields, and only then nulls these two.
 */
package com.evralix.tqb.hy.ui.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.internal.Utils;

import com.evralix.tqb.hy.R;

public class IADWebviewActivity_ViewBinding<T extends IADWebviewActivity> extends BaseToolBarActivity_ViewBinding<T> {
    public IADWebviewActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.webContent = Utils.findRequiredViewAsType(source, R.id.iad_webview, "field 'webContent'", WebView.class);
        target.tb = Utils.findRequiredViewAsType(source, R.id.tb_base_title, "field 'tb'", Toolbar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.webContent = null;
        target.tb = null;
    }
}
