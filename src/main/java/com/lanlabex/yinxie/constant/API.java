/*
 * Gathers server addresses as string constants. WEB_URL holds web page routes under WEB_HOST, and
 * the outer class holds REST endpoint paths appended to domain. Every value is built only from
 * literals and other constants of this class, so each is a compile-time constant that javac copies
 * into the classes that read it. Changing one means recompiling those classes, not just this file.
 * Every query parameter in WEB_URL sits after '#', inside the URL fragment, which browsers keep
 * client-side and never send to the server. Some constants end with an open key such as "id=" and
 * expect the caller to append the value.
 */
package com.lanlabex.yinxie.constant;

/**
 * 接口常亮文件
 */
public class API {
    /**
     * Ends with a slash, so each WEB_URL route starts without one. Routes beginning with "#/"
     * address the root page, while others name an html page first, such as "score.html#/...".
     */
    public static final String WEB_HOST =  "https://" + "sign.exam-portal" + ".example/web/";

    /*主请求域名*/
    public static final String domain = "https://" + "sign.exam-portal" + ".example/api";

    /**
     * Both this class and the outer class declare a constant named chooseSeat. Outside code tells
     * them apart as API.chooseSeat and API.WEB_URL.chooseSeat, while inside WEB_URL the simple
     * name means the nested page route.
     */
    public static class WEB_URL {
        public static final String PRIVACY_POLICY = WEB_HOST + "#/PrivacyPolicy";//隐私协议

        public static final String EXAM_NOTES = WEB_HOST + "#/TestInstructions";//考试说明

        public static final String CONTACT_US = WEB_HOST + "basic.html#/ContactUs";//联系我们

        public static final String INFORMATION = WEB_HOST + "#/information";//咨询_公示_公告_信息列表

        /**
         * The caller appends the id. For example, id 42 gives WEB_HOST +
         * "#/informationDetail?id=42", read by the page's own script from the fragment.
         */
        public static final String INFORMATION_DETAILS = WEB_HOST + "#/informationDetail?id=";//资讯_公示_公告_详情

        //code: 签名id,type: 测试
        public static final String doScore = WEB_HOST + "score.html#/videoScore/entry";//打分

        //code: 签名id,type: 测试
        public static final String doTheoryScore = WEB_HOST + "score.html#/listenScore/entry";//理论打分

        //code: 签名id,type: 测试
        public static final String chooseSeat = WEB_HOST + "assist.html#/musicalChairs/entry";//选座

        //type: 驳回类型: 1 填表 2 贴照片 3 上传视频
        public static final String editSign = WEB_HOST + "sign.html#/enter/signEdit?editType=editPart&id=";//报名修改


        //备案信息不合格
        public static final String infoDetail = WEB_HOST + "basic.html#/informationDetail";

        //备案
        public static final String infoConfirm = WEB_HOST + "exam.html#/examEntry/confirm";

        /**
         * "backType=close" is fixed in the constant, so every page opened through it gets that
         * flag without the caller adding it.
         */
        public static final String infoList = WEB_HOST + "basic.html#/information?backType=close";

        //招生、训练前视频提交
        public static final String uploadWeb = WEB_HOST + "sign.html#/signInfo/chooseJiangSuVideo?backType=close";

        //考生成绩查询
        public static final String queryScore = WEB_HOST + "basic.html#/examQuery?backType=close";

        //招生、训练符合要求验收结束后上传证书。
        public static final String zhInfo = WEB_HOST + "score.html#/jiangsuScore/cnVideoRecordConfirm?signId=";

        //查看验收 QRorganId
        public static final String videoList = WEB_HOST + "score.html#/jiangsuScore/list?orgId=";

        //查看视频招生、训练，验收打分详情
        public static final String scoreDetail = WEB_HOST + "score.html#jiangsuScore/detail?signId=";

        //跳转邀请注册 code：邀请码
        public static final String RECOMMEND_URL = WEB_HOST + "basic.html#/box/recommend";

        //专业考级报名
        public static final String signWeb = WEB_HOST + "sign.html#/enter/notice";

        //招生、训练打印准考证成功后上传视频
        public static final String webSignList =  WEB_HOST + "sign.html#/signInfo/list?backType=close";

