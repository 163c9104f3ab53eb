/*
 * Shows a subject's text, fetched from the server by subject code, and makes the user wait 20
 * seconds before they can confirm reading it. The constructor starts the request, and its success
 * callback writes the text into contentT, which initView binds. Confirm closes the dialog and then
 * notifies the callback listener. Cancel closes the dialog and finishes the host activity.
 * closeDialog is overridden so that closing by either path also cancels the countdown.
 */
package com.lanlabex.yinxie.view.dialog;

import android.app.Activity;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.net.DResponse;
import com.lanlabex.yinxie.net.NormalCallBack;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SubjectDialog extends BaseDialogHelper {
    /**
     * This listener may be null; confirm then only closes the dialog.
     */
    private QrcodeDialog.CallBackListener callBackListener;
    private TextView contentT;
    /**
     * The timer is set to null once closeDialog cancels it, so later closes skip cancelling it.
     */
    private CountDownTimer timer;
    String subjectCode;

    public SubjectDialog(Activity that, QrcodeDialog.CallBackListener callBackListener, String subjectCode) {
        super(that);
        this.callBackListener = callBackListener;
        this.subjectCode = subjectCode;
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_subject;
    }

    @Override
    public void initView(View view) {
        setAnimEnable(false);
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel closes this dialog, which stops the countdown, and finishes the host
                // activity too.
                closeDialog();
                mThat.finish();
            }
        });
        TextView confirmT = view.findViewById(R.id.confirm);
        // Confirm starts disabled, and only the timer's onFinish enables it.
        confirmT.setEnabled(false);
        confirmT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeDialog();
                if (callBackListener != null) {
                    callBackListener.confirm();
                }
            }
        });
        contentT = view.findViewById(R.id.content);

        // confirm becomes clickable only after a 20-second reading countdown
        timer = new CountDownTimer(20000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The remaining time is truncated to whole seconds, so 19,600 ms shows as "19s".
                long second = millisUntilFinished / 1000;
                confirmT.setText("已阅读（" + second + "s）");
            }

            @Override
            public void onFinish() {
                confirmT.setEnabled(true);
                confirmT.setText("已阅读");
            }
        };
        timer.start();
        // This sets the first label at once. The first onTick, delivered later on the main thread,
        // then replaces it.
        confirmT.setText("已阅读（20s）");

    }

    @Override
    public void closeDialog() {
        super.closeDialog();
        // Cancelling stops onTick and onFinish from updating or enabling the confirm view after
        // the dialog is closed.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

    }

    public interface CallBackListener {
        void confirm();
    }

    private void initData() {
        // Tagging the request with this dialog lets OkGo cancel it by tag.
        GetRequest tGetRequest = OkGo.get("https://api.host.example/api/textbook/findBySubjectCode")
                .tag(this)
                .params("subjectCode", subjectCode);
        tGetRequest
                .execute(new NormalCallBack(mThat) {
                    @Override
                    public void onSuccessUI(DResponse response, Call call) {
                        // The text is shown only for successful responses; otherwise the content
                        // view keeps whatever the layout gave it.
                        if (response.isSuccess()) {
                            JSONObject jsonResult = response.getJSONResult();
                            try {
                                // getString throws JSONException if "result" is missing. The
                                // exception is caught and printed, and the text stays unchanged.
                                String content = jsonResult.getString("result");
                                contentT.setText(content);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }
}
