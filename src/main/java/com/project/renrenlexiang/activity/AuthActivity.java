/*
 * Collects either a real name with an ID card number or a WeChat account with a friend count, plus
 * photos, and submits them for review; the mode comes from the launching intent's action. Photos
 * arrive through onActivityResult from the gallery or camera, and each decoded bitmap becomes a
 * container thumbnail, a URI in imageUris for preview and, when external storage is mounted, a
 * JPEG copy in mFileList, all at the same index. On submit, GetTokenTask fetches an upload token
 * on a pool thread and uploads every file. Once completions match the file count, it starts
 * SubmitVerifyTask or WxFriendsVerifyTask with the comma-joined keys, and these report a review
 * status to the caller through setResult.
 */
package com.project.renrenlexiang.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.luck.picture.lib.permissions.RxPermissions;
import com.project.renrenlexiang.R;
import com.project.renrenlexiang.base.BaseActivity;
import com.project.renrenlexiang.base.ImageUploadProtocol;
import com.project.renrenlexiang.bean.Constants;
import com.project.renrenlexiang.bean.ImagePreviewBean;
import com.project.renrenlexiang.bean.UpTokenResult;
import com.project.renrenlexiang.bean.VerifyBean;
import com.project.renrenlexiang.bean.WxVerifyBean;
import com.project.renrenlexiang.factory.ThreadPoolProxyFactory;
import com.project.renrenlexiang.protocol.GetUpTokenProtocol;
import com.project.renrenlexiang.protocol.SubmitVerifyProtocol;
import com.project.renrenlexiang.protocol.WxFriendsVerifyProtocol;
import com.project.renrenlexiang.utils.IOUtils;
import com.project.renrenlexiang.utils.LogUtils;
import com.project.renrenlexiang.utils.SPUtils;
import com.project.renrenlexiang.utils.UIUtils;
import com.project.renrenlexiang.view.EditItemView;
import com.project.renrenlexiang.view.TitleView;
import com.project.renrenlexiang.view.dialog.LoadingDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionNo;
import com.yanzhenjie.permission.PermissionYes;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 实名认证 和 微信好友人数认证页面
 */
public class AuthActivity extends BaseActivity implements TitleView.OnBackClickListener, View.OnClickListener {
    @BindView(R.id.activity_real_name_title)
    TitleView mActivityRealNameTitle;
    @BindView(R.id.activity_main_statusbar)
    View mActivityMainStatusbar;
    @BindView(R.id.activity_real_name_name)
    EditItemView mActivityRealNameName;
    @BindView(R.id.activity_real_name_IDCard)
    EditItemView mActivityRealNameIDCard;
    @BindView(R.id.activity_auth_upload_des)
    TextView mActivityAuthUploadDes;
    @BindView(R.id.activity_real_name_choose_photo)
    RelativeLayout mActivityRealNameChoosePhoto;
    @BindView(R.id.activity_real_name_submit)
    Button mActivityRealNameSubmit;
    @BindView(R.id.activity_auth_explain)
    TextView mActivityAuthExplain;
    @BindView(R.id.activity_auth_des)
    TextView mActivityAuthDes;
    @BindView(R.id.activity_real_name_container)
    LinearLayout mActivityRealNameContainer;

    /**
     * Holds the first input's text, captured at submit time: the name in real-name mode or the
     * WeChat number in WeChat mode; the verify tasks read it later on a pool thread.
     */
    private String mFirstEdit;//第一组edit
    /**
     * Holds the second input's text: the ID card number in real-name mode or the friend count in
     * WeChat mode.
     */
    private String mSecondEdit;//第二组edit
    private LoadingDialog mLoadingDialog;
    /**
     * Local JPEG copies written by saveIconToLocal, in thumbnail order; this is the list that gets
     * uploaded and whose size the upload listener waits for.
     */
    private List<File> mFileList = new ArrayList<>();

    //审核界面用于传递上一个界面的操作结果
    public static final String AUTH_RESULT = "auth_result";

