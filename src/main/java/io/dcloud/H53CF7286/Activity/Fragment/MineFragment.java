/*
 * Runs the account screen. The header shows either the stored user's phone, coupon and points
 * values or a login prompt, depending on whether MyApp holds a user, and it is refreshed on resume
 * and on each LoginEvent. Menu taps open other activities, and most of them send a signed-out user
 * to LoginActivity instead. A second path gets a head picture from the camera or the gallery,
 * passes it to the system crop activity, and on the cropped result rounds the bitmap, saves it and
 * uploads a file on an AsyncTask. The request codes route each returned result through
 * onActivityResult.
 */
package io.dcloud.H53CF7286.Activity.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.greenrobot.event.EventBus;

import io.dcloud.H53CF7286.Activity.AboutActivity;
import io.dcloud.H53CF7286.Activity.AddressActivity;
import io.dcloud.H53CF7286.Activity.ChangeActivity;
import io.dcloud.H53CF7286.Activity.CouponsActivity;
import io.dcloud.H53CF7286.Activity.DataActivity;
import io.dcloud.H53CF7286.Activity.LoginActivity;
import io.dcloud.H53CF7286.Activity.MainFragmentActivity;
import io.dcloud.H53CF7286.Activity.MyApp;
import io.dcloud.H53CF7286.Activity.MyOrderActivity;
import io.dcloud.H53CF7286.Activity.SetActivity;
import io.dcloud.H53CF7286.Model.Evenbus.LoginEvent;
import io.dcloud.H53CF7286.Model.Evenbus.MsgEvent;
import io.dcloud.H53CF7286.Net.HttpUpPicture;
import io.dcloud.H53CF7286.R;
import io.dcloud.H53CF7286.Utils.FileUtils;
import io.dcloud.H53CF7286.Utils.SharedPreferencesUtils;
import io.dcloud.H53CF7286.Utils.ltyBitmapUtils;
import io.dcloud.H53CF7286.View.Dialog.CompanyPhoneDialog;

import java.io.File;

/**
 * Registered on the default EventBus while its view exists, so onEventMainThread can update the
 * header widgets that initView assigns.
 */
