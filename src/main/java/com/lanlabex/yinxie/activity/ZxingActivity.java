package com.lanlabex.yinxie.activity;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * 扫描二维码页面: zxing's scanner screen under the app's own name, so the manifest can set its
 * orientation. NormalWebActivity starts it through IntentIntegrator and reads the result.
 */
public class ZxingActivity extends CaptureActivity {
}
