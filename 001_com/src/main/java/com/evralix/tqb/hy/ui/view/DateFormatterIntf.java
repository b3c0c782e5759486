/*
 * Turns a time value into the text shown in a given TextView.
 */
package com.evralix.tqb.hy.ui.view;

import android.widget.TextView;

public interface DateFormatterIntf {
	CharSequence formatTime(TextView view, long time);
}
