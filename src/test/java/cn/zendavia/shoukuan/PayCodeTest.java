/*
 * Tests collecting a payment by pay code: the keypad enters 100 as the amount and 20 as the back
 * amount, the pay-code screen shows a QR code, and the test decodes it and opens the address as
 * the payer would. Advancing the main looper by three seconds lets the screen's next status check
 * run. A paid order finishes the pay-code screen and opens ResultActivity, and the static flag
 * Constants.resetNum makes the main screen clear its keypad when it resumes. Adding cancel=1 to
 * the address leads to the cancelled view instead.
 */
package cn.zendavia.shoukuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;

import cn.zendavia.shoukuan.activity.MainActivity;
import cn.zendavia.shoukuan.activity.ResultActivity;
import cn.zendavia.shoukuan.activity.ShoukuanMaActivity;
import cn.zendavia.shoukuan.util.Constants;

/** Collecting by pay code, the result in pay-history mode, the keypad reset. */
public class PayCodeTest extends AppTestBase {

    /**
     * Also used by ScanTest. The keys press free mode, then 1, 0, 0 for the amount, then the
     * back-amount field and 2, 0, giving the 100 and 20 that the result screens show.
     */
    static MainActivity freeModeAmounts(ActivityController<MainActivity> controller) throws Exception {
        MainActivity main = controller.get();
        // The keypad fragment has to be visible before any key press can reach it.
        waitFor(() -> main.findViewById(R.id.sv_layout).getVisibility() == View.VISIBLE);
        KeypadTest.press(main, R.id.tv_feidinge, R.id.num1, R.id.num0, R.id.num0, R.id.rl_pay_back, R.id.num2, R.id.num0);
        return main;
    }

    private ShoukuanMaActivity showPayCode(MainActivity main) throws Exception {
        main.findViewById(R.id.iv_ma).performClick();
        // The pay-code screen may start after a network reply, so the test waits for a started
        // intent before taking it.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main, ShoukuanMaActivity.class);
    }

    /**
     * Copies the bitmap into ARGB ints; RGBLuminanceSource turns them into brightness,
     * HybridBinarizer into black and white, and QRCodeReader reads the text, throwing if no code
     * is found.
     */
    private static String readQrCode(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /** The payer's phone opens the address in the QR code. */
    private static void payerOpens(String address) throws Exception {
        // Reading the whole response makes the full GET request to the test server; that request
        // is what changes the order's state.
        try (InputStream in = new URL(address).openStream()) {
            in.readAllBytes();
        }
    }

    private static void nextPoll() {
        // idleFor moves the main looper's clock three seconds ahead and runs each delayed task due
        // by then, such as the screen's next check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    @Test
    public void paidPayCodeOpensTheResultAndResetsTheKeypad() throws Exception {
        ActivityController<MainActivity> controller = loginController("cashier@shop.test", "123456");
        MainActivity main = freeModeAmounts(controller);
        ShoukuanMaActivity payCode = showPayCode(main);
        String address = readQrCode((ImageView) payCode.findViewById(R.id.iv_qcode));
        assertTrue(address, address.startsWith(server + "/pay/index/"));

        TextView wait = (TextView) payCode.findViewById(R.id.tv_wait);
        nextPoll();
        waitFor(() -> "等待顾客付款".equals(wait.getText().toString()));

        payerOpens(address);
        nextPoll();
        waitFor(payCode::isFinishing);
        ResultActivity result = next(payCode, ResultActivity.class);
        // The main screen still shows 100 here; it is cleared only when it resumes, after the flag
        // below is set.
        assertEquals("100", text(main, R.id.tv_pay_all));
        assertEquals(View.VISIBLE, result.findViewById(R.id.ll_info).getVisibility());
        // The amount is split into its whole part and its cents: 100 and 00.
        assertEquals("100", text(result, R.id.tv_m_yingshou_l));
        assertEquals("00", text(result, R.id.tv_m_yingshou_r));
        assertEquals("20.00", text(result, R.id.tv_m_fanxian));
        assertEquals("100.00", text(result, R.id.tv_m_pay));
        assertEquals("2.0", text(result, R.id.tv_m_ddf));
        assertEquals("线上支付", text(result, R.id.tv_m_type));

        assertTrue(Constants.resetNum);
        // pause then resume reads Constants.resetNum, so both keypad fields go back to 0.
        controller.pause().resume();
        assertEquals("0", text(main, R.id.tv_pay_all));
        assertEquals("0", text(main, R.id.tv_pay_back));
    }

    @Test
    public void cancelledPayCodeShowsTheCancelledView() throws Exception {
        MainActivity main = freeModeAmounts(loginController("cashier@shop.test", "123456"));
        ShoukuanMaActivity payCode = showPayCode(main);
        // With cancel=1 on the address, the test server marks the order cancelled instead of paid.
        payerOpens(readQrCode((ImageView) payCode.findViewById(R.id.iv_qcode)) + "?cancel=1");
        nextPoll();
        View cancelled = payCode.findViewById(R.id.rl_shoukuan_canclle);
        waitFor(() -> cancelled.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, payCode.findViewById(R.id.rl_shoukuan_wait).getVisibility());
    }
}
