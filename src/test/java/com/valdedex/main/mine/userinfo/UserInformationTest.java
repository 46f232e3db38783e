/*
 * Edits a profile field by field and sets an avatar from the album, then checks refused nickname
 * edits. Each edit screen is filled with Mine.type and submitted by edit, which waits until the
 * screen finishes; the profile screen is read once it is back in front. On the avatar path the
 * test hands results to the profile Activity through ShadowActivity: first the album pick, then
 * the crop request, whose output file the test writes itself. The test ends once the stored user's
 * avatar points at an upload path.
 */
package com.valdedex.main.mine.userinfo;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.TextView;

import com.calnolor.framework.core.business.database.DatabaseManager;
import com.calnolor.stategridtopnews.TopNewsActivity;
import com.valdedex.R;
import com.valdedex.Screen;
import com.valdedex.main.mine.Mine;
import com.valdedex.main.mine.modifyAddress.ModifyAddressActivity;
import com.valdedex.main.mine.modifyEmail.ModifyEmailActivity;
import com.valdedex.main.mine.modifyNickname.ModifyNicknameActivity;
import com.yalantis.ucrop.UCrop;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInformationTest {

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Only for accepted input: a refused value never finishes the screen, so the wait would not be
     * met.
     */
    private static void edit(Activity screen, int field, String value) throws Exception {
        Mine.type(screen, field, value);
        Screen.click(screen.findViewById(R.id.btn_sign_up));
        Screen.until(screen::isFinishing);
    }

    @Test
    public void editTheProfile() throws Exception {
        TopNewsActivity home = Mine.open();
        String mobile = Mine.registered(home, "info1234");
        Screen.click(Mine.view(home, R.id.rl_mine_personal_info));
        UserInformationActivity info = Mine.next(UserInformationActivity.class);
        // A new user's nickname is 临港用户 plus the mobile's last four digits; 13912345678 gives
        // 临港用户5678.
        assertEquals("临港用户" + mobile.substring(7), text(info, R.id.tv_user_information_user_name));
        assertEquals(mobile, text(info, R.id.tv_user_information_phone));

        Screen.click(info.findViewById(R.id.rl_user_information_user_name));
        ModifyNicknameActivity nickname = Mine.next(ModifyNicknameActivity.class);
        assertEquals("临港用户" + mobile.substring(7), text(nickname, R.id.et_name));
        edit(nickname, R.id.et_name, "滴水湖边");
        Screen.click(info.findViewById(R.id.rl_user_information_email));
        edit(Mine.next(ModifyEmailActivity.class), R.id.et_email, "hu@example.com");
        Screen.click(info.findViewById(R.id.rl_user_information_area));
        edit(Mine.next(ModifyAddressActivity.class), R.id.et_adress, "上海市浦东新区临港");
        // Waits on the area, the last edit made, before the other two labels are read.
        Mine.back(info);
        Screen.until(() -> text(info, R.id.tv_user_information_area).equals("上海市浦东新区临港"));
        assertEquals("滴水湖边", text(info, R.id.tv_user_information_user_name));
        assertEquals("hu@example.com", text(info, R.id.tv_user_information_email));

        Screen.click(info.findViewById(R.id.rl_user_information_gender));
        // The first button of the latest dialog is the choice that sets the gender to 女.
        Screen.click(ShadowDialog.getLatestDialog().findViewById(R.id.photodialog_btn_native));
        Screen.until(() -> text(info, R.id.tv_user_information_gender).equals("女"));

        // avatar from the album: the picked picture comes back as an Activity result, then uCrop's, then the upload
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Screen.click(info.findViewById(R.id.rl_user_information_logo));
        // Gives the photo panel time to open before the latest dialog is taken.
        Screen.run(300);
        Dialog panel = ShadowDialog.getLatestDialog();
        Screen.click(panel.findViewById(R.id.photodialog_btn_native));
        ShadowActivity shadow = shadowOf(info);
        // The picker is started for a result, so it is taken from the shadow instead of being run.
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // With no real picker, a 40×40 PNG in the cache dir serves as the picked picture.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Once the album result arrives, the profile screen starts uCrop for a result.
        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode);
        Uri cropped = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The copy puts a picture at the output path uCrop was given; Files.copy throws if that
        // file already exists.
        java.nio.file.Files.copy(picture.toPath(), new File(cropped.getPath()).toPath());
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));
        // The upload is complete once the first stored user's avatar contains /upload/.
        Screen.until(() -> DatabaseManager.getInstance().getDao().loadAll().get(0).getAvatar().contains("/upload/"));
        // The cropped file is removed after the upload.
        assertFalse(new File(cropped.getPath()).exists());
    }

    @Test
    public void refusedEdits() throws Exception {
        TopNewsActivity home = Mine.signedIn("13800000002", "lg654321");
        Screen.click(Mine.view(home, R.id.rl_mine_personal_info));
        UserInformationActivity info = Mine.next(UserInformationActivity.class);
        Screen.click(info.findViewById(R.id.rl_user_information_user_name));
        ModifyNicknameActivity nickname = Mine.next(ModifyNicknameActivity.class);
        // Empty, one character and one with an underscore are each refused; bad is the assertion
        // message, naming whichever input closed the screen.
        for (String bad : new String[]{"", "x", "a_b"}) {
            Mine.type(nickname, R.id.et_name, bad);
            Screen.click(nickname.findViewById(R.id.btn_sign_up));
            Screen.run(300);
            assertFalse(bad, nickname.isFinishing());
        }
        // The profile still shows the original nickname after all three refusals.
        assertEquals("滴水湖畔", text(info, R.id.tv_user_information_user_name));
    }
}
