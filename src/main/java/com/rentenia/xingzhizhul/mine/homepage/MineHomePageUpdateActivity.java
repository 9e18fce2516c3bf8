/*
 * Drives the screen where users edit their own profile: avatar, background, album photos,
 * nickname, gender, address and password. onCreate registers for connectivity broadcasts, loads
 * the profile through ApiClient when the network is up, and routes every click to onClick. Image
 * changes run as a chain: a tap sets clickedTarget and opens a picker dialog, and the camera or
 * gallery result goes to the system crop activity. The crop output at cropUri is then decoded,
 * size-checked, compressed into a new file, shown in the view that clickedTarget selects, and
 * uploaded. Address, password and nickname screens report back through onActivityResult.
 * saveProfile submits the shown nickname, gender and address texts, but first demands a new
 * password when the account status is 3.
 */
package com.rentenia.xingzhizhul.mine.homepage;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.rentenia.xingzhizhu.R;
import com.rentenia.xingzhizhul.BaseActivity;
import com.rentenia.xingzhizhul.address.AddressSettingActivity;
import com.rentenia.xingzhizhul.net.ApiClient;
import com.rentenia.xingzhizhul.net.ReceiverFront;
import com.rentenia.xingzhizhul.user.User;
import com.rentenia.xingzhizhul.user.UserSession;
import com.rentenia.xingzhizhul.weight.CircleImageView;
import com.rentenia.xingzhizhul.weight.NestGridView;
import com.rentenia.xingzhizhul.weight.RankView;
import com.rentenia.xingzhizhul.weight.RoundAngleImageView;
import com.rentenia.xingzhizhul.weight.ToastUtils;
import com.rentenia.xingzhizhul.weight.WaitingDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import net.tsz.afinal.annotation.view.ViewInject;

import app.util.AppUtils;
import app.util.SettingsPrefs;
import app.util.StorageUtils;

/**
 * 我的--更新主页
 */
@SuppressLint("NewApi")
public class MineHomePageUpdateActivity extends BaseActivity implements OnClickListener, ReceiverFront.ConnectivityListener {

    /**
     * Request codes that onActivityResult matches in its switch, which it enters only when the
     * result code is RESULT_OK.
     */
    protected static final int REQUEST_PICK_IMAGE = 0; // 请求选择本地图片
    protected static final int REQUEST_CAMERA = 1; // 请求打开相机
    protected static final int REQUEST_CROP = 2; // 请求裁剪
    protected static final int REQUEST_ADDRESS = 3; // 地址设置
    protected static final int REQUEST_EXTRA = 4;
    protected static final int REQUEST_PASSWORD = 5; // 更新密码
    /**
     * openNicknameEditor starts the editor with the literal 1. onActivityResult checks it outside
     * the RESULT_OK switch and also needs a result code of 1.
     */
    private static final int REQUEST_NICKNAME = 1;// 更新昵称
    /**
     * Joined to the external storage root in initNetworkLayout to make tempPhotoFile. A camera
     * result is cropped from that file.
     */
    private static final String TEMP_PHOTO_FILE_NAME = "temporary.jpg"; // 相机加载图片的保存文件名称
    /**
     * Static, so all instances share it. cropImage resets it to this same fixed path before
     * starting the crop, and the REQUEST_CROP branch reads the cropped image from it.
     */
    private static Uri cropUri = Uri.parse("file:///sdcard/temp.jpg"); // 裁剪图片的地址

