/*
 * Collects an applicant's exam enrolment details, checks them, and passes them on to the payment
 * screen. initData reads an AddSignParam from the launching intent and decides whether the
 * audit-photo row is shown. Clicks open pickers for sex, card type, birth date and photo source;
 * each picker is built on first use and writes the choice into a view's text and tag. A picked
 * photo arrives through takeSuccess and is uploaded, and the returned URL is stored for the slot
 * that photoType selected. submit validates the fields in a fixed order, copies them into the same
 * AddSignParam and starts PayActivity, and an EventBus event of type 3 closes the screen.
 */
package com.lanlabex.yinxie.activity.exam;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.base.BaseActivity;
import com.lanlabex.yinxie.base.BaseEvent;
import com.lanlabex.yinxie.bean.PopListBean;
import com.lanlabex.yinxie.bean.param.AddSignParam;
import com.lanlabex.yinxie.presenter.UploadImagePresenter;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;
import com.lanlabex.yinxie.utils.TakePhotoUtils;
import com.lanlabex.yinxie.view.CustomRoundImageView;
import com.lanlabex.yinxie.view.dialog.DatePickerDialog;
import com.lanlabex.yinxie.view.pop.SelectListPopWindow;
import com.lanlabex.yinxie.view.text.MenuInputView;
import com.lanlabex.yinxie.view.text.MenuTextView;

import java.io.File;

