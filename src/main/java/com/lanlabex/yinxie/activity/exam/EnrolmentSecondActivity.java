/*
 * Runs the second step of an exam sign-up form. The user picks a unit from a server-loaded region
 * tree, then an exam point (from a list or by typing a code), an exam type, a subject and level or
 * a theory-only exam, optional tutorial places, contact details and a current address. Each choice
 * starts presenter requests whose callbacks either cache a list or open a selection screen, and
 * those screens return through onActivityResult keyed by request code. Each chosen value lives in
 * a view as display text, with its id in the view tag. clearParms runs down the chain of stages so
 * that changing an earlier choice wipes every later one. submit checks the fields, copies them
 * into the AddSignParam received in the intent and starts EnrolmentActivity.
 */
package com.lanlabex.yinxie.activity.exam;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.Interface.OnCustomCityPickerItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.CustomCityData;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.citywheel.CustomConfig;
import com.lljjcoder.style.citycustome.CustomCityPicker;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.lanlabex.yinxie.R;
import com.lanlabex.yinxie.activity.SelectItemActivity;
import com.lanlabex.yinxie.activity.SelectMoreItemActivity;
import com.lanlabex.yinxie.base.BaseActivity;
import com.lanlabex.yinxie.base.BaseEvent;
import com.lanlabex.yinxie.bean.FindMusicTheoryBean;
import com.lanlabex.yinxie.bean.FindSubjectBean;
import com.lanlabex.yinxie.bean.FindSubjectLevelBean;
import com.lanlabex.yinxie.bean.FindTutorialBean;
import com.lanlabex.yinxie.bean.PlaceBean;
import com.lanlabex.yinxie.bean.PopListBean;
import com.lanlabex.yinxie.bean.param.AddSignParam;
import com.lanlabex.yinxie.presenter.CityListPresenter;
import com.lanlabex.yinxie.presenter.FindMusicTheoryPresenter;
import com.lanlabex.yinxie.presenter.FindSubjectLevelPresenter;
import com.lanlabex.yinxie.presenter.FindSubjectPresenter;
import com.lanlabex.yinxie.presenter.FindTutorialPresenter;
import com.lanlabex.yinxie.presenter.IsInputPlacePresenter;
import com.lanlabex.yinxie.presenter.IsSignTutorialAndTheoryPresenter;
import com.lanlabex.yinxie.presenter.PlacePresenter;
import com.lanlabex.yinxie.presenter.impl.ISimpleCallBackView;
import com.lanlabex.yinxie.presenter.impl.ISimpleListCallBackView;
import com.lanlabex.yinxie.utils.ListUtil;
import com.lanlabex.yinxie.view.pop.SelectListPopWindow;
import com.lanlabex.yinxie.view.text.MenuInputView;
import com.lanlabex.yinxie.view.text.MenuMoreTextView;
import com.lanlabex.yinxie.view.text.MenuTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * Bound views hold both the shown name and, in their tag, the id of the chosen item; the code
 * reads tags back by casting to String.
 */
public class EnrolmentSecondActivity extends BaseActivity {
    /**
     * Extra key for the incoming AddSignParam; initView reads it, and submit sends the filled
     * object on under the same literal "parms".
     */
    public final static String KEY_PARMS = "parms";
    /**
     * Request codes for the picker screens. The same values also name the stages of clearParms,
     * where each stage also clears every stage with a higher code.
     */
    private final static int PLACE_CODE = 0;
    private final static int SUBJECT_CODE = 1;
    private final static int SUBJECT_LEVEL_CODE = 2;
    private final static int MUSIC_THEORY_CODE = 3;
    private final static int TUTORIAL_CODE = 4;

    @BindView(R.id.exam_type)
    MenuTextView mExamType;

    /**
     * 联系人
     */
    @BindView(R.id.contacts_view)
    MenuInputView mContactsView;
    /**
     * Chosen unit; its tag holds the district id that drives the point, exam type and theory
     * checks and is sent as the city id.
     */
    @BindView(R.id.entry_point_view)
    MenuTextView mEntryPointView;

