/*
 * Shared base for the app's fragments. On attach it keeps the host activity, cast to
 * FragmentActivity, in act. It adds helpers that open the goods list with a request serialized to
 * JSON, start an activity for result from the outermost parent fragment, and show or dismiss one
 * loading dialog.
 */
package io.dcloud.H53CF7286.Activity.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;

import io.dcloud.H53CF7286.Activity.GoodsListActivity;
import io.dcloud.H53CF7286.View.Dialog.LoadingDialog;

public class BaseFragment extends Fragment {

    public LoadingDialog dialog;
    protected FragmentActivity act;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // act is set only here, so the helpers that use it work only after attach; the cast
        // assumes the host is a FragmentActivity.
        act = (FragmentActivity) activity;
    }

    /**
     * 获取根Fragment
     */
    protected Fragment getRootFragment() {
        // Starts at the direct parent and climbs while a further parent exists, returning the
        // topmost fragment; this fragment itself is never the result.
        Fragment fragment = getParentFragment();
        while (fragment.getParentFragment() != null) {
            fragment = fragment.getParentFragment();
        }
        return fragment;
    }

    protected void intentGoodsListActivity(Object request, String type) {
        Intent intent = new Intent(act, GoodsListActivity.class);
        Bundle bundle = new Bundle();
        // Gson turns any request object into one string, so a single extra layout serves both
        // brand and type queries; both strings travel inside the one Bundle under "goosd".
        bundle.putString("goodslist", new Gson().toJson(request));
        bundle.putString("goosd_type", type);
        intent.putExtra("goosd", bundle);
        act.startActivity(intent);
    }

    /**
     * 通过根Fragment启动界面并等待返回结果
     *
     * @param myClass 要启动的Activity
     */
    protected void startActivityForResultFromRoot(Class<?> myClass) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), myClass);
        intent.putExtra("TAG", "TEST");
        // Starting from the root fragment sends the result for request code 1001 to that root
        // fragment's onActivityResult rather than to this one.
        getRootFragment().startActivityForResult(intent, 1001);
    }

    protected void showWaitDialog() {
        dissWaitDialog(); // one wait dialog at a time: dissWaitDialog dismisses only the latest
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
