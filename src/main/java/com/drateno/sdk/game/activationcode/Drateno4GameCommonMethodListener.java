/*
 * Receives activation results from Drateno4GameCommonMethod as a JSON string with "state" and
 * "error" fields.
 */
package com.drateno.sdk.game.activationcode;

    public interface Drateno4GameCommonMethodListener{
        public void callback(String msg);
    }
