/*
 * Drives the app's presenters against the server much as the screens do, with the Robolectric
 * application as context. Each step hands a fresh Screen to a presenter as its callback, starts
 * the request and calls waitForCalls before reading what the callback received. The first test
 * chains registration, login, enrolment, the enrolment list, exam rooms and a seat, and each later
 * call needs an id or token produced by an earlier one. Other tests cover a refused login, paging,
 * an unreachable server, and a token that is kept across logout and a restart through
 * AppApplication and the "token" preference.
 */
package com.lanlabex.yinxie.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanlabex.yinxie.AppApplication;
import com.lanlabex.yinxie.AppTestBase;
import com.lanlabex.yinxie.bean.ChooseExamRoomsBean;
import com.lanlabex.yinxie.bean.LoginBean;
import com.lanlabex.yinxie.bean.MaterialBooksListBean;
import com.lanlabex.yinxie.bean.MySignListBean;
import com.lanlabex.yinxie.bean.param.AddSignParam;
import com.lanlabex.yinxie.presenter.AddSignPresenter;
import com.lanlabex.yinxie.presenter.ChooseExamRoomPresenter;
import com.lanlabex.yinxie.presenter.ChooseSeatPresenter;
import com.lanlabex.yinxie.presenter.GetSelectVideoInfoPresenter;
import com.lanlabex.yinxie.presenter.LoginRegisterPresenter;
import com.lanlabex.yinxie.presenter.MaterialBookListPresenter;
import com.lanlabex.yinxie.presenter.MySignListPresenter;
import com.lanlabex.yinxie.presenter.SeatInfoPresenter;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;
import com.lanlabex.yinxie.presenter.impl.ISimpleListCallBackView;
import com.lanlabex.yinxie.utils.LoginUtils;
import com.lanlabex.yinxie.utils.QhUtils;
import com.lanlabex.yinxie.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The net layer and the stand-in server, through the presenters as the screens call them. */
public class NetTest extends AppTestBase {

    /** What a screen's callback was handed ("none" until success). */
    static class Screen<T> implements ISimpleCallBackView<T>, ISimpleListCallBackView<T> {
        /**
         * The "none" sentinel tells a callback that never ran apart from a success that delivered
         * null, as registration and seat choice do.
         */
        Object result = "none";
        String error;

        /**
         * Both success overloads write the same field, so list presenters leave a List here and
         * the tests cast it back.
         */
        public void success(T r) {
            result = r;
        }

        public void success(List<T> list) {
            result = list;
        }

        /**
         * Stays null unless the error path runs; a connection failure delivers an empty string
         * rather than null.
         */
        public void error(String msg) {
            error = msg;
        }
    }

    /**
     * Every presenter gets the Robolectric application as its context.
     */
    private static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void registerLogInEnrolAndTakeASeat() throws Exception {
        // The captcha is fetched first because registration needs its code; the code is whatever
        // follows "code=" in the returned string, which the regex keeps.
        Screen<String> captcha = new Screen<>();
        new LoginRegisterPresenter(captcha).requestGraphicVerify(app());
        waitForCalls();
        // nanoTime gives each run a new account, so registration never meets an existing one; the
        // card adds the account's last 8 characters, e.g. "net123456789012" gives "3205052015" +
        // "56789012".
        String account = "net" + System.nanoTime(), card = "3205052015" + account.substring(account.length() - 8);
        Screen<Object> register = new Screen<>();
        new LoginRegisterPresenter(register).requestRegister(app(), account, "pw1234", card, account + "@mail.example",
                ((String) captcha.result).replaceAll(".*code=", ""));
        waitForCalls();
        // A successful registration calls success with null, so the sentinel is replaced.
        assertNull(register.error);
        assertNull(register.result);

        Screen<LoginBean> login = new Screen<>();
        // The password goes out as the MD5 of the plain text used at registration.
        new LoginRegisterPresenter(login).requestLogin(app(), account, QhUtils.getMD5Str("pw1234"));
        waitForCalls();
        LoginBean user = (LoginBean) login.result;
        assertEquals("ROLE_NORMAL", user.getRole());
        // Enrolment and the calls after it need this token, so it must be installed before them.
        AppApplication.setHttpToken(user.getToken());

        // as EnrolmentSecondActivity and EnrolmentActivity fill it (a district where no fee is due)
        AddSignParam param = JSON.parseObject("{\"cityId\":\"320505\",\"cityName\":\"苏州市虎丘区\",\"placeId\":\"p4\","
                + "\"placeName\":\"虎丘区青少年活动中心考点\",\"placeCode\":\"\",\"subjectId\":\"s1\",\"subjectName\":\"钢琴\",\"subjectLevelId\":\"l1\","
                + "\"subjectLevelName\":\"一级\",\"contact\":\"赵强\",\"phone\":\"13800000009\",\"address\":\"苏州市虎丘区狮山路8号\",\"theoryId\":\"\","
                + "\"theoryName\":\"\",\"turoialIds\":\"[]\",\"turoialName\":\"\",\"examType\":\"0\",\"examTypeName\":\"器乐/声乐考级\",\"isAuditLevel\":\"false\","
                + "\"pic\":\"http://127.0.0.1/files/1.jpg\",\"picAudit\":\"\",\"name\":\"赵小雨\",\"sex\":\"女\",\"birthday\":\"2015-01-01\","
                + "\"cardCode\":\"" + card + "\",\"cardType\":\"0\",\"remark\":\"\"}", AddSignParam.class);
        Screen<String> enrol = new Screen<>();
        new AddSignPresenter(app(), enrol).request(param);
        waitForCalls();
        // Enrolment success delivers the new enrolment's id, which the later calls key on.
        String signId = (String) enrol.result;

        Screen<MySignListBean> mine = new Screen<>();
        new MySignListPresenter(app(), mine).request();
        waitForCalls();
        List<?> signs = (List<?>) mine.result;
        // The new account has only this one enrolment, and its title joins subject name and level
        // name.
        assertEquals(1, signs.size());
        assertEquals(signId, ((MySignListBean) signs.get(0)).getId());
        assertEquals("钢琴一级", ((MySignListBean) signs.get(0)).getTitle());

        // Both requests are started before a single wait, so they are in flight together.
        Screen<Object> chosenVideo = new Screen<>(); // result null: no video chosen yet
        new GetSelectVideoInfoPresenter(app(), chosenVideo).request(signId);
        Screen<ChooseExamRoomsBean> rooms = new Screen<>();
        new ChooseExamRoomPresenter(app(), rooms).request(signId);
        waitForCalls();
        assertNull(chosenVideo.result);
        ChooseExamRoomsBean room = (ChooseExamRoomsBean) ((List<?>) rooms.result).get(0);
        assertEquals(12, room.getCount());

        Screen<Object> seat = new Screen<>();
        // The seat number is passed as a string; success delivers null.
        new ChooseSeatPresenter(app(), seat).request(signId, "4", room.getId());
        waitForCalls();
        assertNull(seat.result);
        Screen<Object> taken = new Screen<>();
        new SeatInfoPresenter(app(), taken).request(room.getId());
        waitForCalls();
        // The taken seats of the room list only seat 4, the one just chosen.
        assertEquals("[4]", taken.result.toString());
    }

