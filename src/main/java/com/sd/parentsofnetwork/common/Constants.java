/*
 * Holds the app's fixed settings as static members: server endpoint paths, key names, payment type
 * codes, video message codes and delays, directories on external storage, and ad and
 * customer-service settings. Most members are string or int literals, which the Java compiler
 * copies into every class that reads them, so editing one only takes effect once those readers are
 * rebuilt. Endpoint paths are relative and begin with a slash; they become full URLs only when
 * appended to MainApplication.getURL(), as SHARE_THUMB_URL and NewFanKuiAdd do. A few fields are
 * computed once when the class is first initialized, and one method builds a URL on every call
 * from the current user.
 */
package com.sd.parentsofnetwork.common;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Keeps no instance state; every field is static final, so nothing here changes after class
 * initialization, and only NewFanKuiAdd produces a value that can differ between calls.
 */
public class Constants {
        /**
         * Used as the folder name inside PATH_HEAD and PATH_IMAGE, so renaming it moves both
         * directories to a new location under external storage.
         */
        public static final String  APP_NAME = "ParentsOfNetWork";
       /**
        * The six KEY_ strings ("UID", "0", "PD", "CLASSID", "AREA", "NIANJI") are all different;
        * they act only as names, so a new key must not reuse one of these texts or the two would
        * be indistinguishable to whatever looks them up.
        */
       public static final String KEY_UID = "UID";
       public static final String KEY_Phone = "0";
       public static final String KEY_Pd = "PD";
       public static final String KEY_CLASSID = "CLASSID";
       public static final String KEY_AREA = "AREA";
       public static final String KEY_NIANJI = "NIANJI";

       //SD卡路径
       public static final String SDPATH = Environment.getExternalStorageDirectory().getAbsolutePath();
       //图片路径
       public static final String PATH_HEAD = SDPATH + File.separator + APP_NAME + File.separator + "head" + File.separator;
       /**
        * SDPATH and the two directory paths are computed once, at class initialization, and Java
        * runs static initializers in textual order, so SDPATH must stay above these lines to be
        * set when they read it. With an external storage root of /storage/emulated/0, PATH_HEAD
        * becomes /storage/emulated/0/ParentsOfNetWork/head/ and this one
        * /storage/emulated/0/ParentsOfNetWork/image/; both end in a separator so a file name can
        * be appended directly.
        */
       public static final String PATH_IMAGE = SDPATH + File.separator + APP_NAME + File.separator + "image" + File.separator;

       /**
        * Evaluated once, when Constants is first initialized, so it keeps whatever
        * MainApplication.getURL() returned at that moment, unlike NewFanKuiAdd, which reads the
        * base URL again on each call. Reading any non-literal field of this class first runs that
        * getURL() call.
        */
       public static final String SHARE_THUMB_URL = MainApplication.getURL()+"/logo.png";
       ///微信
       public static final String WX_AppID = "YOUR_WX_APP_ID";
       /**
        * 广告开关
        */
       public static final boolean AD_SWITCH = true;
       /**
        * Like AD_SWITCH above, this is a compile-time constant, so its value is fixed into each
        * reader at build time; it sits with the other ad settings SplashPosID, NativeExpressPosID
        * and NativeExpressPosID2 declared further down.
        */
       public static final String APPID = "YOUR_GDT_APP_ID";
       //地址路径
       public static final String findMiMa = "/Service/ashx/UpdatePwdYanZhengMa.ashx";
       //通知书毕业证
       public static final String Notice_Diploma_Post = "/Service/TZSandBYZ.aspx";