    /**
     * 报考点
     */
    @BindView(R.id.exam_point_view)
    MenuTextView mExamPointView;
    /**
     * Typed exam point code, shown in place of the point picker when the unit has no point list.
     */
    @BindView(R.id.exam_point_no_view)
    MenuInputView mExamPointNoView;
    /**
     * 报考科目
     */
    @BindView(R.id.subject_view)
    MenuTextView mSubjectView;
    /**
     * Theory-only exam choice, shown in place of subject and level when the exam type is not "0".
     */
    @BindView(R.id.music_theory_view)
    MenuTextView mMusicTheoryView;
    /**
     * 科目级别
     */
    @BindView(R.id.level_view)
    MenuTextView mLevelView;

    /**
     * 培训上课地点
     */
    @BindView(R.id.tutorial_view)
    MenuMoreTextView mTutorialView;
    /**
     * 手机号
     */
    @BindView(R.id.phone_view)
    MenuInputView mPhoneView;
    /**
     * Text from the current-location picker; submit requires it and joins it with the detail
     * address.
     */
    @BindView(R.id.current_location_view)
    MenuTextView mCurrentLocationView;
    @BindView(R.id.location_detail_et)
    EditText mLocationDetailEt;
    /**
     * 课程提示
     */
    @BindView(R.id.warning_iv)
    ImageView mWarningIv;
    /**
     * Course hints of the chosen tutorial places, rendered as HTML and hidden again by clearParms.
     */
    @BindView(R.id.info_tips)
    TextView mInfoTips;
    /**
     * 省市区列表
     */
    private CustomCityPicker customCityPicker = null;
    /**
     * Unit tree for the entry point picker, replaced by getCityData's response; while it is empty,
     * showCityPicker shows nothing.
     */
    private List<CustomCityData> mProvinceListData = new ArrayList<>();
    /**
     * 报名信息
     */
    private AddSignParam params;
    /**
     * 当前所在城市选择器
     */
    private CityPickerView mCurrentPicker;

    /**
     * Cached responses of the subject, level and place requests; they stay null until a response
     * arrives, and each picker checks them with ListUtil.isEmpty before opening.
     */
    private List<FindSubjectBean> mSubjectList;
    private List<FindSubjectLevelBean> mSubjectLevelList;
    private List<PlaceBean> mPlaceList;
    /**
     * 是否选择考点   否：输入考点编号   是:选择考点
     */
    private boolean mIsSelectPoint = true;
    /**
     * 是否可以报考笔试
     */
    private boolean mIsHasMusicTheory = false;
    /**
     * True only when the chosen level has status 1. It is set in onActivityResult, cleared with
     * the level in clearParms, and sent to the next screen as "true" or "false".
     */
    boolean isAuditLevel = false;
    /**
     * 考试类型
     */
    private SelectListPopWindow mExamTypePop;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Pan mode is set on the window while the layout is supplied, so the keyboard shifts the
     * focused field into view instead of resizing the screen.
     */
    @Override
    public int getLayoutId() {
        // 软键盘弹出时平移界面
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.activity_enrolment_second;
    }

    @Override
    public void initView() {
        setTitle("考试报名");
        // A missing extra gives a fresh AddSignParam, so submit can always fill params.
        params = (AddSignParam) getIntent().getSerializableExtra(KEY_PARMS);
        if (params == null) {
            params = new AddSignParam();
        }
        // The null check keeps a second initView call from building another picker and listener.
        if (mCurrentPicker == null) {
            mCurrentPicker = new CityPickerView();
            mCurrentPicker.init(this);
            // This picker is not given mProvinceListData; it is a separate province, city and
            // district wheel used only for the current address.
            CityConfig cityConfig = new CityConfig.Builder()
                    .title("选择城市")
                    .titleTextSize(18)
                    .titleTextColor("#585858")
                    .titleBackgroundColor("#E9E9E9")
                    .confirTextColor("#585858")
                    .confirmText("确定")
                    .confirmTextSize(16)
                    .cancelTextColor("#585858")
                    .cancelText("取消")
                    .cancelTextSize(16)
                    .setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS)
                    //是否显示背景
                    .showBackground(true)
                    //滚轮显示的item个数
                    .visibleItemsCount(7)
                    //滚轮上下左右文字是否有循环的效果
                    .provinceCyclic(false)
                    .cityCyclic(false)
                    .districtCyclic(false)
                    //滚轮是否有阴影
                    .drawShadows(false)
                    //滚轮的line颜色
                    .setLineColor("#03a9f4")
                    .setLineHeigh(5)
                    .setShowGAT(true)
                    .build();
            mCurrentPicker.setConfig(cityConfig);
            mCurrentPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
                @Override
                public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                    super.onSelected(province, city, district);
                    // The names are joined without separators, and submit appends the detail
                    // address straight after this text.
                    mCurrentLocationView.setText(province.getName() + city.getName() + district.getName());
                    mCurrentLocationView.setTag(district.getId());
                }

