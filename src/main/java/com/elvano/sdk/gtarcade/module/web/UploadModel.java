/*
 * Runs inside SdkActivity and lets the user choose an image from another app. The constructor
 * builds an ACTION_GET_CONTENT image intent, turns every activity that can handle it into an
 * UploadItem, and shows those items in UploadLayout. Tapping an item first checks storage
 * permission. If it is missing, the code either opens a permission hint screen (request 505) or
 * asks the system directly (request 103). Otherwise it aims the shared intent at the chosen
 * package and starts it with IMAGE_REQ. onActivityResult closes the activity and forwards the
 * picker's result. onRequestPermissionsResult handles a denial by opening a follow-up screen.
 */
package com.elvano.sdk.gtarcade.module.web;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.elvano.sdk.gtarcade.SdkActivity;
import com.elvano.sdk.gtarcade.SdkManager;
import com.elvano.sdk.gtarcade.common.util.PermissionUtils;
import com.elvano.sdk.gtarcade.module.BaseModel;
import com.elvano.sdk.gtarcade.module.base.GtaLog;
import com.elvano.sdk.gtarcade.module.web.view.UploadItem;
import com.elvano.sdk.gtarcade.module.web.view.UploadLayout;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UploadModel extends BaseModel {
    /**
     * This value serves two roles: the request code for the image pick, and the type tag on each
     * item that the item listener compares against.
     */
    public static final int IMAGE_REQ = 4;
    private String mImagePath;
    /**
     * The intent is built once and reused. Each tap calls setPackage on it, so it keeps the last
     * chosen package.
     */
    private Intent mImageIntent;
    public UploadModel(SdkActivity activity, Intent intent) {
        // mSdkActivity must be set before getItems runs, because getItems queries that activity's
        // package manager.
        mSdkActivity = activity;
        mImageIntent = getImageIntent();

        // The list is empty when no installed app resolves the image intent.
        UploadLayout layout = new UploadLayout(mSdkActivity, null, getItems(mImageIntent, IMAGE_REQ));
        mSdkActivity.setContentView(layout);

        layout.setItemsListener(mItemListener);
        layout.setUIListener(mCloseListener);
    }


    private UploadLayout.OnClickItemListener mItemListener = new UploadLayout.OnClickItemListener() {
        @Override
        public void onClick(UploadItem item) {
            // After requesting permission the method returns, and nothing here relaunches the
            // picker once permission is granted, so the user must tap an item again.
            if (!PermissionUtils.checkExternalStorage(mSdkActivity)) {
                // The config flag decides the route: a hint screen that reports back under request
                // 505, or the system permission dialog under request 103.
                if (SdkManager.getInstance().getConfig().isApplyPermissionDialog()) {
                    Intent intent = new Intent(mSdkActivity,SdkActivity.class);
                    intent.putExtra("model", "com.elvano.sdk.gtarcade.module.web.PermissionsHintModel");
                    intent.putExtra("repetition","yes");
                    intent.putExtra("go_to_page", "com.elvano.sdk.gtarcade.module.web.UploadModel");
                    mSdkActivity.startActivityForResult(intent, 505);
                }else {
                    ActivityCompat.requestPermissions(mSdkActivity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 103);
                }
                return;
            }
            // getItems tags every item with IMAGE_REQ, so each item from this constructor passes
            // this check.
            if (item.getType() == UploadModel.IMAGE_REQ) {
                mImageIntent.setPackage(item.getPackageName());
                mSdkActivity.startActivityForResult(mImageIntent, IMAGE_REQ);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        GtaLog.d("onActivityResult|requestCode: " + requestCode + " ,resultCode: " + resultCode);

        // A result from the hint screen leads to a system permission request only when resultCode
        // is 405. Any other code returns with this screen still open.
        if (requestCode == 505) {
            switch (resultCode){
                case 405:
                    ActivityCompat.requestPermissions(mSdkActivity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 103);
                    break;
            }

            return;
        }

        // Every other request code, including IMAGE_REQ and a cancelled pick, ends here. A null
        // result gets an empty Intent so the imagePath extra can be attached. The activity then
        // finishes with the same resultCode; for example, a cancelled pick forwards
        // RESULT_CANCELED.
        if (data == null) {
            data = new Intent();
        }
        data.putExtra("imagePath", mImagePath);
        mSdkActivity.setResult(resultCode, data);
        mSdkActivity.finish();
    }

    private Intent getCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            GtaLog.d("camera has externalStorage");
            File dir = new File(Environment.getExternalStorageDirectory() + CACHE_DIR);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            mImagePath = dir.getAbsolutePath() + "/pic_" + System.currentTimeMillis() + ".jpg";
            GtaLog.debugLog("手机系统版本: " + Build.VERSION.SDK_INT + " ,targetSdkVersion: " + mSdkActivity.getApplicationInfo().targetSdkVersion + " ,mImagePath: " + mImagePath);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && mSdkActivity.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N) {
                File file=new File(mImagePath);
                if (!file.exists()) {
                    try {
                        GtaLog.debugLog("create result:"+file.createNewFile());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mSdkActivity, mSdkActivity.getPackageName() + ".fileprovider", new File(mImagePath)));
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mImagePath)));
            }
        }
        return intent;
    }

    private Intent getImageIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        return intent;
    }

    private List<UploadItem> getItems(Intent intent, int type) {
        List<UploadItem> list = new ArrayList<UploadItem>();
        // Each ResolveInfo becomes one item carrying its icon, label, package and the given type.
        // A null or empty query result returns the empty list.
        List<ResolveInfo> listInfo = mSdkActivity.getPackageManager().queryIntentActivities(intent, 0);
        if (listInfo == null || listInfo.isEmpty()) {
            return list;
        }
        for (final ResolveInfo info : listInfo) {
            UploadItem item = new UploadItem();
            item.setAppIcon(info.loadIcon(mSdkActivity.getPackageManager()));
            item.setAppName(info.loadLabel(mSdkActivity.getPackageManager()).toString());
            item.setPackageName(info.activityInfo.packageName);
            item.setType(type);

            list.add(item);
        }
        return list;
    }

    private static final String CACHE_DIR = "/Picture";
    /**
     * Finishing without calling setResult leaves the caller with Android's default
     * RESULT_CANCELED.
     */
    private View.OnClickListener mCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            mSdkActivity.finish();
        }
    };

    private File saveFileName() {
        File dir = mSdkActivity.getExternalFilesDir(null);
        File file = null;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date curDate = new Date(System.currentTimeMillis());
        String fileName = formatter.format(curDate) + ".jpg";
        mImagePath = dir + "/" + fileName;
        try {
            file = new File(mImagePath);
            file.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request 103 is handled, and an empty grantResults array is ignored.
        if (103 == requestCode) {
            if (grantResults != null && grantResults.length > 0) {
                GtaLog.d("存储是否不在提示或已同意 = " + !PermissionUtils.checkShow(mSdkActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE));
                GtaLog.d("存储没有授权 = " + (ContextCompat.checkSelfPermission(mSdkActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED));
                // If the first result is a denial, there are two paths. When checkShow reports
                // false and the permission is still not granted, PerPictureModel opens with
                // startActivity, so no result returns here. Otherwise, if the permission is still
                // missing and the config flag is set, the hint screen opens again with repetition
                // "no" under request 505.
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    if (!PermissionUtils.checkShow(mSdkActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) && ContextCompat.checkSelfPermission(mSdkActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(mSdkActivity, SdkActivity.class);
                        intent.putExtra("model", "com.elvano.sdk.gtarcade.module.web.PerPictureModel");
                        intent.putExtra("gtarcade_permission", "sdcard_permission");
                        mSdkActivity.startActivity(intent);
                    }else {
                        if (ContextCompat.checkSelfPermission(mSdkActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
                            if (SdkManager.getInstance().getConfig().isApplyPermissionDialog()) {
                                Intent intent = new Intent(mSdkActivity,SdkActivity.class);
                                intent.putExtra("model", "com.elvano.sdk.gtarcade.module.web.PermissionsHintModel");
                                intent.putExtra("repetition","no");
                                intent.putExtra("go_to_page", "com.elvano.sdk.gtarcade.module.web.UploadModel");
                                mSdkActivity.startActivityForResult(intent, 505);
                            }
                        }
                    }
                }
            }
        }
    }
}
