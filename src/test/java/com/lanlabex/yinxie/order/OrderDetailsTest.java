/*
 * Opens the details screen of one enrolment the way the order list does and checks what it shows
 * and the actions it offers. The open and choose helpers share the details field, so each action
 * works on the screen opened last, and popup rows are found through the latest popup window.
 * Camera, gallery and crop answers are faked with Robolectric's result shadows, with a real PNG
 * written wherever the app expects an output file; the server record is then read back to confirm
 * the upload. Other tests cover the edit and delete menu, the record button for each organisation,
 * and the address popup.
 */
package com.lanlabex.yinxie.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.activity.order.OrderDetailsActivity;
import com.lanlabex.yinxie.activity.record.AliyunVideoRecorder;
import com.lanlabex.yinxie.activity.web.NormalWebActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The details of one enrolment; edit/delete; replacing a rejected photo; the postal address. */
public class OrderDetailsTest extends OrderTestBase {

    /**
     * Replaced on every open; choose and answer act on this instance.
     */
    private OrderDetailsActivity details;

    /** Opens the details as the order list does. */
    private OrderDetailsActivity open(String signId, String subjectCode, int remainingTimes) {
        Intent intent = new Intent().putExtra("signId", signId).putExtra("subjectCode", subjectCode).putExtra("remainingTimes", remainingTimes);
        details = Robolectric.buildActivity(OrderDetailsActivity.class, intent.setClassName("com.lanlabex.yinxie",
                OrderDetailsActivity.class.getName())).setup().get();
        // The name view holds more than one text only once the server's data has been bound.
        waitFor(() -> texts(view(details, R.id.name_view)).size() > 1);
        return details;
    }

