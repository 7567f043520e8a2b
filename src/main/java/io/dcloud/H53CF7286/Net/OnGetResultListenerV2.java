/*
 * Callback that receives a result code and its text from HTTPConnection.
 */
package io.dcloud.H53CF7286.Net;

public interface OnGetResultListenerV2 {
    void reDraw(int code,String result);
}