                @Override
                public void onCancel() {
                    super.onCancel();
                }
            });
        }
        // Any edit to the typed point code, even one character, clears subject, theory, level,
        // tutorial places, contact and phone chosen for the old code.
        mExamPointNoView.setTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 清除后面的参数
                clearParms(SUBJECT_LEVEL_CODE);
            }
        });
        // The unit tree loads in the background, so tapping the entry point before it returns does
        // nothing.
        getCityData();
    }

    @Override
    public void initData() {

    }

    private void getCityData() {
        // On success the whole list replaces mProvinceListData; on error the previous list stays.
        CityListPresenter presenter = new CityListPresenter(new ISimpleListCallBackView<CustomCityData>() {
            @Override
            public void success(List<CustomCityData> list) {
                mProvinceListData = list;
            }

            @Override
            public void error(String msg) {
            }
        });
        presenter.request(mActivity);
    }

    // 获取当前地址
    private void getCurrentAddress() {
        // Shows the picker built in initView; its selection fills only mCurrentLocationView.
        mCurrentPicker.showCityPicker();
    }

    // 查找考试的地址
    private void getPlaceData(String cityId) {
        // Only caches the points; the point picker opens later from exam_point_view, which shows a
        // no-points message while this list is null or empty.
        PlacePresenter presenter = new PlacePresenter(mActivity, new ISimpleListCallBackView<PlaceBean>() {
            @Override
            public void success(List<PlaceBean> list) {
                mPlaceList = list;
            }

            @Override
            public void error(String msg) {
            }
        });
        presenter.request(cityId, "");
    }

    // 查找报考科目
    private void getSubjectData(String placeId, String placeCode, boolean isIntent) {
        // With isIntent true the subject picker opens as soon as the list arrives (code mode,
        // after a subject tap); with false the cache is only refreshed after a point is picked.
        FindSubjectPresenter presenter = new FindSubjectPresenter(mActivity, new ISimpleListCallBackView<FindSubjectBean>() {
            @Override
            public void success(List<FindSubjectBean> list) {
                mSubjectList = list;
                if (isIntent) {
                    selectSubject();
                }
            }

            @Override
            public void error(String msg) {
            }
        });
        // Callers pass either a point id with an empty code, or an empty id with the typed code.
        presenter.request(placeId, placeCode);
    }


    // 查找乐理单试
    private void getMusicTheoryData(String placeId, String placeCode) {
        // Nothing is cached here: each tap refetches the theory exams and opens
        // SelectItemActivity, whose pick returns under MUSIC_THEORY_CODE.
        FindMusicTheoryPresenter presenter = new FindMusicTheoryPresenter(mActivity, new ISimpleListCallBackView<FindMusicTheoryBean>() {
            @Override
            public void success(List<FindMusicTheoryBean> list) {
                Intent it = new Intent(mActivity, SelectItemActivity.class);
                it.putExtra("data", (Serializable) list);
                startActivityForResult(it, MUSIC_THEORY_CODE);
            }

            @Override
            public void error(String msg) {
            }
        });
        presenter.request(placeId, placeCode);
    }


    // 查找上课地点
    private void getTutorialData(String placeId, String examType, String id) {
        // Fetches places for the point, exam type and level or theory id, then opens the
        // multi-select screen; its result returns under TUTORIAL_CODE in the "list" extra.
        FindTutorialPresenter presenter = new FindTutorialPresenter(mActivity, new ISimpleListCallBackView<FindTutorialBean>() {
            @Override
            public void success(List<FindTutorialBean> list) {
                Intent it = new Intent(mActivity, SelectMoreItemActivity.class);
                it.putExtra("data", (Serializable) list);
                startActivityForResult(it, TUTORIAL_CODE);
            }

            @Override
            public void error(String msg) {
            }
        });
        presenter.request(placeId, examType, id);
    }

    // 查找科目级别
    private void getSubjectLevelData(String subjectId, String placeId, String placeCode) {
        // Caches levels for the chosen subject; level_view opens its picker from this cache, so a
        // tap before the response shows the no-level message.
        FindSubjectLevelPresenter presenter = new FindSubjectLevelPresenter(mActivity, new ISimpleListCallBackView<FindSubjectLevelBean>() {
            @Override
            public void success(List<FindSubjectLevelBean> list) {
                mSubjectLevelList = list;
            }

            @Override
            public void error(String msg) {
            }
        });
        presenter.request(subjectId, placeId, placeCode);
    }

    // 判断考点是否需要手动输入编号
    private void getIsInputPlace(String cityId) {
        IsInputPlacePresenter presenter = new IsInputPlacePresenter(mActivity, new ISimpleCallBackView<String>() {
            @Override
            public void success(String bean) {
                // A response of "0" means the unit has a point list, so the picker row shows and
                // places are fetched; any other value hides the picker and asks for a typed point
                // code.
                if ("0".equals(bean)) {
                    mExamPointView.setVisibility(View.VISIBLE);
                    mExamPointNoView.setVisibility(View.GONE);
                    mIsSelectPoint = true;
                    getPlaceData(cityId);
                } else {
                    mExamPointView.setVisibility(View.GONE);
                    mExamPointNoView.setVisibility(View.VISIBLE);
                    mIsSelectPoint = false;
                }
            }

            @Override
            public void error(String msg) {
            }
        });
        presenter.request(cityId);
    }

    /**
     * 判断是否可以报考笔试
     *
     * @param cityId
     */
    private void getIsSignTutorialAndTheory(String cityId) {
        IsSignTutorialAndTheoryPresenter presenter = new IsSignTutorialAndTheoryPresenter(mActivity, new ISimpleCallBackView<Boolean>() {
            @Override
            public void success(Boolean bean) {
                // The flag decides whether the exam type popup offers the theory option. The clear
                // that follows wipes point, type and everything after them, so a response that
                // comes after the user has already picked a point also clears that pick.
                mIsHasMusicTheory = bean;
                clearParms(SUBJECT_CODE);
            }

            @Override
            public void error(String msg) {
            }
        });
        presenter.request(cityId);
    }

    // 弹出考试类型选择
    private void showExamTypePop(Boolean flag) {
        // The popup and its callback are made once; later calls only replace the options, so the
        // list follows the current flag.
        if (mExamTypePop == null) {
            mExamTypePop = new SelectListPopWindow(mActivity);
            mExamTypePop.setCallBack(new SelectListPopWindow.ICallBack() {
                @Override
                public void onClick(PopListBean callType) {
                    mExamType.setText(callType.getName());
                    mExamType.setTag(callType.getId());
                    // Changing type swaps the subject and level rows for the theory row, then
                    // clears every choice from subject on, since those belonged to the old type.
                    updateEnrolment(callType.getId());
                    clearParms(SUBJECT_LEVEL_CODE);
                }
            });
        }
        // With flag true both the instrumental/vocal and theory options are offered; otherwise
        // only the first.
        if (flag) {
            mExamTypePop.setData(new String[]{"器乐、声乐考级", "乐理单试"});
        } else {
            mExamTypePop.setData(new String[]{"器乐、声乐考级"});
        }
        mExamTypePop.show();
    }

    private void updateEnrolment(String type) {
        // Type "0" shows subject and level and hides theory; any other id shows theory instead.
        // The tutorial row shows either way once a type is chosen.
        if ("0".equals(type)) {
            mSubjectView.setVisibility(View.VISIBLE);
            mLevelView.setVisibility(View.VISIBLE);
            mMusicTheoryView.setVisibility(View.GONE);
        } else {
            mSubjectView.setVisibility(View.GONE);
            mLevelView.setVisibility(View.GONE);
            mMusicTheoryView.setVisibility(View.VISIBLE);
        }
        mTutorialView.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.next,
            R.id.subject_view, R.id.exam_point_view, R.id.level_view,
            R.id.current_location_view, R.id.music_theory_view,
            R.id.entry_point_view,
            R.id.tutorial_view, R.id.exam_type
    })
    public void onViewClicked(View view) {
        // Each row first checks that the stages before it are filled, showing a toast and
        // returning when not, then opens its picker or starts its request.
        switch (view.getId()) {
            case R.id.next:
                submit();
                break;
            case R.id.entry_point_view:
                showCityPicker();  // 选择考点
                break;
            case R.id.current_location_view:
                getCurrentAddress();
                break;
            case R.id.exam_point_view:  // 考点
                // The message separates two causes of an empty list: no unit chosen yet, or the
                // unit's place request gave nothing or has not answered.
                if (ListUtil.isEmpty(mPlaceList)) {
                    showToast(mEntryPointView.isTextEmpty() ? "请先选择下属单位" : "当前下属单位无考点");
                    return;
                }
                Intent it = new Intent(mActivity, SelectItemActivity.class);
                it.putExtra("data", (Serializable) mPlaceList);
                it.putExtra("from", "point");
                // The unit's district id goes along as "cityId", with "from" set to "point", for
                // the selection screen.
                it.putExtra("cityId", (String) mEntryPointView.getTag());
                startActivityForResult(it, PLACE_CODE);
                break;

            case R.id.subject_view:  // 科目
                // List mode shows the cached subjects; code mode fetches subjects for the typed
                // code on each tap and opens the picker when they arrive.
                if (mIsSelectPoint) {
                    selectSubject();
                } else {
                    String code = mExamPointNoView.getText();
                    if (TextUtils.isEmpty(code)) {
                        showToast("请输入考点编号");
                    } else {
                        getSubjectData("", code, true);
                    }
                }
                break;
            case R.id.music_theory_view:  // 乐理笔试
                // Like the subjects, theory choices are fetched by the picked point id, or by the
                // typed code when the unit has no point list.
                if (mIsSelectPoint) {
                    String pointId = (String) mExamPointView.getTag();
                    if (TextUtils.isEmpty(pointId)) {
                        showToast("请选择考点");
                        return;
                    }
                    getMusicTheoryData(pointId, "");
                } else {
                    String code = mExamPointNoView.getText();
                    if (TextUtils.isEmpty(code)) {
                        showToast("请输入考点编号");
                    } else {
                        getMusicTheoryData("", code);
                    }
                }
                break;
            case R.id.exam_type:
                // Exam type needs a unit because the theory option depends on the unit's flag.
                if (mEntryPointView.isTextEmpty()) {
                    showToast("请先选择下属单位");
                    return;
                }
                showExamTypePop(mIsHasMusicTheory);
                break;
            case R.id.level_view:  // 级别
                if (ListUtil.isEmpty(mSubjectLevelList)) {
                    showToast(mSubjectView.isTextEmpty() ? "请先选择报考科目" : "当前科目没有级别");
                    return;
                }
                it = new Intent(mActivity, SelectItemActivity.class);
                it.putExtra("data", (Serializable) mSubjectLevelList);
                startActivityForResult(it, SUBJECT_LEVEL_CODE);
                break;
            case R.id.tutorial_view:  // 上课地点
                // This acts only in pick-from-list mode and needs a point id.
                if (mIsSelectPoint) {
                    String pointId = (String) mExamPointView.getTag();
                    if (TextUtils.isEmpty(pointId)) {
                        showToast("请选择考点");
                        return;
                    }
                    String examType = (String) mExamType.getTag();
                    String id = "";
                    String tip = "";
                    // Type "0" keys the places to the level id and any other type to the theory
                    // id. Example: type "0" with no level picked shows the level message and sends
                    // no request.
                    if ("0".equals(examType)) {
                        id = (String) mLevelView.getTag();
                        tip = "请选择科目等级";
                    } else {
                        id = (String) mMusicTheoryView.getTag();
                        tip = "请选择乐理单试";
                    }
                    if (TextUtils.isEmpty(id)) {
                        showToast(tip);
                        return;
                    }
                    getTutorialData(pointId, examType, id);
                }
                break;
        }
    }

    private void selectSubject() {
        if (ListUtil.isEmpty(mSubjectList)) {
            // The message depends on the point text: if it is empty, the user is asked to pick a
            // point (list mode) or type a valid code (code mode); otherwise it says the point has
            // no subjects.
            showToast(mExamPointView.isTextEmpty() ? (mIsSelectPoint ? "请先选择考点" : "请输入正确的考点编号") : "当前考点没有科目");
        } else {
            Intent it = new Intent(mActivity, SelectItemActivity.class);
            it.putExtra("data", (Serializable) mSubjectList);
            startActivityForResult(it, SUBJECT_CODE);
        }
    }

    /**
     * 选择城市
     */
    private void showCityPicker() {
        try {
            // The config is rebuilt on each call so the latest mProvinceListData is used; any
            // exception from the picker is printed and swallowed.
            CustomConfig cityConfig = new CustomConfig.Builder()
                    .title("选择城市")
                    .visibleItemsCount(6)
                    .drawShadows(false)
                    .setCityData(mProvinceListData)
                    .provinceCyclic(false)
                    .cityCyclic(false)
                    .districtCyclic(false)
                    .build();

            if (customCityPicker == null) {
                customCityPicker = new CustomCityPicker(mActivity);
                customCityPicker.setOnCustomCityPickerItemClickListener(new OnCustomCityPickerItemClickListener() {
                    @Override
                    public void onSelected(CustomCityData province, CustomCityData city, CustomCityData district) {
                        // All three levels must be present; the district id then stands for the
                        // whole unit.
                        if (null != province && null != city && null != district) {
                            mEntryPointView.setText(province.getName() + city.getName() + district.getName());
                            mEntryPointView.setTag(district.getId());
                            // Both requests are asynchronous. clearParms below clears right away,
                            // and the second request clears again when it answers.
                            getIsInputPlace(district.getId());
                            getIsSignTutorialAndTheory(district.getId());
                            clearParms(SUBJECT_CODE);
                        } else {
                            showToast("结果出错！");
                        }
                    }
                });
            }
            customCityPicker.setCustomConfig(cityConfig);
            // With an empty tree nothing is shown and no message is given.
            if (!ListUtil.isEmpty(mProvinceListData)) {
                customCityPicker.showCityPicker();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param key 选择算起
     */
    private void clearParms(int key) {
        // Clears the stage named by key and every later one, each branch ending by calling the
        // next. Example: SUBJECT_LEVEL_CODE clears subject and theory, then level and
        // isAuditLevel, then tutorial places and hints, then contact and phone. Current location
        // and detail address are never cleared here.
        if (key == PLACE_CODE) {
            // mEntryPointView  清除所有
            mEntryPointView.cleanValue();
            clearParms(SUBJECT_CODE);
        } else if (key == SUBJECT_CODE) {
            // mExamPointView  mExamPointNoView  mExamType
            mExamPointView.cleanValue();
            mExamPointNoView.cleanValue();
            mExamType.cleanValue();
            clearParms(SUBJECT_LEVEL_CODE);
        } else if (key == SUBJECT_LEVEL_CODE) {
            // mSubjectView    // mMusicTheoryView
            mSubjectView.cleanValue();
            mMusicTheoryView.cleanValue();
            clearParms(MUSIC_THEORY_CODE);
        } else if (key == MUSIC_THEORY_CODE) {
            // mLevelView
            mLevelView.cleanValue();
            isAuditLevel = false;
            clearParms(TUTORIAL_CODE);
        } else if (key == TUTORIAL_CODE) {
            // mTutorialView   隐藏界面
            mTutorialView.cleanValue();
            mWarningIv.setVisibility(View.GONE);
            mInfoTips.setVisibility(View.GONE);
            // 5 is the final stage, one past TUTORIAL_CODE, and has no named constant.
            clearParms(5);
        } else if (key == 5) {
            mContactsView.cleanValue();
            mPhoneView.cleanValue();
        }
    }

    private void submit() {
        // Fields are checked in screen order, stopping at the first gap with a toast. Only after
        // all checks pass is every field copied into params, including rows hidden for the chosen
        // type or mode, which send whatever those views hold.
        if (mEntryPointView.isTextEmpty()) {
            showToast("请选择报考点");
            return;
        }
        String examType = (String) mExamType.getTag();
        if (TextUtils.isEmpty(examType)) {
            showToast("请选择考试类型");
            return;
        }
        // Only the active point input is checked: the picker in list mode, the typed code in code
        // mode.
        if (mIsSelectPoint) {
            if (mExamPointView.isTextEmpty()) {
                showToast("请选择考点");
                return;
            }
        } else {
            if (mExamPointNoView.isTextEmpty()) {
                showToast("请输入考点编号");
                return;
            }
        }
        if ("0".equals(examType)) {
            if (mSubjectView.isTextEmpty()) {
                showToast("请选择科目");
                return;
            }
            if (mLevelView.isTextEmpty()) {
                showToast("请选择科目级别");
                return;
            }
        } else {
            if (mMusicTheoryView.isTextEmpty()) {
                showToast("请选择乐理单试");
                return;
            }
        }
        if (mContactsView.isTextEmpty()) {
            showToast("请输入联系人");
            return;
        }
        if (mPhoneView.isTextEmpty()) {
            showToast("请输手机号");
            return;
        }
        // Only the length is checked: a 10-character entry fails, and any 11 characters pass.
        if (mPhoneView.getText().length() != 11) {
            showToast("手机号格式错误");
            return;
        }
        if (mCurrentLocationView.isTextEmpty()) {
            showToast("请选择当前所在城市");
            return;
        }
        String detailAddress = mLocationDetailEt.getText().toString();
        if (TextUtils.isEmpty(detailAddress)) {
            showToast("请输详细地址");
            return;
        }

        params.setCityId((String) mEntryPointView.getTag());
        params.setCityName(mEntryPointView.getText());
        params.setPlaceId((String) mExamPointView.getTag());
        params.setPlaceName(mExamPointView.getText());
        params.setSubjectId((String) mSubjectView.getTag());
        params.setSubjectName(mSubjectView.getText());
        params.setSubjectLevelId((String) mLevelView.getTag());
        params.setSubjectLevelName(mLevelView.getText());
        params.setContact(mContactsView.getText());
        params.setPhone(mPhoneView.getText());
        // Location text and detail address are joined with no separator.
        params.setAddress(mCurrentLocationView.getText() + detailAddress);
        params.setPlaceCode(mExamPointNoView.getText());
        params.setTheoryId((String) mMusicTheoryView.getTag());
        params.setTheoryName(mMusicTheoryView.getText());
        // With no places picked the ids become the JSON text "[]"; otherwise the tag holds the
        // array string built in showTutorialView, such as ["a","b"].
        params.setTuroialIds(mTutorialView.getTag() == null || TextUtils.isEmpty("" + mTutorialView.getTag()) ? "[]" : "" + mTutorialView.getTag());
        params.setTuroialName(mTutorialView.getText());
        params.setExamType(examType);
        params.setExamTypeName(mExamType.getText());
        params.setIsAuditLevel(isAuditLevel ? "true" : "false");

        // The filled params go to EnrolmentActivity while this screen stays open; onMsgReceiver
        // closes it later.
        Intent it = new Intent(mActivity, EnrolmentActivity.class);
        it.putExtra("parms", params);
        startActivity(it);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker changes nothing, so earlier choices are kept.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PLACE_CODE:  // 考点
                PlaceBean placeBean = (PlaceBean) data.getSerializableExtra("result");
                mExamPointView.setText(placeBean.getName());
                mExamPointView.setTag(placeBean.getId());
                // With isIntent false the subject cache refreshes without opening a picker; the
                // clear below drops subject, theory, level, tutorial, contact and phone tied to
                // the old point.
                getSubjectData(placeBean.getId(), "", false);
                clearParms(SUBJECT_LEVEL_CODE);
                break;
            case SUBJECT_CODE:  // 科目
                FindSubjectBean findSubjectBean = (FindSubjectBean) data.getSerializableExtra("result");
                mSubjectView.setText(findSubjectBean.getName());
                mSubjectView.setTag(findSubjectBean.getId());
                // Both the point tag and the typed code are passed, so the level request works in
                // either point mode.
                getSubjectLevelData(findSubjectBean.getId(), (String) mExamPointView.getTag(), mExamPointNoView.getText());
                // Clears level onward and keeps the subject just set.
                clearParms(MUSIC_THEORY_CODE);
                break;
            case MUSIC_THEORY_CODE:  // 乐理单试
                FindMusicTheoryBean musicTheoryBean = (FindMusicTheoryBean) data.getSerializableExtra("result");
                mMusicTheoryView.setText(musicTheoryBean.getName());
                mMusicTheoryView.setTag(musicTheoryBean.getId());
                // This clear resets level, audit flag, tutorial places, hints, contact and phone,
                // but keeps the theory just set.
                clearParms(MUSIC_THEORY_CODE);
                break;
            case SUBJECT_LEVEL_CODE:  // 科目等级
                FindSubjectLevelBean subjectLevelBean = (FindSubjectLevelBean) data.getSerializableExtra("result");
                mLevelView.setText(subjectLevelBean.getName());
                mLevelView.setTag(subjectLevelBean.getId());
                // This clears tutorial places, hints, contact and phone, but
                // keeps the level just set.
                clearParms(TUTORIAL_CODE);
                // The flag is set after the clear because only the MUSIC_THEORY_CODE stage resets
                // it; the TUTORIAL_CODE stage leaves it alone.
                isAuditLevel = subjectLevelBean.getStatus() == 1;
                break;
            case TUTORIAL_CODE:  // 上课地点
                // showTutorialView keeps only the beans in this list whose select flag is set.
                List<FindTutorialBean> list = (List<FindTutorialBean>) data.getSerializableExtra("list");
                showTutorialView(list);
                break;
        }
    }

    private void showTutorialView(List<FindTutorialBean> list) {
        // A null or empty result keeps the previous places and hints unchanged.
        if (ListUtil.isEmpty(list)) {
            return;
        }
        String names = "";// 显示的内容
        String tips = "";
        JSONArray jsonArr = new JSONArray();
        // Each selected bean adds its name on a new line, its hint after an HTML double break, and
        // its base id to the JSON array. Example: selected A with hint x and B with hint y give
        // names "A\nB", tips "x<br/><br/>y" and a tag holding both ids.
        for (FindTutorialBean bean : list) {
            if (bean.getIsSelect()) {
                if (TextUtils.isEmpty(names)) {
                    names += bean.getBaseName();
                    tips += bean.getCourseHint();
                } else {
                    names += "\n" + bean.getBaseName();
                    tips += "<br/><br/>" + bean.getCourseHint();
                }
                jsonArr.put(bean.getBaseId());
            }
        }
        mTutorialView.setText(names);
        // With nothing selected the text is empty and the tag is "[]".
        mTutorialView.setTag(jsonArr.toString());
        // The hint views follow the places just chosen: hidden when none of them has a hint.
        if (!TextUtils.isEmpty(tips)) {
            mWarningIv.setVisibility(View.VISIBLE);
            mInfoTips.setVisibility(View.VISIBLE);
            mInfoTips.setText(Html.fromHtml(tips));
        } else {
            mWarningIv.setVisibility(View.GONE);
            mInfoTips.setVisibility(View.GONE);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMsgReceiver(BaseEvent event) {
        // EventBus calls this on the main thread; an event of type 3 closes this screen and other
        // types are ignored.
        if (event.getType() == 3) {
            finish();
        }
    }
}
