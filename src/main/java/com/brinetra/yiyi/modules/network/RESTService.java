/*
 * Declares the app's HTTP API as a Retrofit interface: each method maps one server path, relative
 * to the base URL of the Retrofit instance, to a typed reply. Most calls send their arguments as
 * form-encoded POST fields and get back the app's Response or ResponseList wrapper around a bean.
 * Methods returning Call are run by the caller with execute() or enqueue(). Those returning an rx
 * Observable need an RxJava call adapter on the Retrofit builder and send their request only once
 * subscribed. A few paths are bound to more than one method, each decoding the reply into a
 * different type.
 */
package com.brinetra.yiyi.modules.network;

import com.brinetra.yiyi.database.beans.Agent;
import com.brinetra.yiyi.database.beans.Code;
import com.brinetra.yiyi.database.beans.Doctor;
import com.brinetra.yiyi.database.beans.Follow;
import com.brinetra.yiyi.database.beans.MedPoint;
import com.brinetra.yiyi.database.beans.Page;
import com.brinetra.yiyi.database.beans.PrecripationSignBean;
import com.brinetra.yiyi.database.beans.Response;
import com.brinetra.yiyi.database.beans.ResponseList;
import com.brinetra.yiyi.database.beans.Users;
import com.brinetra.yiyi.database.beans.VersionInfo;
import com.brinetra.yiyi.modules.followup.entity.AdditionMeaterial;
import com.brinetra.yiyi.modules.followup.entity.CanInitiate;
import com.brinetra.yiyi.modules.followup.entity.FollowConfig;
import com.brinetra.yiyi.modules.followup.entity.FollowList;
import com.brinetra.yiyi.modules.followup.entity.FollowTable;
import com.brinetra.yiyi.modules.followup.entity.MedPointState;
import com.brinetra.yiyi.modules.followup.entity.Province;
import com.brinetra.yiyi.modules.followup.entity.ReasonList;
import com.brinetra.yiyi.modules.home.entity.HomeResponse;
import com.brinetra.yiyi.modules.home.entity.NextFaceTimeBean;
import com.brinetra.yiyi.modules.myinfor.bean.Hospital;
import com.brinetra.yiyi.modules.myinfor.bean.LookDoctorBean;
import com.brinetra.yiyi.modules.myinfor.bean.LookMedicalBean;
import com.brinetra.yiyi.modules.myinfor.bean.MyDoctorBean;
import com.brinetra.yiyi.modules.myinfor.bean.PatientCardInfo;
import com.brinetra.yiyi.modules.myinfor.bean.PatientInfoBean;
import com.brinetra.yiyi.modules.myinfor.bean.ProblemBean;
import com.brinetra.yiyi.modules.myinfor.bean.RelationUsBean;
import com.brinetra.yiyi.modules.myinfor.bean.RulesStatisticsBean;
import com.brinetra.yiyi.modules.myinfor.bean.VersionInfoBean;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface RESTService {

    /**
     * 检测版本信息
     * @param version app版本号
     * @return VersionInfoBean
     */
    @POST("patient/getVersionInfo.do")
    @FormUrlEncoded
    Call<Response<VersionInfoBean>> getVersionInfo(@Field("versionName") String version,
                                             @Field("mobileType") int mobileType,
                                             @Field("clientType") int clientType);


    /**
     * 获取验证码
     */
    @POST("patient/VerificationCode.do")
    @FormUrlEncoded
    Call<Response<Code>> getAuthCode(@Field("mobile") String mobile);

    /**
     * 校验验证码
     */
    @POST("patient/checkVerificationCode.do")
    @FormUrlEncoded
    Call<Response<String>> checkAuthCode(@Field("mobile") String mobile,
                                         @Field("code") String code);

    /**
     * 重置密码
     */
    @POST("patient/patientForgetPW.do")
    @FormUrlEncoded
    Call<Response<String>> forgetAndResetPassword(@Field("mobile") String mobile,
                                            @Field("code") String code,
                                            @Field("newPassword") String newPassword);

    /**
     * 登录
     */
    @POST("patient/patientLogin.do")
    @FormUrlEncoded
    Observable<Response<Users>> login(@Field("mobile") String mobile,
                                      @Field("password") String password,
                                      @Field("imei") String imei);

    /**
     * 获取首页
     */
    @POST("patient/getMessage.do")
    @FormUrlEncoded
    Call<Response<HomeResponse>> getMessageList(@Field("per_page_num") int pageNoSize,
                                                @Field("page_no") int pageNum,
                                                @Field("flag") int flag);

    /**
     * 更新信息已读状态
     *
     * @param id
     * @param type 0.问卷未读 1.消息未读
     */
    @POST("common/readMessage.do")
    @FormUrlEncoded
    Call<Response<String>> readMessage(@Field("id") int id,
                                       @Field("type") int type);

    /**
     * 获取全部随访列表
     *
     * @param pageNoSize 大小
     * @param pageNum    page
     */
    @POST("patient/getAllFollowList.do")
    @FormUrlEncoded
    Call<Response<FollowList>> getAllFollowList(@Field("per_page_num") int pageNoSize,
                                          @Field("page_no") int pageNum);

    /**
     * 检测版本信息
     */
    @POST("common/getVersionInfo.do")
    @FormUrlEncoded
    Observable<Response<VersionInfo>> getVersionInfo(@Field("mobileType") int mobileType,
                                               @Field("clientType") int clientType);

    /**
     * 我的-->个人信息
     */
    @POST("patient/getPatientInfo.do")
    @FormUrlEncoded
    Call<Response<PatientInfoBean>> getPatientInfo(@Field("flag") int flag);

    /**
     * 我的-->我的医生
     */
    @POST("patient/getMyDocInfo.do")
    Call<Response<MyDoctorBean>> getMyDoctor();

    /**
     * Posts to the same path as getMyDoctor but decodes the reply into Doctor instead of
     * MyDoctorBean, so the caller picks the view of the one reply by choosing the method. The same
     * pairing occurs for common/option.do, decoded as String by cancelFollowOption or as
     * ReasonList by getChangeReason. It also occurs for patient/getNowDocOrMedPoint.do, where
     * getCurrentMedPoint uses the raw Response type so its payload has no declared bean type.
     */
    @POST("patient/getMyDocInfo.do")
    Call<Response<Doctor>> getMyDoctorInfo();

    /**
     * 我的-->考核指标
     */
    @POST("patient/getDjmMedicineInfo.do")
    Call<Response<LookMedicalBean>> getDjmMedicineInfo();

    /**
     * 修改密码
     *
     * @param oldPassword 旧密码
     * @param password    新密码
     */
    @POST("patient/patientChangePW.do")
    @FormUrlEncoded
    Call<Response<String>> changePass(@Field("password") String oldPassword,
                                @Field("newPassword") String password);

    /**
     * 我的-->联系我们
     *
     * @return RelationUsBean
     */
    @POST("patient/contactUs.do")
    @FormUrlEncoded
    Call<Response<RelationUsBean>> contactUs(@Field("flag") int flag);

    /**
     * 查看随访详情
     *
     * @return FollowTable
     */
    @POST("patient/lookOverFollow.do")
    @FormUrlEncoded
    Call<Response<FollowTable>> getFollowTable(@Field("id") long followId);


    /**
     * Sends a POST with an empty body and emits the decoded CanInitiate wrapper to its subscriber.
     * A failed connection, an unparseable reply or a non-2xx status reaches the subscriber's
     * onError instead of being thrown to the caller.
     */
    @POST("faceInfo/checkIsFaceConsultation.do")
    Observable<Response<CanInitiate>> checkIsFaceConsultation();

    /**
     * 首页--》随访--》提交随访信息
     */
    @POST("patient/submitFollowInfoV2.do")
    @FormUrlEncoded
    Call<Response<String>> submitFollowInfo(@Field("diseaseId") int diseaseId,
                                      @Field("type") int type,
                                      @Field("followId") String followId,
                                      @Field("ctList") String ctList,
                                      @Field("question") String question,
                                      @Field("LiverFunctionTestSheetList") String LiverFunctionTestSheetList,
                                      @Field("coverUrl") String coverUrl,
                                      @Field("checkVedioList") String checkVedioList,
                                      @Field("isHepatectomy") String isHepatectomy,
                                      @Field("isSpecialFollow")int isSpecialFollow);

    /**
     * 首页--》随访--》取消随访
     */
    @POST("patient/cancelFollow.do")
    @FormUrlEncoded
    Call<Response<String>> cancelFollow(@Field("followId") String followId);

    /**
     * 我的-->专家规则统计
     */
    @POST("patient/getBreakInfo.do")
    @FormUrlEncoded
    Call<Response<RulesStatisticsBean>> getRulesStatistics(@Field("pageSize") int pageSize, @Field("pageNum") int pageNum);

    /**
     * 我的-->我要求医
     */
    @POST("patient/getRegisterDoctors.do")
    @FormUrlEncoded
    Call<Response<LookDoctorBean>> getRegisterDoctors(@Field("pageSize") int pageSize,
                                                @Field("pageNum") int pageNum,
                                                @Field("doctorName") String doctorName,
                                                @Field("provinceName") String provinceName,
                                                @Field("cityName") String cityName,
                                                @Field("hospitalName") String hospitalName,
                                                @Field("diseaseType") String diseaseType,
                                                @Field("flag") int flag);

    /**
     * 首页--》获取随访问卷信息
     */
    @POST("patient/getQuestionInfo.do")
    @FormUrlEncoded
    Call<Response<ProblemBean>> getQuestionInfo(@Field("pageSize") int pageSize,
                                           @Field("pageNum") int pageNum,
                                           @Field("clientType") int clientType,
                                           @Field("flag") int flag);


    /**
     * 获取随机问题
     */
    @POST("patient/getRandomQuestion.do")
    Call<Response<String>> getRandomQuestion();

    /**
     * 关闭代理
     */
    @POST("agent/closeAgent.do")
    Call<Response<String>> closeAgent();

    /**
     * 开启代理
     */
    @POST("agent/openAgent.do")
    Call<Response<Agent>> confirmProtocol();

    /**
     * 获取用药指导
     *
     */
    @POST(value = "agent/getAgentState.do")
    Observable<Response<Agent>> getAgentState();

    /**
     * 去实名验证
     *
     */
    @POST(value = "agent/intoAuthentication.do")
    Observable<Response<String>> initAuthentication();

    //--------------------------------添加代理人-----------------------------------------------------------

    /**
     * 1.被代理人确认信息
     */
    @POST(value = "agent/checkPatient.do")
    @FormUrlEncoded
    Observable<Response<Integer>> checkPatient(@Field("agentSettingId") int agentSettingId,
                                               @Field("name") String name,
                                               @Field("idcardNum") String idcardNum,
                                               @Field("idcard") String idcard,
                                               @Field("idcardPhoto") String idcardPhoto);

    /**
     * 2. 代理人确认信息
     */
    @POST(value = "agent/checkAgentInfo.do")
    @FormUrlEncoded
    Observable<Response<String>> checkAgentInfo(@Field("agentSettingId") int agentSettingId,
                                               @Field("name") String name,
                                               @Field("idcardNum") String idcardNum,
                                               @Field("idcard") String idcard,
                                               @Field("idcardPhoto") String idcardPhoto
                                               );

    /**
     * 4.获取协议
     *
     */
    @POST(value = "agent/getProtocol.do")
    Observable<Response<String>> getProtocol();


    /**
     * 5. 用药指导同意
     */
    @POST(value = "agent/confirmAgent.do")
    @FormUrlEncoded
    Observable<Response<String>> confirmAgent(@Field("dispenseId") long dispenseId,
                                              @Field("agentIdcardNum") String agentIdcardNum,
                                              @Field("agentName") String agentName,
                                              @Field("beginAgentTime") String beginAgentTime,
                                              @Field("endAgentTime") String endAgentTime,
                                              @Field("agentSettingId") int agentSettingId,
                                              @Field("agentId") long agentId);

    /**
     * 6. 删除被代理人信息
     *
     */
    @POST(value = "agent/deleteAgentPatientInfo.do")
    @FormUrlEncoded
    Observable<Response<String>> deletePatientInfo(@Field("agentSettingId") int agentSettingId);

    /**
     * 7. 删除代理人信息
     *
     */
    @POST(value = "agent/deleteAgentInfo.do")
    @FormUrlEncoded
    Observable<Response<String>> deleteAgentInfo(@Field("agentSettingId") int agentSettingId,
                                                  @Field("agentId") int agentId);
    //--------------------------------添加代理人--------------------------------------------------------------

    /**
     * 通过token自动登录
     *
     */
    @POST(value = "patient/patientLoginByToken.do")
    Call<Response<Users>> autoLogin();

    /**
     * 首页--》随访--》阅后提示--》取消
     */
    @POST("common/option.do")
    @FormUrlEncoded
    Call<Response<String>> cancelFollowOption(@Field("type") int type);

    /**
     * 首页--》随访--》处方记录，传随访id
     */
    @POST("patient/recipe.do")
    @FormUrlEncoded
    Call<ResponseList<PrecripationSignBean>> getRecipe(@Field("followId") long followId);

    /**
     * 首页--》随访--》点击随访问卷item，获取配置项
     */
    @POST("patient/beforeSubmitFollow.do")
    Observable<Response<FollowConfig>> getFollowConfig();

    /**
     * 首页--》随访--》点击随访问卷item，获取配置项之后，如果不是特殊随访，直接点击加载配置项
     */
    @POST("patient/getBeginFollowInfo.do")
    @FormUrlEncoded
    Call<Response<Follow>> getCurrentFollowInfo(@Field("state") int state);

    /**
     * Retrofit hands the converter the full generic type Response<ArrayList<Province>>, so the
     * payload is decoded as a list of Province rather than a single object.
     */
    @POST(value = "patient/getProvinceHasMedPoint.do")
    Observable<Response<ArrayList<Province>>> getProvinceHasMedPoint();

    /**
     * 获取面诊时间
     */
    @POST("faceInfo/patientFaceTime.do")
    Observable<Response<NextFaceTimeBean>> faceTime();

    @GET
    @Streaming
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String fileUrl);

    /**
     * 获取换就诊点原因
     */
    @POST("common/option.do")
    @FormUrlEncoded
    Call<Response<ReasonList>> getChangeReason(@Field("type") int type);

    /**
     * 获取换就诊点 -> 是否成功
     */
    @POST(value = "patient/changeNowDocOrMedPoint.do")
    @FormUrlEncoded
    Call<Response<String>> changeMedPoint(@Field("newObjectId") long newObjectId,
                                          @Field("changeReason") String changeReason,
                                          @Field("type") int type);

    /**
     * 获取当前就诊点
     */
    @POST(value = "patient/getNowDocOrMedPoint.do")
    @FormUrlEncoded
    Call<Response> getCurrentMedPoint(@Field("type") int type);

    /**
     * 换点是否提交成功，请求当前就诊点以及新就诊点或新医生信息
     */
    @POST(value = "patient/getNowDocOrMedPoint.do")
    @FormUrlEncoded
    Call<Response<MedPointState>> getNowDocOrMedPoint(@Field("type") int type);

    /**
     * 换点是否提交成功，如果提交成功则读就诊点变更
     */
    @POST(value = "patient/readChangeInfo.do")
    @FormUrlEncoded
    Call<Response<String>> readChangeInfo(@Field("changeId") long changeId,
                                          @Field("type") int type);

    /**
     * 点击变更原因，获取就诊点列表
     */
    @POST(value = "common/getMedPointApi.do")
    @FormUrlEncoded
    Call<Response<List<MedPoint>>> getMedPointList(@Field("province") long province,
                                                   @Field("city") long city);

    /**
     * 点击图片识别，则调用该接口，根据不同的就诊点ID(新医生ID)，获取相对应的图片识别
     */
    @POST(value = "patient/getPointInfoByFollowId.do")
    @FormUrlEncoded
    Call<Response<MedPoint>> getFollowMedPoint(@Field("followId") String followId);

    /**
     * 点击图片识别，则调用该接口，根据不同的就诊点ID(新医生ID)，获取相对应的图片识别
     */
    @POST(value = "patient/getPointInfoByPatientId.do")
    Call<Response<MedPoint>> getFollowMedPointByPatientId();

    /**
     * 换点 --> 选择市县获取医院列表
     */
    @POST(value = "patient/getHospitalsByCity.do")
    @FormUrlEncoded
    Call<Response<Page<Hospital>>> getHospitalByCity(@Field("pageNum") int pageNum,
                                                     @Field("pageSize") int pageSize,
                                                     @Field("cityId") long cityId);


    /**
     * Form fields are written in parameter order, and cardType goes as its decimal text. A null
     * String argument is left out of the form body entirely rather than sent as an empty value, so
     * the server sees that field as absent. Unlike the uploads built by hand with okHttpUtils, no
     * token, sendTime or sign fields are added to this request.
     */
    @FormUrlEncoded
    @POST("patient/notpapRegister.do")
    Call<Response<String>> register(@Field("patientName") String patientName,
                                    @Field("diseaseName") String diseaseName,
                                    @Field("diseaseGrade") String diseaseGrade,
                                    @Field("firstHospital") String firstHospital,
                                    @Field("firstDoctorName") String firstDoctorName,
                                    @Field("cardType") int cardType,
                                    @Field("cardNum") String cardNum,
                                    @Field("contactName") String contactName,
                                    @Field("telephone") String telephone,
                                    @Field("password") String password,
                                    @Field("contactPhone") String contactPhone,
                                    @Field("code") String code);

    /**
     * Takes the identity card data and name as plain form strings and decodes the reply into the
     * same PatientCardInfo type that showFollowSetting returns. Nothing is posted until a
     * subscriber attaches, and each new subscription posts the form again.
     */
    @FormUrlEncoded
    @POST("patient/addFollowSetting.do")
    Observable<Response<PatientCardInfo>> addFollowSetting(@Field("idcardIcon") String idcardIcon,
                                                           @Field("idcardPhoto") String idcardPhoto,
                                                           @Field("patientName") String patientName,
                                                           @Field("idcardNum") String idcardNum);

    /**
     * followId goes out as its decimal text, e.g. 42L becomes "42". getFollowMedPoint takes the
     * follow id as a String instead, so a caller holding a long must convert it there itself.
     */
    @FormUrlEncoded
    @POST("patient/getReplenishPageInfo.do")
    Call<Response<AdditionMeaterial>> getAdditionalInfo(@Field("followId") long followId);

    /**
     * Sends no fields, so nothing in the request body names which record is wanted. The reply
     * decodes into the same PatientCardInfo type that addFollowSetting returns.
     */
    @POST("patient/showFollowSetting.do")
    Observable<Response<PatientCardInfo>> showFollowSetting();


    /**
     * Declared with Response<Object>, so the payload is decoded without a bean type of its own. A
     * caller that needs its contents must inspect it at run time.
     */
    @POST(value = "common/updateInformedForPatient.do")
    Observable<Response<Object>> agreeProtocol();

    /**
     * Carries no fields and returns a String wrapper. As with the other Observable methods, the
     * request goes out only when subscribed, so an Observable nobody subscribes to sends nothing.
     */
    @POST("patient/deleteFollowSetting.do")
    Observable<Response<String>> deleteFollowSetting();

}