    @ViewInject(id = R.id.topic_detail_textView_report)
    private TextView reportTv;// 举报
    @ViewInject(id = R.id.avatarImg)
    CircleImageView avatarView;// 用户头像
    @ViewInject(id = R.id.vipIv)
    ImageView vipIcon;
    @ViewInject(id = R.id.photoGv)
    private NestGridView photoGrid;// 用户相册GridView
    @ViewInject(id = R.id.mineAreaLL)
    private LinearLayout mineAreaLayout;
    @ViewInject(id = R.id.otherAreaLL)
    private LinearLayout otherAreaLayout;
    @ViewInject(id = R.id.areaTv)
    private TextView areaView;
    @ViewInject(id = R.id.loginTimeTv)
    private TextView loginTimeView;
    @ViewInject(id = R.id.updatePhotoTv)
    private TextView updatePhotoView;// 上传照片
    @ViewInject(id = R.id.u_name)
    TextView nickNameView;// 昵称
    @ViewInject(id = R.id.nick_name)
    private RelativeLayout nickNameLayout;// 昵称
    @ViewInject(id = R.id.re_sex)
    private RelativeLayout sexLayout;// 性别
    @ViewInject(id = R.id.u_sex)
    TextView sexView;// 性别
    @ViewInject(id = R.id.addressTv)
    TextView addressView;// 用户地址
    @ViewInject(id = R.id.updateBgIv)
    private ImageView updateBgView;// 更新背景照片
    @ViewInject(id = R.id.bgIv)
    ImageView bgView;// 背景照片
    @ViewInject(id = R.id.addressRl)
    private RelativeLayout addressLayout;// 地址
    @ViewInject(id = R.id.updatePassRl)
    private RelativeLayout updatePassLayout;// 修改密码
    @ViewInject(id = R.id.modifyTv)
    private TextView modifyView;// 保存按钮
    @ViewInject(id = R.id.line)
    private View lineView;
    @ViewInject(id = R.id.level)
    RankView levelView;
    @ViewInject(id = R.id.updatePwdDescTv)
    private TextView updatePwdDescView;// 修改密码的描述信息
    @ViewInject(id = R.id.backTv)
    private TextView backView;// 返回
    @ViewInject(id = R.id.userNameTv)
    private TextView userNameView;// 用户名

    PhotoGridAdapter2 photoAdapter;

    /**
     * setAsAvatar and onPhotoUploaded insert new entries at index 0 and then pass the whole list
     * to the adapter again.
     */
    ArrayList<MinePhotoEntity> photos = new ArrayList<MinePhotoEntity>();

    // 默认的头像地址
    private String defaultAvatarUrl = "http://img.cdn.example/hot/7a96c7a90e714033acf5f5479ac4ea30.png";

    public String tempValue = "";

    private ImageView emptyImage;// 空图片
    private LinearLayout emptyLayout;// 空界面容器

    /**
     * Holds one of the target values below (1 to 5). onActivityResult compares it with the
     * literals 1 to 4, and any other value falls into the default-photo branch. initNetworkLayout
     * shows the delete button only for secondTarget.
     */
    int clickedTarget = 0;// 当前要更换的图片目标
    /**
     * onClick sets this to 1 before calling setAsAvatar, which passes it on as the type to
     * PhotoDeleteCallBack.
     */
    int deleteFlag = 0;// 是否删除照片

    /**
     * The photo picker and the gender dialog both use this field. onClick's delete, cancel and
     * gender cases dismiss whichever of them was created last.
     */
    Dialog dialog = null; // 对话框

    private int avatarTarget = 1;// 头像
    int secondTarget = 2;// 第2张照片
    private int backgroundTarget = 3; // 背景照片
    private int firstPhotoTarget = 4;// 相册第1张照片
    int defaultPhotoTarget = 5;// 默认图

    private RelativeLayout womanLayout = null;// 女
    private RelativeLayout manLayout = null;// 男
    public String originalNick = "";// 原来的昵称
    public String originalSex = "";// 原来的性别
    public String originalAddress = "";// 原来的地址
    public String originalExtra = "";
    public String pendingText = "";

    private int cityId;
    private int provinceId;
    private String provinceName;
    private String cityName;

    private CheckBox manCheckBox;
    private CheckBox womanCheckBox;

