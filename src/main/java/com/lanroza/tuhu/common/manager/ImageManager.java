/*
 * Loads images into views and map markers with Glide, and lets the user pick photos through
 * PictureSelector. For every showImage variant, isLocalPath decides how a string is loaded: local
 * strings load as given, while others become server download addresses through getUrl. Photo
 * picking first requests storage permission, then opens the gallery with its own permission
 * dialog, then compresses with Luban. takePhotoWithUrl stores the picked paths in urlList and in
 * imgUrl, a comma-joined string that gePreview later hands to the preview screen.
 * getBitmapDescriptor turns a remote image into a map marker bitmap, or uses a drawable resource
 * when loading fails.
 */
package com.lanroza.tuhu.common.manager;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.core.content.PermissionChecker;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.FutureTarget;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.interfaces.OnPermissionsInterceptListener;
import com.luck.picture.lib.interfaces.OnRequestPermissionListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.lanroza.lib_base.utils.GlideEngine;
import com.lanroza.lib_base.utils.PermissionUtils;
import com.lanroza.tuhu.R;
import com.lanroza.tuhu.consts.AppConstants;
import com.lanroza.lib_base.utils.AppUtils;
import com.lanroza.tuhu.common.utils.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

public class ImageManager {
    /**
     * Holds the comma-joined paths of the last selection; it is null until takePhotoWithUrl
     * delivers a result.
     */
    private String imgUrl;
    /**
     * The same list is reused across selections: it is cleared and refilled on each result, so a
     * list already handed to a listener changes on the next pick.
     */
    private ArrayList<String> urlList = new ArrayList<>();
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Matches a string ending in a common image extension, in any letter case, optionally followed
     * by a query string.
     */
    private static final Pattern IMAGE_URL_PATTERN = Pattern.compile(
            ".*\\.(jpg|jpeg|png|webp|gif|bmp|heic|heif)(\\?.*)?$",
            Pattern.CASE_INSENSITIVE
    );

    /**
     * Passes whatever imgUrl holds at the time, so only the most recent selection is previewed.
     */
    public void gePreview() {
        ARouterManager.jump2Preview(imgUrl);
    }

    public interface PhotoChooseListener {
        void onChoose(ArrayList<String> urlList, String contentUrl);
    }

    public void takePhotoWithUrl(FragmentActivity context, PhotoChooseListener listener) {
        // Allows up to nine images per pick.
        takePhoto(context, 9, new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> localMedia) {
                urlList.clear();
                imgUrl = "";
                for (int i = 0; i < localMedia.size(); i++) {
                    // Prefers the compressed file; CompressEngine reports null when compression
                    // fails, so an empty compress path falls back to the original file.
                    String path = TextUtils.isEmpty(localMedia.get(i).getCompressPath())
                            ? localMedia.get(i).getRealPath() : localMedia.get(i).getCompressPath();
                    urlList.add(path);
                    // Commas go only between paths: paths a, b and c give "a,b,c", and a single
                    // path has no comma.
                    if (i < localMedia.size() - 1) {
                        imgUrl += path + ",";
                    } else {
                        imgUrl += path;
                    }
                }
                if (listener != null) {
                    listener.onChoose(urlList, imgUrl);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Storage permission is requested first through PermissionUtils; the gallery opens only from
     * its onHasPermission callback, and the picked media go to listener.
     */
    public static void takePhoto(FragmentActivity context, int maxSelectNum,
                                 OnResultCallbackListener<LocalMedia> listener) {
        PermissionUtils permissionUtils = new PermissionUtils();
        permissionUtils.getStoragePermission(context, new PermissionUtils.PermissionCallBack() {
            @Override
            public void onHasPermission() {
                PictureSelector.create(context)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setMaxSelectNum(maxSelectNum)
                        .setMinSelectNum(1)
                        .setImageSpanCount(4)
                        .setSelectionMode(SelectModeConfig.MULTIPLE)
                        .isPreviewImage(true)
                        .isDisplayCamera(true)
                        .isSelectZoomAnim(false)
                        .isGif(true)
                        .setCompressEngine(new CompressEngine())
                        .setPermissionsInterceptListener(new OnPermissionsInterceptListener() {
                            @Override
                            public void requestPermission(Fragment fragment, String[] permissionArray, OnRequestPermissionListener call) {
                                // The explanation dialog appears only when at least one requested
                                // permission is missing; otherwise the picker is told straight
                                // away that permission is granted.
                                if (!hasPermissions(fragment, permissionArray)) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getContext());
                                    builder.setTitle("相机权限使用说明");
                                    builder.setMessage("便于您使用该功能进行拍摄照片，扫描二维码。请您确认授权，否则无法使用该功能");
                                    // Refusing only closes the dialog and never calls call.onCall.
                                    builder.setNegativeButton("拒绝", (dialog, which) -> dialog.dismiss());
                                    builder.setPositiveButton("授权", (dialog, which) -> {
                                        new RxPermissions(fragment)
                                                .requestEachCombined(permissionArray)
                                                .subscribe(permission -> {
                                                    // requestEachCombined emits one combined result,
                                                    // which is granted only when every permission in the
                                                    // array was granted.
                                                    call.onCall(permissionArray, permission.granted);
                                                });

                                    });
                                    builder.setCancelable(false);
                                    builder.show();

                                } else {
                                    call.onCall(permissionArray, true);
                                }
                            }

                            @Override
                            public boolean hasPermissions(Fragment fragment, String[] permissionArray) {
                                // Every requested permission in the array is checked.
                                for (String permission : permissionArray) {
                                    // Uses the outer activity rather than the fragment as the
                                    // context for each check.
                                    if (PermissionChecker.checkSelfPermission(context, permission) != PermissionChecker.PERMISSION_GRANTED) {
                                        return false;
                                    }
                                }
                                return true;
                            }
                        })
                        .forResult(listener);
            }
        });
    }


    /**
     * Compresses the picked images with Luban and reports each result back to the picker, keyed by
     * its source.
     */
    private static class CompressEngine implements CompressFileEngine {
        @Override
        public void onStartCompress(Context context, ArrayList<Uri> source, OnKeyValueResultCallbackListener call) {
            // ignoreBy(100) leaves files under 100 KB uncompressed.
            Luban.with(context).load(source).ignoreBy(100).isUseIOBufferPool(true)
                    .setCompressListener(new OnNewCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(String source, File compressFile) {
                            if (call != null) {
                                call.onCallback(source, compressFile.getAbsolutePath());
                            }
                        }

                        @Override
                        public void onError(String source, Throwable e) {
                            if (call != null) {
                                // A null path marks this source as not compressed, and
                                // takePhotoWithUrl then uses the real path instead.
                                call.onCallback(source, null);
                            }
                        }
                    }).launch();
        }
    }

