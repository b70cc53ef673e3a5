/*
 * Asks the server whether a newer app build exists and, if so, offers it in a prompt and downloads
 * the APK through the system DownloadManager. The constructor sends the request at once and the
 * response arrives later, so an interface set by chaining setUpdateInterface after construction is
 * still seen by the prompt's callbacks. When the server marks the update as forced, refusing it
 * calls onOut on that interface. The download id is saved in the preferences.
 */
package com.elvera.yunlianshangjia.mrhuang.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.elvera.yunlianshangjia.R;
import com.elvera.yunlianshangjia.mrhuang.view.PromptBoxDialog;
import com.elvera.yunlianshangjia.volley.NormalPostRequest;
import com.elvera.yunlianshangjia.volley.RequestQueue;
import com.elvera.yunlianshangjia.volley.Response;
import com.elvera.yunlianshangjia.volley.VolleyError;
import com.elvera.yunlianshangjia.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateAppUtil {
	/**
	 * When true, a check that finds no newer build shows a toast; when false it stays silent.
	 */
	boolean flag;
	Context context;
	/**
	 * Set on confirm so the dismiss listener does not treat the closing prompt as a refusal of a
	 * forced update.
	 */
	boolean isUpdate = false;
	UpdateInterface updateInterface;

	public UpdateAppUtil(Context context, boolean flag) {
		this.flag = flag;
		this.context = context;
		httpUpdateApp(context, flag);
	}

	public UpdateAppUtil setUpdateInterface(UpdateInterface updateInterface) {
		this.updateInterface = updateInterface;
		return this;
	}

	/**
	 * 从服务器获取版本信息
	 */
	private void httpUpdateApp(Context context, boolean flag) {
		Map<String, String> params = new HashMap<>();
		RequestQueue mRequestQueue = Volley.newRequestQueue(context);
		NormalPostRequest stringRequest = new NormalPostRequest(
				context,
				context.getString(R.string.http_url) + "/app/updateversion.htm",
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						try {
							// The server's edition is compared with the installed versionCode. For
							// example, edition 12 against an installed 11 shows the prompt, while
							// 11 or lower counts as current.
							int edition = Integer.parseInt(response.getString("edition"));
							String edition_code = response.getString("edition_code");
							String edition_explain = response.getString("edition_explain");
							String down_link = response.getString("down_link");
							final int force = response.getInt("is_force");

							if (getVersionCode(context) < edition) {
								//更新
								final PromptBoxDialog dialog = new PromptBoxDialog(context);
								dialog.setBoxInfo("发现新版本" + edition_code, edition_explain);
								dialog.setButtonLeft("取消更新");
								dialog.setButtonRight("立即更新");
								// Runs when the prompt is dismissed; with is_force equal to 1 and
								// no prior confirmation, it calls onOut.
								dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
									@Override
									public void onDismiss(DialogInterface dialog) {
										if (force == 1) {
											if (!isUpdate) {//强制更新
												if (updateInterface != null) {
													updateInterface.onOut();
												}
											}
										}
									}
								});
								dialog.setClickListener(new PromptBoxDialog.ClickListener() {
									@Override
									public void Click(boolean confirm) {
										// Confirming marks the update as accepted and starts the
										// download, while declining calls onOut only for a forced
										// update.
										if (confirm) {
											isUpdate = true;
											downLoadApk(down_link);
											ToastUitl.showShort("正在下载新版本,请等待");
										} else {
											if (force == 1) {
												if (updateInterface != null) {
													updateInterface.onOut();
												}
											}
										}
									}
								});
								dialog.show();

							} else {
								if (flag) {
									ToastUitl.showShort("当前已是最新版本");
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				},
				new Response.ErrorListener() {
					// A failed request does nothing, so no prompt or toast appears.
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				}, params);
		mRequestQueue.add(stringRequest);
	}

	/**
	 * 下载apk文件
	 */
	private void downLoadApk(String url) {
		// The static editor in Preferences exists only after newInstance has run, so newInstance
		// is called before each put.
		Preferences.newInstance(context);
		Preferences.putSharedPreferences("downType", "apk");
		DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		Uri uri = Uri.parse(url);
		DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setTitle("云品购");
		request.setDescription("版本更新");
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
		request.setVisibleInDownloadsUi(true);
		//设置下载的路径
		request.setDestinationInExternalFilesDir(context, null, "yulianshangjia.apk");
		long downLoadId = downloadManager.enqueue(request);
		Preferences.newInstance(context);
		Preferences.putSharedPreferences("downApkId", downLoadId);
	}

	/**
	 * 获取版本号名称
	 *
	 * @param context 上下文
	 * @return 当前应用的版本名称
	 */
	public static String getVersionName(Context context) {
		return getPackageInfo(context).versionName;

	}

	/**
	 * 获取版本号
	 *
	 * @param context 上下文
	 * @return 当前应用的版本号
	 */
	public static int getVersionCode(Context context) {
		return getPackageInfo(context).versionCode;
	}

	/**
	 * Returns null if the package lookup throws, and both version getters then fail when they read
	 * a field from it.
	 */
	private static PackageInfo getPackageInfo(Context context) {
		PackageInfo pi = null;
		try {
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pi;
	}

	public interface UpdateInterface {
		void onOut();
	}
}