    /**
     * Filled lazily in the crop branch of onActivityResult from a view the grid adapter returns.
     * Because they are static, they stay set for later crops and all instances share them.
     */
    public static RoundAngleImageView firstPhotoView; // 第1张照片
    public static RoundAngleImageView defaultPhotoView; // 默认图

    /**
     * showSexDialog does nothing while this is null. The gender cases in onClick write 1 or 0 into
     * it.
     */
    MineHomepageUpdateEntity userInfo;
    boolean hasChanges; // 是否有修改

    String newPhotoUrl; // 新照片的url地址
    RoundAngleImageView extraPhotoView; // 扩展的用户照片
    MinePhotoEntity pendingPhoto;
    int pendingIndex;
    String pendingUrl;
    int pendingCount = 0;

    /**
     * setAsAvatar uses this id and newPhotoUrl to build a local entry when the selected photo has
     * no server id.
     */
    int newPhotoId = 0;// 新照片的id
    /**
     * Index into photos. setAsAvatar and the default-photo branch of the crop result both read it,
     * so it must point at an existing entry.
     */
    int currentPhotoIndex = 0;// 选择的某张照片的index

    /**
     * Recreated each time initNetworkLayout opens the picker. The REQUEST_CAMERA result reads the
     * photo back from it.
     */
    File tempPhotoFile; // 相机拍照的临时文件

    /**
     * Set only from the password screen's result. saveProfile refuses to submit while this is
     * empty and the account status is 3.
     */
    private String newPassword = "";// 用户新的密码
    private String oldPassword = "";// 用户旧的密码
    private String extraPassword = "";

