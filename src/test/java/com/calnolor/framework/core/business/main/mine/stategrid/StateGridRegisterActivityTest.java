/*
 * Robolectric tests fill in and submit the state grid registration form. setUp grants the runtime
 * permissions and builds the activity, and helpers then drive the form: pick answers the chained
 * list dialogs, type and fillTexts set the text fields, and choosePicture answers the gallery
 * request with a real PNG file. The first test fills every field and sends an ID number of the
 * wrong length, which is refused, then sends a correct one and waits for the activity to finish.
 * The second test checks that the required-field message comes back for an empty form and again
 * for one that has no area and no pictures.
 */
package com.calnolor.framework.core.business.main.mine.stategrid;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calnolor.framework.core.business.R;
import com.valdedex.Screen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StateGridRegisterActivityTest {

    private StateGridRegisterActivity activity;

    @Before
    public void setUp() {
        Screen.installed();
        // Permissions are granted before the activity is built, so any camera or storage check
        // made while it is created or while a picture is picked finds them already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        activity = Robolectric.buildActivity(StateGridRegisterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StateGridRegisterActivity.class)).setup().get();
        // Gives the new activity 1500 ms of queued work before any test touches its views.
        Screen.run(1500);
    }

    /** Taps the view and picks `choices` in the lists the picker shows one after another; returns the options of the first list. */
    private List<String> pick(int id, String... choices) {
        // The click opens the first list dialog. Each later dialog opens only after an item in the
        // one before it is chosen.
        Screen.click(activity.findViewById(id));
        List<String> first = null;
        for (String choice : choices) {
            // The latest dialog is read again on each pass because choosing an item in one list
            // opens the next. For the area, that is province, then city, then district.
            ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
            List<String> options = new ArrayList<>();
            for (int i = 0; i < list.getAdapter().getCount(); i++) options.add(String.valueOf(list.getAdapter().getItem(i)));
            if (first == null) first = options;
            // Position and id are both the index of the choice among the labels the adapter shows.
            // For example, "企业号" in [政务号, 企业号] is clicked at position 1.
            list.performItemClick(null, options.indexOf(choice), options.indexOf(choice));
            Screen.run(100);
        }
        // Only the first list's labels are returned, so callers can check the top level, such as
        // the province list that begins with 北京市.
        return first;
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Sets the six text fields. The ID number is a parameter so a test can first submit one of the
     * wrong length and then correct it.
     */
    private void fillTexts(String identityCard) {
        type(R.id.et_state_grid_nickname, "临港观察");
        type(R.id.et_state_grid_user_name, "王小临");
        type(R.id.et_state_grid_email, "xiaolin@example.com");
        type(R.id.et_state_grid_phone, "13800000003");
        type(R.id.et_state_grid_identity_card, identityCard);
        type(R.id.et_state_grid_industry, "能源");
    }

    /** The gallery the picker opens returns a picture file. */
    private void choosePicture(int id, String name) throws Exception {
        // A real 64x64 PNG is written to the cache directory so the URI sent back in the result
        // points to a file that can be decoded.
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Screen.click(activity.findViewById(id));
        Screen.run(200);
        // The click must have started an ACTION_PICK intent. The test answers it as a gallery
        // would, with RESULT_OK and the file's URI as data.
        Intent gallery = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        Screen.run(1000);
    }

    private static String customToast() {
        // This message uses a custom toast view, so its text is read from the TextView
        // tv_comment_status inside that view. The plain toast text at the end of the first test is
        // read directly instead.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_comment_status)).getText().toString();
    }

    @Test
    public void registersWithTheStandInsTypesAndTheProvincePicker() throws Exception {
        List<String> types = pick(R.id.tv_state_grid_category_select, "企业号");
        assertEquals("[政务号, 企业号]", types.toString());
        assertEquals("企业号", ((TextView) activity.findViewById(R.id.tv_state_grid_category_select)).getText().toString());
        // Three choices go to three dialogs in turn. The field then shows them joined with no
        // separator: 上海市 + 上海市 + 浦东新区.
        List<String> provinces = pick(R.id.tv_state_grid_area_select, "上海市", "上海市", "浦东新区");
        assertEquals("北京市", provinces.get(0));
        assertEquals("上海市上海市浦东新区", ((TextView) activity.findViewById(R.id.tv_state_grid_area_select)).getText().toString());
        // The ID number here has 17 characters, one short of 18, so the first submit below is
        // refused with the digit-count message.
        fillTexts("31011519900101123");
        choosePicture(R.id.iv_state_grid_upload_header_logo, "logo.png");
        choosePicture(R.id.iv_state_grid_upload_identity_card, "card.png");

        Screen.click(activity.findViewById(R.id.tv_state_grid_register));
        assertEquals("身份证号位数不对", customToast());
        type(R.id.et_state_grid_identity_card, "31011519900101123X");
        Screen.click(activity.findViewById(R.id.tv_state_grid_register));
        // Waits until the activity finishes, which happens only after the submission is accepted.
        Screen.until(activity::isFinishing);
        assertEquals("申请已提交，请等待审核", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusesAFormWithoutTheRequiredFields() throws Exception {
        Screen.click(activity.findViewById(R.id.tv_state_grid_register));
        assertEquals("带*号的为必填项，请填写", customToast());
        // Only the type and the text fields are set. The area and both pictures stay empty, so the
        // form is still incomplete.
        pick(R.id.tv_state_grid_category_select, "政务号");
        fillTexts("31011519900101123X");
        // The toasts are cleared so that the next assertion reads a toast from the second submit
        // and not the one left from the first.
        ShadowToast.reset();
        Screen.click(activity.findViewById(R.id.tv_state_grid_register));
        assertEquals("带*号的为必填项，请填写", customToast());
        // After a full second the activity must still be open, which shows the refusal did not go
        // on to submit.
        Screen.run(1000);
        assertFalse(activity.isFinishing());
    }
}
