/*
 * Checks the server for a newer app build as soon as it is constructed and, if one exists, offers
 * to download it. The result arrives in onNext, which compares the server's edition code with the
 * installed versionCode. A higher code opens a prompt whose confirm button hands the download link
 * to DownloadManager and saves the returned id in Preferences under downApkId. The flag is passed
 * to ProgressSubscriber as isHttpDialog and also gates the already-latest toast.
 */
package com.elvera.yunlianshangjia;

import android.app.DownloadManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.elvera.yunlianshangjia.customview.PromptBoxDialog;
import com.elvera.yunlianshangjia.entity.UpdateAppEntity;
import com.elvera.yunlianshangjia.http.JsonString;
import com.elvera.yunlianshangjia.http.OnNextListener;
import com.elvera.yunlianshangjia.http.ProgressSubscriber;
import com.elvera.yunlianshangjia.http.RetrofitClient;
import com.elvera.yunlianshangjia.utils.Preferences;
import com.elvera.yunlianshangjia.utils.ToastUitl;

public class UpdateAppUtil implements OnNextListener<UpdateAppEntity> {
    Context context;
    boolean flag;

    /**
     * Fields are assigned before the request starts because onNext reads both context and flag.
     */
    public UpdateAppUtil(Context context, boolean flag) {
        this.flag = flag;
        this.context = context;
        httpUpdateApp(context, flag);
    }

    private void httpUpdateApp(Context context, boolean isHttpDialog) {
        ProgressSubscriber sub = new ProgressSubscriber(context, isHttpDialog, this);
        RetrofitClient.getInstance().httpUpdateApp(JsonString.getMap(), sub);
    }

    private void downLoadApk(String url) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri uri = Uri.parse(url);
        DownloadManager.Request request = new DownloadManager.Request(uri);
        request.setTitle("店铺通");
        request.setDescription("版本更新");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
        request.setVisibleInDownloadsUi(true);
        //<! 设置下载文件目录及名称/>
        request.setDestinationInExternalFilesDir(context, null, "shopapp.apk");
        // The id from enqueue identifies this download. It is stored under downApkId after
        // Preferences.newInstance, the same call the app makes before each Preferences access.
        long id = downloadManager.enqueue(request);
        Preferences.newInstance(context);
        Preferences.putSharedPreferences("downApkId", id);
    }

    /**
     * 获取版本名称
     */
    public static String getVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    /**
     * 获取版本号
     */
    public static int getVersionCode(Context context) {

        return getPackageInfo(context).versionCode;
    }

    /**
     * Any failure is printed and swallowed, leaving null as the result.
     */
    private static PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    @Override
    public void onNext(final UpdateAppEntity update) {
        // edition_code must be a decimal integer string or parseInt throws. For example, server
        // code 12 against installed 11 opens the prompt, while 11 or lower falls to the else
        // branch.
        int new_version = Integer.parseInt(update.getEdition_code());
        if (new_version > getVersionCode(context)) {
            new PromptBoxDialog(context).setBoxInfo("发现新版本" + update.getEdition(), update.getEdition_explain()).setButtonLeft("取消更新").setButtonRight("立即更新")
                    .setClickListener(new PromptBoxDialog.ClickListener() {
                        @Override
                        public void Click(boolean confirmed) {
                            // Only the confirm button starts a download; cancel does nothing here.
                            if (confirmed) {
                                downLoadApk(update.getDown_link());
                            }
                        }
                    }).show();
        } else {
            if (flag) {
                ToastUitl.showShort("当前已是最新版本");
            }
        }
    }

    @Override
    public void onErro(Throwable e) {

    }
}
