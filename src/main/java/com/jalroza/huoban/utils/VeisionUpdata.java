/*
 * Checks for a newer app build through the Pgyer update SDK and offers it in a non-cancelable
 * dialog whose update button hands the download URL to the SDK's download task. The constructor
 * does all of this: registering the listener is the only step needed, and any exception during
 * registration is swallowed, so no prompt appears. The remaining methods are helpers: one streams
 * an APK to a fixed file on external storage, three start the system package installer on a local
 * file, and compare orders two version strings by major and minor number.
 */
package com.jalroza.huoban.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.jalroza.huoban.R;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Description:版本更新
 */
public class VeisionUpdata {

    /**
     * Activity used for toasts, dialogs and launching the installer; startActivityForResult needs
     * an Activity, not a plain Context.
     */
    private Activity mContext;
    /**
     * Written only by downloadAPK; downLoadFile does not read it and uses its own fixed location.
     */
    private String path;

    public VeisionUpdata(final Activity context) {
        mContext = context;
        try {
            PgyUpdateManager.register(context, new UpdateManagerListener() {
                @Override
                public void onUpdateAvailable(String appBeanString) {
                    final AppBean appBean = getAppBeanFromString(appBeanString);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AlertDialog);
                    builder.setView(R.layout.dialog_versionupdate);
                    // show() builds and shows the dialog; the views below are looked up after it
                    // because the layout is only inflated into the dialog then.
                    final AlertDialog dialog = builder.show();
                    // Back key and outside taps do not close the prompt; only the close and update
                    // buttons dismiss it.
                    dialog.setCancelable(false);
                    TextView textView = (TextView) dialog.findViewById(R.id.tv_lvu_content);
                    textView.setText(appBean.getReleaseNote());
                    TextView textView1 = (TextView) dialog.findViewById(R.id.v_lvu_versionCode);
                    // A version name of "2.5" is shown as "V2.5".
                    textView1.setText("V" + appBean.getVersionName());
                    dialog.findViewById(R.id.v_lvu_close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.findViewById(R.id.tv_lvu_update).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The download is started first and the prompt dismissed afterwards.
                            startDownloadTask(
                                    context,
                                    appBean.getDownloadURL());
                            dialog.dismiss();
                        }
                    });
                }

                // With no newer build nothing is shown.
                @Override
                public void onNoUpdateAvailable() {

                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * An empty URL shows a toast and returns before any dialog is created.
     */
    private void downloadAPK(String url, String name) {
        if (!StringUtil.isNotEmpty(url)) {
            Utils.showToast(mContext, "新版本的APP url为空");
            return;
        }
        ProgressDialog downloadDialog = new ProgressDialog(mContext);
        downloadDialog.setTitle("正在更新，请稍后");
        downloadDialog.setCancelable(false);
        downloadDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // A blank number format hides the "x/y" counter and leaves only the bar.
        downloadDialog.setProgressNumberFormat(" ");
        downloadDialog.show();
        // The download runs only when external storage is mounted; otherwise a toast is shown.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            path = "下载路径";
            downLoadFile(url);
        } else {
            Toast.makeText(mContext, "SD卡不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 下载更新包
     *
     * @param downUrl
     * @return 下载的apk文件
     */
    protected File downLoadFile(String downUrl) {
        File apkfile;
        InputStream inputStream = null;

        FileOutputStream fos = null;
        // mkdir creates only this last directory level.
        File fileDir = new File("/sdcard/update");//创建目录
        if (!fileDir.exists()) {
            fileDir.mkdir();
        }
        // Every download writes to this same file, replacing any earlier one.
        apkfile = new File("/sdcard/update/updata.apk");
        try {
            URL url = new URL(downUrl);
            HttpURLConnection con = null;
            try {
                //创建url连接
                con = (HttpURLConnection) url.openConnection();
                //获取输入流
                inputStream = con.getInputStream();
                //创建文件输出流
                fos = new FileOutputStream(apkfile);
                // Reads in 256-byte chunks.
                byte[] buf = new byte[1024 / 4];
                con.connect();//连接
                // Any status below 400, including redirects, is treated as success; otherwise the
                // file was already opened for writing and stays empty.
                if (con.getResponseCode() < 400) {
                    // read returns -1 at end of stream, which the numread <= 0 check turns into
                    // the loop exit.
                    while (inputStream != null) {
                        int numread = inputStream.read(buf);
                        if (numread <= 0) {
                            break;
                        }
                        // 写入文件
                        fos.write(buf, 0, numread);
                    }
                } else {
                    Toast.makeText(mContext, "连接超时", Toast.LENGTH_SHORT).show();
                }
                // These closes run only on the normal path; the finally block repeats them so the
                // streams and connection are also released when an IOException skips this.
                con.disconnect();
                fos.close();
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (fos != null) fos.close();
                } catch (IOException ignored) {
                }
                try {
                    if (inputStream != null) inputStream.close();
                } catch (IOException ignored) {
                }
                if (con != null) con.disconnect();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        // The same File is returned whether the download succeeded or not, so callers must judge
        // success from its contents.
        return apkfile;
    }

    private void openFile(File file) {
        Log.e("OpenFile", file.getName());
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);

        Uri uri = Uri.fromFile(file);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        mContext.startActivity(intent);
    }

    /**
     * 安装下载下来的apk文件
     */
    private void installAPK(File apkfile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
        // Request code 0 lets the Activity's onActivityResult recognise the installer's return.
        mContext.startActivityForResult(intent, 0);
    }

    /**
     * Returns -1, 0 or 1. Example: versionOne "app_v2.5.apk" is cut to "2.5" (after the last "v",
     * before the last "."), giving major 2, minor 5; secondOne "2.6" gives major 2, minor 6, so
     * the result is -1. Both strings must contain a "." after the cut, or substring throws.
     */
    public int compare(String versionOne, String secondOne) {
        //1.获取当前版本
        versionOne = versionOne.substring(versionOne.lastIndexOf("v") + 1, versionOne.lastIndexOf("."));
        //2.获取当前版本的大版本号
        double aDouble = Double.parseDouble(versionOne.substring(0, versionOne.lastIndexOf(".")));
        //3.获取当前版本的小版本号
        double aDouble1 = Double.parseDouble(versionOne.substring(versionOne.lastIndexOf(".") + 1));
        //4.获取新版本的大版本号
        double aDouble2 = Double.parseDouble(secondOne.substring(0, secondOne.lastIndexOf(".")));
        //5.获取新版本的小版本号
        double aDouble3 = Double.parseDouble(secondOne.substring(secondOne.lastIndexOf(".") + 1));
        //6.判断版本大小
        if (aDouble < aDouble2) {
            return -1;
        } else if (aDouble == aDouble2) {
            if (aDouble1 < aDouble3) {
                return -1;
            } else if (aDouble1 == aDouble3) {
                return 0;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }
    //---------------------------------
    //安装程序

    private void localInstallAPK(File apkfile) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
//        下载结束后，在安装程序时需要执行下面的操作，设置Intent的标记为FLAG_ACTIVITY_NEW_TASK
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        Log.e("开始安装", "开启安装" + apkfile);
        intent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
        mContext.startActivityForResult(intent, 0);
        // The app's own process is killed right after the installer is started, so the running
        // version does not stay alive while it is replaced.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