public class MineFragment extends BaseFragment implements OnClickListener {
	private RelativeLayout btn_login;
	private LinearLayout ll_fmine_2;
	private TextView text_fmine_login, tv_fmine_ye, tv_fmine_yhj, tv_fmine_jf;
	private Button ly_mydata, ly_yhj, ly_address, ly_phone, ly_opinion,
			ly_about, ly_set;
	private Button button_dzf, button_clz, button_qb;
	/**
	 * Root inflated in onCreateView; initView looks up every widget from it.
	 */
	private View view;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container itself.
		view = inflater.inflate(R.layout.fragment_mine, container, false);
		// Events delivered after this point touch the fields that initView assigns on the next
		// line.
		EventBus.getDefault().register(this);
		initView(view);
		return view;
	}

	@Override
	public void onDestroyView() { // onCreateView registered it on EventBus
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	private void initView(View view) {
		btn_login = (RelativeLayout) view.findViewById(R.id.btn_fmine_login);
		// Starts disabled; onResume enables it only when no user is stored, so a signed-in user's
		// tap on the header does nothing.
		btn_login.setEnabled(false);
		text_fmine_login = (TextView) view
				.findViewById(R.id.text_fmine_login);
		ly_mydata = (Button) view.findViewById(R.id.ly_data);
		ly_yhj = (Button) view.findViewById(R.id.fm_ly_yhj);
		ly_address = (Button) view.findViewById(R.id.ly_address);
		ly_phone = (Button) view.findViewById(R.id.fm_ly_phone);

		ly_opinion = (Button) view.findViewById(R.id.ly_opinion);
		ly_about = (Button) view.findViewById(R.id.ly_about);
		ly_set = (Button) view.findViewById(R.id.fm_ly_set);

		tv_fmine_ye = (TextView) view.findViewById(R.id.tv_fmine_ye);
		tv_fmine_yhj = (TextView) view.findViewById(R.id.tv_fmine_yhj);
		tv_fmine_jf = (TextView) view.findViewById(R.id.tv_fmine_jf);
		ll_fmine_2 = (LinearLayout) view.findViewById(R.id.ll_fmine_2);
		button_dzf = (Button) view.findViewById(R.id.fm_button_dzf);
		button_clz = (Button) view.findViewById(R.id.fm_button_clz);
		button_qb = (Button) view.findViewById(R.id.fm_button_qb);
		btn_login.setOnClickListener(this);
		ly_mydata.setOnClickListener(this);
		ly_yhj.setOnClickListener(this);
		ly_address.setOnClickListener(this);
		ly_phone.setOnClickListener(this);
		ly_opinion.setOnClickListener(this);
		ly_about.setOnClickListener(this);
		ly_set.setOnClickListener(this);

		// The whole row is clickable, and onClick treats it like fm_ly_yhj by opening coupons or
		// falling back to login.
		ll_fmine_2.setOnClickListener(this);

		button_dzf.setOnClickListener(this);
		button_clz.setOnClickListener(this);
		button_qb.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A null MyApp.getMyUser() is the only sign-out test, both here and in onClick.
		if (MyApp.getMyUser() != null) {
			btn_login.setEnabled(false);
			text_fmine_login.setText(MyApp.getMyUser().getPhone());
			// The phone number is drawn at size 12 and the prompt at 14; onEventMainThread sets
			// the same sizes, so a change must be made in both places.
			text_fmine_login.setTextSize(12);
			tv_fmine_ye.setVisibility(View.VISIBLE);
			tv_fmine_yhj.setVisibility(View.VISIBLE);
			tv_fmine_jf.setVisibility(View.VISIBLE);
			// Concatenating with an empty string makes a String, so setText shows the value as
			// text and never treats it as a string resource id.
			tv_fmine_yhj.setText("" + MyApp.getMyUser().getUserCoupon()); // 优惠券
			tv_fmine_jf.setText("" + MyApp.getMyUser().getIntegral()); // 积分
		} else {
			// Enabled only while signed out, so a header tap then reaches the btn_fmine_login case
			// of onClick.
			btn_login.setEnabled(true);
			text_fmine_login.setText(R.string.login);
			text_fmine_login.setTextSize(14);
			tv_fmine_ye.setVisibility(View.INVISIBLE);
			tv_fmine_yhj.setVisibility(View.INVISIBLE);
			tv_fmine_jf.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	/**
	 * Dispatches on the view id. Each guarded case reads MyApp.getMyUser() at tap time and falls
	 * back to doLogin when it is null. Ids without a case do nothing.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {

		case R.id.btn_fmine_login:
			intent = new Intent(getActivity(), LoginActivity.class);
			getActivity().startActivity(intent);
			break;

		case R.id.fm_ly_set:
			// Settings open whether or not a user is stored, through the inherited act field
			// rather than getActivity().
			act.startActivity(new Intent(getActivity(), SetActivity.class));
			break;

		case R.id.ll_fmine_2:
			if (MyApp.getMyUser() != null) {
				intent = new Intent(getActivity(), CouponsActivity.class);
				getActivity().startActivity(intent);
			} else {
				doLogin();
			}

			break;

		case R.id.fm_button_dzf:
			if (MyApp.getMyUser() != null) {
				intent = new Intent(getActivity(), MyOrderActivity.class);
				// The three order buttons differ only in this extra: 0 here, 1 for fm_button_clz
				// and 2 for fm_button_qb.
				intent.putExtra("order_type", 0);
				getActivity().startActivity(intent);
			} else {
				doLogin();
			}

			break;
		case R.id.fm_button_clz:
			if (MyApp.getMyUser() != null) {
				intent = new Intent(getActivity(), MyOrderActivity.class);
				intent.putExtra("order_type", 1);
				getActivity().startActivity(intent);
			} else {
				doLogin();
			}

			break;
		case R.id.fm_button_qb:
			if (MyApp.getMyUser() != null) {
				intent = new Intent(getActivity(), MyOrderActivity.class);
				intent.putExtra("order_type", 2);
				getActivity().startActivity(intent);
			} else {
				doLogin();
			}

			break;
		case R.id.ly_data:
			if (MyApp.getMyUser() != null) {
				intent = new Intent(getActivity(), DataActivity.class);
				// data_key is put as false for both DataActivity and ChangeActivity.
				intent.putExtra("data_key", false);
				getActivity().startActivity(intent);
			} else {
				doLogin();
			}
			break;
		case R.id.ly_opinion:
			if (MyApp.getMyUser() != null) {
				intent = new Intent(getActivity(), ChangeActivity.class);
				intent.putExtra("data_key", false);
				getActivity().startActivity(intent);
			} else {
				doLogin();
			}
			break;
		case R.id.ly_address:
			if (MyApp.getMyUser() != null) {
				intent = new Intent(getActivity(), AddressActivity.class);
				getActivity().startActivity(intent);
			} else {
				doLogin();
			}
			break;
		case R.id.ly_about:
			// About opens without a login check.
			intent = new Intent(getActivity(), AboutActivity.class);
			getActivity().startActivity(intent);
			break;
		case R.id.fm_ly_yhj:
			if (MyApp.getMyUser() != null) {
				intent = new Intent(getActivity(), CouponsActivity.class);
				getActivity().startActivity(intent);
			} else {
				doLogin();
			}
			break;
		case R.id.fm_ly_phone:
			// The phone dialog also opens without a login check.
			btnCompanyPhone();
			break;
		}
	}

	/**
	 * Builds a confirm dialog from dialog_remind. Confirming clears the stored user and the
	 * save_login preference, resets the badge, posts MsgEvent 13, dismisses the dialog and starts
	 * MainFragmentActivity. The user is cleared before the event is posted, so receivers read the
	 * state that follows cleanUser.
	 */
	private void showLogoutDialog() {
		View myView = LayoutInflater.from(act).inflate(R.layout.dialog_remind,
				null);
		final AlertDialog logoutDialog = new AlertDialog.Builder(act).create();
		logoutDialog.setView(myView);
		Button dr_done = (Button) myView.findViewById(R.id.dr_done);
		Button dr_cancle = (Button) myView.findViewById(R.id.dr_cancle);
		TextView dr_text = (TextView) myView.findViewById(R.id.dr_text);
		dr_text.setText("是否退出？");
		dr_done.setOnClickListener(new OnClickListener() { // 添加事件
					@Override
					public void onClick(View v) {
						MyApp.cleanUser();
						SharedPreferencesUtils.remove(act, "save_login");
						MainFragmentActivity.changeRedPointNum(false);// 退出修改角标
						EventBus.getDefault().post(new MsgEvent().setMsg(13));
						logoutDialog.dismiss();
						// 退出之后去主界面
						Intent intent = new Intent(getActivity(),
								MainFragmentActivity.class);
						getActivity().startActivity(intent);
					}
				});
		dr_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				logoutDialog.dismiss();
			}
		});
		logoutDialog.show();
	}

	/**
	 * The listener's OnClick is empty, so a tap in the dialog triggers nothing in this fragment.
	 */
	public void btnCompanyPhone() {//点击客服电话
		CompanyPhoneDialog phoneDialog = new CompanyPhoneDialog(getActivity(),
				new CompanyPhoneDialog.OnDialogListener() {
					@Override
					public void OnClick() {
					}
				});
		phoneDialog.show();

	}

	/**
	 * Shared fallback for every guarded case in onClick. It starts LoginActivity with no extras;
	 * onResume or a LoginEvent refreshes the header afterwards.
	 */
	private void doLogin() {
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		getActivity().startActivity(intent);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
	}

	/**
	 * Codes 0 to 3 are all distinct, which lets onActivityResult tell the results of a camera
	 * capture to the head file, a gallery pick, a crop and takePhoto apart.
	 */
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int IMAGE_REQUEST_CODE = 0;
	private static final int RESULT_REQUEST_CODE = 2;
	/**
	 * TAKE_PICTURE differs from the other request codes, so a result from takePhoto is handled by
	 * its own branch of onActivityResult, which crops the file at path.
	 */
	protected static final int TAKE_PICTURE = 3;
	/**
	 * Assigned by takePhoto before the camera starts; it stays empty until then.
	 */
	protected String path = "";

	/**
	 * True only when the external storage state equals MEDIA_MOUNTED; the camera button and the
	 * CAMERA_REQUEST_CODE branch both check it.
	 */
	public static boolean hasSdcard() {
		return Environment.getExternalStorageState()
				.equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Displays itself from its constructor, so building one with a parent view shows a full-screen
	 * chooser anchored at the bottom.
	 */
	public class PopupWindows extends PopupWindow {

		public PopupWindows(final Context mContext, View parent) {

			View view = View.inflate(mContext,
					R.layout.item_popupwindows, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));
			LinearLayout ll_popup = (LinearLayout) view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_bottom_in_2));

			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
			// PopupWindow needs a background before outside touches and the back key can dismiss
			// it; an empty BitmapDrawable supplies one.
			setBackgroundDrawable(new BitmapDrawable());
			setFocusable(true);
			setOutsideTouchable(true);
			setContentView(view);
			showAtLocation(parent, Gravity.BOTTOM, 0, 0);
			update();

			Button btnCamera = (Button) view
					.findViewById(R.id.item_popupwindows_camera);
			Button btnPhoto = (Button) view
					.findViewById(R.id.item_popupwindows_Photo);
			Button btnCancel = (Button) view
					.findViewById(R.id.item_popupwindows_cancel);
			btnCamera.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 调用相机
					Intent intentFromCapture = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// 判断存储卡是否可用，存储照片文件
					if (hasSdcard()) {
						// Gives the camera an output file at /WanQuanApp/head/<user id>.png under
						// external storage, the same path the CAMERA_REQUEST_CODE branch crops.
						// Without storage no output file is set, and that branch shows a toast
						// instead.
						intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri
								.fromFile(new File(Environment
										.getExternalStorageDirectory(),
										"/WanQuanApp/head/"
												+ MyApp.getMyUser().getId()
												+ ".png")));
					}

					// This is MineFragment's startActivityForResult, so the result comes back to
					// this fragment's onActivityResult.
					startActivityForResult(intentFromCapture,
							CAMERA_REQUEST_CODE);
					dismiss();
				}
			});
			btnPhoto.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// 调用系统的图库
					Intent intentFromGallery = new Intent();
					intentFromGallery.setType("image/*"); // 设置文件类型
					intentFromGallery
							.setAction(Intent.ACTION_GET_CONTENT);
					startActivityForResult(intentFromGallery,
							IMAGE_REQUEST_CODE);
					dismiss();
				}
			});
			btnCancel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}

	}

	/**
	 * Names the file after the current time in milliseconds: 1234567890123 gives
	 * myimage/1234567890123.png under external storage.
	 */
	public void takePhoto() {
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/myimage/",
				String.valueOf(System.currentTimeMillis()) + ".png");
		// Stored before launching, because the TAKE_PICTURE branch rebuilds the Uri from this
		// string.
		path = file.getPath();
		Uri imageUri = Uri.fromFile(file);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	/**
	 * Same gallery request as the popup's photo button; the IMAGE_REQUEST_CODE branch crops the
	 * Uri that is returned.
	 */
	public void pickPicture() {
		// 跳转图库
		Intent intentFromGallery = new Intent();
		// 设置文件类型
		intentFromGallery.setType("image/*");
		intentFromGallery.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intentFromGallery, IMAGE_REQUEST_CODE);

	}

	/**
	 * 调整图片的大小
	 */
	public void startPhotoZoom(Uri uri) {
		// The crop action is handled by whichever installed app registers it; with none,
		// startActivityForResult throws ActivityNotFoundException.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		// A 1:1 aspect and a 100 by 100 output give the square bitmap that getImageToView passes
		// to getRoundImage.
		intent.putExtra("aspectY", 1);
		// outputX,outputY 是裁剪图片宽高
		intent.putExtra("outputX", 100);
		intent.putExtra("outputY", 100);
		// return-data puts the cropped bitmap into the result's extras under data, where
		// getImageToView reads it; the small output keeps that bitmap small enough for an intent.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	/**
	 * EventBus calls this on the main thread for each posted LoginEvent. Only the trimmed messages
	 * 登录成功 and 退出登录 change the header, with the same states onResume applies, and any other text
	 * is ignored.
	 */
	public void onEventMainThread(LoginEvent event) {
		if (event.getLogMsg().trim().equals("登录成功")) {
			btn_login.setEnabled(false);
			text_fmine_login.setText(MyApp.getMyUser().getPhone());
			text_fmine_login.setTextSize(12);
			tv_fmine_ye.setVisibility(View.VISIBLE);
			tv_fmine_yhj.setVisibility(View.VISIBLE);
			tv_fmine_jf.setVisibility(View.VISIBLE);
			tv_fmine_yhj.setText("" + MyApp.getMyUser().getUserCoupon());
			tv_fmine_jf.setText("" + MyApp.getMyUser().getIntegral());
		} else if (event.getLogMsg().trim().equals("退出登录")) {
			btn_login.setEnabled(true);
			text_fmine_login.setText(R.string.login);
			text_fmine_login.setTextSize(14);
			tv_fmine_ye.setVisibility(View.INVISIBLE);
			tv_fmine_yhj.setVisibility(View.INVISIBLE);
			tv_fmine_jf.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 保存裁剪之后的图片数据
	 */
	private void getImageToView(Intent data) {
		// Reached only for a non-null crop result; with no extras nothing is saved or uploaded.
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = extras.getParcelable("data");
			Bitmap roundBitmap = ltyBitmapUtils.getRoundImage(photo, 360);

			// The name is the user id plus .png, so id 42 gives 42.png; the folder is chosen
			// inside FileUtils.
			FileUtils.saveBitmapFile(MyApp.getMyUser().getId()
					+ ".png", roundBitmap);
			// Called after saveBitmapFile returns, so the upload starts only once the save call
			// has finished.
			uploadImg();

		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 所有的判断一定要放在try语句块之内，要不总是报错误
		try {
			// 如果是直接从相册获取
			switch (requestCode) {
			// The branch is picked by requestCode; a camera's resultCode must be RESULT_OK. A cancelled
			// gallery pick returns null data, so data.getData() throws, and the catch below
			// swallows it along with a missing user. super is still called.
			case IMAGE_REQUEST_CODE:
				// The picked content Uri goes straight to the crop activity, and the crop result
				// comes back under RESULT_REQUEST_CODE.
				startPhotoZoom(data.getData());
				break;
			// 如果是调用相机拍照时
			case CAMERA_REQUEST_CODE:
				if (resultCode != Activity.RESULT_OK) break; // the camera was cancelled
				if (hasSdcard()) {
					File tempFile = new File(Environment
							.getExternalStorageDirectory() + "/WanQuanApp/head/"
							+ MyApp.getMyUser().getId() + ".png");
					// Crops the file the camera wrote, at the path the popup's camera button
					// passed as EXTRA_OUTPUT.
					startPhotoZoom(Uri.fromFile(tempFile));
				} else {
					Toast.makeText(act, "未找到存储卡，无法存储照片！", Toast.LENGTH_LONG).show();
				}

				break;
			// takePhoto拍照时
			case TAKE_PICTURE:
				if (resultCode == Activity.RESULT_OK) startPhotoZoom(Uri.fromFile(new File(path)));
				break;
			// 取得裁剪后的图片
			case RESULT_REQUEST_CODE:
				/**
				 * 非空判断大家一定要验证，如果不验证的话， 在剪裁之后如果发现不满意，要重新裁剪，丢弃 当前功能时，会报NullException
				 */
				if (data != null) {
					getImageToView(data);
				}
				break;
			}
		} catch (NullPointerException e) {

		}
		// Runs after the try, so the base class sees every result, including those handled above.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 上传图片
	 */
	private void uploadImg() {
		// The upload runs in doInBackground, off the main thread. It reads the head file path
		// under external storage and the user id string from MyApp at that moment, and
		// onPostExecute receives the string that uploadFile returns.
		AsyncTask<String, String, String> task = new AsyncTask<String, String, String>() {

			@Override
			protected String doInBackground(String... params) {
				return HttpUpPicture.uploadFile(new File(Environment
						.getExternalStorageDirectory() + "/WanQuanApp/head/"
						+ MyApp.getMyUser().getId() + ".png"), ""
						+ MyApp.getMyUser().getId());
			}

			@Override
			protected void onPostExecute(String result) {
				if (!result.equals("1")) {

				} else if (result.equals("0")) {

				}
			}

		};
		// The "" argument is ignored; doInBackground takes all its input from MyApp.
		task.execute("");
	}

}
