/*
 * Shows a full-screen splash screen and prepares the app's local files before handing control to
 * LoginActivity. On each start, iStore.db and installAllow.doc are copied from the app's assets
 * into the database directory if they are not already there. The screen then shows the package's
 * versionName after the R.string.edit text, and 2500 ms later starts LoginActivity and finishes
 * itself. DB_PATH is set first in onCreate because isDataBaseExist and copyDataBase both build
 * their file paths from it.
 */
package iStore.generalscan;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.mobclick.android.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 类名 iStoreActivity.java
 * 功能说明：开机启动画面
 */
public class iStoreActivity extends Activity {
	//数据库名称
	private static final String DATABASE_NAME = "iStore.db";
	/**
	 * Copied from assets on first start in the same way as the database, and into the same
	 * directory.
	 */
	private static final String InstallAllow = "installAllow.doc";
	// 数据库绝对路径
	private static String DB_PATH;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The parent of the database file's path plus a trailing slash, so a bare file name can be
		// appended directly, as in DB_PATH + "iStore.db".
		DB_PATH = getDatabasePath(DATABASE_NAME).getParent() + "/";
		// Remove title bar
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Remove notification bar
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// 友盟自动更新
		MobclickAgent.update(this);
		MobclickAgent.setUpdateOnlyWifi(false);

		// 数据库不存在时从assets复制
		if (!isDataBaseExist(iStoreActivity.DATABASE_NAME)) {
			// A failed copy is printed and its partial file removed, so the next start copies again;
			// startup still goes on to the login screen.
			try {
				copyDataBase(iStoreActivity.DATABASE_NAME);
			} catch (IOException e) {
				e.printStackTrace();
				new File(iStoreActivity.DB_PATH + iStoreActivity.DATABASE_NAME).delete();
			}
		}
		// 权限文档不存在时从assets复制
		if (!isDataBaseExist(iStoreActivity.InstallAllow)) {
			// Unlike the database branch, a failed copy here deletes nothing, so a partly written
			// file would count as present on later starts.
			try {
				copyDataBase(iStoreActivity.InstallAllow);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// 设置窗口像素格式与抖动
		this.getWindow().setFormat(PixelFormat.RGBA_8888);
		this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DITHER);
		// 实例化Viewer
		View viewer = LayoutInflater.from(this).inflate(R.layout.startshow,
				null);
		// requestWindowFeature above has to come before content is set, which is why the window
		// flags and the asset copying both come first.
		this.getWindow().setContentView(viewer);

		// 设置版本号并显示
		PackageManager pm = this.getPackageManager();
		PackageInfo pi = null;

		try {
			// Flags of 0 ask for basic package info, which includes versionName; the package name
			// is written out in full here.
			pi = pm.getPackageInfo("iStore.generalscan", 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		TextView versionNumber = (TextView) findViewById(R.id.textView1);
		versionNumber.setText(this.getResources()
				.getString(R.string.edit)
				+ pi.versionName);

		// The Handler is created on the main thread, so the Runnable also runs there after 2500
		// ms. finish() takes the splash off the back stack, so Back on the login screen does not
		// return to it.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// 页面跳转
				Intent mainIntent = new Intent(iStoreActivity.this,
						LoginActivity.class);
				iStoreActivity.this.startActivity(mainIntent);
				iStoreActivity.this.finish();
			}
		}, 2500); // set time to show startup screen

	}

	/**
	 * 判断数据库是否存在
	 */
	private boolean isDataBaseExist(String databaseName) {
		Environment.getDataDirectory().toString();// 获得系统路径
		File dbFile = new File(iStoreActivity.DB_PATH + databaseName);

		// 判断数据库文件是否存在
		return dbFile.exists();
	}

	/**
	 * 从assets复制数据库文件
	 */
	private void copyDataBase(String databasename) throws IOException {
		// Open the asset file
		InputStream myInput = this.getResources().getAssets()
				.open(databasename);
		// Path to the database after creation
		String outFileName = iStoreActivity.DB_PATH + databasename;
		File dir = new File(iStoreActivity.DB_PATH);
		// On a fresh install the database directory may not exist yet. mkdir creates only the last
		// directory in the path and just returns false if it already exists.
		dir.mkdir();

		OutputStream myOutput = null;
		// If the output file cannot be opened, the asset stream is closed and the same exception
		// is rethrown to the handler in onCreate.
		try {
			myOutput = new FileOutputStream(outFileName);
		} catch (IOException e) {
			Log.d("123", e.toString());
			myInput.close();
			throw e;
		}

		byte[] buffer = new byte[1024];
		int length;
		// The asset is copied in chunks of up to 1024 bytes until read returns -1. For example, a
		// 2500-byte asset is written as 1024, 1024 and then 452 bytes.
		while ((length = myInput.read(buffer)) > 0) {
			myOutput.write(buffer, 0, length);
		}

		// Close the streams
		myOutput.flush();
		myOutput.close();
		myInput.close();
	}
	// 友盟统计
	@Override
	protected void onResume() {
		super.onResume();
		// Matches the onPause call below, so MobclickAgent sees each resume paired with a pause.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