       /**
        * Holds the same path as Add_Consultation_Post below, whereas TiWenTiJiao points at the
        * separate ZiXunAdd_New handler.
        */
       public static final String research = "/Service/ashx/ZiXunAdd.ashx";//市场访问
       public static final String TiWenTiJiao = "/Service/ashx/ZiXunAdd_New.ashx";//提问
       public static final String IndexUpdateUserInfo = "/Service/ashx/IndexUpdateUserInfo.ashx";
       /**
        * A separate handler from IndexUpdateUserInfo; callers pick one by constant, and the two
        * are not interchangeable aliases.
        */
       public static final String IndexUpdateUserInfo1019 = "/Service/ashx/IndexUpdateUserInfo1019.ashx";
       public static final String IndexCheck = "/Service/ashx/IndexCheck.ashx";//进入详情页的判断
       public static final String IndexAreaGet = "/Service/ashx/IndexAreaGet.ashx";//区域
       public static final String IndexAreaGetSchool = "/Service/ashx/IndexAreaGetSchool.ashx";//区域
       /**
        * Lives under /Service/test/ashx rather than the /Service/ashx folder most handlers here
        * use.
        */
       public static final String MyTestList = "/Service/test/ashx/MyTestList.ashx";
       public static final String AccompanyList = "/Service/ashx/AccompanyList.ashx";//陪伴
       public static final String AccompanyDetails = "/Service/ashx/AccompanyDetails.ashx";
       /**
        * AccompanyOrderAdd and AccompanyOrderAddNo are distinct handlers, and AccompanyPay is a
        * third path used alongside them in the accompany order flow.
        */
       public static final String AccompanyOrderAdd = "/Service/ashx/AccompanyOrderAdd.ashx";
        public static final String AccompanyOrderAddNo = "/Service/ashx/AccompanyOrderAddNo.ashx";
        public static final String AccompanyPay = "/Service/ashx/AccompanyPay.ashx";
       public static final String AccompanyReviewAdd = "/Service/ashx/AccompanyReviewAdd.ashx";
       public static final String AccompanyReviewList = "/Service/ashx/AccompanyReviewList.ashx";
       public static final String AccompanyOrderList = "/Service/ashx/AccompanyOrderList.ashx";
        public static final String ActivityLotteryList = "/Service/ashx/ActivityLotteryList.ashx";
       public static final String GameList = "/Service/ashx/GameList.ashx";
       public static final String ActivityAddressAdd = "/Service/ashx/ActivityAddressAdd.ashx";
       public static final String ActivityAddressGet = "/Service/ashx/ActivityAddressGet.ashx";
       public static final String GameInsertResult = "/Service/ashx/GameInsertResult.ashx";
       public static final String GameHistoryList= "/Service/ashx/GameHistoryList.ashx";//活动信息
       /**
        * These three third-party sign-in paths are separate from the plain Send_code_Post,
        * Login_Post and Register_Post handlers declared elsewhere in this class.
        */
       public static final String AuthLogin_SendCode_Post = "/Service/ashx/WXAndQQSendRegCode.ashx";//第三方登录发送短信
       public static final String AuthLogin_Post = "/Service/ashx/CheckLogin.ashx";//第三方登录
        public static final String AuthLogin_Bind_Post = "/Service/ashx/WXAndQQUserReg.ashx";//第三方注册绑定

        public static final String XueXi_WanShan = "/Service/ashx/XueXiCheckData.ashx";//学习完善查看数据
       public static final String XueXiWanShanXinXI = "/Service/ashx/XueXiUserUpdate0707.ashx";//完善修改信息
       public static final String XueYuanOldClass = "/Service/ashx/XueYuanOldClass.ashx";
       public static final String Grow_Info_Post = "/Service/ashx/ExperienceGetByExperienceid.ashx";//成长详情
       /**
        * Several list endpoints in this class, including this one and the comment list below, are
        * .aspx pages, while single-item and add/update endpoints are mostly .ashx handlers.
        */
       public static final String Grow_List_Post = "/Service/ExperienceList.aspx";//成长经验列表
       public static final String Grow_Comment_List_Post = "/Service/ExpPingLunList.aspx";//成长经验评论
       public static final String Grow_Comment_Fabulous_Post = "/Service/ashx/ExpPingLunAdd.ashx";/*成长经验评论、点赞*/
       public static final String ChengZhangJingYanQuXiao = "/Service/ashx/ExpPingLunUpdate.ashx";/*成长经验取消评论、点赞*/
       public static final String UserAccountLogUpdate = "/Service/ashx/UserAccountLogUpdate.ashx";
       public static final String UserAccountLogList = "/Service/ashx/UserAccountLogList.ashx";
       //优惠券列表
       public static final String UserCouponListCan = "/Service/ashx/UserCouponListCan.ashx";// 可用
       public static final String UserCouponListNo = "/Service/ashx/UserCouponListNo.ashx";// 不可用
       //支付
       public static final String PayInfo = "/Service/ashx/PayInfo.ashx";//支付详情
       public static final String PayJiFen = "/Service/ashx/PayJiFen.ashx";//支付积分
       public static final String TeaPingJiaDataGet = "/Service/ashx/TeaPingJiaDataGet.ashx";//老师评价数据
       /**
        * Holds exactly the same path as Grow_add_Post, so both names reach the ExperienceAdd
        * handler.
        */
       public static final String Add_chengzhnagjingyan_Post = "/Service/ashx/ExperienceAdd.ashx";//添加成长经验
       public static final String CheckInList = "/Service/ashx/CheckInList.ashx";//签到/留言列表
       public static final String CheckInByThemeId = "/Service/ashx/CheckInByThemeId.ashx";//签到/某个ID的签到留言详情
       public static final String CheckInDetailById = "/Service/ashx/CheckInDetailById.ashx";//签到/留言详情
       public static final String CheckInReviewAdd = "/Service/ashx/CheckInReviewAdd.ashx";//签到/留言评论
       public static final String CheckInUpvoteExit = "/Service/ashx/CheckInUpvoteExit.ashx";//签到/留言点赞、取消赞
       public static final String CheckInReport = "/Service/ashx/CheckInReport.ashx";//签到/留言举报
       public static final String CheckInAdd = "/Service/ashx/CheckInAdd.ashx";//签到/留言---添加
       public static final String CheckInDeleteById= "/Service/ashx/CheckInDeleteById.ashx";//签到/留言---删除
       public static final String FirstPageCheckIn = "/Service/ashx/FirstPageCheckIn.ashx";//首页签到

