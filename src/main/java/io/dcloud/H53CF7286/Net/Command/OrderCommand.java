/*
 * Sends order add and close requests as POSTs through one static HTTPConnection and reports any
 * non-200 reply by showing the response text in a toast. Each method starts the POST first and
 * then sets its result listener on the same shared connection. A failed reply can also be passed
 * to showError, which opens an error screen.
 */
package io.dcloud.H53CF7286.Net.Command;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import io.dcloud.H53CF7286.Activity.ShowErrorActivity;
import io.dcloud.H53CF7286.Model.Interface.Order.AddOrderRequest;
import io.dcloud.H53CF7286.Model.Interface.Order.CloseOrderRequest;
import io.dcloud.H53CF7286.Net.HTTPConnection;
import io.dcloud.H53CF7286.Net.OnGetResultListenerV2;
import io.dcloud.H53CF7286.Utils.ToastUtil;

public class OrderCommand {
	private static OrderCommand orderCommand;
	/**
	 * Static, yet assigned in the constructor, so every new OrderCommand replaces the connection
	 * that addOrder and closeOrder share.
	 */
	private static HTTPConnection conn;

	/**
	 * The null check sits outside the synchronized block, so the lock guards only the
	 * construction; after the first call the same instance is returned.
	 */
	public static OrderCommand getInstance() {
		if (orderCommand == null) {
			synchronized (OrderCommand.class) {
				orderCommand = new OrderCommand();
			}
		}
		return orderCommand;
	}

	private OrderCommand() {
		conn = new HTTPConnection();
	}

	private void addOrder(AddOrderRequest addOrderRequest, final Context context) {

		conn.doPOST("/order/add", addOrderRequest, null);
		conn.setOnResultListener(new OnGetResultListenerV2() {
			@Override
			public void reDraw(int code, String result) {
				Log.i("OrderCommand","the AddOrder's result is: " + result);
				// On 200 only a fixed text is printed; the body is logged above but not parsed.
				if(code==200){
					System.out.println("result");
				}else{
					ToastUtil.showToast(context, result);
				}
			}			
		});

	}

	private void closeOrder(CloseOrderRequest closeOrderRequest,
			final Context context) {

		conn.doPOST("/order/closeOrder", closeOrderRequest, null);
		conn.setOnResultListener(new OnGetResultListenerV2() {

			@Override
			public void reDraw(int code, String result) {
				Log.i("OrderCommand","the CloseOrder result is: " + result);
				// Success is silent; any other code shows the raw result string as a toast.
				if(code!=200)
				{
				ToastUtil.showToast(context, result);				
				}
			}
				}
			);

	}


	
  /**
   * Opens ShowErrorActivity without a transition animation, passing the code under "code" and the
   * response text under "rul".
   */
  protected void showError(int code,Context context,String result){ 
  		Intent errorIntent=new Intent(context, ShowErrorActivity.class);
  		 errorIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION); 
  				errorIntent.putExtra("code", code);
  				errorIntent.putExtra("rul", result);
  				context.startActivity(errorIntent);
	}

}
