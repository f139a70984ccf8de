/*
 * Tests collecting a payment by scanning the payer's code. scan enters the amounts with
 * PayCodeTest.freeModeAmounts, opens the capture screen and answers its camera request with the
 * given picture as the data extra. A picture holding a payer code opens ShoukuanSaoActivity, whose
 * confirm button leads to ResultActivity without the pay-code info row. A picture without a code
 * only shows a toast.
 */
package cn.zendavia.shoukuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;

import com.dtr.zxing.activity.CaptureActivity;
import com.dtr.zxing.encode.QRCodeEncoder;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.zendavia.shoukuan.activity.MainActivity;
import cn.zendavia.shoukuan.activity.ResultActivity;
import cn.zendavia.shoukuan.activity.ShoukuanSaoActivity;
import cn.zendavia.shoukuan.biz.ParseUserQcode;

/** Collecting by scanning the payer's code, the result in order mode. */
public class ScanTest extends AppTestBase {

    private CaptureActivity scan(Bitmap picture) throws Exception {
        MainActivity main = PayCodeTest.freeModeAmounts(loginController("cashier@shop.test", "123456"));
        main.findViewById(R.id.iv_sao).performClick();
        CaptureActivity capture = next(main, CaptureActivity.class);
        // The capture screen asks for a picture right away, so its first result request must be a
        // still-image capture.
        ShadowActivity.IntentForResult camera = shadowOf(capture).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        shadowOf(capture).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", picture));
        // The capture screen finishes whether or not the picture held a code.
        assertTrue(capture.isFinishing());
        return capture;
    }

    @Test
    public void scannedPayerIsChargedAndTheResultShowsTheOrder() throws Exception {
        // Builds the code the payer's phone would show for user id 20160001.
        String payerCode = new ParseUserQcode().encodeUserId(20160001L);
        CaptureActivity capture = scan(new QRCodeEncoder(payerCode, null, "TEXT_TYPE", "QR_CODE", 300).encodeAsBitmap());
        ShoukuanSaoActivity confirm = next(capture, ShoukuanSaoActivity.class);
        // The order loads asynchronously; 100.00 in the order total marks that the screen has been
        // filled.
        waitFor(() -> text(confirm, R.id.tv_order_all).equals("100.00"));
        assertEquals("100", text(confirm, R.id.tv_shou_all_left));
        assertEquals("00", text(confirm, R.id.tv_shou_all_right));
        // 2.00 is the shown 10% of the back amount 20.00 entered on the keypad.
        assertEquals("2.00", text(confirm, R.id.tv_shou_fanxian));
        assertEquals("10%", text(confirm, R.id.tv_shou_fanbi));
        assertEquals("20.00", text(confirm, R.id.tv_shou_fancan));

        confirm.findViewById(R.id.btn_confirm).performClick();
        waitFor(confirm::isFinishing);
        ResultActivity result = next(confirm, ResultActivity.class);
        // In order mode the info row is hidden; after a pay-code payment it is visible.
        assertEquals(View.GONE, result.findViewById(R.id.ll_info).getVisibility());
        assertEquals("100", text(result, R.id.tv_m_yingshou_l));
    }

    @Test
    public void pictureWithoutACodeGoesBackToTheKeypad() throws Exception {
        // A blank 100 by 100 bitmap has no code, so decoding throws.
        CaptureActivity capture = scan(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        assertEquals("未识别到付款码", ShadowToast.getTextOfLatestToast());
        // No confirm screen was started; the next started intent is a camera request.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(capture).getNextStartedActivity().getAction());
    }
}