       public static final String ThemeExamIntro ="/Service/ashx/ThemeExamIntro.ashx";//测试/专题内测试说明
       public static final String ThemeExamIsStart ="/Service/ashx/ThemeExamIsStart.ashx";//测试/判断当前时间是否可以开始测试


       public static final String XinDeList = "/Service/XinDeList.aspx";
       public static final String Getupdate = "/Service/Getupdate.aspx";//版本更新
       public static final String School_Data_Post = "/Service/ashx/XueTangData.ashx";//学堂主页
       //评论
       public static final String ErPingLunGetByIdNew = "/Service/ashx/ErPingLunGetByIdNew.ashx";/*二级评论详情*/
       public static final String PingLunAndDianZanQuXiao = "/Service/ashx/PingLunAndDianZanQuXiao.ashx";/*取消评论、点赞*/
        public static final String Login_Post = "/Service/ashx/UserLogin.ashx";//登录
       public static final String Perfectandget_Information_Post = "/Service/ashx/UserInfoGetByUid.ashx";//完善信息和获取个人信息

       public static final String ThemeLiveGetNewest = "/Service/ashx/ThemeLiveGetNewest.ashx";/*专题/专题直播列表*/
       public static final String ThemeLiveGetThemeById = "/Service/ashx/ThemeLiveGetThemeById.ashx";/*专题；根据id获取专题*/


       public static final String ThemeExamMonthScore = "/Service/ashx/ThemeExamMonthScore.ashx";//测试/月测评

       public static final String ThemeLiveLecturerGetByThemeLiveId = "/Service/ashx/ThemeLiveLecturerGetByThemeLiveId.ashx";/*专题/根据专题直播id获取专家*/
       public static final String ThemeLiveVideoGetByLecturerId = "/Service/ashx/ThemeLiveVideoGetByLecturerId.ashx";/*专题/根据某个专家id获取该专家直播视频*/

       public static final String ThemeLiveLecturerGetById = "/Service/ashx/ThemeLiveLecturerGetById.ashx";/*专题；根据id获取专家*/

       /**
        * Builds a complete feedback page URL on every call by joining the current base URL, the
        * fixed page path and the query parameter Uid set to the id from
        * MainApplication.getUiD(context). With a base URL B and an id of 42 the result is
        * B/Service/yijianfankui/FanKui.aspx?Uid=42. The id is appended as-is, without URL
        * encoding.
        */
       public static String NewFanKuiAdd(Context context) {
              return MainApplication.getURL()+"/Service/yijianfankui/FanKui.aspx?Uid="+ MainApplication.getUiD(context);/*意见反馈页面*/
       }

       /**
        * A relative handler path, unlike NewFanKuiAdd, which already returns a full URL with the
        * user id attached.
        */
       public static final String FanKuiAdd = "/Service/ashx/FanKuiAdd.ashx";/*意见反馈*/
       public static final String OnLineTimeAdd = "/Service/ashx/OnLineTimeAdd.ashx";/*上传在线时长*/
       public static final String OnLineTimeList = "/Service/ashx/OnLineTimeList.ashx";/*在线时长列表*/
       public static final String ThemeExamQuestionByUid = "/Service/ashx/ThemeExamQuestionByUid.ashx";//测试/用户答题-题目获取
       public static final String ThemeExamWeekScore = "/Service/ashx/ThemeExamWeekScore.ashx";//测试/周测评
       public static final String ThemeExamUserResultAdd = "/Service/ashx/ThemeExamUserResultAdd.ashx";//测试/用户答案提交
       public static final String ThemeLiveLecturerGetAttentionList = "/Service/ashx/ThemeLiveLecturerGetAttentionList.ashx";/*专题/用户关注的专家直播列表*/

       /**
        * These two are the only paths in this class under /TeacherService instead of /Service.
        */
       public static final String TeaClassGGDel = "/TeacherService/ashx/TeaClassGGDel.ashx";
       public static final String TeaClassGGList = "/TeacherService/TeaClassGGList.aspx";
       public static final String ThemeLiveVideoGetNewest = "/Service/ashx/ThemeLiveVideoGetNewest.ashx";/*专题/专题直播最新视频列表*/
       public static final String ThemeLiveVideoGetAll = "/Service/ashx/ThemeLiveVideoGetAll.ashx";/*专题/专题直播所有视频列表*/