    /**
     * Without a usable activity context or a URL, only the fallback image is set, and only when
     * one is given.
     */
    public static void showImage(Context context, String url, ImageView imageView, Integer errorResId) {
        boolean validActivityContext = AppUtils.isValidActivityContext(context);
        if (!validActivityContext || TextUtils.isEmpty(url)) {
            if (errorResId != null) {
                imageView.setImageResource(errorResId);
            }
            return;
        }
        if (isLocalPath(url)) {
            // A null errorResId becomes 0, which Glide treats as no placeholder or error drawable.
            Glide.with(context)
                    .load(url)
                    .placeholder(errorResId == null ? 0 : errorResId)
                    .error(errorResId == null ? 0 : errorResId)
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(getUrl(url))
                    .placeholder(errorResId == null ? 0 : errorResId)
                    .error(errorResId == null ? 0 : errorResId)
                    .into(imageView);
        }
    }

    /**
     * Unlike the other overload, this one skips the context check and leaves the view untouched
     * when the URL is empty.
     */
    public static void showImage(Context context, String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (isLocalPath(url)) {
            Glide.with(context)
                    .load(url)
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(getUrl(url))
                    .into(imageView);
        }
    }

    /**
     * Loads a drawable resource id, and returns without touching the view when the context is not
     * a usable activity.
     */
    public static void showImage(Context context, int url, ImageView imageView) {
        boolean validActivityContext = AppUtils.isValidActivityContext(context);
        if (!validActivityContext) {
            return;
        }
        Glide.with(context)
                .load(url)
                .into(imageView);
    }

    public void showCarImage(Context context, ImageView imageView, String carName, int haotao) {
        // A result of -1 means carName matched no specific image; any other value is used
        // directly.
        int carImg = ImageUtil.SelectCarImgType(carName);
        if (carImg != -1) {
            imageView.setImageResource(carImg);
            return;
        }
        // haotao values 0 to 4 choose car1 to car5; any other value keeps the generic car image.
        int id = R.drawable.car;
        if (haotao == 0) {
            id = R.drawable.car1;
        } else if (haotao == 1) {
            id = R.drawable.car2;
        } else if (haotao == 2) {
            id = R.drawable.car3;
        } else if (haotao == 3) {
            id = R.drawable.car4;
        } else if (haotao == 4) {
            id = R.drawable.car5;
        }
        // carName itself is then loaded as the image URL, with the chosen drawable as the
        // fallback.
        showImageSync(context, carName, imageView, id);
    }

