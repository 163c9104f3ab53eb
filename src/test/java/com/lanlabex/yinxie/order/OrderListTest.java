/*
 * Robolectric tests of the order list screen. Each test logs in, either as a seeded student or as
 * one made through the server helpers, builds OrderListActivity and waits for its adapter to hold
 * a known row count. It then reads or clicks rows found by enrolment id. Rows are matched on
 * MySignListBean ids in the adapter data, not on position, so the order the server returns does
 * not matter. Started intents, popups, dialogs, toasts and content-resolver inserts are read back
 * from Robolectric shadows.
 */
package com.lanlabex.yinxie.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.activity.order.ChooseExamRoomActivity;
import com.lanlabex.yinxie.activity.order.OrderDetailsActivity;
import com.lanlabex.yinxie.activity.order.OrderListActivity;
import com.lanlabex.yinxie.bean.MySignListBean;
import com.lanlabex.yinxie.adapter.OrderListAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** The order list and its actions by state; the admission ticket saved to the album. */
public class OrderListTest extends OrderTestBase {

    /**
     * Assigned by open, or directly in the camera test; each test builds its own activity.
     */
    private OrderListActivity list;
    private RecyclerView rv;

    /**
     * Builds the list through setup, which runs create, start and resume. The wait compares the
     * item count for equality, so rows must equal the number of enrolments the logged-in account
     * has on the server.
     */
    private void open(int rows) {
        list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        rv = list.findViewById(R.id.content_list_rv);
        waitFor(() -> rv.getAdapter().getItemCount() == rows);
    }

    /** The row of the enrolment with this id. */
    private View rowOf(String signId) {
        // Scans the adapter's data, not the laid-out children, so the index found is an adapter
        // position that row then resolves to a view holder. An id absent from the data ends in the
        // AssertionError below.
        List<MySignListBean> data = ((OrderListAdapter) rv.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) if (signId.equals(data.get(i).getId())) return row(rv, i);
        throw new AssertionError("no row " + signId);
    }

    @Test
    public void rowsShowStateAndOfferItsActions() throws Exception {
        // The assertions below rely on student1 of org 1 holding enrolments 1001 to 1004: unpaid,
        // paid, seated, and one whose photo was rejected.
        session("student1", "123456", "1");
        open(4);
        // The unpaid row is compared as a whole ordered list of texts, so any label added, removed
        // or moved in the row layout fails here. The order number shows as - for this row.
        assertEquals("[钢琴一级, 待支付, 订单编号, -, 考生姓名, 张小明, 报名时间, 2025年05月01日 10:00, 去支付]", texts(rowOf("1001")).toString());
        assertTrue(texts(rowOf("1002")).containsAll(List.of("已支付", "录制奏唱视频（剩2次）", "主观题模拟", "选座位")));
        assertTrue(texts(rowOf("1003")).containsAll(List.of("B2013", "请下载准考证并按时参加考试", "录制奏唱视频（已完成）", "下载准考证")));
        assertTrue(texts(rowOf("1004")).contains("照片不清晰，请重新上传证件照"));

        // getNextStartedActivity consumes the intent it returns, so the seat intent and the
        // details intent are read in the order the clicks started them.
        click(rowOf("1002").findViewById(R.id.choose_seat_view));
        Intent seat = shadowOf(list).getNextStartedActivity();
        assertEquals(ChooseExamRoomActivity.class.getName(), seat.getComponent().getClassName());
        assertEquals("1002", seat.getStringExtra("signId"));
        click(rowOf("1002").findViewById(R.id.recording));
        Intent details = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1002", details.getStringExtra("signId"));
        // remainingTimes 2 agrees with the 剩2次 label asserted for the same row above.
        assertEquals("01", details.getStringExtra("subjectCode"));
        assertEquals(2, details.getIntExtra("remainingTimes", 0));
        // Paying opens a popup window rather than an activity, so it is read from the application
        // shadow.
        click(rowOf("1001").findViewById(R.id.go_pay_tv));
        assertTrue(shadowOf(list.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void aRowRecycledFromAChosenWorkShowsTheRecordingHint() throws Exception {
        session("student1", "123456", "1");
        open(4);
        OrderListAdapter adapter = (OrderListAdapter) rv.getAdapter();
        // One holder of view type 0 is created by hand so that both enrolments are bound into the
        // same views.
        BaseViewHolder holder = adapter.createViewHolder(rv, 0);
        // Binding the seated row first and the unrecorded row second mimics recycling. The hint
        // must be visible after the second bind, so the adapter has to reset whatever visibility
        // the 1003 bind left.
        for (String signId : List.of("1003", "1002")) { // chosen work, then still to record
            for (int i = 0; i < adapter.getData().size(); i++) if (signId.equals(adapter.getData().get(i).getId())) adapter.bindViewHolder(holder, i);
        }
        assertEquals(View.VISIBLE, holder.getView(R.id.upload_tips).getVisibility());
    }

    @Test
    public void org2RowRecordsExamVideosAndMockExamsOnTheWebPage() throws Exception {
        // A fresh org 2 student whose s4/l5 enrolment is paid through the server helpers, so its
        // row offers the recording actions.
        newStudent("2");
        String id = enrol("s4", "l5");
        pay(id);
        open(1);
        assertTrue(texts(rowOf(id)).containsAll(List.of("录制考试视频（剩3次）", "模拟考试")));
        click(rowOf(id).findViewById(R.id.recording_dev));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation comes before any page opens; only the positive button leads to the
        // started activity checked next.
        assertEquals("模拟录制不记录视频，确定模拟吗？", shadowOf(dialog).getTitle().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // The url carries the examNo the server gave this enrolment, the org id and isDev=1.
        assertEquals("https://sign.exam-entry.example/web/exam.html#/examEntry/confirm?examNo=" + sign(id).getString("examNo")
                + "&orgId=2&isDev=1", shadowOf(list).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void deniedCameraClosesTheList() throws Exception {
        session("student1", "123456", "1");
        // The base class grants the camera before each test, so here it is denied after that
        // grant.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        // The list asks for the camera as it starts. The test answers with the request code and
        // permissions that were recorded, and the answer is a denial.
        ShadowActivity.PermissionsRequest asked = shadowOf(list).getLastRequestedPermission();
        assertEquals(List.of(Manifest.permission.CAMERA), List.of(asked.requestedPermissions));
        list.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(list.isFinishing());
    }

    @Test
    public void admissionTicketIsSavedToTheAlbum() throws Exception {
        // Row 1003 has a seat, so its ticket can be downloaded. Success shows both as the toast
        // and as an insert into MediaStore's external images collection.
        session("student1", "123456", "1");
        open(4);
        click(rowOf("1003").findViewById(R.id.down_card_view));
        waitFor(() -> "已保存至相册".equals(lastToast()));
        assertTrue(shadowOf(list.getContentResolver()).getInsertStatements().stream()
                .anyMatch(s -> s.getUri().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())));
    }

    @Test
    public void noTicketYetShowsTheCodesMessage() throws Exception {
        // A new org 1 student with one unpaid enrolment and no seat.
        newStudent("1");
        String id = enrol("s1", "l1");
        open(1);
        // the row hides 下载准考证 until a seat is taken; its click listener is set all the same
        rowOf(id).findViewById(R.id.down_card_view).performClick();
        // The click helper is not used above because it first waits for the view to be shown,
        // which this hidden view never is; performClick reaches the listener directly.
        waitFor(() -> "链接错误，请联系工作人员".equals(lastToast()));
    }
}