       /**
        * Holds the same path as Class_Info_Post, so either constant reaches the course-by-id
        * handler.
        */
       public static final String KeCheng ="/Service/ashx/CourseGetByCourseId.ashx";//课程
       public static final String BiJiPingLunDZUpdate ="/Service/ashx/BiJiPingLunDZUpdate.ashx";/*笔记评论点赞*/

       //关于我们
       public static final String User_About = "/Service/guanyuwomen.html";
       //预约并领取通知书
       public static final String Pay_Result_Get = "/Service/TZSandBYZ.aspx";
       //接口
       public static final String Register_Post = "/Service/ashx/UserReg.ashx";//注册
       /**
        * Improve_Personal_Information_Post adds or updates user info, while
        * Perfectandget_Information_Post reads it back by Uid; the two are different handlers.
        */
       public static final String Improve_Personal_Information_Post = "/Service/ashx/UserInfoAdd.ashx";//完善/修改信息
       public static final String Send_code_Post = "/Service/ashx/SendRegCode.ashx";//发送验证码
       public static final String Note_List_Post = "/Service/BiJiList.aspx";//查看笔记列表
       public static final String Note_Info_Post = "/Service/ashx/BiJiGetByBiJiId.ashx";//查看笔记详情
       public static final String Note_OpenOrClose_Post = "/Service/ashx/BiJiIsOpenUpdate.ashx";//修改笔记是否开放
       public static final String Notes_Delete_Post = "/Service/ashx/BiJiDelByBiJiIds.ashx";//删除笔记
       public static final String Home_Page_Post = "/Service/ashx/IndexData.ashx";//首页接口
       public static final String HomePage_MessageList_Post = "/Service/MessageList.aspx";//首页消息列表
       /**
        * Class_Post and Class_Post_New call different handlers, so switching between them changes
        * which server response format the caller receives.
        */
       public static final String Class_Post = "/Service/ashx/ClassGetByClassId.ashx";//课程介绍
        public static final String Class_Post_New = "/Service/ashx/ClassGetByClassIdNew.ashx";//课程介绍new
        public static final String Class_Post_peiban = "/Service/ashx/PeiBanChengZhangList.ashx";//陪伴成长列表

        public static final String Class_List_Post = "/Service/WeiKeList.aspx";//微课
       public static final String Class_Info_Post = "/Service/ashx/CourseGetByCourseId.ashx";/*课程详情*/
       public static final String Class_Comment_List_Post = "/Service/WeiKePingLunList.aspx";/*微课评论列表*/
       public static final String Class_Comment_Post = "/Service/ashx/WeiKePingLun.ashx";/*微课评论*/
       public static final String Class_Discuss_List_Post = "/Service/ClassDiscussList.aspx";/*课程研讨列表*/
       public static final String Class_Discuss_Post = "/Service/ashx/ClassDiscussAdd.ashx";/*课程研讨添加*/
       public static final String Class_Discuss_Info_Post = "/Service/ashx/ClassDiscussGetByBiJiId.ashx";/*课程研讨详情*/
       public static final String Class_Discuss_Fabulous_Post = "/Service/ashx/ClassDiscussDZAdd.ashx";/*课程研讨点赞*/
       public static final String Class_Discuss_Comment_List_Post = "/Service/ClassDiscussPLList.aspx";/*课程研讨评论列表*/
       public static final String Class_Discuss_Comment_Post = "/Service/ashx/ClassDiscussPLAdd.ashx";/*课程研讨评论*/
       //咨询
       public static final String Consultation_List_Post = "/Service/ZiXunList.aspx";/*咨询列表*/
       public static final String Consultation_Info_Post = "/Service/ashx/ZiXunGetByZiXunId.ashx";/*咨询详情*/
       public static final String Consultation_Reply_List_Post = "/Service/ZiXunHuiFuList.aspx";/*咨询回复列表*/
       public static final String Consultation_Reply_Post = "/Service/ashx/ZiXunHuiFu.ashx";/*咨询回复*/
       public static final String MyConsultation_List_Post = "/Service/MyZiXunList.aspx";/*我的咨询问答*/
       public static final String Expert_List_Post = "/Service/TeaList.aspx";//专家列表接口
       public static final String Expert_Screen_Post = "/Service/ashx/TeacherListData.ashx";//专家页面兴趣分类
       public static final String Expert_Info_Post = "/Service/ashx/TeacherGetByTeaCherId.ashx";//专家接口详情
       /**
        * The 0620 variant is a separate handler from Expert_Info_Post; both stay available under
        * different constant names.
        */
       public static final String Expert_Info_Post_new = "/Service/ashx/TeacherGetByTeaCherId0620.ashx";//专家接口详情