import org.devio.takephoto.model.TResult;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnrolmentActivity extends BaseActivity {

    /**
     * Intent extra key under which the launcher passes an AddSignParam; submit forwards the filled
     * object under the different key "KEY_PARAM".
     */
    public static final String KEY_PARMS = "parms";

    @BindView(R.id.upload_photos_icon)
    CustomRoundImageView mUploadPhotosIcon;
    @BindView(R.id.name_view)
    MenuInputView mNameView;
    @BindView(R.id.sex_view)
    MenuTextView mSexView;
    @BindView(R.id.birth_view)
    MenuTextView mBirthView;
    @BindView(R.id.nation_view)
    MenuTextView mNationView;
    @BindView(R.id.card_type_view)
    MenuTextView mCardTypeView;
    @BindView(R.id.card_no_view)
    MenuInputView mCardNoView;
    @BindView(R.id.audit_pic)
    CustomRoundImageView audit_picI;
    /**
     * Divider shown or hidden together with the audit upload row in initData.
     */
    @BindView(R.id.line3)
    View line3;
    @BindView(R.id.upload_aduit)
    View upload_audit;
    private DatePickerDialog mDatePickerDialog;

    /**
     * Server URL of the uploaded ID photo; submit refuses to continue while it is empty.
     */
    private String mHeadUrl;
    /**
     * Server URL of the audit photo, required by submit only when isAuditLevel is true; otherwise
     * it may stay null and is still copied into params.
     */
    private String auditUrl;
    /**
     * Pop windows are created on first click and then reused, so their data and callbacks are set
     * only once.
     */
    private SelectListPopWindow mSexPop;
    private SelectListPopWindow mCardTypePop;
    private SelectListPopWindow mTakePhotoPop;
    /**
     * Card-type labels for the card-type picker; index 0 is the only type whose number submit
     * checks for exactly 18 characters.
     */
    String[] CardTypeArr = {"身份证", "港澳通行证", "台胞证", "护照"};
    @BindView(R.id.msg)
    EditText msgE;
    /**
     * initData replaces this with the intent's object, or with a fresh one when the extra is
     * absent, and submit fills that object in place.
     */
    private AddSignParam params=new AddSignParam();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_enrolment;
    }

    @Override
    public void initView() {
        setTitle("考试报名");
    }

    @Override
    public void initData() {
        params= (AddSignParam) getIntent().getSerializableExtra(KEY_PARMS);
        if (params==null){
            params=new AddSignParam();
        }
        // getIsAuditLevel must be non-null here because equals is called on it; only the exact
        // string "true" enables the audit photo.
        isAuditLevel=params.getIsAuditLevel().equals("true");
        upload_audit.setVisibility(isAuditLevel?View.VISIBLE:View.GONE);
        line3.setVisibility(!isAuditLevel?View.GONE:View.VISIBLE);
    }

    boolean isAuditLevel=false;
    @OnClick({R.id.upload_aduit,R.id.birth_view,R.id.card_type_view, R.id.upload_photos_icon, R.id.upload_photos_tips, R.id.sex_view, R.id.next, R.id.enrolment_literal_id})
    public void onViewClicked( View view) {
        switch (view.getId()) {
            case R.id.upload_aduit:
                // 1 selects the audit slot, 0 the ID-photo slot; uploadImage reads the value when
                // the chosen image comes back.
                photoType=1;
                showTakePhotoPop();
                break;
            case R.id.birth_view:
                showDatePickerDialog();
                break;
            case R.id.card_type_view:
                showCardTypePop();
                break;
            // The tip text and the icon both open the same picker for the ID photo.
            case R.id.upload_photos_tips:
            case R.id.upload_photos_icon:
                photoType=0;
                showTakePhotoPop();
                break;
            case R.id.sex_view:
                showSexPop();
                break;
            case R.id.next:
                submit();
                break;
        }
    }

    /**
     * The callback stores the label as text and the item id as tag; submit sends only the text for
     * sex.
     */
    private void showSexPop() {
        if (mSexPop == null) {
            mSexPop = new SelectListPopWindow(mActivity);
            mSexPop.setCallBack(callType -> {
                mSexView.setText(callType.getName());
                mSexView.setTag(callType.getId());
            });
            mSexPop.setData(new String[]{"男", "女"});
        }
        mSexPop.show();
    }

    /**
     * Unlike sex, the tag (the item id) is what submit sends as card type, cast to String, while
     * the label text drives the 18-character check.
     */
    private void showCardTypePop() {
        if (mCardTypePop == null) {
            mCardTypePop = new SelectListPopWindow(mActivity);
            mCardTypePop.setCallBack(new SelectListPopWindow.ICallBack() {
                @Override
                public void onClick(PopListBean callType) {
                    mCardTypeView.setText(callType.getName());
                    mCardTypeView.setTag(callType.getId());
                }
            });
            mCardTypePop.setData(CardTypeArr);
        }
        mCardTypePop.show();
    }

    /**
     * An item whose id is "0" captures a new photo to the URI from TakePhotoUtils; any other item
     * picks from the gallery. Both paths end in takeSuccess.
     */
    private void showTakePhotoPop() {
        if (mTakePhotoPop == null) {
            mTakePhotoPop = new SelectListPopWindow(mActivity);
            mTakePhotoPop.setCallBack(new SelectListPopWindow.ICallBack() {
                @Override
                public void onClick(PopListBean callType) {
                    if ("0".equals(callType.getId())) {
                        getTakePhoto().onPickFromCapture(TakePhotoUtils.getPhotoUri(mActivity));
                    } else {
                        getTakePhoto().onPickFromGallery();
                    }
                }
            });
            mTakePhotoPop.setData(new String[]{"拍照", "相册"});
        }
        mTakePhotoPop.show();
    }

    /**
     * 选择 日期
     */
    private void showDatePickerDialog() {
        // The timestamp is kept as the view's tag, but submit sends only the formatted text.
        if (mDatePickerDialog == null) {
            mDatePickerDialog = new DatePickerDialog(mActivity, new DatePickerDialog.ICallBack() {
                @Override
                public void onResult(String time, long stamp) {
                    mBirthView.setText(time);
                    mBirthView.setTag(stamp);
                }
            });
        }
        mDatePickerDialog.show();
    }

    /**
     * Checks stop at the first failure with a toast, so the user sees one message at a time; with
     * no ID photo uploaded, for example, nothing else is checked.
     */
    private void submit() {
        if (TextUtils.isEmpty(mHeadUrl)) {
            showToast("请上传证件照");
            return;
        }
        if (isAuditLevel&&TextUtils.isEmpty(auditUrl)) {
            showToast("请上传审核照片");
            return;
        }
        if (mNameView.isTextEmpty()) {
            showToast("请输入姓名");
            return;
        }
        if (mSexView.isTextEmpty()) {
            showToast("请输入性别");
            return;
        }
        if (mBirthView.isTextEmpty()) {
            showToast("请输入出生日期");
            return;
        }
        if (mCardNoView.isTextEmpty()) {
            showToast("请输入证件号码");
            return;
        }
        if (mCardTypeView.isTextEmpty()) {
            showToast("请选择证件类型");
            return;
        }
        // For the first card type only, a number of 17 or 19 characters is rejected; every other
        // type accepts any non-empty number.
        if (CardTypeArr[0].equals(mCardTypeView.getText())){
            if (mCardNoView.getText().length()!=18){
                showToast(CardTypeArr[0]+"格式错误");
                return;
            }
        }

        // Values are written into the object that came from the intent, so anything it already
        // carried, such as the audit flag, travels on to PayActivity.
        params.setPic(mHeadUrl);
        params.setPicAudit(auditUrl);
        params.setName(mNameView.getText());
        params.setSex(mSexView.getText());
        params.setBirthday(mBirthView.getText());
        params.setCardCode(mCardNoView.getText());
        params.setCardType((String) mCardTypeView.getTag());
        params.setRemark(msgE.getText().toString());
        Intent it=new Intent(mActivity,PayActivity.class);
        it.putExtra("KEY_PARAM",params);
        startActivity(it);
    }

    /**
     * This is read when an upload starts, so each photo goes to the slot clicked for it even if
     * another slot is clicked before the upload returns.
     */
    int photoType=0;
    private void uploadImage(TResult result) {
        final int type = photoType;
        UploadImagePresenter presenter = new UploadImagePresenter(mActivity, new ISimpleCallBackView<String>() {
            @Override
            public void success(String bean) {
                // Slot 0 keeps the head-photo URL and previews the local original file; any
                // preview exception is swallowed, so the URL is kept either way.
                if (type==0){
                    mHeadUrl = bean;
                    try {
                        // Skips the preview if the view was already unbound when the upload
                        // returned.
                        if (mActivity != null && mUploadPhotosIcon != null)
                            Glide.with(mActivity).load(new File(result.getImage().getOriginalPath())).into(mUploadPhotosIcon);
                    }catch (Exception e){}
                }else {
                    auditUrl = bean;
                    try {
                        if (mActivity != null && audit_picI != null)
                            Glide.with(mActivity).load(new File(result.getImage().getOriginalPath())).into(audit_picI);
                    }catch (Exception e){}
                }
            }

            @Override
            public void error(String msg) {
                showToast(msg);
            }
        });
        // The local original path is uploaded, and the server URL is delivered to success above.
        presenter.request(result.getImage().getOriginalPath(), 1);
    }


    /**
     * Runs when a capture or gallery pick completes; the superclass handles it first, then the
     * upload starts.
     */
    @Override
    public void takeSuccess(TResult result) {
        super.takeSuccess(result);
        uploadImage(result);
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgReceiver(BaseEvent event) {
        // Only type 3 is handled, and it closes this screen; other event types are ignored.
        switch (event.getType()) {
            case 3:
                finish();
                break;
        }
    }
}
