package io.dcloud.H53CF7286.Net.Command;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import io.dcloud.H53CF7286.Activity.GoodsDetailedActivity;
import io.dcloud.H53CF7286.Model.Interface.QueryBrandRequest;
import io.dcloud.H53CF7286.Net.HTTPConnection;
import io.dcloud.H53CF7286.Net.OnGetResultListenerV2;
import io.dcloud.H53CF7286.Utils.ToastUtil;

/**
 * Opens the detail screen for goods known only by id (the goods-coding lists): fetches the goods
 * from /goods/queryById and hands its JSON over as the list screen does. A failure shows the
 * server's text.
 */
public class GoodsDetailCommand {

	public static void open(final Context context, String goodsId) {
		HTTPConnection conn = new HTTPConnection();
		conn.doPOST("/goods/queryById", new QueryBrandRequest().setGoodsId(goodsId), null);
		conn.setOnResultListener(new OnGetResultListenerV2() {
			@Override
			public void reDraw(int code, String result) {
				if (code == 200) {
					Bundle bundle = new Bundle();
					bundle.putString("goodslist", result);
					context.startActivity(new Intent(context, GoodsDetailedActivity.class).putExtra("goosd", bundle));
				} else {
					ToastUtil.showToast(context, result);
				}
			}
		});
	}
}