       public static final String Expertinfo_Comment_List_Post = "/Service/TeacherPingJiaList.aspx";//专家评论列表
       public static final String  Commentandfabulous_Secondary_Post= "/Service/ashx/PingLunAndDianZan.ashx";//对二级评论的点赞或者回复
       public static final String Commentinfo_Secondary_Post = "/Service/ashx/ErPingLunGetById.ashx";//二级评论详情
       //专家微课
       public static final String Smallclass_Screen_Post = "/Service/ashx/WeiKeListData.ashx";/*兴趣*/
       public static final String SmallClass_Info_Post = "/Service/ashx/WeiKeGetByWeiKeId.ashx";/*微课详情*/
       public static final String Themebuy_Pay_Post = "/Service/ashx/ThemePayByThemeId.ashx";/*专题购买*/
       public static final String SmallClass_Buy_Post = "/Service/ashx/WeiKeOrderAdd.ashx";/*微课购买*/
       public static final String SmallClass_Pay_Post = "/Service/ashx/WeiKePayByWeiKeId.ashx";/*微课支付*/
       public static final String Information_Info_Post = "/Service/ashx/MessageGetByMessageId.ashx";/*消息详情*/
       //专题
       public static final String Theme_Post = "/Service/ashx/ThemeGetByThemeId.ashx";/*专题详情*/
       public static final String ThemeOrder_Add = "/Service/ashx/ThemeOrder_Add.ashx";/*专题预约*/
       public static final String ThemeOrderJFDH_Add = "/Service/ashx/ThemeOrderJFDH_Add.ashx";/*专题预约 积分兑换*/
       public static final String Theme_Buy_Post = "/Service/ashx/ThemeOrder_Add_WeiXin.ashx";/*专题微信下单*/
       public static final String UserFocusMyList = "/Service/ashx/UserFocusMyList.ashx";/*我的关注列表*/
       public static final String UserFocusUserAdd = "/Service/ashx/UserFocusUserAdd.ashx";/*关注用户*/
       public static final String UserFocusUserDel = "/Service/ashx/UserFocusUserDel.ashx";/*取消关注用户*/

       public static final String UserMainPage = "/Service/ashx/UserMainPage.ashx";/*进入个人主页*/
       public static final String UserMainPagePost = "/Service/ashx/UserMainPagePost.ashx";/*进入个人主页贴子*/
       public static final String UserMainPageCheckIn = "/Service/ashx/UserMainPageCheckIn.ashx";/*进入个人主页签到*/
       public static final String MySmallClass_Post = "/Service/MyWeiKe.aspx";/*我的微课*/
       public static final String MyFollow_ExpertList_Post = "/Service/MyTeaCherGuanZhu.aspx";/*我的关注*/
       public static final String MyFollow_SmallClassList_Post = "/Service/MyWeiKeGuanZhuList.aspx";/*我的关注列表*/
       public static final String Follow_Post = "/Service/ashx/GuanZhu_ADD.ashx";/*关注*/
       /**
        * Follow_Post_Delete and CancelFollow_Post hold identical paths, so either name reaches
        * GuanZhuUpdate.
        */
       public static final String Follow_Post_Delete = "/Service/ashx/GuanZhuUpdate.ashx";/*取消关注*/
       public static final String CancelFollow_Post = "/Service/ashx/GuanZhuUpdate.ashx";/*取消关注*/

        public static final String ChengZhang = "/Service/ZhuanJiaGoExperienceList.aspx";//成长经验

       /**
        * A compile-time constant like the other ad position IDs, fixed into readers at build time.
        */
       public static final String SplashPosID = "YOUR_SPLASH_POS_ID";//广点通开屏广告位ID
       public static final String Entrance_Notice_Post = "/Service/ashx/RuXueGongGaoGet.ashx";//入学公告
       public static final String Entrance_Sign_Page_Post = "/Service/ashx/RuXueData.ashx";//报名页面
       /**
        * Holds the same path as ClassOrderAdd further down, so the sign-up and course purchase
        * constants both reach ClassOrderAdd.ashx.
        */
       public static final String Entrance_Sign_Post = "/Service/ashx/ClassOrderAdd.ashx";//接口入口-报名
       /**
        * Each purchasable item has a WeChat and an Alipay callback path: entrance sign-up here,
        * micro-classes and themes further down.
        */
       public static final String Entrance_Sign_WeChat_CallBack = "/Service/ClassWXPayNotify_url.aspx";//微信支付报名回调接口
       public static final String Entrance_Sign_Alipay_CallBack = "/Service/Classnotify_url.aspx";//支付宝支付报名回调接口
       public static final String Entrance_Next_Post = "/Service/ashx/RuXueDataNext.ashx";//接口入口-地区选择后，获取团点
       public static final String Entrance_Sign_Choice_Post = "/Service/ashx/RuXueDataByDiQu.ashx";//接口入口-地区选择后，获取入学中心ID、入学中心名称、地区名称
       public static final String Entrance_GetSchoolByRegion_Post = "/Service/ashx/RuXueSchoolGet.ashx";//兴趣入口-通过入学地区，获取入学中心
       public static final String Entrance_GetTeachingPointByRegion_Post = "/Service/ashx/JiaoXueDianGetByDiQuId.ashx";//兴趣入口-通过入学地区，获取入学点
       /**
        * Holds the same path as GetBanJI_Post, so both constants reach the get-class-by-grade
        * handler.
        */
       public static final String Entrance_GetClassByGrade_Post = "/Service/ashx/BanJiGetByNianJiId.ashx";//兴趣入口-通过地区年级，获取班级
       public static final String Teaching_List_Post = "/Service/JiaoXueDianList.aspx";//教学点列表
       public static final String Teaching_Info_Post = "/Service/ashx/JiaoXueDianGetByJiaoXueDianId.ashx";//教学点详情