    /**
     * Loads asynchronously through Glide like showImage; local images also use errorResId as the
     * placeholder.
     */
    public void showImageSync(Context context, String url, ImageView imageView, Integer errorResId) {
        boolean validActivityContext = AppUtils.isValidActivityContext(context);
        if (!validActivityContext || TextUtils.isEmpty(url)) {
            if (errorResId != null) {
                imageView.setImageResource(errorResId);
            }
            return;
        }
        if (isLocalPath(url)) {
            Glide.with(context)
                    .load(url)
                    .placeholder(errorResId)
                    .error(errorResId)
                    .into(imageView);
        } else {
            // The remote image loads asynchronously; a failed load shows the error image.
            Glide.with(context)
                    .load(getUrl(url))
                    .error(errorResId)
                    .into(imageView);

        }
    }

    /**
     * Returns without setting anything when the context is unusable or the URL is empty; otherwise
     * the image is cropped to a circle and cross-faded in.
     */
    public static void showCircleImage(Context context, String url, ImageView imageView, Integer errorResId) {
        boolean isNormal = AppUtils.isValidActivityContext(context);
        if (!isNormal || TextUtils.isEmpty(url))
            return;
        if (isLocalPath(url)) {
            Glide.with(context)
                    .load(url)
                    .error(errorResId)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .transform(new CircleCrop())
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(getUrl(url))
                    .error(errorResId)
                    .transition(new DrawableTransitionOptions().crossFade())
                    .transform(new CircleCrop())
                    .into(imageView);
        }
    }

    /**
     * Any string with a URI scheme counts as local, so a full http address loads as given, while a
     * bare name such as "a.png" has no scheme and goes through getUrl.
     */
    public static Boolean isLocalPath(String path) {
        return isPath(path) || isUri(path);
    }

    public static Boolean isPath(String path) {
        // True only for paths under the external storage root.
        String dir = Environment.getExternalStorageDirectory().getAbsolutePath();
        return !TextUtils.isEmpty(path) && path.startsWith(dir);
    }

    public static Boolean isUri(String path) {
        try {
            // Parsing does not validate, so any text before a colon counts as a scheme; a null
            // path makes parse throw, and the catch turns that into false.
            return Uri.parse(path).getScheme() != null;
        } catch (Exception ignored) {
            return false;
        }
    }

    public static boolean isImage(String urlStr) {
        if (urlStr == null || urlStr.trim().isEmpty()) {
            return false;
        }
        // For example, "img/a.JPG?w=100" matches, while "a.pdf" and "a.png/x" do not.
        return IMAGE_URL_PATTERN.matcher(urlStr).matches();
    }

    /**
     * Tries the network image first; any failure, including interruption, falls back to the scaled
     * drawable resource.
     */
    public static BitmapDescriptor getBitmapDescriptor(Context context, String path, int resId, int width, int height) {
        try {
            return getBitmapDescriptor(context, path, width, height);
        } catch (Exception e) {
            return getBitmapDescriptor(context, resId, width, height);
        }
    }

    /**
     * Always passes the path through getUrl, even a local one, and blocks the calling thread until
     * Glide finishes or fails; a failed load surfaces as ExecutionException.
     */
    private static BitmapDescriptor getBitmapDescriptor(Context context, String path, int width, int height) throws ExecutionException, InterruptedException {
        RequestBuilder<Bitmap> builder = Glide.with(context)
                .asBitmap()
                .load(getUrl(path));
        // override makes Glide decode the bitmap at the requested width and height in pixels.
        builder.override(width, height);
        FutureTarget<Bitmap> futureTarget = builder.submit();

        Bitmap resource = futureTarget.get();
        return BitmapDescriptorFactory.fromBitmap(resource);
    }

    private static BitmapDescriptor getBitmapDescriptor(Context context, int resId, int width, int height) {
        Bitmap sourceBitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        // When the resource cannot be decoded as a bitmap, such as a vector drawable, the marker
        // uses the resource unscaled.
        if (sourceBitmap == null) {
            return BitmapDescriptorFactory.fromResource(resId);
        }
        Bitmap scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap, width, height, true);
        // createScaledBitmap can return the source itself when the size already matches, so the
        // source is recycled only when a new bitmap was made.
        if (sourceBitmap != scaledBitmap) {
            sourceBitmap.recycle();
        }
        return BitmapDescriptorFactory.fromBitmap(scaledBitmap);
    }

    /**
     * Appends the name, without encoding, as the fileName query parameter of the server's file
     * endpoint.
     */
    public static String getUrl(String fileUrl) {
        return AppConstants.SERVER_URL + "admin/sys-file/oss/file?fileName=" + fileUrl;
    }

}
