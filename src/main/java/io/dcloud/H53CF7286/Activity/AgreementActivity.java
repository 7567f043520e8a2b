/*
 * Shows the user agreement under a header titled in code, and h7_onclick, whose public single-View
 * signature fits a layout onClick attribute, closes the screen.
 */
package io.dcloud.H53CF7286.Activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import io.dcloud.H53CF7286.R;

/**
 * 用户协议 (opened from registration)
 */
public class AgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title is set after the layout is inflated because the header view only exists from
        // this point.
        setContentView(R.layout.activity_agreemenr);
        ((TextView) findViewById(R.id.h7_textview_title)).setText("用户协议");
    }

    public void h7_onclick(View view) {
        act.finish();
    }
}