       /**
        * These five customer-service values are compile-time constants read from this class rather
        * than loaded at runtime.
        */
       public static final String DEFAULT_CUSTOMER_APPKEY = "YOUR_KEFU_APPKEY";//商家appkey
       public static final String DEFAULT_TENANT_ID = "YOUR_TENANT_ID";//商家租户id
       public static final String DEFAULT_ACCOUNT_PWD = "YOUR_ACCOUNT_PASSWORD";//登陆用户账号密码
       public static final String DEFAULT_CUSTOMER_ACCOUNT = "YOUR_KEFU_IM_ACCOUNT";//客服im用户账号
       public static final String DEFAULT_PROJECT_ID = "YOUR_PROJECT_ID";//商家公司id
       public static final String DEFAULT_NICK_NAME = "";


       public static final String Balanceofpayments_Info_Post = "/Service/UserAccountLogList.aspx";//余额信息
       public static final String Children_Problem_Info_Post = "/Service/ashx/WenTiGetByWenTiId.ashx";//子女问题详情
       public static final String Withdrawals_List_Post = "/Service/UserTiXianList.aspx";//提现列表
       public static final String Withdrawals_Post = "/Service/ashx/UserTiXianAdd.ashx";//提现
       public static final String Add_Consultation_Post = "/Service/ashx/ZiXunAdd.ashx";//咨询添加
       public static final String Add_Note_Post = "/Service/ashx/BiJiAdd.ashx";//添加笔记
       public static final String Add_Children_Post = "/Service/ashx/ChildrenAdd.ashx";//添加子女
       public static final String Back_Password_Post = "/Service/ashx/UpdatePwd.ashx";//找回密码
       public static final String Back_Password_Send_Post = "/Service/ashx/UpdatePwdYanZhengMa.ashx";//找回密码发送验证码
       /**
        * MyAccount_Post and ZhangHuYuE hold the same path, so account info and balance come from
        * one handler.
        */
       public static final String MyAccount_Post = "/Service/ashx/UserAccountGetByUid.ashx";//我的账户
       public static final String ZhangHuYuE = "/Service/ashx/UserAccountGetByUid.ashx";//账户余额
       public static final String SmallClass_Buy_Alipay_CallBack = "/Service/ashx/WeiKenotify_url.aspx";//支付宝支付微课接口回调
       public static final String SmallClass_Buy_WeChat_CallBack = "/Service/ashx/WeiKeWXPayNotify_url.aspx";//微信支付微课接口回调
       /**
        * The theme callbacks sit directly under /Service, while the micro-class callbacks above
        * are under /Service/ashx.
        */
       public static final String Themebuy_Completepay_Alipay_CallBack = "/Service/Themenotify_url.aspx";//专题支付宝回调接口
       public static final String Themebuy_Completepay_WeChat_CallBack = "/Service/ThemeWXPayNotify_url.aspx";//专题微信回调接口

       public static final String User_Share = "//YaoQing/YaoQing.aspx";//分享
       public static final String DeleteOrder_Post = "/Service/ashx/MyOrderDelByOrderNum.ashx";//删除成功订单


       public static final String Grow_add_Post = "/Service/ashx/ExperienceAdd.ashx";//经验添加
       public static final String MyCollection_SmallClassList_Post = "/Service/MyWeiKeShouCangList.aspx";/*我的收藏 微课列表*/
       public static final String MyCollection_XinDeList_Post = "/Service/MyXinDeShouCangList.aspx";/*我的收藏 心得列表*/
       public static final String MyCollection_XinZhiList_Post = "/Service/MyDayNewsKnowShouCang.aspx";/*我的收藏 新知列表*/
       /**
        * Pay_Wechat_Status_Post below reaches a separate handler, ClassOrderSelIsFalg, for the
        * payment status of class orders.
        */
       public static final String Pay_Wechat_Post = "/Service/ashx/ClassOrderAdd_WeiXin.ashx";//微信支付接口

