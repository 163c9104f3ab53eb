/*
 * Activity base that creates one TakePhoto helper lazily and passes it everything it needs from
 * the activity. It forwards saved state on create and on save, results from the camera or gallery,
 * and permission answers. The helper reports back through the three listener methods. Of those,
 * only takeFail does something by default: it shows the failure message as a short toast.
 */
package com.lanlabex.yinxie.base;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.model.TResult;

/**
 * 拍照/相册选图的基类: owns the TakePhoto helper and forwards the saved state, activity results and
 * permission answers to it. Subclasses start it with getTakePhoto() and get the image in takeSuccess.
 */
public class BaseTakePhotoActivity extends AppCompatActivity implements TakePhoto.TakeResultListener {
    private TakePhoto takePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so the helper has restored its saved state before any
        // subclass setup uses it.
        getTakePhoto().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker and camera results arrive here and are handed on. Without this call the helper
        // would never receive the chosen image.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The helper gets the permission answers it asked for, so it can continue or fail the
        // pending capture.
        getTakePhoto().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Each call returns the same instance, with this activity as both host and result listener.
     * Lifecycle forwarding and subclass calls therefore share one helper.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = new TakePhoto(this, this);
        }
        return takePhoto;
    }

    @Override
    public void takeSuccess(TResult result) {
    }

    @Override
    public void takeFail(TResult result, String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void takeCancel() {
    }
}
