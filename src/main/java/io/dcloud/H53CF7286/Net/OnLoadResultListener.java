/*
 * Callback that receives download progress as LoadInfo text from HTTPConnection.
 */
package io.dcloud.H53CF7286.Net;

public interface OnLoadResultListener {
    public void reDraw(String info);
}
