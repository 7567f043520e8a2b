/*
 * Shows a static about screen with no title bar. Its header's left image button closes the screen.
 */
package io.dcloud.H53CF7286.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import io.dcloud.H53CF7286.R;

/**
 * 关于界面
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_about);

    }

    /**
     * Click handler for the shared header. Only the left image button acts, by finishing the
     * screen; any other view id is ignored.
     */
    public void h2_onclick(View view) {
        switch (view.getId()) {
            case R.id.h2_imagebutton_left:
                act.finish();
                break;
            default:
                break;
        }
    }
}
