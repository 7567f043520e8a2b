/*
 * Abstract class whose one method takes another instance of itself.
 */
package io.dcloud.H53CF7286.Net;

public abstract class OnResultListener {
    public abstract void setOnResultListener(OnResultListener listener);
}
