/*
 * Callbacks for CountDownTextView: each tick with a tag and remaining count, plus start and stop.
 */
package com.evralix.tqb.hy.ui.view;

public interface CountdownListener {

    void onTick(CountDownTextView view, long tag, long countdown);
    void onStartTick();
    void onStopTick();
}