       /**
        * The pay types are strings, not ints, so they must be compared with equals(); the defined
        * values are 1, 2, 3 and 6, and no constant here uses 4 or 5.
        */
       public static final String PAY_ALI = "1"; //阿里支付
       public static final String PAY_WX = "2"; //微信支付
       public static final String PAY_INTEGRAL = "3"; //积分
       public static final String PAY_CODE = "6"; //测试用一分钱支付宝支付


       public static final String Pay_Wechat_Status_Post = "/Service/ashx/ClassOrderSelIsFalg.ashx";//支付状态

       /**
        * The three message codes are distinct consecutive ints, 500 to 502, so code that switches
        * on them can tell each apart; each has a matching DELAY_ constant below.
        */
       public static final int MSG_SET_VIDEO_VIEW_TRANSPARENT = 500;/*视频状态*/
       public static final int MSG_DISMISS_VIDEO_CONTROL_BAR = 501;/*视频状态*/
       public static final int MSG_CANCEL_VIEW_SELECTED_STATE = 502;/*视频状态*/

       /**
        * Each delay pairs by name with the MSG_ code above; the value 500 here is a duration and
        * is unrelated to MSG_SET_VIDEO_VIEW_TRANSPARENT, which is also 500 but serves as a code.
        */
       public static final int DELAY_MSG_SET_VIDEO_VIEW_TRANSPARENT = 1000;/*视频状态*/
       public static final int DELAY_MSG_DISMISS_VIDEO_CONTROL_BAR = 4000;/*视频状态*/
       public static final int DELAY_MSG_CANCEL_VIEW_SELECTED_STATE = 500;/*视频状态*/

       /**
        * The circle endpoints cover add, detail, index, list by class id, the user's own circles
        * and quitting, each a separate handler.
        */
       public static final String CircleListAdd = "/Service/ashx/CircleListAdd.ashx";//圈子添加
       public static final String CircleDetailIndex = "/Service/ashx/CircleDetailIndex.ashx";//圈子详情主页
       public static final String CircleIndex = "/Service/ashx/CircleIndex.ashx";//圈子主页
       public static final String CircleListByClassId = "/Service/ashx/CircleListByClassId.ashx";//圈子列表
       public static final String CircleListIsMy = "/Service/ashx/CircleListIsMy.ashx";//我的圈子
       public static final String CircleListQuit = "/Service/ashx/CircleListQuit.ashx";//退出圈子


                /**
                 * ClassOrderCreate and ClassOrderAdd are separate handlers; ClassOrderAdd_JFDH is
                 * the points-exchange counterpart, matching how ThemeOrderJFDH_Add pairs with
                 * ThemeOrder_Add.
                 */
                public static final String ClassOrderCreate = "/Service/ashx/ClassOrderCreate.ashx";//课程购买
       public static final String ClassOrderAdd = "/Service/ashx/ClassOrderAdd.ashx";//课程购买确定订单出来时调用 需要传坐标、点id、价格、ordernumber
       public static final String ClassOrderAdd_JFDH = "/Service/ashx/ClassOrderAdd_JFDH.ashx";//课程购买 积分兑换
       public static final String PostById = "/Service/ashx/PostById.ashx";//讨论/访客讨论详情
       public static final String AddXinDe = "/Service/ashx/XinDeAdd.ashx";//心得/心得添加
       public static final String XiuGaiXinDe = "/Service/ashx/XinDeAddUpdate.ashx";//心得/心得修改
       public static final String BadgePage = "/Service/ashx/BadgePage.ashx";//班级消息提示
       public static final String MyCollection_ExperienceList_Post = "/Service/MyExperienceShouCang.aspx";//我的收藏 成长经验列表
       public static final String MyCollection_DynamicList_Post = "/Service/MyCollegeInfoShouCang.aspx";//我的收藏 学园动态列表
       public static final String MessageList = "/Service/ashx/MessageList.ashx";//消息列表
       public static final String MessageUpdateState = "/Service/ashx/MessageUpdateState.ashx";//消息修改 修改通知书参加或者没参加
       public static final String FirstMessage = "/Service/ashx/FirstMessage.ashx";//没过时间提示一次通知
       public static final String News_List_Post = "/Service/NewsXueYuanDongTaiList.aspx";/*动态新闻列表*/
       public static final String PostAdd = "/Service/ashx/PostAdd.ashx";/*添加讨论*/
       public static final String PostReviewQuXiao = "/Service/ashx/PostReviewQuXiao.ashx";/*评论取消点赞*/
       public static final String PostReviewList = "/Service/ashx/PostReviewList.ashx";/*讨论评论列表*/
       public static final String PostReviewAdd = "/Service/ashx/PostReviewAdd.ashx";/*评论添加*/
       public static final String MyOrder_Post = "/Service/MyOrderList.aspx";/*我的订单*/
        /**
         * A second name for the same path as Entrance_GetClassByGrade_Post.
         */
        public static final String GetBanJI_Post = "/Service/ashx/BanJiGetByNianJiId.ashx";/*根据年级获取班级*/
       public static final String PostDianZanQuXiao = "/Service/ashx/PostDianZanQuXiao.ashx";/*取消点赞*/
       /**
        * Discussion posts use their own second-level comment handlers, separate from the generic
        * ErPingLunGetById paths used elsewhere.
        */
       public static final String PostErPingLunGetById = "/Service/ashx/PostErPingLunGetById.ashx";/*二级评论*/
       public static final String PostErPingLunAdd = "/Service/ashx/PostErPingLunAdd.ashx";/*添加二级评论*/
       public static final String  PostShouCangDel= "/Service/ashx/PostShouCangDel.ashx";/*取消收藏*/
       public static final String  PostShouCangList= "/Service/ashx/PostShouCangList.ashx";/*查看收藏*/
       public static final String  PostShouCangAdd= "/Service/ashx/PostShouCangAdd.ashx";/*添加收藏*/


