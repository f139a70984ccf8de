// Stand-in for the zxing scanner library's CaptureActivity (no registry serves that library).
// The camera is a device and is not rebuilt: this asks the camera app for a still picture and
// reads the payer's QR code in it with zxing core.
package com.dtr.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import cn.zendavia.shoukuan.biz.ActivityJumpControl;
import cn.zendavia.shoukuan.biz.ParseUserQcode;
import cn.zendavia.shoukuan.entity.Order;
import cn.zendavia.shoukuan.util.SystemUtil;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

public class CaptureActivity extends Activity {
    private static final int REQUEST_PICTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            Bitmap picture = (Bitmap) data.getExtras().get("data");
            int width = picture.getWidth();
            int height = picture.getHeight();
            int[] pixels = new int[width * height];
            picture.getPixels(pixels, 0, width, 0, 0, width, height);
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
            Order order = (Order) getIntent().getSerializableExtra("order");
            order.setUid(String.valueOf(new ParseUserQcode().parseUserId(text)));
            ActivityJumpControl.getInstance(this).gotoShoukuanSao(order);
        } catch (Exception e) {
            SystemUtil.showCenterToast(this, "未识别到付款码");
        }
        finish();
    }
}
