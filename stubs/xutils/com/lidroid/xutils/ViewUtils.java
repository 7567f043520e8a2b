/*
 * Stand-in for xUtils 2's ViewUtils (com.lidroid.xutils). The app's fragments call inject(this, view), but none of
 * their fields or methods carries an injection annotation, so there is nothing to bind: the call has no effect.
 */
package com.lidroid.xutils;

import android.view.View;

public class ViewUtils {
    public static void inject(Object handler, View view) {
    }
}