       /**
        * The news detail, comment and comment list paths here are separate from the NewsById and
        * NewsReview handlers used for headline news below.
        */
       public static final String News_Info_Post = "/Service/ashx/NewsGetByNewsId.ashx";/*新闻详情*/
       public static final String News_Comment_Post = "/Service/ashx/NewsPingLun.ashx";/*评论添加*/
       public static final String News_Comment_List_Post = "/Service/NewsPingLunList.aspx";/*评论列表*/
       public static final String Grow_hot = "/Service/ashx/DictionaryGetByTypeId.ashx";//字典
        public static final String AppIconNavList = "/Service/ashx/AppIconNavList.ashx";//导航icon
        public static final String PeiBan_XiangQing = "/Service/ashx/PeiBanChengZhangGetByThemeId.ashx";//陪伴成长详情


   /**
    * Two native ad position IDs are kept side by side so callers can choose either slot by
    * constant.
    */
   public static final String NativeExpressPosID = "YOUR_NATIVE_EXPRESS_POS_ID";//广点通原生广告位ID

   public static final String NativeExpressPosID2 = "YOUR_NATIVE_EXPRESS_POS_ID_2";//广点通原生广告位ID

   /**
    * A compile-time constant, fixed into each class that reads it when that class is built;
    * nothing in this class reads it.
    */
   public static final String SIGN = "YOUR_SIGN_KEY";
       //下面是获取最新资讯的URL地址。
       public static final String NewsTopLineList= "/Service/ashx/NewsList.ashx";//新闻头条列表
   /**
    * Likes on a news item (NewsZanAdd/NewsZanCancel) and likes on a news review
    * (NewsReviewDianZan/NewsReviewDianZanQuXiao) are separate handler pairs, each with its own add
    * and cancel path.
    */
   public static final String NewsZanAdd= "/Service/ashx/NewsDianZan.ashx";//添加赞
   public static final String NewsZanCancel= "/Service/ashx/NewsDianZanQuXiao.ashx";//取消赞
   /**
    * Headline news favourites use ShouCangAdd/ShouCangDel, separate from the PostShouCang handlers
    * for discussion posts, and NewsShouCangList lists them.
    */
   public static final String NewsCollectAdd= "/Service/ashx/ShouCangAdd.ashx";//添加收藏
   public static final String NewsCollectCancel= "/Service/ashx/ShouCangDel.ashx";//取消收藏
   public static final String NewsReviewDianZan= "/Service/ashx/NewsReviewDianZan.ashx";//点赞
   public static final String NewsReviewDianZanQuXiao= "/Service/ashx/NewsReviewDianZanQuXiao.ashx";//取消点赞
   public static final String NewsById = "/Service/ashx/NewsById.ashx";
   public static final String NewsReviewAdd= "/Service/ashx/NewsReviewAdd.ashx";//评论
   public static final String NewsReviewList= "/Service/ashx/NewsReviewList.ashx";//评论列表
   public static final String NewsShouCangList= "/Service/ashx/NewsShouCangList.ashx";//新闻头条中的个人收藏夹

        /**
         * A different handler from TeaPingJiaDataGet, which fetches teacher evaluation data rather
         * than posting an expert review.
         */
        public static final String TeacherPJ = "/Service/ashx/TeacherPJ.ashx";//专家点评

   /*-------------------------------------------------------------------系统-------------------------------------------------------------------*/
   /*定义一个标识用于弹出"再按一次退出程序"的Toast。*/
   public static final String EXIT_PROCESS = "再按一次退出程序";
   /*-------------------------------------------------------------------系统-------------------------------------------------------------------*/



}