        //查看月考信息
        public static final String yueliExam = WEB_HOST + "exam.html#/examEntry/entry";
    }

    /*图形验证码*/
    public static final String graphicVerify = domain + "/app/getAndroidVerify";

    /*图形验证码*/
    public static final String graphicVerifyN = domain + "/app/verify.jpg";

    /*设置成绩*/
    public static final String setScore = domain + "/app/video/setScore";
    /*获取视频信息*/
    public static final String getInfo = domain + "/app/video/getInfo";
    /*注册*/
    public static final String register = domain + "/app/register";
    /*登录*/
    public static final String login = domain + "/app/login";
    /*登出*/
    public static final String logout = domain + "/app/loginOut";
    /*找回密码*/
    public static final String resetPassword = domain + "/app/resetPassword";
    /*上传图片*/
    public static final String upload = domain + "/app/upload";
    /*上传图片*/
    public static final String uploadCover = domain + "/app/video/uploadCover";
    /*上传图片*/
    public static final String photoImport = domain + "/photo/import";

    /*查询招生、训练考场*/
    public static final String getPlace = domain + "/app/sign/getPlace";
    /*报名*/
    public static final String addSign = domain + "/app/sign/addSign";
    /*修改报名*/
    public static final String changeAddress = domain + "/app/sign/changeAddress";
    /*当前用户是否输入考场，true:已选，false:未选*/
    public static final String isInputPlace = domain + "/app/sign/isInputPlace";
    /*我的报名数据*/
    public static final String mySignInfo = domain + "/app/sign/getInfo";
    /*我的报名列表*/
    public static final String mySignList = domain + "/app/sign/mySignList";
    /*我的信息*/
    public static final String userInfo = domain + "/user/info";
    /*查询城市*/
    public static final String getCity = domain + "/app/sign/getCity";

    /*专业 教材 级别 查询*/
    public static final String findSubject = domain + "/app/sign/findSubject";
    /**
     * Shares the "/app/sign" prefix with findSubject above, so a change to that prefix must be
     * made in both.
     */
    public static final String findSubjectLevel = domain + "/app/sign/findSubjectLevel";

    /*教材 列表*/
    public static final String textbookList = domain + "/textbook/list";
    /**
     * Sits under "/textbook" beside textbookList, not under "/app".
     */
    public static final String catList = domain + "/textbook/catList";
    /*获取教材详情*/
    public static final String getFindSubjectInfo = domain + "/textbook/findBySubjectCode";

    /*视频上传权限*/
    public static final String getAuth = domain + "/app/getPlayInfo/info";
    /*刷新视频上传凭证*/
    public static final String refreshUploadAuth = domain + "/app/getPlayInfo/refreshUploadInfo";
    /*考试信息列表*/
    public static final String findExaminerSubject = domain + "/app/video/getExaminerSubject";
    /*考试级别列表*/
    public static final String findExaminerSubjectLevel = domain + "/app/video/getExaminerSubjectLevel";
    /*视频上传权限 uploadInfo*/
    public static final String getUpLoadAuth = domain + "/app/getPlayInfo/uploadInfo";
    /*获取视频信息*/
    public static final String getVideoDetails = domain + "/app/video/getVideoInfo";
    /*获取上传互动库视频*/
    public static final String getUploadVideo = domain + "/app/video/getUploadVideo";

    /**
     * Uses a top-level "/appBar" prefix rather than "/app", so it does not follow the "/app/..."
     * grouping of the constants before it.
     */
    public static final String homeIconList = domain + "/appBar/listAll";

    /**
     * Uses "/sign/" directly rather than "/app/sign/", so it is a different server path from the
     * other sign endpoints.
     */
    public static final String signDelete = domain + "/sign/appDelete";
    public static final String updatePic = domain + "/sign/updatePic";

    public static final String homeInformationList = domain + "/information/homeList";

    public static final String messageInfo = domain + "/message/info";

    public static final String photozs = domain + "/photo/uploadPhoto";

    /**
     * Uses the "/zhApp" prefix, a separate path tree from "/app". Keep the prefix when changing
     * the constant.
     */
    public static final String addTheoryVideo = domain + "/zhApp/video/addTheoryVideo";

