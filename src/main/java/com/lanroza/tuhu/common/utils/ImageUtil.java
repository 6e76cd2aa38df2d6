/*
 * Helpers for picking, shooting and cropping images through system activities, plus an MD5 helper
 * and a file-name-to-drawable lookup. createImagePathUri or createImagePathUri2 inserts an empty
 * MediaStore row and returns its content Uri. openCameraImage hands that Uri to the camera as its
 * output, cropImage reads a source Uri and writes into a second Uri, and decodeUriAsBitmap loads
 * the finished image. Each launcher calls startActivityForResult with one of the request-code
 * constants, so the calling Activity must match those codes in onActivityResult.
 */
package com.lanroza.tuhu.common.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.lanroza.tuhu.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ImageUtil {
    /**
     * Request codes for startActivityForResult; the result callback gets the same number back, so
     * each must differ from any other request code the calling Activity uses. The ...2 codes let a
     * second, independent pick or camera flow on the same screen be told apart.
     */
    public static final int GET_IMAGE_FROM_PHONE = 5002;
    public static final int GET_IMAGE_BY_CAMERA = 5001;
    public static final int CROP_IMAGE = 5003;
    public static final int GET_IMAGE_FROM_PHONE2 = 5008;
    public static final int GET_IMAGE_BY_CAMERA2 = 5007;
    /**
     * Charset md5Encoder uses to turn its input into bytes.
     */
    public static final String CHARSET = "UTF-8";
    /**
     * Static, so a Uri stored here outlives the Activity that set it and is visible to every
     * caller in the process.
     */
    public static Uri tempUri;
    public static Uri tempUri2;
    private static File tempFile;

    /**
     * 字节数组转换成16进制字符串
     *
     * @param bytes
     * @param seperator
     * @return
     */
    private static String bytesToHexString(byte[] bytes, String seperator) {
        // Each byte becomes two lowercase hex digits followed by the separator, including after
        // the last byte: {0x0a, 0xff} with ":" gives "0a:ff:".
        StringBuilder buf = new StringBuilder();

        for (byte b : bytes) {
            // Masking with 0xFF maps a negative byte into 0..255 first; without it (byte) -1 would
            // format as "ffffffff" instead of "ff".
            String hex = Integer.toHexString(b & 0xFF);
            // toHexString drops leading zeros, so a value below 16 such as 10 ("a") is padded to
            // "0a" to keep every byte two characters wide.
            if (hex.length() == 1) {
                buf.append('0');
            }
            buf.append(hex).append(seperator);
        }
        return buf.toString();
    }

    /**
     * MD5 加密
     *
     * @param origin
     * @return
     */
    public static String md5Encoder(String origin) {

        // A null input skips hashing and comes back as null.
        if (origin != null) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                // Fixed UTF-8 bytes keep the hash independent of the device's default charset; the
                // 16-byte digest becomes 32 hex characters with the empty separator.
                messageDigest.update(origin.getBytes(Charset.forName(CHARSET)));

                return bytesToHexString(messageDigest.digest(), "");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }
        // Reached on null input or when MD5 is unavailable; in both cases the input is returned
        // unhashed.
        return origin;

    }

    /**
     * 打开系统默认相册
     */
    public static void openLocalImage(Activity activity) {

        // ACTION_PICK over the external images collection lets the user choose one existing image;
        // its Uri comes back as the result Intent's data under GET_IMAGE_FROM_PHONE.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, ImageUtil.GET_IMAGE_FROM_PHONE);
    }

    /**
     * 调用照相机
     *
     * @param activity
     */
    public static void openCameraImage(Activity activity, Uri imagePathUri) {
        // With EXTRA_OUTPUT the camera writes the full photo to imagePathUri rather than returning
        // it in the result, so the Uri must exist before this call (for example from
        // createImagePathUri). The caller then reads the photo from that Uri once
        // GET_IMAGE_BY_CAMERA comes back.
        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");

        // 指定调用相机拍照后照片的储存路径
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imagePathUri);
        activity.startActivityForResult(cameraIntent, ImageUtil.GET_IMAGE_BY_CAMERA);
    }

    public static void openLocalImage2(Activity activity) {

        // Same picker as openLocalImage, but the result arrives under GET_IMAGE_FROM_PHONE2.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, ImageUtil.GET_IMAGE_FROM_PHONE2);
    }

    /**
     * 调用照相机
     *
     * @param activity
     */
    public static void openCameraImage2(Activity activity, Uri imagePathUri) {
        // Same as openCameraImage apart from the request code GET_IMAGE_BY_CAMERA2.
        Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");

        // 指定调用相机拍照后照片的储存路径
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imagePathUri);
        activity.startActivityForResult(cameraIntent, ImageUtil.GET_IMAGE_BY_CAMERA2);
    }

    /**
     * 创建图片存储Uri
     *
     * @param context
     * @return
     */
    public static Uri createImagePathUri(Context context) {
        Uri imageFilePath = null;
        long time = System.currentTimeMillis();
        // ContentValues是我们希望这条记录被创建时包含的数据信息
        ContentValues values = new ContentValues(3);
        // Each call inserts a new row named "head", so repeated calls create separate entries
        // rather than reusing one.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "head");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        if (existSDCard()) {// 判断是否有SD卡,优先使用SD卡存储,当没有SD卡时使用手机存储
            // insert returns the content Uri of the new, still empty row, or null if the provider
            // refuses it, so callers must handle null before putting it into the camera or crop
            // intent.
            imageFilePath = context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            imageFilePath = context.getContentResolver().insert(
                    MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
        }

        return imageFilePath;

    }

    public static Uri createImagePathUri2(Context context) {
        Uri imageFilePath = null;
        long time = System.currentTimeMillis();
        // ContentValues是我们希望这条记录被创建时包含的数据信息
        ContentValues values = new ContentValues(3);
        // Same as createImagePathUri except the display name is "crop"; this gives cropImage a
        // destination that is a separate row from its source image.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "crop");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        if (existSDCard()) {// 判断是否有SD卡,优先使用SD卡存储,当没有SD卡时使用手机存储
            imageFilePath = context.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        } else {
            imageFilePath = context.getContentResolver().insert(
                    MediaStore.Images.Media.INTERNAL_CONTENT_URI, values);
        }

        return imageFilePath;

    }

    private static boolean existSDCard() {
        // Only MEDIA_MOUNTED counts; a card that is removed or mounted read-only
        // (MEDIA_MOUNTED_READ_ONLY) sends both Uri creators to the internal collection.
        if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment.getExternalStorageState())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 裁剪图片
     */
    public static void cropImage(Activity activity, int aspectX, int aspectY, Uri imagePath,
                                 Uri imagePathUri) {
        // Reads the image at imagePath and asks the crop activity to save its output to
        // imagePathUri. "return-data" false keeps the bitmap out of the result Intent, so once
        // CROP_IMAGE returns, the caller loads the image from imagePathUri, for example with
        // decodeUriAsBitmap.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imagePath, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imagePathUri);
        intent.putExtra("return-data", false);
        // Requests JPEG output, matching the image/jpeg MIME type set on the rows that
        // createImagePathUri2 inserts.
        intent.putExtra("outputFormat",
                Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        activity.startActivityForResult(intent, ImageUtil.CROP_IMAGE);
    }

    public static File getTempFile() {
        return tempFile;
    }

    /**
     * Opens the content Uri through the ContentResolver and decodes the whole image;
     * try-with-resources closes the stream on both paths. It returns null when the Uri cannot be
     * opened (FileNotFoundException is an IOException), and BitmapFactory also returns null when
     * the bytes are not a decodable image.
     */
    public static Bitmap decodeUriAsBitmap(Uri uri, Context context) {
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    /**
     * Maps the file name at the end of a URL to a bundled drawable id, or returns -1 when the
     * input is empty or the name is not in the table. For example, "x/y/Truck3.PNG" has last
     * segment "Truck3.PNG", which lower-cases to "truck3.png"; the part before the first dot,
     * "truck3", gives R.drawable.truck3.
     */
    public static int SelectCarImgType(String carLogoUrl) {
        if(TextUtils.isEmpty(carLogoUrl)){
            return -1;
        }
        // split drops trailing empty strings, so "/" yields an empty array (handled below), while
        // "a/b/" yields ["a", "b"] and the name "b" is looked up.
        String[] pathSegments = carLogoUrl.split("/");
        if (pathSegments.length == 0) {
            return -1;
        }

        // the file name is lower-cased, so the keys below are lower case
        String[] nameParts = pathSegments[pathSegments.length - 1].toLowerCase().split("\\.");
        // Only the text before the first dot is matched, so "truck3.png" and "truck3.big.png" both
        // give "truck3", and a name with no dot is used whole. ".png" gives "" and falls to the
        // default, while "..." splits into nothing and returns -1 here.
        if (nameParts.length == 0) {
            return -1;
        }
        int imgId;
        // Keys are lower case and without extension. Some keys share a drawable (both "workcard"
        // and "workcard1" give workcard1), and -1 is not a valid resource id, so callers must
        // check for it before using the result.
        switch (nameParts[0]) {
            case "ship":
                imgId = R.drawable.ship;
                break;
            case "workcard":
                imgId = R.drawable.workcard1;
                break;
            case "qj88846855412":
                imgId = R.drawable.qj88846855412;
                break;
            case "qj88846855411":
                imgId = R.drawable.qj88846855411;
                break;
            case "electricfriction2":
                imgId = R.drawable.electricfriction2;
                break;
            case "electricfriction1":
                imgId = R.drawable.electricfriction1;
                break;
            case "maintenancevehicle5":
                imgId = R.drawable.maintenancevehicle5;
                break;
            case "maintenancevehicle4":
                imgId = R.drawable.maintenancevehicle4;
                break;
            case "maintenancevehicle3":
                imgId = R.drawable.maintenancevehicle3;
                break;
            case "maintenancevehicle2":
                imgId = R.drawable.maintenancevehicle2;
                break;
            case "maintenancevehicle1":
                imgId = R.drawable.maintenancevehicle1;
                break;
            case "qj8884685547":
                imgId = R.drawable.qj8884685547;
                break;
            case "qj8884685546":
                imgId = R.drawable.qj8884685546;
                break;
            case "qj8884685545":
                imgId = R.drawable.qj8884685545;
                break;
            case "qj8884685544":
                imgId = R.drawable.qj8884685544;
                break;
            case "qj8884685542":
                imgId = R.drawable.qj8884685542;
                break;
            case "qj8884685541":
                imgId = R.drawable.qj8884685541;
                break;
            case "electricfriction5":
                imgId = R.drawable.electricfriction5;
                break;
            case "electricfriction4":
                imgId = R.drawable.electricfriction4;
                break;
            case "electricfriction3":
                imgId = R.drawable.electricfriction3;
                break;
            case "policeman5":
                imgId = R.drawable.policeman1;
                break;
            case "policeman4":
                imgId = R.drawable.policeman4;
                break;
            case "sanitation5":
                imgId = R.drawable.sanitation5;
                break;
            case "sanitation4":
                imgId = R.drawable.sanitation4;
                break;
            case "sanitation3":
                imgId = R.drawable.sanitation3;
                break;
            case "sanitation2":
                imgId = R.drawable.sanitation2;
                break;
            case "sanitation1":
                imgId = R.drawable.sanitation1;
                break;
            case "tricycle5":
                imgId = R.drawable.tricycle5;
                break;
            case "tricycle4":
                imgId = R.drawable.tricycle4;
                break;
            case "tricycle3":
                imgId = R.drawable.tricycle3;
                break;
            case "tricycle2":
                imgId = R.drawable.tricycle2;
                break;
            case "qj8884685549":
                imgId = R.drawable.qj8884685549;
                break;
            case "qj8884685548":
                imgId = R.drawable.qj8884685548;
                break;
            case "tricycle1":
                imgId = R.drawable.tricycle1;
                break;
            case "truck5":
                imgId = R.drawable.truck5;
                break;
            case "truck4":
                imgId = R.drawable.truck4;
                break;
            case "truck3":
                imgId = R.drawable.truck3;
                break;
            case "truck2":
                imgId = R.drawable.truck2;
                break;
            case "truck1":
                imgId = R.drawable.truck1;
                break;
            case "excavator1":
                imgId = R.drawable.excavator1;
                break;
            case "excavator2":
                imgId = R.drawable.excavator2;
                break;
            case "excavator3":
                imgId = R.drawable.excavator3;
                break;
            case "excavator4":
                imgId = R.drawable.excavator4;
                break;
            case "excavator5":
                imgId = R.drawable.excavator5;
                break;
            case "forklift1":
                imgId = R.drawable.forklift1;
                break;
            case "forklift5":
                imgId = R.drawable.forklift5;
                break;
            case "forklift4":
                imgId = R.drawable.forklift4;
                break;
            case "forklift3":
                imgId = R.drawable.forklift3;
                break;
            case "forklift2":
                imgId = R.drawable.forklift2;
                break;
            case "policeman3":
                imgId = R.drawable.policeman3;
                break;
            case "policeman2":
                imgId = R.drawable.policeman2;
                break;
            case "policeman1":
                imgId = R.drawable.policeman1;
                break;
            case "policeman":
                imgId = R.drawable.policeman;
                break;
            case "bus5":
                imgId = R.drawable.bus5;
                break;
            case "bus4":
                imgId = R.drawable.bus4;
                break;
            case "bus3":
                imgId = R.drawable.bus3;
                break;
            case "bus2":
                imgId = R.drawable.bus2;
                break;
            case "bus1":
                imgId = R.drawable.bus1;
                break;
            case "policecar5":
                imgId = R.drawable.police_car5;
                break;
            case "policecar4":
                imgId = R.drawable.police_car4;
                break;
            case "policecar3":
                imgId = R.drawable.police_car3;
                break;
            case "policecar2":
                imgId = R.drawable.police_car2;
                break;
            case "policecar1":
                imgId = R.drawable.police_car1;
                break;
            case "policecar":
                imgId = R.drawable.police_car;
                break;
            case "car5":
                imgId = R.drawable.car5;
                break;
            case "car4":
                imgId = R.drawable.car4;
                break;
            case "car3":
                imgId = R.drawable.car3;
                break;
            case "device3":
                imgId = R.drawable.car3;
                break;
            case "car2":
                imgId = R.drawable.car2;
                break;
            case "car1":
                imgId = R.drawable.car1;
                break;
            case "ship5":
                imgId = R.drawable.ship5;
                break;
            case "ship4":
                imgId = R.drawable.ship4;
                break;
            case "ship3":
                imgId = R.drawable.ship3;
                break;
            case "ship2":
                imgId = R.drawable.ship2;
                break;
            case "ship1":
                imgId = R.drawable.ship1;
                break;
            case "pet4":
                imgId = R.drawable.pet4;
                break;
            case "pet3":
                imgId = R.drawable.pet3;
                break;
            case "pet2":
                imgId = R.drawable.pet2;
                break;
            case "pet1":
                imgId = R.drawable.pet1;
                break;
            case "workcard4":
                imgId = R.drawable.workcard4;
                break;
            case "workcard3":
                imgId = R.drawable.workcard3;
                break;
            case "workcard2":
                imgId = R.drawable.workcard2;
                break;
            case "workcard1":
                imgId = R.drawable.workcard1;
                break;
            case "cement_truck5":
                imgId = R.drawable.cement_truck5;
                break;
            case "cement_truck4":
                imgId = R.drawable.cement_truck4;
                break;
            case "cement_truck3":
                imgId = R.drawable.cement_truck3;
                break;
            case "cement_truck1":
                imgId = R.drawable.cement_truck1;
                break;
            case "cement_truck2":
                imgId = R.drawable.cement_truck2;
                break;
            case "agriculturalmachinery5":
                imgId = R.drawable.agriculturalmachinery5;
                break;
            case "agriculturalmachinery4":
                imgId = R.drawable.agriculturalmachinery4;
                break;
            case "agriculturalmachinery3":
                imgId = R.drawable.agriculturalmachinery3;
                break;
            case "agriculturalmachinery2":
                imgId = R.drawable.agriculturalmachinery2;
                break;
            case "agriculturalmachinery1":
                imgId = R.drawable.agriculturalmachinery1;
                break;
            case "agriculturalmachinery":
                imgId = R.drawable.agriculturalmachinery;
                break;
            case "sanitation":
                imgId = R.drawable.sanitation;
                break;
            case "forklift":
                imgId = R.drawable.forklift;
                break;
            // Covers any name not listed, including near matches such as "truck6".
            default:
                imgId = -1;
                break;

        }
        return imgId;
    }
}
