/*
 * Callback with two overloads, for handing back either a single message string or an array of
 * them.
 */
package com.interfaces;

public interface CallBackResponse {
    void getRespomse(String message);
    void getRespomse(String[] message);
}
