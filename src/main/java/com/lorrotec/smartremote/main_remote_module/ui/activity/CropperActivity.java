package com.lorrotec.smartremote.main_remote_module.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.os.Bundle;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.isseiaoki.simplecropview.CropImageView;
import com.lorrotec.smartremote.R;
import com.lorrotec.smartremote.main_remote_module.ui.base.BaseActivity;
import com.lorrotec.smartremote.operations.ImageRotation;
import com.lorrotec.smartremote.operations.ResizeMode;
import com.lorrotec.smartremote.utils.ImageResizer;
import com.lorrotec.smartremote.utils.Logger;

import java.io.File;
import java.io.IOException;

/**
 * Crops the profile picture. It gets the picture's file path (EXTRA_IMAGE_PATH), shows it upright
 * in a square crop frame, and on done writes the square, scaled to PROFILE_PICTURE_SIZE, to a
 * cache file whose path it returns in EXTRA_CROPPED_PATH. Rotate turns the picture a quarter to
 * the right; cancel returns RESULT_CANCELED.
 */
public class CropperActivity extends BaseActivity {

    public static final String EXTRA_IMAGE_PATH = "image_path";
    public static final String EXTRA_CROPPED_PATH = "cropped_path";
    /** Longest side the picture is loaded at, so a camera photo fits in memory. */
    public static final int MAX_SOURCE_SIZE = 1280;
    /** Side of the square picture that is returned. */
    public static final int PROFILE_PICTURE_SIZE = 400;

    @BindView(R.id.cropImageView)
    public CropImageView mCropView;
    public Bitmap mSourceBitmap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cropper);
        ButterKnife.bind(this);

        String path = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        mSourceBitmap = path == null ? null : loadUpright(new File(path));
        if (mSourceBitmap == null) {
            Toast.makeText(this, R.string.image_not_available_msg, Toast.LENGTH_LONG).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        mCropView.setCropMode(CropImageView.CropMode.SQUARE);
        mCropView.setImageBitmap(mSourceBitmap);

        findViewById(R.id.btn_crop_done).setOnClickListener(v -> onCropDone());
        findViewById(R.id.btn_crop_rotate).setOnClickListener(v -> onRotate());
        findViewById(R.id.btn_crop_cancel).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
    }

    /**
     * Loads the picture no larger than MAX_SOURCE_SIZE and turns it as its EXIF orientation
     * says (camera shots are often stored sideways). Null when the file is not a picture.
     */
    private Bitmap loadUpright(File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        Bitmap bitmap;
        if (Math.max(bounds.outWidth, bounds.outHeight) > MAX_SOURCE_SIZE) {
            bitmap = ImageResizer.resize(file, MAX_SOURCE_SIZE, MAX_SOURCE_SIZE, ResizeMode.AUTOMATIC);
        } else {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        ImageRotation rotation = null;
        try {
            int orientation = new ExifInterface(file.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                rotation = ImageRotation.CW_90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                rotation = ImageRotation.CW_180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                rotation = ImageRotation.CW_270;
            }
        } catch (IOException e) {
            Logger.e("Cropper", "no EXIF data: " + e.getMessage());
        }
        return rotation == null ? bitmap : ImageResizer.rotate(bitmap, rotation);
    }

    private void onRotate() {
        mSourceBitmap = ImageResizer.rotate(mSourceBitmap, ImageRotation.CW_90);
        mCropView.setImageBitmap(mSourceBitmap);
    }

    private void onCropDone() {
        Bitmap cropped = mCropView.getCroppedBitmap();
        if (cropped == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Bitmap picture = ImageResizer.resize(cropped, PROFILE_PICTURE_SIZE, PROFILE_PICTURE_SIZE, ResizeMode.FIT_EXACT);
        File output = new File(new File(getCacheDir(), UserInformationActivity.IMAGE_FOLDER), "cropped_profile.jpg");
        try {
            ImageResizer.saveToFile(picture, output, 90);
        } catch (IllegalStateException e) {
            Logger.e("Cropper", e.getMessage());
            Toast.makeText(this, R.string.image_not_available_msg, Toast.LENGTH_LONG).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent();
        result.putExtra(EXTRA_CROPPED_PATH, output.getAbsolutePath());
        setResult(RESULT_OK, result);
        finish();
    }
}