    /**
     * The constant name and the path segment "itemList" differ, so searching by path will not find
     * this name.
     */
    public static final String findMusicTheory = domain + "/app/sign/itemList";

    /*类型列表*/
    public static final String findTutorial = domain + "/app/sign/typeList";

    /*获取微信订单*/
    public static final String appWxPay = domain + "/app/pay/wx/addOrder";

    /*获取微信订单*/
    public static final String appWxPayGroup = domain + "/app/pay/wx/addGroupOrder";

    /*获取支付宝字符*/
    public static final String appAliPay = domain + "/app/pay/pay";

    /*获取支付宝字符*/
    public static final String appAliPayGroup = domain + "/app/pay/groupPay";

    /*下载访问证*/
    public static final String appDownloadAdmission = domain + "/app/sign/downloadAdmission";

    /*开始视频上传*/
    public static final String videoAdd = domain + "/zhApp/video/add";

    /*开始视频上传*/
    public static final String videoAddJS = domain + "/app/video/add";

    /*开始视频上传*/
    public static final String videoAddMatch = domain + "/matchApi/match/video/videoAdd";

    /*上传视频返回状态*/
    public static final String setOffline = domain + "/zhApp/video/setOffline";

    /*上传视频返回*/
    public static final String videoAddOffline = domain + "/zhApp/video/addOffline";

    /*视频上传权限*/
    public static final String matchUpLoadAuth = domain + "/matchApi/app/getPlayInfo/uploadInfo";

    /**
     * Sits under "/app/video" like setScore and getInfo.
     */
    public static final String videoSure = domain + "/app/video/videoSure";

    /**
     * Resolves to "/app/sign/getVideoInfo", which is a different endpoint from getVideoDetails at
     * "/app/video/getVideoInfo" despite the shared last segment.
     */
    public static final String getVideoInfo = domain + "/app/sign/getVideoInfo";

    /**
     * This and the next three constants share the "/zhApp/device" prefix.
     */
    public static final String createDeviceCode = domain + "/zhApp/device/createDeviceCode";

    public static final String queryDevice = domain + "/zhApp/device/query";

    public static final String updateDeviceAction = domain + "/zhApp/device/updateAction";

    /**
     * Ends the "/zhApp/device" group. Its path segment matches its name, unlike
     * updateDeviceAction, whose path ends in "updateAction".
     */
    public static final String unbind = domain + "/zhApp/device/unbind";

    /**
     * 获取更新信息
     */
    public static final String getVersion = domain + "/version/getVersion";

    /**
     * 获取协议
     */
    public static final String getInstruction = domain + "/app/instructions/getInstruction";

    /**
     * 获取考试成绩
     */
    public static final String getScore = domain + "/app/score/getScore";

    /**
     * 获取公告（启动页弹框）
     */
    public static final String getAnnouncement = domain + "/announcement/get";

    /**
     * 获取考生成绩单
     */
    public static final String findByCardCode = domain + "/app/score/getScoredByCardCodeOrExamNo";

    /**
     * 判断是否选座
     */
    public static final String isSure = domain + "/app/sign/isSure";

    /**
     * 获取选座信息
     */
    public static final String getSignInstructions = domain + "/app/sign/getSignInstructions";

    /**
     * 选座
     */
    public static final String chooseClassRooms = domain + "/app/choose/classRooms";

    /**
     * 券自信息
     */
    public static final String seatInfo = domain + "/app/choose/seatInfo";

    /**
     * 券自选座
     */
    public static final String chooseSeat = domain + "/app/choose/chooseSeat";

    /**
     * TOKEN检测
     */
    public static final String checkToken = domain + "/user/checkToken";

    /**
     * 人脸识别验证
     */
    public static final String faceRecognition = domain + "/app/ali/faceRecognition";

    /**
     * 是否签署招生、训练
     */
    public static final String isSignTutorialAndTheory = domain + "/app/sign/isSignTutorialAndTheory";

    /**
     * 直播列表
     */
    public static final String getAppVideoList = domain + "/zhApp/video/appList";
}
