/*
 * Adds nothing to the support-library FileProvider it extends; all behavior is inherited.
 */
package com.evralix.tqb.hy.ui.provider;

import android.support.v4.content.FileProvider;

public class GdtFileProvider extends FileProvider {
}
