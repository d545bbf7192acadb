/*
 * Gives the fallback message that request callbacks use when a failure comes with no message of
 * its own. Codes -100 through -103 have their own texts, and any other code gets the no-connection
 * text.
 */
package com.cyveria;

final class ErrorMessages {

    static String describeError(int errorCode) {
        String errMsg = "Internet connection not available.";
        switch (errorCode) {
        case -103:
            errMsg = "Clearing the request queue.";
            break;
        case -100:
            errMsg = "Internet connection not available.";
            break;
        case -101:
            errMsg = "Http Connection timed out.";
            break;
        case -102:
            errMsg = "User key not added.";
            break;
        default:
            break;
        }
        return errMsg;
    }
}
