/*
 * Full-screen pager over a list of image URLs passed in the launching Intent, with a back button
 * and a save button. onCreate builds one view per URL up front: an animating GifView for URLs
 * ending in "gif", and a PhotoView otherwise. The inner adapter attaches and detaches these same
 * views, and it loads PhotoView images when a page is attached. Saving takes the view at
 * currentPosition. It either downloads the GIF on a worker thread or renders the shown drawable to
 * bytes, then writes the bytes to the media store, falling back to a file under DCIM/Camera. The
 * activity also requests banner data and keeps a list of installed packages, refreshed in
 * onResume, for isInList.
 */
package com.rentenia.xingzhizhul.topic;

import app.util.AppInstallChecker;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageDisplay;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.weight.DebugLog;
import com.rentenia.xingzhizhul.weight.GifView;
import com.rentenia.xingzhizhul.weight.ImgViewPager;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.mechat.photoview.PhotoView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 图片浏览
 */
public class PictureBrowsingActivity extends Activity implements
        View.OnClickListener {
    private ImgViewPager pager;
    TextView currentIndexView;
    private TextView totalView;

    /**
     * Built once in onCreate, in the same order as urls; the adapter hands out these same
     * instances instead of creating new ones.
     */
    List<ImageView> pageViews;
    List<String> urls;
    List<PictureBrowsingBannerEntity> banners;
    TranslateAnimation slideAnimation;

    int currentIndex = 0;
    /**
     * The page used by the save button; it starts at 0, not at startPos.
     */
    int currentPosition = 0;
    int startPos = 0;

    ImageView gameView = null;

    /**
     * @param context
     * @param urls  所有图片的路径
     * @param index 被选中图片的索引
     */
    public static void start10(Activity context, ArrayList<String> urls, String name, int index) {
        // A null list starts nothing; index is stored as "pos", and onCreate reads it back with 0
        // as the default.
        if (urls != null) {
            Intent intent = new Intent(context, PictureBrowsingActivity.class);
            intent.putStringArrayListExtra("urls", urls);
            intent.putExtra("name", name);
            intent.putExtra("pos", index);//当前位置
            context.startActivity(intent);
        }
    }

    String name;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dragimag_activity);
        StatService.onEvent(this, "3024", "pass", 1);
        StatService.onEvent(this, "3024", "eventLabel", 1);

        // urls is not checked for null here, so the activity relies on being started through
        // start10 or with the same extras.
        urls = getIntent().getStringArrayListExtra("urls");
        startPos = getIntent().getIntExtra("pos", 0);
        name = getIntent().getStringExtra("name");

        pager = (ImgViewPager) findViewById(R.id.vp);
        currentIndexView = (TextView) findViewById(R.id.currentTv);
        totalView = (TextView) findViewById(R.id.totalTv);

        displayOptions = ImageDisplay.optionsForResource(R.drawable.topic_defailt);
        // The total shows as "/n", for example "/5" for five URLs; the current index goes in the
        // separate text view.
        totalView.setText("/" + urls.size());

        findViewById(R.id.backIv).setOnClickListener(this);
        findViewById(R.id.saveBt).setOnClickListener(this);

        pageViews = new ArrayList<ImageView>();
        DebugLog.logDebug("传递的地址是:" + urls);
        for (String imageUrl : urls) {
            // The suffix is matched after lower-casing, so "GIF" counts too; a GIF view gets its
            // URL and starts playing here, not in the adapter.
            if (imageUrl.toLowerCase().endsWith("gif")) {
                GifView gifView = new GifView(PictureBrowsingActivity.this);
                pageViews.add(gifView);
                gifView.setUrl(imageUrl);
                gifView.reset();
                gifView.playAnimation();
            } else {
                pageViews.add(new PhotoView(this));
            }
        }

        pager.setOnPageChangeListener(new PictureBrowsingPageListener(this));
        pager.setAdapter(new PictureAdapter());
        // false jumps straight to the chosen page without the scroll animation.
        pager.setCurrentItem(startPos, false);

        gameView = (ImageView) findViewById(R.id.gameIv);

        loadConfig();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so isInList sees packages installed while the activity was in
        // the background.
        cachedNames = AppInstallChecker.getInstalledPackages(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.backIv:
                finish();
                break;

            case R.id.saveBt:

                // Looks the view up by currentPosition; saveImage does nothing for a null view.
                if (pageViews != null) {
                    if (pageViews.get(currentPosition) != null)
                        saveImage(pageViews.get(currentPosition));
                }

                break;

            default:
                break;

        }
    }

    private void saveImage(View view) {
        if (view != null) {
            Random random = new Random(System.currentTimeMillis());
            // nextInt(99999) gives 0..99998, modulo 90000 maps that to 0..89999, and adding 10000
            // gives a five-digit suffix from 10000 to 99999, appended to name.
            String fileName = name
                    + (random.nextInt(99999)
                    % Integer.valueOf(String.valueOf("9").concat("0000")) + Integer
                    .valueOf(String.valueOf("1").concat("0000")));

            if (view instanceof GifView) {
                try {
                    String uri = ((GifView) view).getUrl();
                    // A GIF is saved from its URL by ImageDownloadTask on a new thread, not from
                    // the view.
                    new Thread(new ImageDownloadTask(this, uri, fileName)).start();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                PhotoView photoView = (PhotoView) view;
                Drawable d = photoView.getDrawable();
                if (d != null) {
                    // The displayed drawable is redrawn into a bitmap and encoded before it is
                    // saved.
                    Bitmap bitmap = drawableToBitmap(d);
                    InputStream is = compressToStream(bitmap, 100);
                    try {
                        // For a ByteArrayInputStream, available() is the full remaining length, so
                        // one read fills the buffer.
                        byte[] buffer = new byte[is.available()];
                        is.read(buffer);
                        saveToGallery(buffer,
                                (String.valueOf(fileName) + ".jpg"));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }


    /**
     * Reads the whole HTTP response body into memory in 1024-byte chunks and returns it; the call
     * blocks, so it cannot run on the main thread.
     */
    final byte[] downloadBytes(String uri) throws Exception {
        URL url = new URL(uri);
        HttpURLConnection connection = (HttpURLConnection) url
                .openConnection();
        connection.connect();

        InputStream is = connection.getInputStream();

        ByteArrayOutputStream baous = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = is.read(buffer)) != -1) {
            baous.write(buffer, 0, len);
        }

        is.close();
        byte[] b = baous.toByteArray();
        baous.close();
        return b;

    }


    void saveToGallery(byte[] buffer, String name) {
        try {
            // The bytes are decoded to a bitmap and inserted through MediaStore, with name as the
            // title and an empty description.
            MediaStore.Images.Media.insertImage(getContentResolver(),
                    BitmapFactory.decodeByteArray(buffer, 0, buffer.length),
                    name, "");
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri
                    .parse("file://" + Environment.getExternalStorageDirectory())));
            ToastUtils.showAppToast("图片已保存到你的相册");
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception from the insert leads to writing the raw bytes unchanged into a file
            // under DCIM/Camera.
            try {
                String filePath = "";
                filePath = Environment.getExternalStorageDirectory()
                        + "/DCIM/Camera/";
                File file = new File(filePath);
                if (!file.exists()) {
                    // mkdir creates only the last directory, so this path needs DCIM to exist
                    // already.
                    file.mkdir();
                }
                filePath = filePath + name;
                file = new File(filePath);
                BufferedOutputStream bos = new BufferedOutputStream(
                        new FileOutputStream(file));
                bos.write(buffer);
                bos.flush();
                // 通知媒体库扫描新保存的文件
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://" + filePath)));
                ToastUtils.showAppToast("图片已保存到你的相册");
            } catch (Exception e1) {
                // Only the fallback reports failure; the user sees one toast whichever path runs.
                ToastUtils.showAppToast("保存失败");
            }
        }
    }

    /**
     * Drawable转换成Bitmap
     *
     * @param d
     * @return
     */
    public Bitmap drawableToBitmap(Drawable d) {
        // The bitmap takes the drawable's intrinsic size, which must be positive; opaque drawables
        // use RGB_565 at 2 bytes per pixel, and the rest use ARGB_8888 at 4.
        Bitmap bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(),
                d.getIntrinsicHeight(),
                d.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // The bounds cover the whole bitmap, so the drawable is drawn at its own size.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        d.draw(canvas);
        return bitmap;
    }

    public InputStream compressToStream(Bitmap bitmap, int size) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so compress ignores the quality argument, here named size.
        bitmap.compress(Bitmap.CompressFormat.PNG, size, baos);
        InputStream input = new ByteArrayInputStream(baos.toByteArray());
        return input;
    }

    class PictureAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The pages are the views themselves, so an identity check is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(View view, int position) {
            ((ViewPager) view).addView(pageViews.get(position));
            // Each time a PhotoView page is attached, its image is requested again from urls at
            // the same index; GIF views were given their URL in onCreate.
            ImageView iv = pageViews.get(position);
            if (iv instanceof PhotoView) {
                try {
                    ImageDisplay.displayImageWithOptions(iv, urls.get(position),
                            displayOptions);
                } catch (Exception e) {
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();

                    // Running out of memory while loading an image ends the whole process; other
                    // exceptions and errors are ignored, and the page is still returned.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                } catch (Error e) {
                }

            }
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(View view, int position, Object object) {
            ((ViewPager) view).removeView(pageViews.get(position));
        }

    }

    /**
     * Shows the topic_defailt drawable while an image loads; onCreate sets it before the adapter
     * is attached.
     */
    DisplayImageOptions displayOptions = null;

    public List<String> cachedNames;

    public void loadConfig() {
        // Asks ApiClient for hot data with id 420; the reply goes to a PictureBannerCallback that
        // holds this activity.
        ApiClient.getInstance().getHotData(420, new PictureBannerCallback(this));
    }

    int pendingCount = 0;
    // 轮询任务
    Runnable refreshTask = new BannerRotateTask(this);

    public boolean isInList(String url) {
        // Checks against cachedNames, which stays null until the first onResume.
        return AppInstallChecker.isInstalled(this, url, cachedNames);
    }
}