    /**
     * 跳转本界面
     *
     * @param activity
     */
    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, MineHomePageUpdateActivity.class));
    }

    /**
     * 网络状态变化回调
     */
    @Override
    public void onConnectivityChanged(boolean isNetworkAvailable) {
        // Runs on every connectivity change, so each reconnect hides the empty view and loads the
        // profile again.
        if (isNetworkAvailable) {
            emptyLayout.setVisibility(View.GONE);
            loadProfile();
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Activity生命周期
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keeps the keyboard hidden on entry and lets the window resize when the keyboard appears.
        super.onCreate(savedInstanceState);
        // 隐藏软键盘并调整布局大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.mine_homepage_update_activity);

        // Created before the grid receives it in the click wiring below.
        photoAdapter = new PhotoGridAdapter2(this);

        // 以广播形式，实时检测网络连接状态
        ReceiverFront.register("myupdatehomepage", this);

        // Looked up directly rather than injected. It replaces the content when there is no
        // network at start, and onConnectivityChanged toggles it later.
        emptyLayout = (LinearLayout) findViewById(R.id.emptyLL);
        if (!ApiClient.getInstance().isNetworkAvailable()) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            // 加载用户资料
            loadProfile();
        }
        // Uses the same status rule as saveProfile: with status 3 this row reads 设置密码, and saving
        // stays blocked until the password screen returns a new password.
        int status = UserSession.getInstance().loadUser().getStatus();
        // 未设置密码，则显示"设置密码"
        if (status == 3) {
            updatePwdDescView.setText("设置密码");
        } else {
            updatePwdDescView.setText("修改密码");
        }

        avatarView.setOnClickListener(this); // 点击用户头像
        updateBgView.setOnClickListener(this);// 上传背景照片
        nickNameLayout.setOnClickListener(this);// 更新昵称
        sexLayout.setOnClickListener(this);// 选择性别
        addressLayout.setOnClickListener(this);
        updatePassLayout.setOnClickListener(this);
        modifyView.setOnClickListener(this);

        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(new PhotoItemClickListener(this));

        backView.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Uses the same key that onCreate registered with.
        ReceiverFront.unregister("myupdatehomepage");
        super.onDestroy();
    }

    /**
     * 监听按钮点击事件
     */
    @Override
    public void onClick(View v) {
        // Dispatches clicks from the screen and from the picker and gender dialogs, since both
        // dialogs set this activity as the listener of their buttons.
        switch (v.getId()) {
            // Only nickname, gender text and address are compared with their originals. The
            // nickname result also updates originalNick, so a nickname edited through the editor
            // alone closes the screen without asking.
            case R.id.backTv:// 返回
                // 如果没有做过任何修改，则返回上个界面
                if (originalNick.equals(nickNameView.getText().toString().trim()) &&
                        originalSex.equals(sexView.getText().toString().trim()) &&
                        originalAddress.equals(addressView.getText().toString().trim())) {
                    this.finish();
                    return;
                }
                // 如果有修改过任何信息，则以对话框形式，提示保存
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("你确定要保存个人资料信息么！");
                builder.setTitle("提示");
                builder.setNegativeButton("取消", new CancelSaveListener(this));
                builder.setPositiveButton("保存", new SaveConfirmListener(this));
                builder.create().show();
                break;
            case R.id.deleteBt:// 删除照片
                // setAsAvatar either deletes the selected photo on the server or inserts a local
                // entry; the shared dialog is dismissed afterwards.
                deleteFlag = 1;
                setAsAvatar(deleteFlag);
                dialog.dismiss();
                break;
            case R.id.cancelBt:
                dialog.dismiss();
                break;
            case R.id.re_sex:// 性别
                showSexDialog();
                break;
            case R.id.avatarImg:// 头像
                // The target must be set before the picker opens, because the crop result later
                // chooses which view to update by this value.
                clickedTarget = avatarTarget;
                initNetworkLayout();
                break;
            case R.id.modifyTv:// 保存设置
                saveProfile();
                break;
            case R.id.updateBgIv:// 背景照片
                clickedTarget = backgroundTarget;
                initNetworkLayout();
                break;
            case R.id.nick_name:// 昵称
                openNicknameEditor(this);
                break;
            case R.id.addressRl:// 地址
                Intent intent = new Intent(this, AddressSettingActivity.class);
                // The address screen always starts with province and city ids 0, not the ids
                // chosen earlier.
                intent.putExtra("provinceId", 0);
                intent.putExtra("cityId", 0);
                startActivityForResult(intent, REQUEST_ADDRESS);
                break;
            case R.id.updatePassRl:// 修改密码
                startActivityForResult(new Intent(this, MineUpdatePassActivity.class), REQUEST_PASSWORD);
                break;
            // The 男 row and its checkbox behave the same: check 男, uncheck 女, close the dialog,
            // show 男 and store gender 1.
            case R.id.manRL:
                womanCheckBox.setChecked(false);
                manCheckBox.setChecked(true);
                dialog.dismiss();
                sexView.setText("男");
                userInfo.setGender(1);
                break;
            case R.id.manRadioBt:
                womanCheckBox.setChecked(false);
                manCheckBox.setChecked(true);
                dialog.dismiss();
                sexView.setText("男");
                userInfo.setGender(1);
                break;
            // The 女 row and its checkbox behave the same way, storing gender 0.
            case R.id.womanRL:
                womanCheckBox.setChecked(true);
                manCheckBox.setChecked(false);
                dialog.dismiss();
                sexView.setText("女");
                userInfo.setGender(0);
                break;
            case R.id.womanRadioBt:
                womanCheckBox.setChecked(true);
                manCheckBox.setChecked(false);
                dialog.dismiss();
                sexView.setText("女");
                userInfo.setGender(0);
                break;
            default:
                break;
        }

    }

    /**
     * 加载用户照片和相关信息
     */
    public void loadProfile() {
        // Called from onCreate and again on each reconnect. The waiting dialog is shown before the
        // request starts.
        WaitingDialog.show(this);
        ApiClient.getInstance().getUserProfileV2(new LoadUserInfoCallBack(this));
    }

    // 上传用户头像
    private void uploadAvatar(File file) {
        // Used for every crop target, not only the avatar. A FileNotFoundException from the upload
        // call is printed and the method returns.
        WaitingDialog.show(this);
        try {
            ApiClient.getInstance().uploadImage(file, new AvatarUploadCallBack(this));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends value through ApiClient.updateUserHeadImg with an AvatarUpdateCallBack; any exception
     * is printed and dropped.
     */
    void updateNickname(String value) {
        try {
            ApiClient.getInstance().updateUserHeadImg(value, new AvatarUpdateCallBack(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes type and value to ApiClient.setAvatarHeadImg, with results handled by
     * SetDefaultAvatarCallBack.
     */
    private void updateField(int type, String value) {
        ApiClient.getInstance().setAvatarHeadImg(type, value, new SetDefaultAvatarCallBack(this));
    }

    /**
     * Sends value through ApiClient.updateHomeBackground; exceptions are printed and dropped.
     */
    final void updateLocation(String value) {
        try {
            ApiClient.getInstance().updateHomeBackground(value, new BackgroundUploadCallBack(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads value with ApiClient.uploadPhoto. The callback receives value as well, unlike
     * resetPassword below.
     */
    private void modifyPassword(String value) {
        try {
            ApiClient.getInstance().uploadPhoto(value, new UserPhotoUploadCallBack(this, value));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same upload call as modifyPassword, but handled by PhotoUploadCallBack and without passing
     * value to it.
     */
    final void resetPassword(String value) {
        try {
            ApiClient.getInstance().uploadPhoto(value, new PhotoUploadCallBack(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除当前选择的照片；照片id无效时，把新照片加入列表
     */
    public void setAsAvatar(int type) {
        // Needs an entry at currentPhotoIndex, or get throws. An id of 0 or less inserts a local
        // entry at the front, marked isavatar 1 and built from newPhotoId and newPhotoUrl.
        // Otherwise the photo is deleted on the server by its id as a string, so id 57 is sent as
        // "57", with type passed to the callback.
        int avatarId = photos.get(currentPhotoIndex).getPhotoId();
        if (avatarId <= 0) {
            MinePhotoEntity newPhoto = new MinePhotoEntity();
            newPhoto.setIsavatar(1);
            newPhoto.setPhotoId(newPhotoId);
            newPhoto.setUrl(newPhotoUrl);
            photos.add(0, newPhoto);
            photoAdapter.setPhotos(photos);
            photoAdapter.notifyDataSetChanged();
        } else {
            WaitingDialog.show(this);
            ApiClient.getInstance().deletePhoto(avatarId + "", new PhotoDeleteCallBack(this, type));
        }
    }

    /**
     * Puts the uploaded photo first in the grid. Isavatar keeps its default 0 here.
     */
    void onPhotoUploaded(int photoId, String url) {
        MinePhotoEntity photo = new MinePhotoEntity();
        photo.setPhotoId(photoId);
        photo.setUrl(url);
        photos.add(0, photo);
        photoAdapter.setPhotos(photos);
        photoAdapter.notifyDataSetChanged();
    }

    /**
     * 保存资料信息
     */
    public void saveProfile() {
        // 百度统计
        StatService.onEvent(this, "5020", "pass", 1);
        // Both statistics events are logged on every save attempt, including attempts that the
        // password check then stops.
        StatService.onEvent(this, "5020", "eventLabel", 1);
        // Reloads the cached user on each save, so a status change stored through UserSession is
        // seen here.
        User user = UserSession.getInstance().loadUser();
        int status = user.getStatus();
        // 未设置密码
        if (status == 3 && TextUtils.isEmpty(newPassword)) {
            // 提示补全密码信息
            showPasswordDialog(this);
            // Returns before the waiting dialog or any request, so nothing is sent.
            return;
        }
        String nick = nickNameView.getText().toString();// 昵称
        // Gender is derived from the shown text: 1 when it equals 男, otherwise 0.
        int gender = sexView.getText().equals("男") ? 1 : 0;
        String address = addressView.getText().toString();// 地址
        // 提交保存
        WaitingDialog.show(this);
        // Submits the texts as shown on screen rather than the fields of userInfo.
        ApiClient.getInstance().updateUserProfile(nick, gender, address, new SaveUserInfoCallBack(this));
    }

    /**
     * 密码必填对话框
     *
     * @param activity
     */
    public static void showPasswordDialog(Activity activity) {
        // Builds its own local dialog instead of using the shared field, so onClick's dismiss
        // calls never touch it. Being static, any Activity can show it.
        final Dialog dialog = new Dialog(activity, R.style.waitting_dialog);
        View rootView = LayoutInflater.from(activity).inflate(R.layout.exit_dialog, null);
        dialog.setContentView(rootView);
        // 提示文本
        TextView hint = (TextView) rootView.findViewById(R.id.titleTV);
        hint.setText("密码信息为必填，请补全！");
        Button confirmBt = (Button) rootView.findViewById(R.id.confirmBt);
        Button cancelBt = (Button) rootView.findViewById(R.id.cancelBt);
        confirmBt.setOnClickListener(new DialogDismissListener(dialog));
        cancelBt.setOnClickListener(new DialogCancelListener(dialog));
        // 适配
        rootView.getLayoutParams().width = SettingsPrefs.getScreenWidth();
        rootView.getLayoutParams().height = SettingsPrefs.getScreenHeight();
        dialog.show();
    }

    /**
     * 打开昵称编辑界面
     */
    public void openNicknameEditor(MineHomePageUpdateActivity c) {
        // Request code 1 is REQUEST_NICKNAME. The result is handled after the RESULT_OK switch in
        // onActivityResult.
        startActivityForResult(new Intent(this, MineUpdateNicknameActivity.class), 1);
    }

    /**
     * 展示拍照与从本地获取的弹窗
     */
    public void initNetworkLayout() {
        // 百度统计
        StatService.onEvent(this, "5019", "pass", 1);
        StatService.onEvent(this, "5019", "eventLabel", 1);
        // Replaces the shared dialog field, which the delete and cancel cases in onClick then
        // dismiss.
        dialog = new Dialog(this, R.style.waitting_dialog);
        View rootView = LinearLayout.inflate(this, R.layout.user_photo_dialog, null);
        dialog.setContentView(rootView);
        // 适配界面
        rootView.getLayoutParams().width = SettingsPrefs.getScreenWidth();
        TextView cameraBt = (TextView) rootView.findViewById(R.id.cameraBt);
        TextView localBt = (TextView) rootView.findViewById(R.id.localBt);
        TextView deleteBt = (TextView) rootView.findViewById(R.id.deleteBt);
        TextView cancelBt = (TextView) rootView.findViewById(R.id.cancelBt);
        View cutLine = rootView.findViewById(R.id.cut_line);
        // Points at the same file name on each open, so each camera shot overwrites the previous
        // one.
        tempPhotoFile = new File(Environment.getExternalStorageDirectory(), TEMP_PHOTO_FILE_NAME);
        // 选择的是第2张照片，则显示删除
        if (clickedTarget == secondTarget) {
            // Only target 2 gets a delete option; avatar (1) and background (3) taps never show
            // it.
            deleteBt.setVisibility(View.VISIBLE);
            cutLine.setVisibility(View.VISIBLE);
        } else {
            deleteBt.setVisibility(View.GONE);
            cutLine.setVisibility(View.GONE);
        }
        cameraBt.setOnClickListener(new CameraClickListener(this));
        localBt.setOnClickListener(new LocalPhotoClickListener(this));
        // Delete and cancel go through onClick, which uses the shared dialog field opened just
        // above.
        deleteBt.setOnClickListener(this);
        cancelBt.setOnClickListener(this);
        dialog.show();
    }

    /**
     * 请求结果回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Stays null unless the crop branch creates the output file, and it is then passed to
        // uploadAvatar.
        File f = null;
        // 结果是否成功
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_PICK_IMAGE:
                    // A gallery result without a content Uri is ignored, so nothing is cropped.
                    if (data.getData() != null) {
                        cropImage(data.getData());
                    }
                    break;
                case REQUEST_CAMERA:
                    // The camera result ignores the returned intent and crops the file at
                    // tempPhotoFile.
                    cropImage(Uri.fromFile(tempPhotoFile));
                    break;
                case REQUEST_CROP:
                    // After cropImage, cropUri holds the crop output path, not the picked image.
                    if (cropUri != null) {
                        Bitmap bmp = decodeBitmap(cropUri);
                        if (bmp == null) {
                            ToastUtils.showAppToast("图片获取失败！");
                            return;
                        } else if (bmp.getHeight() < 240 || bmp.getWidth() < 240) {
                            ToastUtils.showAppToast("图片尺寸过小， 请重新上传！");
                            return;
                        }
                        if (!StorageUtils.isStorageAvailable()) {
                            ToastUtils.showAppToast("储存卡状态不可用");
                            return;
                        }

                        try {
                            // File name starts with a compact timestamp so each upload gets a new
                            // file under /rentenia/.
                            f = StorageUtils.createFile("/rentenia/", AppUtils.getTimestampCompact() + "_avatar.png");
                            f.createNewFile();
                            AppUtils.compressImage(cropUri.getPath(), f.getAbsolutePath());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        // The view to update is chosen by clickedTarget: 1 is the avatar, 2 the
                        // extra photo, 3 the background, 4 the first grid photo, and anything else
                        // the photo at currentPhotoIndex. Any exception while showing the preview
                        // is swallowed, so the upload after this block still runs.
                        try {
                            // 更换界面图片
                            if (clickedTarget == 1) {
                                avatarView.setImageBitmap(bmp);// 用户头像
                            } else if (clickedTarget == 2) {
                                extraPhotoView.setImageBitmap(bmp);// 扩展的照片
                            } else if (clickedTarget == 3) {
                                bgView.setImageBitmap(bmp);// 用户背景
                            } else if (clickedTarget == 4) {// 第1张照片
                                if (firstPhotoView == null) {
                                    // Asks the adapter for position 0 without a convert view and
                                    // caches the photoIv from the result in the static field.
                                    RoundAngleImageView iv = (RoundAngleImageView) photoGrid.getAdapter().getView(0, null, photoGrid).findViewById(R.id.photoIv);
                                    firstPhotoView = iv;
                                    if (firstPhotoView == null) {
                                        ToastUtils.showAppToast("firstPhotoIv是空");
                                    }
                                }
                                firstPhotoView.setImageBitmap(bmp);
                            } else {// 默认照片
                                if (defaultPhotoView == null) {
                                    // Uses currentPhotoIndex, not 0. The cached view is then
                                    // reused on later crops even if the index has changed.
                                    RoundAngleImageView iv = (RoundAngleImageView) photoGrid.getAdapter().getView(currentPhotoIndex, null, photoGrid).findViewById(R.id.photoIv);
                                    defaultPhotoView = iv;
                                    if (defaultPhotoView == null) {
                                        ToastUtils.showAppToast("defaultPhotoIv是空");
                                    }
                                }
                                defaultPhotoView.setImageBitmap(bmp);
                            }
                        } catch (Exception e) {
                            // 更换界面图片失败时忽略
                        }
                        // 上传用户头像
                        uploadAvatar(f);
                    }
                    break;
                case REQUEST_ADDRESS:
                    // Missing ids default to 0. The shown text joins province and city names with
                    // one space, so A and B give "A B".
                    provinceId = data.getIntExtra("provinceId", 0);// 省
                    cityId = data.getIntExtra("cityId", 0);
                    provinceName = data.getStringExtra("provinceName");
                    cityName = data.getStringExtra("cityName");
                    addressView.setText(provinceName + " " + cityName);
                    // Opaque black replaces the colour the row had before.
                    addressView.setTextColor(0xff000000);
                    // 保持最新的用户信息
                    User user = UserSession.getInstance().loadUser();
                    // The new location is written into the cached user right away, before the
                    // profile is saved to the server.
                    user.setLocation(provinceName + " " + cityName);
                    UserSession.getInstance().saveUser(user);
                    break;
                case REQUEST_PASSWORD:
                    // Both values are kept only in memory. saveProfile checks just newPassword.
                    newPassword = data.getStringExtra("password");// 新密码
                    oldPassword = data.getStringExtra("oldPwd");// 旧密码
                    break;
                default:
                    break;
            }
        }
        // RESULT_OK is -1, so a result code of 1 never enters the switch above. Setting
        // originalNick as well makes the back-press check treat the new nickname as unchanged.
        if (requestCode == REQUEST_NICKNAME && resultCode == REQUEST_NICKNAME) {
            Bundle bundle = data.getExtras();
            String values = bundle.getString("values");
            originalNick = values;
            nickNameView.setText(values);
        }
    }

    /**
     * 根据 Uri 解码出 Bitmap
     *
     * @param uri
     * @return Bitmap
     */
    private Bitmap decodeBitmap(Uri uri) {
        // Returns null when the Uri cannot be opened, or when decoding throws an Error such as
        // OutOfMemoryError.
        Bitmap bmp = null;
        InputStream is;
        try {
            is = getContentResolver().openInputStream(uri);
            bmp = BitmapFactory.decodeStream(is);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

        return bmp;
    }

    /**
     * 裁剪图片
     *
     * @param uri 裁剪图片需要的 Uri 对象
     */
    private void cropImage(Uri uri) {
        // uri is the crop input. cropUri is first set to it and then overwritten with the fixed
        // output path, so after this call cropUri always names the output.
        cropUri = uri;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // 设置裁剪框宽高比
        intent.putExtra("aspectX", 1);
        // Aspect 1:1 makes the crop square, so a passing result is at least 240×240.
        intent.putExtra("aspectY", 1);
        intent.putExtra("scale", true);
        cropUri = Uri.parse("file:///sdcard/temp.jpg");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        // With return-data false the crop is written to EXTRA_OUTPUT instead of coming back in the
        // intent. That is why REQUEST_CROP reads cropUri and not data.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * 选择性别
     */
    public void showSexDialog() {
        // Does nothing until the profile is loaded into userInfo.
        if (userInfo == null) {
            return;
        }
        dialog = new Dialog(this, R.style.more_dialog);
        View rootView = LinearLayout.inflate(this, R.layout.more_sex_dialog, null);
        dialog.setContentView(rootView);
        manCheckBox = (CheckBox) rootView.findViewById(R.id.manRadioBt);// 选择“男”
        womanCheckBox = (CheckBox) rootView.findViewById(R.id.womanRadioBt);// 选择“女”
        manLayout = (RelativeLayout) rootView.findViewById(R.id.manRL);// “男”按钮
        womanLayout = (RelativeLayout) rootView.findViewById(R.id.womanRL);// “女”按钮
        dialog.setCanceledOnTouchOutside(true);
        // 选择性别
        if (userInfo.getGender() == 0) {
            // Gender 0 checks 女; any other value checks 男.
            womanCheckBox.setChecked(true);
            manCheckBox.setChecked(false);
        } else {
            womanCheckBox.setChecked(false);
            manCheckBox.setChecked(true);
        }
        // The rows and checkboxes all report to onClick, which closes the dialog and applies the
        // choice.
        manLayout.setOnClickListener(this);
        womanLayout.setOnClickListener(this);
        manCheckBox.setOnClickListener(this);
        womanCheckBox.setOnClickListener(this);
        dialog.show();
    }

}