    @Test
    public void failedAnswerShowsTheServerMessageAndPagesAreRead() {
        Screen<LoginBean> login = new Screen<>();
        // Wrong password for a seeded account: only the error path runs, and the server's message
        // reaches both the callback and a toast.
        new LoginRegisterPresenter(login).requestLogin(app(), "student1", QhUtils.getMD5Str("654321"));
        waitForCalls();
        assertEquals("none", login.result);
        assertEquals("账号或密码错误", login.error);
        assertEquals("账号或密码错误", lastToast());

        Screen<MaterialBooksListBean> page2 = new Screen<>(), page3 = new Screen<>();
        // The two pages differ only in the first argument; page 3 lies past the data and comes
        // back as an empty list, not an error.
        new MaterialBookListPresenter(app(), page2).request(2, 1, "k1");
        new MaterialBookListPresenter(app(), page3).request(3, 1, "k1");
        waitForCalls();
        assertEquals("钢琴考级曲集（六至十级）", ((MaterialBooksListBean) ((List<?>) page2.result).get(0)).getTitle());
        assertEquals(0, ((List<?>) page3.result).size());
    }

    @Test
    public void aCallThatFailsReachesTheErrorPath() {
        // The previous address is saved so the finally block can put it back for the other tests.
        String server = System.getProperty("yinxie.server");
        System.setProperty("yinxie.server", "http://127.0.0.1:1"); // nothing listens there
        try {
            Screen<String> enrol = new Screen<>();
            new AddSignPresenter(app(), enrol).request(new AddSignParam());
            waitForCalls();
            // The screen gets an empty message while the user sees the generic network toast.
            assertEquals("", enrol.error);
            assertEquals("网络异常，请稍后重试", lastToast());
        } finally {
            System.setProperty("yinxie.server", server);
        }
    }

    @Test
    public void tokenIsSentAfterLoginDroppedAfterLogoutAndRestoredAtStart() throws Exception {
        session("student2", "123456", "1");
        // Read before logout clears it, so it can be stored again further down.
        String token = (String) SharedPreferencesUtils.get(app(), "token", "");
        Screen<MySignListBean> in = new Screen<>();
        new MySignListPresenter(app(), in).request();
        waitForCalls();
        assertFalse(((List<?>) in.result).isEmpty());

        // With no token the presenter stops before success and toasts a login request instead.
        LoginUtils.logoutNoLogin(app());
        Screen<MySignListBean> out = new Screen<>();
        new MySignListPresenter(app(), out).request();
        waitForCalls();
        assertEquals("none", out.result);
        assertEquals("请先登录", lastToast());

        SharedPreferencesUtils.put(app(), "token", token); // a token stored at an earlier run
        // Rerunning start-up has the application load the stored token again, so requests are
        // authorised without a new login.
        RuntimeEnvironment.getApplication().onCreate();
        Screen<MySignListBean> again = new Screen<>();
        new MySignListPresenter(app(), again).request();
        waitForCalls();
        assertFalse(((List<?>) again.result).isEmpty());
    }
}
