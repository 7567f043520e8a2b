package io.dcloud.H53CF7286.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * The installed app's version, and handing a downloaded update to the system installer.
 */
public class VersionUtils {

	/**
	 * The versionName of this app as installed, or "" if the package manager does not know it.
	 */
	public static String getAPPVersionNameFromAPP(Context context) {
		try {
			String name = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0).versionName;
			return name == null ? "" : name;
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * Opens the system installer on the APK at path. From Android 7 on the file goes out through
	 * the FileProvider with authority "<package>.fileprovider", which the manifest declares.
	 */
	public static void installApk(String path, Context context) {
		File apk = new File(path);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			uri = FileProvider.getUriForFile(context,
					context.getPackageName() + ".fileprovider", apk);
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			uri = Uri.fromFile(apk);
		}
		intent.setDataAndType(uri, "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