    /** Taps the row of the latest popup list with this text. */
    private void choose(String text) {
        // Only the newest popup is searched, so choose must directly follow the click that opened
        // it.
        PopupWindow pop = shadowOf(details.getApplication()).getLatestPopupWindow();
        RecyclerView rv = pop.getContentView().findViewById(R.id.rv);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = row(rv, i);
            if (texts(row).contains(text)) {
                row.findViewById(R.id.title_layout).performClick();
                // An always-true wait just lets the work queued by the tap run once.
                waitFor(() -> true);
                return;
            }
        }
        // Fails the test when no row carries the text.
        throw new AssertionError("no " + text);
    }

    @Test
    public void detailsShowEnrolmentPhotosVideoAndRecordButton() throws Exception {
        session("student1", "123456", "1");
        // A seeded paid enrolment with no attempts left: no more menu, an audit photo and a video
        // cover, and no record button.
        open("1003", "01", 0);
        View screen = details.getWindow().getDecorView();
        assertTrue(texts(screen).containsAll(List.of("报名详情", "乙考级机构", "张小明", "钢琴", "九级", "￥480", "已支付", "玄武区少年宫考点", "南京市玄武区中山路1号")));
        assertEquals(View.GONE, view(details, R.id.right_img).getVisibility());
        assertTrue(view(details, R.id.pic_audit).isShown());
        waitFor(() -> view(details, R.id.video_cover_iv).isShown());
        assertFalse(view(details, R.id.recording).isShown());

        // With attempts left and subject code "01" the record button opens the in-app recorder.
        open("1002", "01", 2);
        assertTrue(texts(view(details, R.id.recording)).contains("录制奏唱视频"));
        assertTrue(view(details, R.id.recording_dev).isShown());
        click(view(details, R.id.recording));
        assertEquals(AliyunVideoRecorder.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void org2RecordsThroughTheWebExamPage() throws Exception {
        newStudent("2");
        String id = enrol("s4", "l5");
        pay(id);
        // For this organisation and code "501" the same button opens a web exam page built from
        // the server's examNo and orgId=2.
        open(id, "501", 3);
        assertTrue(texts(view(details, R.id.recording)).contains("录制考试视频"));
        assertTrue(texts(details.getWindow().getDecorView()).contains("甲考级机构"));
        assertFalse(view(details, R.id.recording_dev).isShown());
        click(view(details, R.id.recording));
        Intent web = shadowOf(details).getNextStartedActivity();
        assertEquals(NormalWebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://sign.example/web/exam.html#/examEntry/confirm?examNo=" + sign(id).getString("examNo") + "&orgId=2", web.getStringExtra("url"));
    }

    @Test
    public void moreMenuEditsOnTheWebOrDeletesTheEnrolment() throws Exception {
        newStudent("1");
        String id = enrol("s1", "l1");
        open(id, "01", 3);
        click(view(details, R.id.right_img));
        // Editing opens a web page keyed on the enrolment's id.
        choose("编辑");
        Intent web = shadowOf(details).getNextStartedActivity();
        assertEquals("https://sign.example/web/sign.html#/enter/signEdit?editType=editPart&id=" + id, web.getStringExtra("url"));

        click(view(details, R.id.right_img));
        choose("删除");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定删除该报名吗？", shadowOf(dialog).getTitle().toString());
        // Confirming deletes on the server; the screen closes and the student has no enrolments
        // left.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        waitFor(() -> details.isFinishing());
        assertEquals("删除成功", lastToast());
        assertEquals(0, signs().length());
    }

    /**
     * Writes a real 50x70 PNG so the upload has an image to read; parent folders are created
     * first.
     */
    private static void png(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(50, 70, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Answers the screen the details asked for with RESULT_OK, as the camera, gallery or crop app would. */
    private void answer(String action, Intent data) {
        // Checks the intent's action first, so a wrong screen fails here rather than being
        // answered.
        ShadowActivity.IntentForResult asked = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(action, asked.intent.getAction());
        shadowOf(details).receiveResult(asked.intent, Activity.RESULT_OK, data);
    }

    @Test
    public void rejectedPhotoIsReplacedFromTheCamera() throws Exception {
        newStudent("1");
        String id = enrol("s1", "l1");
        // The audit call rejects the main photo with a reason, which makes the photo's edit button
        // available.
        api("/api/sign/audit", "1", "", "signId", id, "type", "0", "status", "3", "des", "照片模糊");
        open(id, "01", 3);
        click(view(details, R.id.edit_pic));
        choose("拍照");
        // The camera answer carries no data; the app goes on to a crop whose output file must
        // exist before the crop is answered.
        answer(MediaStore.ACTION_IMAGE_CAPTURE, new Intent());
        ShadowActivity.IntentForResult crop = shadowOf(details).getNextStartedActivityForResult();
        png(new File(((Uri) crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(details).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        waitFor(() -> "修改成功".equals(lastToast()));
        JSONObject sign = sign(id);
        assertTrue(sign.getString("pic").contains("/files/"));
        // After a new upload the photo is flagged for review again.
        assertEquals(1, sign.getInt("isPicExamine"));
    }

    @Test
    public void rejectedAuditPhotoIsReplacedFromTheAlbum() throws Exception {
        newStudent("1");
        String id = enrol("s1", "l2");
        api("/api/sign/audit", "1", "", "signId", id, "type", "1", "status", "3", "des", "请露出双手");
        open(id, "01", 3);
        click(view(details, R.id.edit_audit_pic));
        choose("相册");
        File picked = new File(details.getCacheDir(), "picked.png");
        png(picked);
        // The album answer carries the picked file, and the crop must receive that same file as
        // its input.
        answer(Intent.ACTION_PICK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(details).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(Uri.fromFile(picked), crop.intent.getData());
        png(new File(((Uri) crop.intent.getParcelableExtra("output")).getPath()));
        shadowOf(details).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        waitFor(() -> "修改成功".equals(lastToast()));
        JSONObject sign = sign(id);
        assertTrue(sign.getString("picAudit").contains("/files/"));
        assertEquals(1, sign.getInt("isExamine"));
    }

    @Test
    public void addressIsChangedFromItsPopup() throws Exception {
        newStudent("1");
        String id = enrol("s1", "l1");
        open(id, "01", 3);
        click(view(details, R.id.address_view));
        PopupWindow pop = shadowOf(details.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        View next = pop.getContentView().findViewById(R.id.next);
        click(next);
        assertEquals("请选择地址", lastToast());
        // The current location is confirmed through three dialogs, one for each level of the area.
        click(pop.getContentView().findViewById(R.id.current_location_view));
        for (int level = 0; level < 3; level++) {
            waitFor(() -> true);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        click(next);
        // The area alone is not enough; the detail field must be filled as well.
        assertEquals("请填写详细地址", lastToast());
        ((EditText) pop.getContentView().findViewById(R.id.location_detail_et)).setText("长安街1号");
        click(next);
        waitFor(() -> !pop.isShowing());
        assertEquals("修改成功", lastToast());
        // The server stores the three levels joined by slashes, and the screen appends the detail
        // to them.
        assertEquals("北京市/北京市/东城区", sign(id).getString("area"));
        waitFor(() -> texts(view(details, R.id.address_view)).contains("北京市/北京市/东城区长安街1号"));
    }
}
