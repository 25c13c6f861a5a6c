/*
 * Callback for the end of an SMS payment: cancelled, succeeded or failed.
 */
package com.drateno.sdk.game;

public interface Drateno4GameSmsPayListener {

    public void onCanceled();

    public void onSuccess();

    public void onFailed();

}
