/*
 * Lets the user take or pick a photo, prepares it, uploads it and reports the resulting URL
 * through a static UploadResultListener. On creation it shows a bottom dialog with camera, gallery
 * and cancel options. With cropping on, the image is size-checked, cropped square, compressed into
 * avatar.png and uploaded. With cropping off, the image file is compressed into a thumbnail by a
 * background ThumbnailTask, and that file is uploaded. Both paths end in uploadImage, whose
 * UploadCallback notifies the listener and finishes the activity.
 */
package com.rentenia.xingzhizhul.common;

import app.util.AppUtils;
import com.rentenia.xingzhizhul.weight.DebugLog;
import app.util.SettingsPrefs;
import app.util.StorageUtils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UploadImgActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The camera output file in the external storage root, used only by the crop flow.
     */
    private static final String tempFileName = "temporary.jpg";

    /**
     * requestPick, requestCamera and requestCrop belong to the crop flow; requestPickRaw and
     * requestCameraFile belong to the uncropped flow.
     */
    protected static final int requestPick = 0;
    protected static final int requestCamera = 1;
    protected static final int requestCrop = 2;
    protected static final int requestPickRaw = 3;
    protected static final int requestCameraFile = 4;

    /**
     * In the uncropped flow, this holds the path of the last camera target or picked gallery file.
     * The requestCameraFile branch reads the value set in onClick before the camera started.
     */
    private static String currentImagePath = "";

    boolean secretChecked;      //私密选项的勾选状态
    /**
     * Static, so it is shared by every instance. It is set by launch or launchWithOptions before
     * the activity starts, and UploadCallback reads it directly.
     */
    static UploadResultListener listener;
    private Dialog photoDialog;
    private File tempFile;      //本地相片
    /**
     * Where the crop tool writes its output; the requestCrop branch reads it back.
     */
    private Uri cropUri;
    /**
     * Chooses between the crop flow and the uncropped flow; it is true unless the "isCrop" extra
     * says otherwise.
     */
    private boolean cropEnabled = true;
    private CheckBox checkBox;
    /**
     * Taken from the "isBaby" extra; any value above 0 shows the privacy checkbox row.
     */
    private int babyType;


    /**
     * Starts the picker with cropping on and the privacy row hidden, because no extras are set and
     * readIntentExtras falls back to true and 0.
     */
    public static void launch(Activity activity, UploadResultListener listener) {
        Intent intent = new Intent(activity, UploadImgActivity.class);
        UploadImgActivity.listener = listener;
        activity.startActivity(intent);
    }

    /**
     * isCrop selects the flow, and an isBaby value above 0 shows the privacy row.
     */
    public static void launchWithOptions(Activity activity, UploadResultListener listener, boolean isCrop, int isBaby) {
        Intent intent = new Intent(activity, UploadImgActivity.class);
        UploadImgActivity.listener = listener;
        intent.putExtra("isCrop", isCrop);
        intent.putExtra("isBaby", isBaby);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_img_activity);
        readIntentExtras();
        init();
    }

    private void readIntentExtras() {
        cropEnabled = getIntent().getBooleanExtra("isCrop", true);
        babyType = getIntent().getIntExtra("isBaby", 0);
    }

    private void init() {
        initNetworkLayout();
        // This only creates a File handle; nothing is written until the camera saves to it.
        tempFile = new File(Environment.getExternalStorageDirectory(), tempFileName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cameraBt:
                Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                // In the crop flow the camera writes to tempFile, and the requestCamera branch
                // decodes that same file.
                if (cropEnabled) {
                    intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
                    startActivityForResult(intentFromCapture, requestCamera);
                } else {

                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        // In the uncropped flow each photo gets its own file, named with a
                        // 14-digit yyyyMMddHHmmss stamp under the rentenia directory.
                        String filepath = Environment.getExternalStorageDirectory().toString() + "/rentenia/";

                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
                        String date = dateFormat.format(new java.util.Date());
                        // The path is kept in currentImagePath because the requestCameraFile
                        // result carries no path of its own.
                        currentImagePath = filepath + date + ".jp";

                        DebugLog.logDebug("相机拍照路径:" + currentImagePath);

                        File dir = new File(filepath);
                        // The directory is created if needed so the camera app can write into it.
                        if (!dir.exists()) {
                            dir.mkdirs();
                        }

                        File f = new File(filepath, date + ".jp");
                        String imgpath = filepath + date + ".jp";

                        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                                Uri.fromFile(f));
                        intentFromCapture
                                .putExtra("android.intent.extra.videoQuality", 1);
                        startActivityForResult(intentFromCapture, requestCameraFile);
                    } else {
                        ToastUtils.showAppToast("SD卡不可用！");
                    }
                }
                photoDialog.dismiss();
                break;
            case R.id.localBt:
                Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
                intentFromGallery.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        "image/*");
                intentFromGallery.putExtra("return-data", true);
                // The request code decides which onActivityResult branch handles the picked image:
                // crop or raw upload.
                if (cropEnabled) {
                    startActivityForResult(intentFromGallery, requestPick);
                } else {
                    startActivityForResult(intentFromGallery, requestPickRaw);
                }
                photoDialog.dismiss();
                break;
            case R.id.cancelBt:
                photoDialog.dismiss();
                // Cancel closes both the dialog and the activity, so nothing is uploaded and the
                // listener is never called.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as backing out of the camera, gallery or crop
        // screen, finishes the activity without calling the listener.
        if (RESULT_OK != resultCode) {
            finish();
            return;
        }
        Bitmap bmp;
        switch (requestCode) {
            case requestPick:
                bmp = loadBitmap(data.getData());
                if (bmp == null) {
                    ToastUtils.showAppToast("请重新选择图片");
                    finish();
                    return;
                }

                // Images under 240 px on either side are rejected. For example, 320x200 fails
                // because its height of 200 is below 240.
                if (bmp.getHeight() < 240 || bmp.getWidth() < 240) {
                    ToastUtils.showAppToast("图片尺寸过小， 请重新上传！");
                    finish();
                    return;
                }

                // The picked image's URI goes to the crop tool, and its output comes back as
                // requestCrop.
                cropImage(data.getData());
                break;
            case requestCamera:
                bmp = loadBitmap(Uri.fromFile(tempFile));
                if (bmp == null) {
                    ToastUtils.showAppToast("请重新选择图片");
                    finish();
                    return;
                }

                if (bmp.getHeight() < 240 || bmp.getWidth() < 240) {
                    ToastUtils.showAppToast("图片尺寸过小， 请重新上传！");
                    finish();
                    return;
                }

                cropImage(Uri.fromFile(tempFile));
                break;
            case requestCrop:
                if (cropUri != null) {
                    // The cropped output is decoded and checked against the same 240 px minimum
                    // before upload.
                    bmp = loadBitmap(cropUri);
                    if (bmp == null) {
                        ToastUtils.showAppToast("请重新选择图片");
                        finish();
                        return;
                    }

                    if (bmp.getHeight() < 240 || bmp.getWidth() < 240) {
                        ToastUtils.showAppToast("图片尺寸过小， 请重新上传！");
                        finish();
                        return;
                    }


                    if (!StorageUtils.isStorageAvailable()) {
                        ToastUtils.showAppToast("储存卡状态不可用");
                        finish();
                        return;
                    }
                    File file = null;
                    try {
                        // The compressed crop always goes to the same avatar.png path under
                        // /rentenia/.
                        file = StorageUtils.createFile("/rentenia/", "avatar.png");
                        file.createNewFile();
                        AppUtils.compressImage(cropUri.getPath(), file.getAbsolutePath());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    uploadImage(file);
                }
                break;
            case requestPickRaw:
                try {
                    ContentResolver resolver = getContentResolver();
                    // In the uncropped gallery flow, the file path is read from the media store's
                    // _data column for the picked URI and then handed to the thumbnail task.
                    Uri originalUri = data.getData(); // 获得图片的uri
                    Bitmap bm = MediaStore.Images.Media.getBitmap(resolver, originalUri);  //先得到bitmap图片

                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = managedQuery(originalUri, proj, null, null, null);
                    int column_index = cursor.getColumnIndexOrThrow("_data");
                    cursor.moveToFirst();

                    currentImagePath = cursor.getString(column_index);

                    uploadLocalImage(currentImagePath);

                    DebugLog.logDebug("相册图片地址:" + currentImagePath);

                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    // Any failure here, including a null cursor, is only printed; nothing is
                    // uploaded and the activity stays open.
                    e.printStackTrace();
                }
                break;
            case requestCameraFile:
                DebugLog.logDebug("图片保存地址:" + currentImagePath);
                // The camera wrote to the path set in onClick, so that file is compressed and
                // uploaded.
                uploadLocalImage(currentImagePath);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the waiting dialog, which UploadCallback dismisses on both success and failure. A
     * FileNotFoundException from ApiClient is only logged.
     */
    private void uploadImage(File file) {
        WaitingDialog.show(this);
        try {
            ApiClient.getInstance().uploadImage(file, new UploadCallback(this));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            DebugLog.logDebug(e.getLocalizedMessage());
        }
    }

    /**
     * Decodes the whole image at full size. It returns null if the URI cannot be opened, if memory
     * runs out or if the data is not a decodable image.
     */
    private Bitmap loadBitmap(Uri dataUri) {
        Bitmap bmp = null;
        try {
            bmp = BitmapFactory.decodeStream(getContentResolver().openInputStream(dataUri));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError outOfMemoryError) {
            outOfMemoryError.printStackTrace();
        }
        return bmp;
    }

    /**
     * Sends the image to the system crop activity for a 1:1 crop with scaling. The result is
     * written as a JPEG to a fixed file instead of being returned in the intent.
     */
    private void cropImage(Uri uri) {
        this.cropUri = uri;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        // cropUri now points at the crop output file, which the requestCrop branch decodes and
        // compresses.
        cropUri = Uri.parse("file:///sdcard/temp.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG);
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, requestCrop);
    }

    /**
     * Builds and shows the photo-choice dialog; init calls it during onCreate. The camera, gallery
     * and cancel buttons all route to this activity's onClick.
     */
    public void initNetworkLayout() {
        photoDialog = new Dialog(this, R.style.waitting_dialog);

        View photoView = LinearLayout.inflate(this, R.layout.user_photo_dialog, null);

        photoDialog.setContentView(photoView);
        // The width is set after setContentView, because the view inflated with no parent has no
        // layout params before then.
        photoView.getLayoutParams().width = SettingsPrefs
                .getScreenWidth();


        TextView cameraBt = (TextView) photoView.findViewById(R.id.cameraBt);

        TextView localBt = (TextView) photoView.findViewById(R.id.localBt);

        TextView cancelBt = (TextView) photoView.findViewById(R.id.cancelBt);

        TextView deleteBt = (TextView) photoView.findViewById(R.id.deleteBt);

        View cut_line = photoView.findViewById(R.id.cut_line);


        View secret_line = photoView.findViewById(R.id.secret_line);
        LinearLayout secretll = (LinearLayout) photoView.findViewById(R.id.secretll);

        checkBox = (CheckBox) photoView.findViewById(R.id.checkbox);

        // The privacy row is made visible only when babyType is above 0.
        if (babyType > 0) {
            secretll.setVisibility(View.VISIBLE);
            secret_line.setVisibility(View.VISIBLE);
        }

        // The delete button and its divider are always hidden in this picker.
        deleteBt.setVisibility(View.GONE);
        cut_line.setVisibility(View.GONE);

        cameraBt.setOnClickListener(this);
        localBt.setOnClickListener(this);
        cancelBt.setOnClickListener(this);

        checkBox.setOnCheckedChangeListener(new CheckChangeListener(this));


        // Back on the dialog finishes the whole activity, not just the dialog.
        photoDialog.setOnKeyListener(new BackKeyListener(this));

        photoDialog.show();
    }


    /**
     * Used only by the uncropped flow: the file at path is compressed into a thumbnail on a
     * background thread and then uploaded.
     */
    public void uploadLocalImage(String path) {
        new ThumbnailTask().execute(new String[]{path});
    }


    /**
     * onPreExecute shows the waiting dialog on the UI thread, doInBackground compresses off it,
     * and onPostExecute uploads the resulting File back on the UI thread.
     */
    class ThumbnailTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            return compressImage((String[]) params);
        }

        @Override
        protected void onPostExecute(Object s) {
            // The background result is always the File returned by compressImage.
            uploadThumbnail((File) s);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            WaitingDialog.show(UploadImgActivity.this);
        }

        protected File compressImage(String... params) {
            DebugLog.logDebug("上传的本地的图片路径:" + params[0]);
            String filepath = Environment.getExternalStorageDirectory() + "/rentenia/shuihulu/thumbnail/";

            File dir = new File(filepath);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            // The thumbnail is named after the MD5 of the source path, so the same source file
            // always maps to the same thumbnail name.
            File f = new File(filepath + AppUtils.md5(params[0]) + ".jp");

            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }


            try {
                // If compression fails, the exception is only printed and f is still returned and
                // uploaded.
                AppUtils.compressImage(params[0], f.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
            DebugLog.logDebug("缩略图路径:" + f.getParent() + "/" + f.getName());
            String zoulu = filepath + "/" + f.getName();

            params[0] = zoulu;
            DebugLog.logDebug("上传的的本地缩略图的图片路径:" + params[0]);
            return f;
        }

        protected void uploadThumbnail(File file) {
            super.onPostExecute(file);
            uploadImage(file);
        }
    }


    /**
     * 自定义回调
     */
    public interface UploadResultListener {
        /**
         * Receives the uploaded file's URL together with the privacy checkbox state.
         */
        void onImageSelected(String url, boolean isCheck);
    }
}
