/*
 * Callback an ad flow uses to tell its owner that the caller may continue.
 */
package com.ralrito.cricket.worldcup.adsManager;

public interface AdsListener {
    void adFinished();
}
