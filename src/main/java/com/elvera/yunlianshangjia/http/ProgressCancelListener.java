/*
 * Single callback, onCancelProgress, for reacting when progress is cancelled.
 */
package com.elvera.yunlianshangjia.http;

public interface ProgressCancelListener {
    void onCancelProgress();
}
