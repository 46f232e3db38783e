/*
 * Robolectric test of the appointment flow from tab 0. A tap before sign-in is refused; the order
 * form is then filled through its choice dialogs and text fields, and the picture code is read off
 * its bitmap. The booking is then found and cancelled under 我的预约. GraphicsMode NATIVE gives the
 * captcha drawable real pixels, which captcha() needs in order to read the digits.
 */
package com.valdedex.main.linGang.MeOrder;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdedex.R;
import com.valdedex.Screen;
import com.valdedex.main.Flow;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MeOrderActivityTest {

    /**
     * Tab 0 "我要预约": sign-in first; a form with an empty required field is refused on the phone; a complete one with the
     * picture code is booked, shown under 我的预约 and can be cancelled.
     */
    @Test
    public void bookFindAndCancel() throws Exception {
        Activity home = Flow.tab(0);
        Screen.click(home.findViewById(R.id.ll_woyaoyuyue));
        assertEquals("请登录后操作", Flow.toast());
        // The refused tap started an activity. That activity is handed to Flow.signIn, and the
        // same entry is tapped again once signed in.
        Flow.signIn(Flow.next());
        Screen.click(home.findViewById(R.id.ll_woyaoyuyue));
        Activity order = Flow.next();
        ImageView code = order.findViewById(R.id.iv_code);
        // The code bitmap must be present before captcha() casts it to BitmapDrawable and reads
        // it.
        Screen.until(() -> code.getDrawable() != null);
        // Option indexes count from 0 in each dialog's list: the third column, the first date and
        // the fourth time slot.
        pick(order, R.id.et_order_column, 2);
        pick(order, R.id.et_do_date, 0);
        pick(order, R.id.et_do_time, 3);
        set(order, R.id.et_conversation_name, "张三");
        set(order, R.id.et_conversation_phone, "13900001111");
        set(order, R.id.et_conversation_theme, "临港测试科技有限公司");
        set(order, R.id.et_conversation_code, captcha(code));
        Screen.click(order.findViewById(R.id.btn_conversation_commit));
        // et_conversation_address is still empty here, so the form is refused with the 身份证号 toast.
        assertEquals("身份证号不能为空", Flow.toast());
        // Time passes before isFinishing is checked, so a finish that comes late would still be
        // caught.
        Screen.run(500);
        assertFalse(order.isFinishing());
        set(order, R.id.et_conversation_address, "31011519900307123X");
        Screen.click(order.findViewById(R.id.btn_conversation_commit));
        Screen.until(order::isFinishing);
        // The toast is also the assert message, so a failure shows what was toasted instead.
        assertTrue(Flow.toast(), Flow.toast().startsWith("预约成功，预约号 LG"));

        Screen.click(home.findViewById(R.id.ll_woyaoyuyue));
        Activity mine = Flow.next();
        ((ViewPager) mine.findViewById(R.id.index_viewPager)).setCurrentItem(1);
        Screen.until(() -> Screen.text(mine).contains("31011519900307123X"));
        assertTrue(Screen.text(mine).contains("人才服务"));
        assertTrue(Screen.text(mine).contains("待处理"));
        // In a booked row, btn_conversation_commit cancels the booking; after the cancel it must
        // be hidden.
        Screen.click(Flow.item(mine.findViewById(R.id.rv_news_list), 0).findViewById(R.id.btn_conversation_commit));
        Screen.until(() -> "取消预约成功".equals(Flow.toast()));
        Screen.until(() -> Screen.text(mine).contains("已取消"));
        assertFalse(Screen.text(mine).contains("待处理"));
        View cancel = Flow.item(mine.findViewById(R.id.rv_news_list), 0).findViewById(R.id.btn_conversation_commit);
        assertEquals(View.GONE, cancel.getVisibility());
    }

    private static void set(Activity order, int id, String text) {
        ((TextView) order.findViewById(id)).setText(text);
    }

    /** Taps a choice field until its list (loaded from the appointment service) opens, then picks an option. */
    private static void pick(Activity order, int field, int option) throws Exception {
        // Only a dialog other than the latest one from before the tap counts, so a dialog left
        // over from an earlier pick does not end the wait. The tap is repeated on each check until
        // a new dialog opens.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        Screen.until(() -> {
            Screen.click(order.findViewById(field));
            return ShadowAlertDialog.getLatestAlertDialog() != before;
        });
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(option);
        Screen.run(500);
    }

    /**
     * Position i holds the 15-bit cell pattern of digit i, since captcha() appends the index at
     * which a pattern is found; a pattern that is not listed appends -1. The values are written in
     * octal, so each of the five octal digits covers one row of three cells, top row first.
     */
    private static final List<Integer> DIGITS = Arrays.asList(075557, 022227, 071747, 071717, 055711, 074717, 074757, 071111, 075757, 075717);

    /** Reads the picture code as a person would: digits drawn 3x5 cells of 4 pixels, 18 pixels apart. */
    private static String captcha(ImageView view) {
        Bitmap picture = ((BitmapDrawable) view.getDrawable()).getBitmap();
        StringBuilder code = new StringBuilder();
        // The number of digits is (width - 6) / 18 in integer division: a width of 80 gives 74 /
        // 18 = 4 digits.
        for (int d = 0; d < (picture.getWidth() - 6) / 18; d++) {
            int bits = 0;
            for (int cell = 0; cell < 15; cell++) {
                // Samples one pixel inside each 4-pixel cell, and odd digits sit 2 pixels lower.
                // For d = 1, cell = 4 (middle row, middle column): x = 6 + 18 + 4 + 1 = 29 and y =
                // 5 + 2 + 4 + 1 = 12.
                int x = 6 + d * 18 + cell % 3 * 4 + 1, y = 5 + d % 2 * 2 + cell / 3 * 4 + 1;
                // Earlier cells end up in higher bits, so the top-left cell is bit 14. A pixel
                // whose red is below 128 counts as drawn.
                bits = bits << 1 | (Color.red(picture.getPixel(x, y)) < 128 ? 1 : 0);
            }
            code.append(DIGITS.indexOf(bits));
        }
        return code.toString();
    }
}