    /**
     * The intent action selects the mode: "action_auth_wx_friends" relabels the form,
     * "action_auth_real_name" enables the ID length and three-photo checks, and any other value
     * takes the non-real-name branches, including the WeChat upload bucket and verify task.
     */
    private String mAction;
    /**
     * Read from the "type" extra with a default of 0, and only forwarded to SubmitVerifyProtocol.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before the title listener is set, since mActivityRealNameTitle is null
        // until ButterKnife.bind runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth);
        ButterKnife.bind(this);
        mActivityRealNameTitle.setOnBackClickListener(this);
        // An optional "TITLE" extra replaces the layout's title; without it the title stays as
        // laid out.
        if (getIntent().getStringExtra("TITLE") != null) {
            String title = getIntent().getStringExtra("TITLE");
            mActivityRealNameTitle.setTitleContent(title);
        }
        init();
    }

    private void init() {
        // Both values must be read before initView, which relabels the form according to mAction.
        mAction = getIntent().getAction();
        type = getIntent().getIntExtra("type", 0);
        initView();
    }

    private void initView() {
        // Only WeChat mode changes the texts; real-name mode keeps the layout's default labels.
        if ("action_auth_wx_friends".equals(mAction)) {//跳转到认证微信好友数量
            mActivityAuthDes.setText("第一步:\t微信及微信好友数信息");
            mActivityRealNameName.setEditDes("微信号码");
            mActivityRealNameName.setEditHint("请填写您的微信号码");
            mActivityRealNameIDCard.setEditDes("微信好友数");
            mActivityRealNameIDCard.setEditHint("请填写您的微信好友数");
            mActivityAuthUploadDes.setText("第二步\t上传微信好友数截图");
            mActivityAuthExplain.setText("提示:\t请上传本人真实的微信联系人数量截图");
        }
        mActivityRealNameChoosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the photo area first asks for camera permission and then opens the
                // picker, whether or not the permission was granted.
                requestDynamicPermissions();
            }
        });
        mActivityRealNameSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                processSumbit();
            }
        });
    }

    private void requestDynamicPermissions() {
        // onNext runs clickImage for either result of the request; when the camera was refused,
        // clickImage hides the camera option, so only the gallery remains.
        RxPermissions rxPermissions = new RxPermissions(this);

        rxPermissions.request(Manifest.permission.CAMERA)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        clickImage();
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Request code tied to the AndPermission callbacks below through their annotations.
     */
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 1000;
    /**
     * Passed to the settings dialog shown when the camera permission has been denied permanently.
     */
    private static final int REQUEST_CODE_SETTING = 2000;

    /**
     * 相机权限被允许
     */
    @PermissionYes(REQUEST_CODE_PERMISSION_CAMERA)
    private void getCameraYes(@NonNull List<String> grantedPermissions) {
        // Once the permission is granted, the picker opens, the same as in the RxPermissions path.
        clickImage();
    }

    /**
     * 相机权限勾选了始终拒绝
     */
    @PermissionNo(REQUEST_CODE_PERMISSION_CAMERA)
    private void getCameraNo(@NonNull List<String> deniedPermissions) {
        // The settings dialog appears only for a permanent denial; an ordinary denial does
        // nothing.
        if (AndPermission.hasAlwaysDeniedPermission(this, deniedPermissions)) {
            AndPermission.defaultSettingDialog(this, REQUEST_CODE_SETTING)
                    .show();
        }
    }

