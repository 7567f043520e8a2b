/*
 * Holds the chosen quantity in num while the dialog is open; each button reads the text box first,
 * so typed edits count. The stepping limits and the final checks both use the step and cap fixed
 * when the dialog opens. On success the item goes to the cart for the logged-in user.
 */
package io.dcloud.H53CF7286.View.Dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import io.dcloud.H53CF7286.Activity.LoginActivity;
import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Model.Interface.GoodsNew;
import io.dcloud.H53CF7286.Net.Command.ShoppingCarCommand;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.Utils.ToastUtil;

/**
 * 加入购物车数量框 (the "+" on a goods card)
 * The quantity moves by the goods' step, up to its purchase limit for "HOT" goods and its stock for the others;
 * "确定" adds the typed quantity to the cart, or opens login when no user is logged in.
 */
public class InputDialog {
	/**
	 * Shared by the button handlers; reset each time showDialog runs.
	 */
	private int num;

	public void showDialog(final Context context, final GoodsNew good) {
		// A missing step, or one below 1, counts as 1.
		final int step = good.getStep() == null || good.getStep() < 1 ? 1 : good.getStep();
		// A missing limit or stock counts as 0, so nothing can be added.
		final int cap = "HOT".equals(good.getType()) ? value(good.getLimitNum()) : value(good.getInventoryNumber());
		// Starts at one step, or at 0 when one step already exceeds the cap: step 5 with cap 3
		// gives 0.
		num = cap < step ? 0 : step;

		View view = LayoutInflater.from(context).inflate(R.layout.dialog_imput, null);
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setView(view);
		ImageButton di_imagebutton_delnum = (ImageButton) view.findViewById(R.id.di_imagebutton_delnum);
		ImageButton di_imagebutton_addnum = (ImageButton) view.findViewById(R.id.di_imagebutton_addnum);
		Button di_button_no = (Button) view.findViewById(R.id.di_button_no);
		Button di_button_yes = (Button) view.findViewById(R.id.di_button_yes);
		final EditText di_textview_goodsnum = (EditText) view.findViewById(R.id.di_textview_goodsnum);
		di_textview_goodsnum.setText("" + num);

		di_imagebutton_addnum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				num = typed(di_textview_goodsnum);
				// With step 5, cap 12 and num 10, 15 > 12, so a toast shows and num stays 10.
				if (num + step <= cap) {
					num += step;
				} else {
					ToastUtil.showToast(context, overCap(context, good));
				}
				di_textview_goodsnum.setText("" + num);
			}
		});
		di_imagebutton_delnum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				num = typed(di_textview_goodsnum);
				// Minus never goes below one step. With step 5: 10 goes to 5, 5 stays 5 (0 < 5),
				// and a typed 7 stays 7 (2 < 5).
				if (num - step >= step) {
					num -= step;
				}
				di_textview_goodsnum.setText("" + num);
			}
		});
		di_button_no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		di_button_yes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int inputNum = typed(di_textview_goodsnum);
				// An empty box or text that is not a number reads as 0 and is refused here.
				if (inputNum <= 0) {
					ToastUtil.showToast(context, "请输入商品数量");
				} else if (inputNum > cap) {
					ToastUtil.showToast(context, overCap(context, good));
				} else {
					// Without a logged-in user the login screen opens instead, and the dialog
					// still closes.
					if (MyApp.getMyUser() != null) {
						ShoppingCarCommand.addGoods(good.getId(), context, MyApp.getMyUser().getId(), inputNum);
					} else {
						context.startActivity(new Intent(context, LoginActivity.class));
					}
					// The dialog closes only on this branch; after a refusing toast it stays open
					// for correction.
					dialog.dismiss();
				}
			}
		});
		dialog.show();
	}

	private static int value(Integer i) {
		return i == null ? 0 : i;
	}

	/** The quantity in the box; 0 when it holds no number. */
	private static int typed(EditText et) {
		// A number too large for an int also throws NumberFormatException, so it reads as 0.
		try {
			return Integer.parseInt(et.getText().toString().trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static String overCap(Context context, GoodsNew good) {
		// The message for "HOT" goods differs from the one for all other goods.
		return context.getString("HOT".equals(good.getType()) ? R.string.xgsp : R.string.kcbz);
	}
}
