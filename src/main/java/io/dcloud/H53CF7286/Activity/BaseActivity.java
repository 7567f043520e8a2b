package io.dcloud.H53CF7286.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.google.gson.Gson;

import io.dcloud.H53CF7286.View.Dialog.LoadingDialog;

/**
 * Base of every screen. It sets no content view and adds no title, so subclasses can still call
 * requestWindowFeature after super.onCreate, and it registers nothing on EventBus.
 */
public class BaseActivity extends FragmentActivity {

    public LoadingDialog dialog;
    protected FragmentActivity act;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set first, so it is ready for fragments restored in super.onCreate and for the subclass.
        act = this;
        super.onCreate(savedInstanceState);
        MyApp.addActivity(this);
    }

    @Override
    protected void onDestroy() {
        dissWaitDialog();
        MyApp.getActivities().remove(this);
        super.onDestroy();
    }

    public void showToast(String msg) {
        Toast.makeText(act, msg, Toast.LENGTH_SHORT).show();
    }

    protected void intentGoodsListActivity(Object request, String type) {
        Intent intent = new Intent(act, GoodsListActivity.class);
        Bundle bundle = new Bundle();
        // Same extras as BaseFragment: the request as JSON under "goodslist", the bundle under "goosd".
        bundle.putString("goodslist", new Gson().toJson(request));
        bundle.putString("goosd_type", type);
        intent.putExtra("goosd", bundle);
        act.startActivity(intent);
    }

    protected void showWaitDialog() {
        dissWaitDialog(); // one wait dialog at a time, so none is left showing
        dialog = new LoadingDialog(act);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    protected void dissWaitDialog() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

}