    /**
     * Validates in a fixed order and shows only the first failing message. For example, in
     * real-name mode a 17-character ID shows the ID message even when no photo has been chosen,
     * and two photos show the three-photo message.
     */
    private void processSumbit() {
        mFirstEdit = mActivityRealNameName.getEditContent();
        mSecondEdit = mActivityRealNameIDCard.getEditContent();
        if (TextUtils.isEmpty(mFirstEdit)) {
            showToast("action_auth_wx_friends".equals(mAction) ? ("请输入微信号码") : "请输入姓名");
        } else if (TextUtils.isEmpty(mSecondEdit)) {
            showToast("action_auth_wx_friends".equals(mAction) ? ("请输入微信好友数") : "请输入身份证号码");
        } else if ("action_auth_real_name".equals(mAction) && mSecondEdit.length() < 18) {
            showToast("请输入正确的身份证号码");
        } else if (mFileList.size() == 0) {
            showToast("请选择图片哟~");
        } else if ("action_auth_real_name".equals(mAction) && mFileList.size() != 3) {
            showToast("请至少选择3张图片哟~");
        } else {
            // A new dialog is made on each submit; the upload listener and the verify tasks close
            // it through this field.
            mLoadingDialog = new LoadingDialog(this);
            mLoadingDialog.setProgressText("提交中...");
            mLoadingDialog.showDialog();
            // 每次提交重新计数上传结果
            imageNames.clear();
            imageSB.setLength(0);
            GetTokenTask getTokenTask = new GetTokenTask();
            // Network work runs on the pool thread; the steps after the token request happen in
            // upload callbacks and further pool tasks.
            ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(getTokenTask);
        }
    }

    @Override
    public void back() {
        // Finishes without calling setResult, so the caller sees its default result.
        finish();
    }

    // 全局的View Tag
    int viewTag;
    /**
     * Counter put into the camera file name "authImage<picName>.jpg"; setImage raises it by one
     * for each added photo and a delete lowers it by one, so it follows the photo count much like
     * viewTag.
     */
    int picName;

    @Override
    public void onClick(View v) {
        // The tapped thumbnail's tag is its current index in imageUris, so the preview opens on
        // the same photo; the tags are renumbered after deletes to keep this true.
        ImagePreviewBean imagePreviewBean = new ImagePreviewBean();
        imagePreviewBean.index = (Integer) v.getTag();
        imagePreviewBean.arry = imageUris;
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        intent.setAction("action_auth");
        intent.putExtra("key_imagepreview_bean", imagePreviewBean);
        startActivity(intent);
    }

    /**
     * Preview URIs as strings, one for each thumbnail at the same index: content URIs from the
     * gallery and file URIs for camera shots.
     */
    List<String> imageUris = new ArrayList<>();
    /**
     * Holds one entry for each finished upload, used only as a count; the values are the names of
     * the calling threads.
     */
    List<String> imageNames = new ArrayList<>();
    /**
     * Each uploaded file's key is appended with a trailing comma.
     */
    StringBuilder imageSB = new StringBuilder();

