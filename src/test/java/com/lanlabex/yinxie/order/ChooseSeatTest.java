/*
 * Follows one paid enrolment from the room list through the seat map to the success screen and
 * back to the order list, checking the server's record along the way. A second student enrolled in
 * the same subject and level takes a seat directly through the API in the middle of the flow, so
 * the map already loaded on screen is out of date. The server's refusal has to keep the seat
 * screen open, and a later free seat has to be stored and shown on the order list.
 */
package com.lanlabex.yinxie.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.activity.order.ChooseExamRoomActivity;
import com.lanlabex.yinxie.activity.order.ChooseExamRoomDetailsActivity;
import com.lanlabex.yinxie.activity.order.ChooseSeatSuccessActivity;
import com.lanlabex.yinxie.activity.order.OrderListActivity;
import com.lanlabex.yinxie.adapter.SelectSeatAdapter;
import com.lanlabex.yinxie.view.seat.SelectSeatView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

/** Exam rooms of the enrolment, the seat map with the seats taken on the server, taking a seat. */
public class ChooseSeatTest extends OrderTestBase {

    @Test
    public void seatIsChosenOnTheServerAndTheSuccessScreenShows() throws Exception {
        // The first student exists only to compete for a seat; its token is saved now because the
        // next newStudent switches the session.
        newStudent("1");
        String other = enrol("s1", "l1"), otherToken = token();
        pay(other);
        newStudent("1");
        String id = enrol("s1", "l1");
        pay(id);

        // from the order list's 选座位, with the enrolment's id
        Intent intent = new Intent().setClassName("com.lanlabex.yinxie", ChooseExamRoomActivity.class.getName()).putExtra("signId", id);
        ChooseExamRoomActivity rooms = Robolectric.buildActivity(ChooseExamRoomActivity.class, intent).setup().get();
        RecyclerView roomList = rooms.findViewById(R.id.content_list_rv);
        // Loading is asynchronous, so the test waits until both rooms are listed.
        waitFor(() -> roomList.getAdapter().getItemCount() == 2);
        View a101 = row(roomList, 0);
        assertEquals(List.of("考试时间： 2025-07-12 09:00", "考场", "A101", "编号", "KC01", "科目", "钢琴", "级别", "钢琴一级",
                "考点", "玄武区少年宫考点", "选座位"), texts(a101));
        click(a101.findViewById(R.id.choose_tv));
        ChooseExamRoomDetailsActivity seats = next(rooms);
        assertEquals(List.of("选座位"), texts(seats.findViewById(R.id.title)));
        SelectSeatView seatView = seats.findViewById(R.id.seat_view);
        RecyclerView map = seatView.findViewById(R.id.recyclerview);
        // The map is ready once all 20 seat cells are bound.
        waitFor(() -> map.getAdapter().getItemCount() == 20);

        click(seats.findViewById(R.id.submit));
        // Submitting with nothing selected only toasts and stays on the screen.
        assertEquals("请选择座位号", lastToast());
        // seat 5 is student2's (seed): it can't be chosen
        assertFalse(((SelectSeatAdapter) map.getAdapter()).getData().get(4).isEnable());
        click(row(map, 4).findViewById(R.id.seat_layout));
        // Tapping a disabled seat leaves nothing selected.
        assertNull(seatView.getSelectData());

        // another candidate takes seat 7 meanwhile: the server refuses it and the map stays
        api("/api/app/choose/chooseSeat", "1", otherToken, "signId", other, "seatNo", "7", "classroomId", "c1");
        click(row(map, 6).findViewById(R.id.seat_layout));
        // Seat labels are two digits, so seat 7 reads "07".
        assertEquals(List.of("07"), texts(row(map, 6)));
        click(seats.findViewById(R.id.submit));
        waitFor(() -> "该座位已被选择，请重新选择".equals(lastToast()));
        assertFalse(seats.isFinishing());

        // Index 7 is seat 8, which the server then stores as "8".
        click(row(map, 7).findViewById(R.id.seat_layout));
        click(seats.findViewById(R.id.submit));
        waitFor(seats::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(seats).getResultCode());
        assertEquals("8", sign(id).getString("seatNumber"));
        ChooseSeatSuccessActivity success = next(seats);
        assertEquals(List.of("选座成功", "选座成功", "完成"), texts(success.getWindow().getDecorView()));
        click(success.findViewById(R.id.submit));
        assertTrue(success.isFinishing());
        // Robolectric does not pass the result back by itself, so it is fed to the room list,
        // which closes on RESULT_OK.
        shadowOf(rooms).receiveResult(seats.getIntent(), Activity.RESULT_OK, seats.getIntent());
        assertTrue(rooms.isFinishing());

        // back on the order list: room and seat, and the ticket to download
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        RecyclerView rv = list.findViewById(R.id.content_list_rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        // The row shows the room name and seat number run together, A101 and 8.
        assertTrue(texts(row(rv, 0)).containsAll(List.of("A1018", "下载准考证")));
    }
}
