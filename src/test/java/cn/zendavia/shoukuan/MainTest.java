/*
 * Tests the main screen under Robolectric: each tab button shows one fragment in the fragment
 * container, hides the others and switches its icon and label colour. The helper icon reads which
 * drawable resource an ImageView was built from, and tab climbs from any view to the fragment root
 * that holds it. Other tests check that a recreated screen keeps three fragment roots, and that
 * the back key first leaves free-amount mode before asking to exit.
 */
package cn.zendavia.shoukuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.zendavia.shoukuan.activity.MainActivity;

/** The main screen's tabs, back and exit. */
public class MainTest extends AppTestBase {

    /**
     * Uses Robolectric's shadow of the drawable to get the resource id it was created from, so on
     * and off icons can be compared as R.drawable ids.
     */
    private static int icon(MainActivity main, int id) {
        return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The root view of the fragment holding the given view. */
    private static View tab(MainActivity main, int id) {
        View view = main.findViewById(id);
        // The view must lie inside the fragment container; the loop stops at the container's
        // direct child, which is the fragment's root view.
        while (view.getParent() != main.findViewById(R.id.rl_fragment_container)) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void tabsSwitchTheShownFragmentAndTheirLook() throws Exception {
        MainActivity main = login("cashier@shop.test", "123456");
        View container = main.findViewById(R.id.rl_fragment_container);
        // A width above zero shows layout has run, so the width check on the next line compares
        // real sizes, not two zeros.
        assertTrue(container.getWidth() > 0);
        assertEquals(container.getWidth(), tab(main, R.id.sv_layout).getWidth());
        main.findViewById(R.id.rl_form_btn).performClick();
        // Runs the work posted to the main looper, so the fragment switch takes effect before any
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, tab(main, R.id.wv_redbags).getVisibility());
        assertEquals(View.GONE, tab(main, R.id.sv_layout).getVisibility());
        assertEquals(R.drawable.icon_form_on, icon(main, R.id.iv_form));
        assertEquals(R.drawable.icon_shoukuan_off, icon(main, R.id.iv_shoukuan));
        assertEquals(main.getResources().getColor(R.color.yellow_font), ((TextView) main.findViewById(R.id.tv_form)).getCurrentTextColor());

        main.findViewById(R.id.rl_mine_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, tab(main, R.id.btn_logout).getVisibility());
        assertEquals(View.GONE, tab(main, R.id.wv_redbags).getVisibility());
        assertEquals(R.drawable.icon_mine_on, icon(main, R.id.iv_mine));

        main.findViewById(R.id.rl_shoukuan_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, tab(main, R.id.sv_layout).getVisibility());
        assertEquals(R.drawable.icon_shoukuan_on, icon(main, R.id.iv_shoukuan));
        assertEquals(main.getResources().getColor(R.color.grey_font), ((TextView) main.findViewById(R.id.tv_mine)).getCurrentTextColor());
    }

    @Test
    public void recreatedMainScreenHoldsEachTabOnce() throws Exception {
        // recreate rebuilds the activity from saved state; exactly three children means the tab
        // fragments were not added again on top of the restored ones.
        MainActivity main = loginController("cashier@shop.test", "123456").recreate().get();
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.rl_fragment_container)).getChildCount());
    }

    @Test
    public void backLeavesFreeModeThenAsksToExitAndClosesEveryScreen() throws Exception {
        MainActivity main = KeypadTest.keypad("cashier@shop.test", "123456");
        main.findViewById(R.id.tv_feidinge).performClick();
        // The first back press only ends free mode: the shortcut row shows again and no dialog has
        // been created yet.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_shortcut).getVisibility());
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        // The second back press, now outside free mode, opens the exit dialog.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("是否确认退出?", shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.isFinishing());
    }
}