    /**
     * The photo limit counts the container's children: three in real-name mode and one in WeChat
     * mode, so a deleted thumbnail frees a slot again.
     */
    private void clickImage() {
        if ("action_auth_real_name".equals(mAction) && mActivityRealNameContainer.getChildCount() >= 3) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("最多只能选择三张照片哟~~");
            builder.setPositiveButton("确定", null);
            builder.show();
            return;
        }
        if ("action_auth_wx_friends".equals(mAction) && mActivityRealNameContainer.getChildCount() >= 1) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("提示");
            builder.setMessage("只能选择一张截图照片哟~~");
            builder.setPositiveButton("确定", null);
            builder.show();
            return;
        }
        // A chooser dialog with a gallery option and a camera option; each option dismisses it
        // after starting its activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.create();
        View dialogView = View.inflate(this, R.layout.dialog_select_photo, null);
        TextView tv_select_gallery = dialogView
                .findViewById(R.id.tv_select_gallery);//从相册选择
        TextView tv_select_camera = dialogView
                .findViewById(R.id.tv_select_camera);//拍照
        // 没有相机权限时只能从相册选择
        tv_select_camera.setVisibility(AndPermission.hasPermission(this, Manifest.permission.CAMERA) ? View.VISIBLE : View.GONE);

        tv_select_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 sends the picked image's URI to getPhotoFromAlbum.
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                startActivityForResult(intent, 1);
                dialog.dismiss();
            }
        });

        tv_select_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The capture file name comes from picName. onActivityResult rebuilds the same
                // path from picName, so picName must not change between launching the camera and
                // receiving its result.
                // A content URI: a file URI handed to the camera throws from Android 7 on.
                Uri imageUri = FileProvider.getUriForFile(AuthActivity.this, "com.project.renrenlexiang.fileprovider",
                        new File(Environment.getExternalStorageDirectory(), "authImage" + picName + ".jpg"));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // The URI is recorded in getPhotoFromCamera, once the photo exists.
                startActivityForResult(intent, 2);
                dialog.dismiss();
            }
        });

        dialog.setView(dialogView);
        dialog.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled pick or capture adds nothing. Code 1 is the
        // gallery and code 2 the camera, whose file is found again from picName rather than from
        // the returned intent.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    getPhotoFromAlbum(data);
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    getPhotoFromCamera(
                            Environment
                                    .getExternalStorageDirectory()
                                    + "/authImage" + picName + ".jpg");
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 从相机拿到图片
     */
    private void getPhotoFromCamera(String imagePath) {
        // If the capture file is missing or cannot be decoded, the result is null and nothing is
        // recorded.
        Bitmap photo = BitmapFactory
                .decodeFile(imagePath);
        if (photo != null) {
            // The preview gets a file URI made from the plain path, not the FileProvider URI that
            // was given to the camera.
            imageUris.add(Uri.fromFile(new File(imagePath)).toString());
            setImage(photo);
        }
    }

    /**
     * 将bitmap显示到控件上，并存储到容器里面准备上传
     */
    private void setImage(Bitmap image) {

        // Builds one thumbnail whose tag is viewTag, the index it will have in the container, in
        // mFileList and in imageUris.
        View view = View.inflate(
                UIUtils.getContext(), R.layout.view_choose_photo,
                null);
        RelativeLayout rl = view
                .findViewById(R.id.view_photo);
        ImageView iv = view
                .findViewById(R.id.view_photo_image);
        ImageView iv_delete = view
                .findViewById(R.id.view_photo_delete);

        iv_delete.setTag(viewTag);
        iv.setTag(viewTag);

        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the photo at the same index from the container, mFileList and imageUris,
                // which only works while all three stay in step. For example, with tags 0, 1 and
                // 2, deleting 1 leaves children tagged 0 and 2, and the loop changes the second
                // one to 1.
                int index = (int) v.getTag();
                int childCount = mActivityRealNameContainer.getChildCount();
                LogUtils.e("容器孩子的数量======" + childCount);
                mActivityRealNameContainer.removeViewAt(index);//移除删除的view
                mFileList.remove(index);//集合和容器中的图片要分别删除
                imageUris.remove(index);
                viewTag--;//viewTag减少一个
                // Runs only when a later child has moved down; the loop covers the new positions
                // from index to childCount - 2.
                if (index < childCount - 1) {//当移除不是最后一个子view
                    for (int i = index; i < childCount - 1; i++) {//把后面的view的tag都减一
                        RelativeLayout rlChild = (RelativeLayout) mActivityRealNameContainer.getChildAt(i);
                        ImageView ivDelChild = rlChild.findViewById(R.id.view_photo_delete);
                        ImageView ivChild = rlChild.findViewById(R.id.view_photo_image);

                        int tag = (int) ivDelChild.getTag();
                        ivDelChild.setTag(tag - 1);
                        ivChild.setTag(tag - 1);
                    }
                }
                // Keeps picName counting down with the photos, so the next camera shot can reuse a
                // file name.
                picName--;
            }
        });
        //把拿到的原图压缩到200kb左右
        Bitmap finalBitmap = zoomImage(image);
        // Only the thumbnail shows the downscaled bitmap; saveIconToLocal below gets the original
        // image.
        iv.setImageBitmap(finalBitmap);
        iv.setScaleType(ImageView.ScaleType.FIT_XY);
        iv.setOnClickListener(this);
        // The child is added before the counters rise, so its tag, set from viewTag, equals its
        // index in the container.
        mActivityRealNameContainer.addView(rl);
        picName++;
        viewTag++;
        // Passes the full-size bitmap, so the uploaded file's size depends on
        // Constants.COMPRESS_RATIO and not on zoomImage.
        saveIconToLocal(image);
    }

    //图片品质压缩
    private Bitmap zoomImage(Bitmap bgimage) {
        // 原始图片bitmap转化为字节数组
        double baseScale = 200;
        // Measures the image as a JPEG at quality 100, and the size in kilobytes is rounded down
        // by integer division before it becomes a double.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bgimage.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] bytes = baos.toByteArray();
        double length = bytes.length / 1024;//以kb计量
        // 获取bitmap大小 是允许最大大小的多少倍
        double i = length / baseScale;
        // 开始压缩  此处用到平方根 将宽带和高度压缩掉对应的平方根倍
        // （1.保持刻度和高度和原bitmap比率一致，压缩后也达到了最大大小占用空间的大小）
        if (i > 1) {
            // Dividing each side by the square root of the ratio divides the pixel count by the
            // ratio itself. For example, an 800 KB image gives a ratio of 4, so 4000x3000 becomes
            // 2000x1500; images at or under 200 KB are returned unchanged.
            return imageZoom(bgimage, bgimage.getWidth() / Math.sqrt(i),
                    bgimage.getHeight() / Math.sqrt(i));
        }
        return bgimage;
    }

    /**
     * 图片的缩放方法
     *
     * @param bgimage   ：源图片资源
     * @param newWidth  ：缩放后宽度
     * @param newHeight ：缩放后高度
     */
    public Bitmap imageZoom(Bitmap bgimage, double newWidth, double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        // The sides are read as floats so that the scale factors below are computed without
        // integer division.
        float height = bgimage.getHeight();
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        // Separate x and y factors are allowed; zoomImage passes the same divisor for both sides,
        // so the aspect ratio stays the same.
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // The whole source bitmap is drawn through the matrix with filtering on; the new bitmap's
        // size comes from the scale and not from these width and height arguments.
        return Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
    }

    /**
     * 从相册拿到图片
     */
    private void getPhotoFromAlbum(Intent data) {
        // The picked image is read through the ContentResolver, so a content URI from the gallery
        // works without a file path.
        Uri uri = data.getData();
        Log.e("Uri", uri + "");
        ContentResolver cr = this.getContentResolver();
        try {
            InputStream in = cr.openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // The stream is closed once decoding is done, before the result is checked.
            IOUtils.close(in);
            // The gallery URI is recorded only for a decoded image, at the same index the
            // thumbnail will use.
            if (bitmap != null) {
                // The URI is added before setImage, because setImage raises viewTag; both lists
                // must receive the photo at the same index.
                imageUris.add(uri.toString());
                setImage(bitmap);
            }

        } catch (FileNotFoundException e) {
            // An unreadable URI is only logged; no thumbnail, URI or file is added.
            Log.e("Exception", e.getMessage(), e);
        }
    }

    /**
     * 保存BitMap到本地
     */
    private void saveIconToLocal(Bitmap mBitmap) {
        // The copy is written to app-private storage, but only when external storage reports
        // mounted; otherwise no file is added to mFileList while a thumbnail and URI still are.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            FileOutputStream output = null;
            // The timestamp in the name keeps each saved copy distinct, even after deletes make
            // picName values repeat.
            String fileRealPath = getFilesDir()
                    + "/authImage" + System.currentTimeMillis() + ".jpg";
            Log.e("fileName", fileRealPath + "");
            File file = new File(fileRealPath);
            // Creates the files directory if it is missing, so that opening the output stream does
            // not fail for that reason.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            //将文件路径保存起来
            SPUtils.putString(UIUtils.getContext(),
                    "user_auth_image_path", fileRealPath);
            try {
                output = new FileOutputStream(fileRealPath);
                mBitmap.compress(Bitmap.CompressFormat.JPEG, Constants.COMPRESS_RATIO, output);
                // The file is listed only when the stream opened; if opening fails, the exception
                // is printed and the photo is not uploaded.
                mFileList.add(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (output != null) {
                    try {
                        output.flush();
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * 在EventBus的回调方法中，改变动态导航栏的颜色
     */
    public void onEventMainThread(Activity activity) {
        // Reacts only when the posted activity is an AuthActivity, and then gives the status bar
        // the shared drawable.
        if (activity instanceof AuthActivity) {
            mActivityMainStatusbar.setBackgroundResource(R.drawable.statusbar_bg);
        }
    }

    private class GetTokenTask implements Runnable {

        @Override
        public void run() {
            // The token request goes to a different bucket name for each mode: real-name mode uses
            // "userimgcardserver" and every other action uses "userwxnumberserver".
            GetUpTokenProtocol getUpTokenProtocol = new GetUpTokenProtocol();
            getUpTokenProtocol.setIsSelfSetUrl(true);
            if ("action_auth_real_name".equals(mAction)) {
                getUpTokenProtocol.setReqParams("userimgcardserver");
            } else {
                getUpTokenProtocol.setReqParams("userwxnumberserver");
            }
            try {
                final UpTokenResult result = getUpTokenProtocol.loadData();
                // A null result or a nonzero errcode ends the submit with a failure toast, and
                // nothing is uploaded.
                if (result != null && result.errcode == 0) {
                    // The token is saved to preferences before the upload starts.
                    SPUtils.putString(UIUtils.getContext(), "key_upload_token", result.token);

                    ImageUploadProtocol imageUploadProtocol = new ImageUploadProtocol();
                    imageUploadProtocol.setOnUploadCompletionListener(new ImageUploadProtocol.OnUploadCompletionListener() {
                        @Override
                        public void uploadCompletion(String imageHash, String key) {
                            Log.e("uploadCompletion", imageHash + "");
                            String threadName = Thread.currentThread().getName();
                            // The count of completions decides when to go on; each success adds
                            // one entry and one key followed by a comma.
                            imageNames.add(threadName);
                            imageSB.append(key + ",");
                            // When the last expected upload reports, the trailing comma is
                            // removed; for example the keys a, b and c become "a,b,c" in
                            // mImageList, and then the verify task for the mode starts.
                            if (imageNames.size() == mFileList.size()) {
                                mLoadingDialog.cancelDialog();//上传完图片后，再关闭弹窗
                                //生成最后的String字符串
                                mImageList = imageSB.toString().substring(0, imageSB.toString().length() - 1);
                                if ("action_auth_real_name".equals(mAction)) {//实名认证界面
                                    SubmitVerifyTask submitVerifyTask = new SubmitVerifyTask();
                                    ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(submitVerifyTask);
                                } else {//微信好友数量界面
                                    WxFriendsVerifyTask wxFriendsVerifyTask = new WxFriendsVerifyTask();
                                    ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(wxFriendsVerifyTask);
                                }
                            }
                        }

                        @Override
                        public void uploadFailture(String error) {
                            // A failed upload only closes the dialog; the counters stay as they
                            // are until the next submit clears them.
                            mLoadingDialog.cancelDialog();
                        }
                    });
                    // Uploads every file in mFileList; the listener above decides what runs after
                    // the uploads finish.
                    imageUploadProtocol.uploadMultiImage(mFileList);
                } else {
                    // Closes the loading dialog so the user can try again.
                    mLoadingDialog.cancelDialog();
                    UIUtils.showToast("提交失败");
                }
            } catch (IOException e) {
                // A network error from the token request shows "网络异常" and leaves the form as it
                // was.
                e.printStackTrace();
                mLoadingDialog.cancelDialog();
                UIUtils.showToast("网络异常");
            }
        }

    }

    /**
     * The comma-separated upload keys that both verify tasks send with the form values.
     */
    private String mImageList;

    /**
     * Sends the WeChat number, the stored user token, the friend count and the image keys. Its
     * result is handled on the main thread through UIUtils.getHandle().
     */
    private class WxFriendsVerifyTask implements Runnable {

        @Override
        public void run() {
            WxFriendsVerifyProtocol protocol = new WxFriendsVerifyProtocol();
            protocol.setReqParmas(mFirstEdit,
                    SPUtils.getString(UIUtils.getContext(), "key_user_token"),
                    mSecondEdit,
                    mImageList);
            try {
                final WxVerifyBean wxVerifyBean = protocol.loadData();
                // The outcome is mapped as follows: a null bean gives "认证失败", errcode 0 gives
                // "审核中", and any other errcode keeps "未审核" without a toast. All three return
                // RESULT_OK and close the page.
                UIUtils.getHandle().post(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingDialog.cancelDialog();
                        String authResult = "未审核";
                        if (wxVerifyBean != null) {
                            if (wxVerifyBean.errcode == 0) {
                                authResult = "审核中";
                                //提交成功
                                showToast("提交成功");
                            }
                        } else {
                            //认证失败
                            authResult = "认证失败";
                            showToast("提交失败");
                        }
                        Intent data = new Intent();
                        data.putExtra(AUTH_RESULT, authResult);
                        setResult(RESULT_OK, data);
                        finish();
                    }
                });
            } catch (IOException e) {
                e.printStackTrace();
                // On a network error the page stays open and no result is set.
                UIUtils.getHandle().post(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingDialog.cancelDialog();
                        showToast("网络异常");
                    }
                });
            }
        }
    }

    /**
     * Like the WeChat task, but it sends the name and ID number and also passes type to the
     * protocol.
     */
    private class SubmitVerifyTask implements Runnable {
        @Override
        public void run() {
            SubmitVerifyProtocol submitVerifyProtocol = new SubmitVerifyProtocol();
            submitVerifyProtocol.setReqParmas(mFirstEdit,
                    SPUtils.getString(UIUtils.getContext(),
                            "key_user_token"),
                    mSecondEdit,
                    mImageList, type);
            try {
                final VerifyBean verifyBean = submitVerifyProtocol.loadData();

                // The dialog is closed right on the pool thread, before the response is looked at.
                mLoadingDialog.cancelDialog();

                // The errmsg "操作失败" is taken to mean that the ID card was already verified: a
                // toast is shown, the page closes, and no result is set.
                if (verifyBean != null && "操作失败".equals(verifyBean.errmsg)) {
                    UIUtils.showToast("亲，你输入身份证已经认证过了");
                    finish();
                } else {
                    // Uses the same status mapping as the WeChat task: null gives "认证失败", errcode
                    // 0 gives "审核中", and anything else gives "未审核".
                    UIUtils.getHandle().post(new Runnable() {
                        @Override
                        public void run() {
                            String authResult = "未审核";
                            if (verifyBean != null) {
                                if (verifyBean.errcode == 0) {
                                    authResult = "审核中";
                                    //提交成功
                                    showToast("提交成功");
                                }
                            } else {
                                //认证失败
                                authResult = "认证失败";
                                showToast("提交失败");
                            }
                            Intent data = new Intent();
                            data.putExtra(AUTH_RESULT, authResult);
                            setResult(RESULT_OK, data);
                        }
                    });
                }
            } catch (IOException e) {
                e.printStackTrace();
                UIUtils.getHandle().post(new Runnable() {
                    @Override
                    public void run() {
                        mLoadingDialog.cancelDialog();
                        showToast("网络异常");
                    }
                });

            } catch (Exception e) {
                // Any other exception is only printed, with no toast; the page still closes
                // through the post below.
                e.printStackTrace();
            }
            // Reached on every path, including network and other exceptions, so the page always
            // closes after a real-name submit. Posted after the result, so the caller receives it.
            UIUtils.getHandle().post(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            });
        }
    }
}
