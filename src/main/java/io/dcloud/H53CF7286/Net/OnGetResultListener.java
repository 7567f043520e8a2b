/*
 * Callback that receives a reply as one string from HTTPConnection.
 */
package io.dcloud.H53CF7286.Net;

public interface OnGetResultListener {
    void reDraw(String result);
}
