/*
 * Static helpers for the chat SDK: MD5 hashing; bitmap decoding with downsampling, EXIF rotation
 * and JPEG or PNG encoding; file size and copy helpers; paths under the app's external files
 * directory; network, package and device details; and two outgoing requests. checkSdkUpdate and
 * sendVisit send their parameters through ApiClient.request and hand the response to
 * SdkVersionCallback and VisitCallback, which read and write ChatPreferences. Several image
 * helpers first run a bounds-only decode that fills BitmapFactory.Options, then decode again using
 * the sample size worked out from those bounds. No mutable state is shared here apart from the two
 * size limits read by getImageSampleSize.
 */
package mechat.sdk;

import com.rentenia.xingzhizhul.weight.DebugLog;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;

import com.mechat.loopj.android.http.ai_2;
import com.mechat.mechatlibrary.ChatManager;

import message.callback.ResultCallback;
import message.model.VoiceMessage;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class SdkUtils {
    /**
     * Debug调试
     */
    protected static final String TAG = "Utils";
    /**
     * These limits are read only by getImageSampleSize, which keeps doubling its scale until the
     * width is under 480 and the height is under 960.
     */
    private static int MAX_WIDTH = 480;
    private static int MAX_HEIGHT = 960;

    /**
     * 计算md5
     */
    public static String md5(String string) {
        // Returns 32 lowercase hex digits for the UTF-8 bytes of string, or null for null or empty
        // input, or when MD5 or UTF-8 is unavailable.
        String md5 = null;
        if (TextUtils.isEmpty(string)) {
            return null;
        }

        // Create MD5 Hash
        MessageDigest digest;
        try {
            digest = java.security.MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return md5;
        }

        byte[] bytes;
        try {
            bytes = digest.digest(string.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return md5;
        }

        StringBuilder hexString = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // toHexString drops the leading zero, so bytes below 0x10 get one added, e.g. 0x0a
            // becomes "0a"; masking with 0xFF stops a negative byte such as -1 from turning into
            // "ffffffff".
            if ((bytes[i] & 0xFF) < 0x10) hexString.append("0");
            hexString.append(Integer.toHexString(0xFF & bytes[i]));
        }
        md5 = hexString.toString();
        return md5;
    }

    /**
     * Returns a power of two; it doubles only while both halved dimensions still exceed their
     * limits at the current size. For 4000x3000 with 1024 limits the halves are 2000x1500: at 1
     * both checks pass, so it becomes 2; then 750 is not above 1024, so the result is 2.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int maxWidth, int maxHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        if (height > maxHeight || width > maxWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > maxHeight && (halfWidth / inSampleSize) > maxWidth) {
                inSampleSize *= 2;
            }
        }
        return inSampleSize;
    }

    private static Bitmap scaleBitmap(Bitmap origin, int ratioWidth, int ratioHeight) {
        // createScaledBitmap can return the same instance when nothing changes, so origin is
        // recycled only when a new bitmap was made; callers must not use origin afterwards.
        Bitmap newBitmap = Bitmap.createScaledBitmap(origin, ratioWidth, ratioHeight, false);
        if (newBitmap != origin) {
            origin.recycle();
        }
        return newBitmap;
    }

    public static Bitmap decodeSampledBitmap(String imgPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decodeFile only fills outWidth and outHeight, so the sample size can be
        // chosen before any pixels are loaded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        options.inSampleSize = calculateInSampleSize(options, 1024, 1024);
        options.inJustDecodeBounds = false;
        // The sampled bitmap is then stretched to exactly 1024x1024, whatever its aspect ratio.
        return scaleBitmap(BitmapFactory.decodeFile(imgPath, options), 1024, 1024);
    }

    // 图片转换为字节
    public static byte[] bitmapToJpegBytes(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Quality 100 keeps the most detail and gives the largest output.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] photoBytes = baos.toByteArray();
        Log.d("debug", "ya suo zzzzzzzzz");
        return photoBytes;
    }

    /**
     * 取得某个文件或文件夹的大小
     */
    public static long getFileSize(File f) {
        // Returns 0 for null or missing paths and the file length for a plain file; a directory is
        // walked breadth-first through a queue, adding the length of every entry at every depth.
        long size = 0;
        if (f == null) {
            return size;
        }

        if (!f.exists()) {
            return size;
        }

        if (!f.isDirectory()) {
            return f.length();
        }

        List<File> flist = new LinkedList<File>();
        flist.add(f);

        while (!flist.isEmpty()) {
            File file = flist.remove(0);

            if (!file.exists()) {
                continue;
            }

            File[] files = file.listFiles();

            if (files == null || files.length == 0) {
                continue;
            }

            for (File theFile : files) {
                // A directory entry adds its own length too, and is then queued so its children
                // get counted.
                size += theFile.length();
                if (theFile.isDirectory()) {
                    flist.add(theFile);
                }
            }
        }
        return size;
    }

    /**
     * 按文件大小缩小图片，并按EXIF方向旋转
     */
    public static Bitmap loadRotatedBitmap(String fileName) {

        long fileSize = 0;
        try {
            fileSize = getFileSize(new File(fileName));
        } catch (Exception e) {
        }
        // An exception from getFileSize also leaves fileSize at 0, so missing and unreadable paths
        // both return null here.
        if (fileSize == 0) {
            return null;
        }
        // The size in thousands of bytes picks inSampleSize. For example, 2,000,000 bytes gives
        // 2000, which falls between 1500 and 3000 and decodes at a quarter of each side; anything
        // under 150 decodes at full size.
        long fileSizeU = fileSize / 1000;
        int rate = 1;
        System.out.println("SSSSS3333= " + fileSizeU);
        if (((fileSizeU <= 250) && (fileSizeU >= 150)) || ((fileSizeU > 251) && (fileSizeU < 1500))) {
            rate = 2;
        } else if ((fileSizeU >= 1500) && (fileSizeU < 3000)) {
            rate = 4;
        } else if ((fileSizeU >= 3000) && (fileSizeU <= 4500)) {
            rate = 4;
        } else if (fileSizeU >= 4500) {
            rate = 8;
        } else {
            rate = 1;
        }

        // image
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = rate;
        bitmap = BitmapFactory.decodeFile(fileName, options);

        // load exif
        ExifInterface exif = null;
        // If EXIF cannot be read, exif stays null and the orientation stays 0, which takes the
        // default branch below.
        try {
            exif = new ExifInterface(fileName);
        } catch (IOException e) {
            e.printStackTrace();
        }

        int exifOrientation = 0;
        if (exif != null)
            exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        Matrix matrix = new Matrix();

        // A file that cannot be decoded returns null here.
        if (bitmap == null) {
            return null;
        }
        int disWidth = bitmap.getWidth();
        int disHeight = bitmap.getHeight();
        // Cases 3, 6 and 8 match ExifInterface's rotate-180, rotate-90 and rotate-270 values.
        // Every other value, flips included, takes the default branch, which still makes an
        // unrotated copy. For 90 and 270 the returned copy has its width and height swapped.
        switch (exifOrientation) {
            case 3:
                matrix.postRotate(180);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, disWidth, disHeight, matrix, true);
                break;
            case 6:
                matrix.postRotate(90);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, disWidth, disHeight, matrix, true);
                break;
            case 8:
                matrix.postRotate(270);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, disWidth, disHeight, matrix, true);
                break;
            default:
                matrix.postRotate(0);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, disWidth, disHeight, matrix, true);
                break;
        }

        return bitmap;
    }

    // 位图转为PNG输入流
    public static InputStream bitmapToPngStream(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument has no effect on the output.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] photoBytes = baos.toByteArray();
        return new ByteArrayInputStream(photoBytes);
    }

    /**
     * 压缩图片
     */
    public static Bitmap compressBitmap(Bitmap bitmap) {
        // Shrinks the bitmap until neither side exceeds 1024, then re-encodes it as JPEG until it
        // fits in 150 KB, and decodes that back into a new Bitmap; the input bitmap is not
        // recycled.
        float maxSize = 1024.0f;
        Bitmap resizeJpgBitmap = bitmap;
        ByteArrayOutputStream out = null;
        float w = resizeJpgBitmap.getWidth();
        float h = resizeJpgBitmap.getHeight();
        float t = (w > h ? w : h); // 获取最长边
        // Scaling by the longest side keeps the aspect ratio, e.g. 3000x2000 is scaled by
        // 1024/3000 and becomes about 1024x683; the loop recomputes after each pass in case
        // rounding leaves a side above 1024.
        float scaleValue = maxSize / t;// 求缩放比例
        while ((w > maxSize) || (h > maxSize)) {
            Matrix matrix = new Matrix();
            matrix.postScale(scaleValue, scaleValue);// 压缩图片
            resizeJpgBitmap = Bitmap.createBitmap(resizeJpgBitmap, 0, 0, (int) w, (int) h, matrix, true);
            w = resizeJpgBitmap.getWidth();
            h = resizeJpgBitmap.getHeight();
            t = (w > h ? w : h);
            scaleValue = maxSize / t;
        }

        out = new ByteArrayOutputStream();
        resizeJpgBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        // 压缩
        int quality = 80;
        // Integer division lets any size below 151*1024 bytes pass. The first retry uses quality
        // 80 and each later retry drops it by 20, giving 80, 60, 40 and so on.
        while (out.toByteArray().length / 1024 > 150) {
            out.reset();
            resizeJpgBitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            quality -= 20;
        }

        Bitmap resultBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
        return resultBitmap;
    }

    /**
     * 将Bitmap保存为本地文件
     */
    public static String saveBitmapToFile(Context context, String filename, Bitmap bitmap) {
        // The file goes into the directory from getMediaDir; createNewFile does nothing when the
        // file already exists, and the stream then overwrites it. The method returns the absolute
        // path, or null when an IOException is thrown.
        File file = new File(getMediaDir(context) + "/" + filename);
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    public static String getMediaDir(Context context) {
        // Each missing level is created with mkdir, giving the external files directory plus
        // "/mq".
        File storageDir = context.getExternalFilesDir(null);
        if (!storageDir.exists()) {
            storageDir.mkdir();
        }
        File mediaDir = new File(storageDir.getAbsolutePath() + "/mq");
        if (!mediaDir.exists()) {
            mediaDir.mkdir();
        }
        return mediaDir.getAbsolutePath();
    }

    public static String getVoicePath(Context context, String name) {
        String voicePath = null;
        // A null external files directory makes getAbsolutePath throw inside the try; the
        // exception is swallowed and null is returned.
        File storageDir = context.getExternalFilesDir(null);
        if (storageDir != null && !storageDir.exists()) {
            storageDir.mkdir();
        }
        try {
            File mediaDir = new File(storageDir.getAbsolutePath() + "/voice");
            if (!mediaDir.exists()) {
                mediaDir.mkdir();
            }
            // Only the voice directory is created; nothing is created at the returned path itself.
            voicePath = mediaDir.getAbsolutePath() + "/" + name;
        } catch (Exception e) {
        }
        return voicePath;
    }

    /**
     * success:true fail:false
     */
    public static boolean copyFile(String oldPath, String newPath) {
        // Returns false when oldPath does not exist or when anything throws; an existing newPath
        // is overwritten, in 1024-byte chunks.
        try {
            boolean isSuccess = false;
            if ((new File(oldPath)).exists()) {
                isSuccess = true;
            } else {
                return isSuccess;
            }
            InputStream in = new FileInputStream(oldPath);
            FileOutputStream out = new FileOutputStream(newPath);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            out.close();
            in.close();
            return isSuccess;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 检查网络是否可用
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // Any network in the CONNECTED state counts, not only the active one.
            NetworkInfo[] networkInfos = connectivityManager.getAllNetworkInfo();
            if (networkInfos != null) {
                for (int i = 0; i < networkInfos.length; i++) {
                    if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /***
     * 获取App的版本名称，如1.0.0
     */
    public static String getAppVersionName(Context context) {
        // Stays null when the package lookup fails.
        String appVersionName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            appVersionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appVersionName;
    }

    /***
     * 获取App的包名
     */
    public static String getAppPackageName(Context context) {
        String appPackageName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            appPackageName = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appPackageName;
    }

    /***
     * 获取App的名称
     */
    public static String getAppName(Context context) {
        PackageManager packageManager = null;
        ApplicationInfo applicationInfo = null;
        try {
            packageManager = context.getPackageManager();
            applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            applicationInfo = null;
        }
        return (String) packageManager.getApplicationLabel(applicationInfo);
    }


    /**
     * 与服务端上的 sdk 版本进行对比，如果更新，给出提示
     */
    public static void checkSdkUpdate(Context context) {
        DebugLog.logDebugWithTag("compareSdkVersion()", TAG);
        // Dots are removed before parsing, e.g. "2.3.1" becomes 231; SdkVersionCallback flattens
        // the server's version the same way before comparing.
        String currentVersion = ChatManager.getSdkVersion();
        currentVersion = currentVersion.replace(".", "");
        int currentVersionInt = Integer.parseInt(currentVersion);

        ChatPreferences chatPref = new ChatPreferences(context);
        ai_2 params = new ai_2();
        // The unit id comes from stored preferences and is null if setUnitId was never called.
        params.b("unitid", chatPref.getUnitId());
        ApiClient.request("https://android.chat.example/", "android.sdkversion.json", params, new SdkVersionCallback(currentVersionInt));
    }

    public static int computeSampleSize(BitmapFactory.Options options, int target, int dstArea) {
        // Ratios up to 8 round up to a power of two, e.g. 3 gives 4 and 5 gives 8; larger ratios
        // round up to a multiple of 8, e.g. 9 gives 16 and 17 gives 24.
        int sampleSize = calculateSampleRatio(options, target, dstArea);
        if (sampleSize <= 8) {
            int i = 1;
            while (i < sampleSize) {
                i <<= 1;
            }
            sampleSize = i;
        } else {
            sampleSize = ((sampleSize + 7) / 8) * 8;
        }
        return sampleSize;
    }

    private static int calculateSampleRatio(BitmapFactory.Options options, int target, int dstArea) {
        double w = options.outWidth;
        double h = options.outHeight;
        // A value of -1 switches off that limit. For 4000x3000 with dstArea 1,000,000 the area
        // ratio is ceil(sqrt(12)) = 4; with target 1000 the side ratio is min(4, 3) = 3, and since
        // 3 is below 4, the area ratio wins.
        int sampleSize1 = dstArea == -1 ? 1 : (int) Math.ceil(Math.sqrt((w * h) / dstArea));
        int sampleSize2 = target == -1 ? 128 : (int) Math.min(Math.floor(w / target), Math
                .floor(h / target));
        if (sampleSize2 < sampleSize1) {
            return sampleSize1;
        }
        // Without a target the result is always the area ratio; with both limits at -1 it is 1;
        // otherwise it is the side ratio unless the area ratio is larger.
        if (dstArea == -1 && target == -1) {
            return 1;
        } else if (target == -1) {
            return sampleSize1;
        } else {
            return sampleSize2;
        }
    }

    public static int getImageSampleSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int scale = 1;
        // For 2000x1500 the scale goes 1, 2, 4 and stops at 8, where 250 and 187 are under both
        // limits.
        while (options.outWidth / scale >= MAX_WIDTH || options.outHeight / scale >= MAX_HEIGHT) {
            scale *= 2;
        }
        return scale;
    }

    private static String getScreenResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Height comes first, e.g. heightPixels 1920 and widthPixels 1080 give "1920x1080".
        return dm.heightPixels + "x" + dm.widthPixels;
    }

    /**
     * 获取用户当前的网络类型
     *
     * @return 用户当前的网络类型 or "" if is not connected
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns "" when there is no active network. Mobile networks are named from their subtype
        // through NetworkTypeNames, Wi-Fi gives "WIFI", and any other type gives "unkonwn",
        // spelled as it stands.
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            int netType = networkInfo.getType();
            if (netType == ConnectivityManager.TYPE_MOBILE) {
                int subtype = networkInfo.getSubtype();
                return NetworkTypeNames.getNetworkTypeName(subtype);
            } else if (netType == ConnectivityManager.TYPE_WIFI) {
                return "WIFI";
            } else {
                return "unkonwn";
            }
        }
        return "";
    }

    public static Map<String, String> getDeviceInfo(Context context) {
        Map<String, String> deviceInfo = new HashMap<String, String>();
        deviceInfo.put("deviceBrand", Build.BRAND);
        // The model and the device name are joined by a single space.
        deviceInfo.put("deviceModel", Build.MODEL + " " + Build.DEVICE);
        deviceInfo.put("os", "Android");
        deviceInfo.put("osVersion", Build.VERSION.RELEASE);
        deviceInfo.put("resolution", getScreenResolution(context));
        // This entry is "" when the device has no active network.
        deviceInfo.put("networkEnvironment", getNetworkType(context));

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        deviceInfo.put("deviceToken", telephonyManager.getDeviceId());
        deviceInfo.put("appVersion", getAppVersionName(context));
        deviceInfo.put("SDKVersion", ChatManager.getSdkVersion());

        deviceInfo.put("osLanguage", Locale.getDefault().getLanguage());
        deviceInfo.put("osTimezone", TimeZone.getDefault().getID());

        return deviceInfo;
    }

    /**
     * 发送访问数据
     */
    public static void sendVisit(Context context, String newCookie, String unitId, ResultCallback callback,
                                 ChatPreferences preferences, ResultCallback result) {
        DebugLog.logDebugWithTag("start  visit", TAG);
        // Nothing is sent when unitId is null; the ip from an earlier visit response is added only
        // if one was stored.
        if (unitId != null) {
            ai_2 params = new ai_2();
            params.b("unitid", unitId);
            params.b("cookie", newCookie);
            String ip = preferences.getVisitIp();
            if (ip != null) {
                params.b("ip", ip);
            }
            // Both callback and result go to VisitCallback, which reports failure to each of them
            // but success only to callback.
            ApiClient.request("https://stat.chat.example/sdk/", "visit", params,
                    new VisitCallback(preferences, newCookie, unitId, callback, context, result));
        }
    }

    /**
     * 解码文件为位图
     */
    public static Bitmap decodeBitmapFile(String pathName) {
        Bitmap bitmap = null;
        File file;
        try {
            file = new File(pathName);
        } catch (Exception e) {
            return bitmap;
        }
        try {
            // A full-size decode is tried first, and only an OutOfMemoryError triggers a second
            // decode sampled by getImageSampleSize; a file that cannot be decoded gives null.
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        } catch (OutOfMemoryError w) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = getImageSampleSize(file.getAbsolutePath());
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        }
        return bitmap;
    }

    /**
     * 读取一个文件里面的内容为字节数组
     */
    public static byte[] readFileBytes(String path) {
        byte[] data = null;
        try {
            File file = new File(path);
            // Returns null if the file is missing or a read fails; reads go through a 1000-byte
            // buffer into a growing output stream.
            FileInputStream in = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
            byte[] buffer = new byte[1000];
            int c;
            while ((c = in.read(buffer)) != -1) {
                bos.write(buffer, 0, c);
            }
            in.close();
            bos.close();
            data = bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static boolean isFileExists(VoiceMessage voiceMessage) {
        boolean isFileExists = false;
        try {
            // The remote url value is checked as a local path; any exception, such as one from a
            // null url, yields false.
            File file = new File(voiceMessage.getRemoteUrl());
            isFileExists = file.exists();
        } catch (Exception e) {
            isFileExists = false;
        }

        return isFileExists;
    }

    public static File getMediaFile(Context context, VoiceMessage voiceMessage) {

        // The local voice file is named after the message's sender and creation time.
        String fileName = voiceMessage.getFromName() + "_" + voiceMessage.getCreatedTime();
        // The returned File is only a path; apart from the voice directory made by getVoicePath,
        // nothing is created on disk.
        File mediaFile = new File(getVoicePath(context, fileName));
        return mediaFile;

    }

}
