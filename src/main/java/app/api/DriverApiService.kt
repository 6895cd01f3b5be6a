/*
 * Declares the HTTP API that the driver client uses to talk to its backend: sign-in and WeChat
 * binding, wallet and bank cards, ETC and gas cards (including electronic gas card orders,
 * transfers and loss reports), delivery orders and evaluations, truck fleets, the goods market,
 * messages, coupons and invoices. Every method is a POST that takes one body wrapped in
 * BaseRequest and returns an RxJava 2 Observable of BaseResponse, so callers unwrap the server's
 * envelope themselves. The interface keeps no state of its own. Nothing is sent when a method is
 * called; the request goes out only when the returned Observable is subscribed to.
 */
package app.api

import retrofit2.http.Body
import retrofit2.http.POST

import com.cyrivel.lmps.driver.bean.AccessToken
import com.cyrivel.lmps.driver.bean.AdCodes
import com.cyrivel.lmps.driver.bean.AuthInfo
import com.cyrivel.lmps.driver.bean.BankCard
import com.cyrivel.lmps.driver.bean.Bill
import com.cyrivel.lmps.driver.bean.ChannelToken
import com.cyrivel.lmps.driver.bean.CompanyCard
import com.cyrivel.lmps.driver.bean.CompanyEvaluation
import com.cyrivel.lmps.driver.bean.Config
import com.cyrivel.lmps.driver.bean.Coupon
import com.cyrivel.lmps.driver.bean.DeliveryOrder
import com.cyrivel.lmps.driver.bean.ETCCard
import com.cyrivel.lmps.driver.bean.ETCRechargeRecord
import com.cyrivel.lmps.driver.bean.Evaluation
import com.cyrivel.lmps.driver.bean.GasCard
import com.cyrivel.lmps.driver.bean.GasCardApplyArea
import com.cyrivel.lmps.driver.bean.GasCardRechargeRecord
import com.cyrivel.lmps.driver.bean.GasCardTrade
import com.cyrivel.lmps.driver.bean.GasCardType
import com.cyrivel.lmps.driver.bean.Goods
import com.cyrivel.lmps.driver.bean.ImageOssToken
import com.cyrivel.lmps.driver.bean.InvitedDriver
import com.cyrivel.lmps.driver.bean.LicenseListBean
import com.cyrivel.lmps.driver.bean.LogisticsCompanyInfo
import com.cyrivel.lmps.driver.bean.Message
import com.cyrivel.lmps.driver.bean.Miroro
import com.cyrivel.lmps.driver.bean.MiroroInvitation
import com.cyrivel.lmps.driver.bean.MiroroMember
import com.cyrivel.lmps.driver.bean.MiroroMemberDetail
import com.cyrivel.lmps.driver.bean.OpenArea
import com.cyrivel.lmps.driver.bean.PaymentType
import com.cyrivel.lmps.driver.bean.PersonalConfig
import com.cyrivel.lmps.driver.bean.Rebate
import com.cyrivel.lmps.driver.bean.RechargeRecord
import com.cyrivel.lmps.driver.bean.RefundOrder
import com.cyrivel.lmps.driver.bean.RemindData
import com.cyrivel.lmps.driver.bean.SearchConditions
import com.cyrivel.lmps.driver.bean.TransferResult
import com.cyrivel.lmps.driver.bean.UsualPath
import com.cyrivel.lmps.driver.bean.VerifyImage
import com.cyrivel.lmps.driver.bean.WaitAcceptOrder
import com.cyrivel.lmps.driver.bean.request.BaseRequest
import com.cyrivel.lmps.driver.bean.request.EGasCardsParam
import com.cyrivel.lmps.driver.bean.request.ReqAccToken
import com.cyrivel.lmps.driver.bean.request.ReqAdActivityRecord
import com.cyrivel.lmps.driver.bean.request.ReqAddInvoice
import com.cyrivel.lmps.driver.bean.request.ReqAllRebate
import com.cyrivel.lmps.driver.bean.request.ReqApplyGasCard
import com.cyrivel.lmps.driver.bean.request.ReqApplyRefund
import com.cyrivel.lmps.driver.bean.request.ReqCheckPayParam
import com.cyrivel.lmps.driver.bean.request.ReqCouponParam
import com.cyrivel.lmps.driver.bean.request.ReqCreateTradeParam
import com.cyrivel.lmps.driver.bean.request.ReqEGasCardBOptRecord
import com.cyrivel.lmps.driver.bean.request.ReqExchangeCoupon
import com.cyrivel.lmps.driver.bean.request.ReqFlag
import com.cyrivel.lmps.driver.bean.request.ReqGasCardDiscount
import com.cyrivel.lmps.driver.bean.request.ReqGcardNo
import com.cyrivel.lmps.driver.bean.request.ReqGcardPayRecord
import com.cyrivel.lmps.driver.bean.request.ReqGetGasStation
import com.cyrivel.lmps.driver.bean.request.ReqGetGasStationList
import com.cyrivel.lmps.driver.bean.request.ReqHandleDeliveryOrder
import com.cyrivel.lmps.driver.bean.request.ReqInviteRebateList
import com.cyrivel.lmps.driver.bean.request.ReqInvoiceData
import com.cyrivel.lmps.driver.bean.request.ReqInvoiceExp
import com.cyrivel.lmps.driver.bean.request.ReqIsEGasCard
import com.cyrivel.lmps.driver.bean.request.ReqList
import com.cyrivel.lmps.driver.bean.request.ReqListKeyword
import com.cyrivel.lmps.driver.bean.request.ReqListProductUUID
import com.cyrivel.lmps.driver.bean.request.ReqPayAmount
import com.cyrivel.lmps.driver.bean.request.ReqPaymentParam
import com.cyrivel.lmps.driver.bean.request.ReqSceneParam
import com.cyrivel.lmps.driver.bean.request.ReqSignInfo
import com.cyrivel.lmps.driver.bean.request.ReqTradeCardNoList
import com.cyrivel.lmps.driver.bean.request.ReqTradeStatusParam
import com.cyrivel.lmps.driver.bean.request.ReqTradeUuidParam
import com.cyrivel.lmps.driver.bean.request.ReqUsableCouponParam
import com.cyrivel.lmps.driver.bean.request.ReqVCodeImgType
import com.cyrivel.lmps.driver.bean.request.ReqVerifyCode
import com.cyrivel.lmps.driver.bean.request.ReqWechatLogin
import com.cyrivel.lmps.driver.bean.request.ReqWechatScheme
import com.cyrivel.lmps.driver.bean.request.SignPaySuccess
import com.cyrivel.lmps.driver.bean.response.BaseListResponse
import com.cyrivel.lmps.driver.bean.response.BaseResponse
import com.cyrivel.lmps.driver.bean.response.EGasCardBalanceOptResp
import com.cyrivel.lmps.driver.bean.response.EGasCardOrderDetailResp
import com.cyrivel.lmps.driver.bean.response.EGasCardOrderLiResp
import com.cyrivel.lmps.driver.bean.response.ListResponseWithSearch
import com.cyrivel.lmps.driver.bean.response.RespAcceptOrder
import com.cyrivel.lmps.driver.bean.response.RespAccount
import com.cyrivel.lmps.driver.bean.response.RespActivityInfo
import com.cyrivel.lmps.driver.bean.response.RespAdBody
import com.cyrivel.lmps.driver.bean.response.RespAddBankCard
import com.cyrivel.lmps.driver.bean.response.RespAgencyFundInfo
import com.cyrivel.lmps.driver.bean.response.RespAgencyFundWechatPayInfo
import com.cyrivel.lmps.driver.bean.response.RespApplyGasCard
import com.cyrivel.lmps.driver.bean.response.RespApplyGasCardInfo
import com.cyrivel.lmps.driver.bean.response.RespArea
import com.cyrivel.lmps.driver.bean.response.RespAuthInfo
import com.cyrivel.lmps.driver.bean.response.RespBank
import com.cyrivel.lmps.driver.bean.response.RespCanPayOrder
import com.cyrivel.lmps.driver.bean.response.RespCardInfo
import com.cyrivel.lmps.driver.bean.response.RespCheckGasCardRechargeService
import com.cyrivel.lmps.driver.bean.response.RespCompanyTotalEvaluation
import com.cyrivel.lmps.driver.bean.response.RespDeliveryOrder
import com.cyrivel.lmps.driver.bean.response.RespDeliveryProgress
import com.cyrivel.lmps.driver.bean.response.RespEGasCardRecord
import com.cyrivel.lmps.driver.bean.response.RespEvaluation
import com.cyrivel.lmps.driver.bean.response.RespExpOrder
import com.cyrivel.lmps.driver.bean.response.RespGasCardRebateInfo
import com.cyrivel.lmps.driver.bean.response.RespGasStation
import com.cyrivel.lmps.driver.bean.response.RespGoods
import com.cyrivel.lmps.driver.bean.response.RespGoodsLoadInfo
import com.cyrivel.lmps.driver.bean.response.RespInviteInfo
import com.cyrivel.lmps.driver.bean.response.RespInviteRebate
import com.cyrivel.lmps.driver.bean.response.RespInvoice
import com.cyrivel.lmps.driver.bean.response.RespInvoiceExp
import com.cyrivel.lmps.driver.bean.response.RespInvoiceListRecord
import com.cyrivel.lmps.driver.bean.response.RespInvoiceOrderListRecord
import com.cyrivel.lmps.driver.bean.response.RespMessage
import com.cyrivel.lmps.driver.bean.response.RespOpenETCCard
import com.cyrivel.lmps.driver.bean.response.RespPaidResult
import com.cyrivel.lmps.driver.bean.response.RespPayAmount
import com.cyrivel.lmps.driver.bean.response.RespPayOrder
import com.cyrivel.lmps.driver.bean.response.RespPayWechat
import com.cyrivel.lmps.driver.bean.response.RespRebateStats
import com.cyrivel.lmps.driver.bean.response.RespRechargeETCCard
import com.cyrivel.lmps.driver.bean.response.RespRechargeGasCard
import com.cyrivel.lmps.driver.bean.response.RespRechargeWallet
import com.cyrivel.lmps.driver.bean.response.RespReissueETCCard
import com.cyrivel.lmps.driver.bean.response.RespReissueETCCardInfo
import com.cyrivel.lmps.driver.bean.response.RespReissueGasCard
import com.cyrivel.lmps.driver.bean.response.RespReissueGasCardInfo
import com.cyrivel.lmps.driver.bean.response.RespReportLossTip
import com.cyrivel.lmps.driver.bean.response.RespSignInfo
import com.cyrivel.lmps.driver.bean.response.RespStations
import com.cyrivel.lmps.driver.bean.response.RespTotalEvaluation
import com.cyrivel.lmps.driver.bean.response.RespTransferRecord
import com.cyrivel.lmps.driver.bean.response.RespTrefuelToken
import com.cyrivel.lmps.driver.bean.response.RespTruck
import com.cyrivel.lmps.driver.bean.response.RespUser
import com.cyrivel.lmps.driver.bean.response.RespUsualPath
import com.cyrivel.lmps.driver.bean.response.RespValidateResult
import com.cyrivel.lmps.driver.bean.response.RespVersion
import com.cyrivel.lmps.driver.bean.response.RespWaitAcceptOrder
import com.cyrivel.lmps.driver.bean.response.RespWechatScheme
import com.cyrivel.lmps.driver.bean.response.RespWithdrawInfo

import io.reactivex.Observable

/**
 * Retrofit generates the implementation when this interface is passed to its create method, which
 * also needs an RxJava 2 call adapter for the Observable return types. Each subscription to a
 * returned Observable runs a separate HTTP call, and disposing it cancels that call. Most paths
 * have no leading slash, so they are appended to the base URL's path. The five paths that start
 * with "/" are resolved from the host root and drop any path segment in the base URL.
 * BaseRequest<Any> bodies are typed loosely, so the compiler does not check what those callers put
 * inside.
 */
interface DriverApiService {

    //    注册或登陆
    @POST(value = "Driver/User/login")
    fun login(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespUser>>

    /**
     * Posts to "Driver/User/loginbyreg", a separate endpoint from login and loginByCode. It yields
     * the same RespUser as those two, so code that handles a signed-in user can take the result of
     * any of the three.
     */
    @POST(value = "Driver/User/loginbyreg")
    fun loginByWeb(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespUser>>

    //    获取验证码
    @POST(value = "Driver/User/sendcode")
    fun obtainVerifyCode(@Body request: BaseRequest<ReqVerifyCode>): Observable<BaseResponse<Any>>

    //    根据验证码登陆
    @POST(value = "Driver/User/loginbycode")
    fun loginByCode(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespUser>>

    //    获取邀请信息
    @POST(value = "Driver/Invite/invite")
    fun getInviteInfo(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespInviteInfo>>

    //    退出登录
    @POST(value = "Driver/User/logout")
    fun logout(@Body request: BaseRequest<Any>): Observable<BaseResponse<Any>>

    //    重置密码
    @POST(value = "Driver/User/modifypasswordbycode")
    fun resetPassword(@Body request: BaseRequest<Any>): Observable<BaseResponse<Any>>

    //    获取图片上传token
    @POST(value = "Misc/Oss/getimagetoken")
    fun getImageToken(@Body request: BaseRequest<Any>): Observable<BaseResponse<ImageOssToken>>

    //    获取个人信息
    @POST(value = "Driver/Driver/getinfo")
    fun getUserInfo(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespUser>>

    //    获取配置信息
    @POST(value = "Misc/Config/getpublicconfig")
    fun getAppConfig(@Body request: BaseRequest<Any>): Observable<BaseResponse<Config>>

    //    获取个人配置信息
    @POST(value = "Misc/Config/getprivateconfig")
    fun getPersonalConfig(@Body request: BaseRequest<Any>): Observable<BaseResponse<PersonalConfig>>

    //    检查最新版本
    @POST(value = "Misc/Config/upgrade")
    fun checkNewestVersion(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespVersion>>

    //    获取省市地区列表
    @POST(value = "Misc/Util/getallarea")
    fun getAreaData(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespArea>>

    //    获取认证状态
    @POST(value = "Driver/Authentication/getauthinfo")
    fun getAuthInfo(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespAuthInfo>>

    //    获取司机接口认证信息
    @POST(value = "Driver/Authentication/getinfo")
    fun getDriverAuthInfo(@Body request: BaseRequest<Any>): Observable<BaseResponse<AuthInfo>>

    //    申请车主认证
    @POST(value = "Driver/Authentication/apply")
    fun uploadDriverAuthInfo(@Body request: BaseRequest<Any>): Observable<BaseResponse<Any>>

    //    申请实名认证
    @POST(value = "Account/Authentication/apply")
    fun uploadRealNameInfo(@Body request: BaseRequest<Any>): Observable<BaseResponse<Any>>

    /**
     * Reads back the data sent by uploadRealNameInfo, since both sit under
     * "Account/Authentication". It returns the same AuthInfo type as getDriverAuthInfo, which
     * reads from "Driver/Authentication" instead. A caller that shares a screen between the two
     * must therefore know which endpoint filled the object.
     */
    @POST(value = "Account/Authentication/getinfo")
    fun getAuthUserInfo(@Body request: BaseRequest<Any>): Observable<BaseResponse<AuthInfo>>


    //    激活钱包
    @POST(value = "Account/Account/activation")
    fun activateWallet(@Body request: BaseRequest<Any>): Observable<BaseResponse<Any>>

    //    修改账户密码
    @POST(value = "Account/Account/modifypassword")
    fun modifyPayPassword(@Body request: BaseRequest<Any>): Observable<BaseResponse<Any>>

    //  校验身份证以及验证码
    @POST(value = "Account/Account/beforemodifypasswordbycode")
    fun verifyIDAndCodeBeforeResetPayPwd(@Body request: BaseRequest<Any>): Observable<BaseResponse<Any>>

    //    更新支付密码
    @POST(value = "Account/Account/modifypasswordbycode")
    fun resetPayPassword(@Body request: BaseRequest<Any>): Observable<BaseResponse<Any>>

    //    修改支付密码前校验密码
    @POST(value = "Account/Account/beforemodifypassword")
    fun verifyPayPassword(@Body request: BaseRequest<Any>): Observable<BaseResponse<Any>>

    //    设置头像
    @POST(value = "Driver/Driver/updateavatar")
    fun setAvatar(@Body request: BaseRequest<Any>): Observable<BaseResponse<Any>>

    //    设置PushId
    @POST(value = "Driver/Driver/updatedevicedata")
    fun setPushId(@Body request: BaseRequest<Any>): Observable<BaseResponse<Any>>

    //    获取图片校验码
    @POST(value = "Misc/Util/createverifycode")
    fun getVerifyCodeImg(@Body request: BaseRequest<ReqVCodeImgType>): Observable<BaseResponse<VerifyImage>>

    //    校验图片校验码
    @POST(value = "Misc/Validator/scenevalidate")
    fun sceneValidate(@Body request: BaseRequest<ReqSceneParam<Any>>): Observable<BaseResponse<RespValidateResult>>

    //添加银行卡
    @POST(value = "Account/BankCard/add")
    fun addBankCard(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespAddBankCard>>

    //    获取银行卡列表
    @POST(value = "Account/BankCard/getlist")
    fun getBankCardList(@Body request: BaseRequest<Any>): Observable<BaseResponse<BaseListResponse<BankCard>>>

    //    设置默认银行卡
    @POST(value = "Account/BankCard/setdefault")
    fun setDefaultBankCard(@Body request: BaseRequest<Any>): Observable<BaseResponse<Any>>

    //    解绑银行卡
    @POST(value = "Account/BankCard/unbind")
    fun unbindBankCard(@Body request: BaseRequest<Any>): Observable<BaseResponse<Any>>

    //    获取交易流水
    @POST(value = "Account/Order/getlist")
    fun getBillList(@Body request: BaseRequest<Any>): Observable<BaseResponse<BaseListResponse<Bill>>>

    //    获取ETC卡列表
    @POST(value = "Etc/Etc/getlist")
    fun getETCCardList(@Body request: BaseRequest<Any>): Observable<BaseResponse<BaseListResponse<ETCCard>>>

    //    申请ETC卡
    @POST(value = "Etc/Etc/apply")
    fun applyETCCard(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespOpenETCCard>>

    //    ETC交易记录
    @POST(value = "Etc/Order/getlist")
    fun getETCCardRechargeRecord(@Body request: BaseRequest<Any>): Observable<BaseResponse<BaseListResponse<ETCRechargeRecord>>>

    //    ETC充值
    @POST(value = "Etc/Order/create")
    fun rechargeETCCard(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespRechargeETCCard>>

    //    ETC挂失上报
    @POST(value = "Etc/Loss/apply")
    fun ETCCardLossReport(@Body request: BaseRequest<Any>): Observable<BaseResponse<Any>>

    //    ETC再次申请
    @POST(value = "Etc/Etc/applyagain")
    fun reapplyETCCard(@Body request: BaseRequest<Any>): Observable<BaseResponse<Any>>

    //    确认领取ETC卡
    @POST(value = "Etc/Etc/confirmreceive")
    fun confirmReceivedETCCard(@Body request: BaseRequest<Any>): Observable<BaseResponse<Any>>

    //    获取加油卡列表
    @POST(value = "GasCard/GasCard/getlist")
    fun getGasCardList(@Body request: BaseRequest<Any>): Observable<BaseResponse<BaseListResponse<GasCard>>>

    /**
     * Looks up a single gas card by its number. It is one of the methods that take a ReqGcardNo
     * body; getEGasCardRefuelToken is another. The same request object can therefore be built once
     * and sent to both.
     */
    @POST(value = "GasCard/GasCard/getcardinfo")
    fun getCardInfo(@Body request: BaseRequest<ReqGcardNo>): Observable<BaseResponse<RespCardInfo>>

    //    申请加油卡
    @POST(value = "GasCard/GasCard/apply")
    fun applyGasCard(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespApplyGasCard>>

    //    关闭返利提示
    @POST(value = "GasCard/GasCard/closenextrebatetip")
    fun closeRebateTip(@Body request: BaseRequest<GasCard>): Observable<BaseResponse<Any>>

    //    加油卡充值记录
    @POST(value = "GasCard/Order/getlist")
    fun getGasCardRechargeRecord(@Body request: BaseRequest<Any>): Observable<BaseResponse<BaseListResponse<GasCardRechargeRecord>>>

    //    加油卡充值
    @POST(value = "GasCard/Order/create")
    fun rechargeGasCard(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespRechargeGasCard>>

    //    撤回加油卡申请
    @POST(value = "GasCard/GasCard/withdrawapply")
    fun withDrawApply(@Body request: BaseRequest<GasCard>): Observable<BaseResponse<Any>>

    //删除加油卡
    @POST(value = "GasCard/GasCard/delete")
    fun deleteGasCard(@Body request: BaseRequest<GasCard>): Observable<BaseResponse<Any>>

    //    加油卡挂失上报
    @POST(value = "GasCard/Loss/apply")
    fun reportLossOfGasCard(@Body request: BaseRequest<Any>): Observable<BaseResponse<Any>>

    //    加油卡再次申请
    @POST(value = "GasCard/GasCard/againapply")
    fun reapplyGasCard(@Body request: BaseRequest<Any>): Observable<BaseResponse<Any>>

    //    确认领取加油卡
    @POST(value = "GasCard/GasCard/confirmreceive")
    fun confirmReceivedGasCard(@Body request: BaseRequest<Any>): Observable<BaseResponse<Any>>

    //    提现获取信息
    @POST(value = "Account/WithDraw/getapplyinfo")
    fun getWithdrawInfo(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespWithdrawInfo>>

    //    提现获取验证码
    @POST(value = "Account/WithDraw/sendsms")
    fun getWithdrawVerifyCode(@Body request: BaseRequest<Any>): Observable<BaseResponse<Any>>

    //    提现申请
    @POST(value = "Account/WithDraw/apply")
    fun withdraw(@Body request: BaseRequest<Any>): Observable<BaseResponse<Any>>

    //    等待接单列表
    @POST(value = "Market/Offer/getlist")
    fun getWaitAcceptOrderList(@Body request: BaseRequest<Any>): Observable<BaseResponse<BaseListResponse<WaitAcceptOrder>>>

    //    接单
    @POST(value = "Market/Offer/accept")
    fun acceptWaitAcceptOrder(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespAcceptOrder>>

    //    删除接单
    @POST(value = "Market/Offer/delete")
    fun deleteWaitAcceptOrder(@Body request: BaseRequest<Any>): Observable<BaseResponse<Any>>

    //    拒绝接单
    @POST(value = "Market/Offer/reject")
    fun rejectWaitAcceptOrder(@Body request: BaseRequest<Any>): Observable<BaseResponse<Any>>

    //    修改接单状态
    @POST(value = "Driver/Driver/updateacceptoffer")
    fun changeAcceptOrderStatus(@Body request: BaseRequest<Any>): Observable<BaseResponse<Any>>

    //    获取接单详情
    @POST(value = "Market/Offer/getinfo")
    fun getWaitAcceptOrderDetail(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespWaitAcceptOrder>>

    //    获取配送单列表
    @POST(value = "Delivery/Order/getlist")
    fun getDeliveryOrderList(@Body request: BaseRequest<Any>): Observable<BaseResponse<BaseListResponse<DeliveryOrder>>>

    //    修改密码
    @POST(value = "Driver/Driver/modifypassword")
    fun modifyPassword(@Body request: BaseRequest<Any>): Observable<BaseResponse<Any>>

    //    付款前获取支付方式
    @POST(value = "Pay/Payment/getpaymenttypes")
    fun getPaymentTypes(@Body request: BaseRequest<ReqPaymentParam>): Observable<BaseResponse<PaymentType>>

    //    微信支付
    @POST(value = "Pay/WeChat/pay")
    fun payByWechat(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespPayWechat>>

    //    检查是否支付成功
    @POST(value = "Pay/Payment/checkispaid")
    fun checkIsPaid(@Body request: BaseRequest<ReqCheckPayParam>): Observable<BaseResponse<RespPaidResult>>

    /**
     * Reports a successful payment to "Pay/Payment/signpaysuccess" with a SignPaySuccess body. It
     * sits beside checkIsPaid under "Pay/Payment", and its response carries no typed data (Any),
     * so a caller can only tell success or failure from the BaseResponse envelope.
     */
    @POST(value = "Pay/Payment/signpaysuccess")
    fun setSignPaySuccess(@Body request: BaseRequest<SignPaySuccess>): Observable<BaseResponse<Any>>

    //    钱包支付
    @POST(value = "Pay/Account/pay")
    fun payByWallet(@Body request: BaseRequest<Any>): Observable<BaseResponse<Any>>

    //    获取消息列表
    @POST(value = "Misc/Push/getlist")
    fun getPersonalMsgList(@Body request: BaseRequest<Any>): Observable<BaseResponse<BaseListResponse<Message>>>

    /**
     * Fetches notices from "Misc/Notice" rather than pushed messages from "Misc/Push". Both lists
     * come back as Message, so one adapter can render either list. setMessageRead and
     * getMessageDetail are declared only under "Misc/Push", not under "Misc/Notice".
     */
    @POST(value = "Misc/Notice/getlist")
    fun getSysMsgList(@Body request: BaseRequest<Any>): Observable<BaseResponse<BaseListResponse<Message>>>

    /**
     * Asks the notice service for RemindData. The ReqFlag body selects what to query. It is the
     * only method here that takes ReqFlag.
     */
    @POST(value = "Misc/Notice/getremind")
    fun getRemind(@Body request: BaseRequest<ReqFlag>): Observable<BaseResponse<RemindData>>

    //    获取Ad列表
    @POST(value = "Operation/Ad/getadlistbycodes")
    fun getAdList(@Body request: BaseRequest<AdCodes>): Observable<BaseResponse<BaseListResponse<RespAdBody>>>

    //    获取活动列表
    @POST(value = "Operation/Activity/getactivity")
    fun getActivity(@Body request: BaseRequest<ReqAdActivityRecord>): Observable<BaseResponse<RespActivityInfo>>

    //    设置消息已读
    @POST(value = "Misc/Push/sethadread")
    fun setMessageRead(@Body request: BaseRequest<Any>): Observable<BaseResponse<Any>>

    //    获取消息详情
    @POST(value = "Misc/Push/getinfo")
    fun getMessageDetail(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespMessage>>

    //    确认装车
    @POST(value = "Delivery/Order/load")
    fun loadDeliveryGoods(@Body request: BaseRequest<Any>): Observable<BaseResponse<Any>>

    //    完成订单
    @POST(value = "Delivery/Order/unload")
    fun confirmUnloadDeliveryGoods(@Body request: BaseRequest<Any>): Observable<BaseResponse<Any>>

    //    配送单进度
    @POST(value = "Delivery/Log/getlist")
    fun getDeliveryProgress(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespDeliveryProgress>>

    //    完成装车信息
    @POST(value = "Delivery/Order/getloadinfo")
    fun getGoodsLoadInfo(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespGoodsLoadInfo>>

    //    处理车队邀请
    @POST(value = "TruckFleet/TruckFleet/replyinvite")
    fun dealWithMiroroInvitation(@Body request: BaseRequest<Any>): Observable<BaseResponse<Any>>

    //    车队邀请列表
    @POST(value = "TruckFleet/TruckFleet/getinvitelist")
    fun getMiroroInviteList(@Body request: BaseRequest<Any>): Observable<BaseResponse<BaseListResponse<MiroroInvitation>>>

    //    已加入车队列表
    @POST(value = "TruckFleet/TruckFleet/joinedlist")
    fun getJoinedMiroroList(@Body request: BaseRequest<Any>): Observable<BaseResponse<BaseListResponse<Miroro>>>

    //    退出车队
    @POST(value = "TruckFleet/TruckFleet/quit")
    fun quitMiroro(@Body request: BaseRequest<Any>): Observable<BaseResponse<Any>>


    //    获取钱包信息
    @POST(value = "Account/Account/getinfo")
    fun getAccountInfo(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespAccount>>

    //    获取车队成员列表
    @POST(value = "TruckFleet/Member/getlist")
    fun getMiroroMember(@Body request: BaseRequest<Any>): Observable<BaseResponse<BaseListResponse<MiroroMember>>>

    /**
     * Lists fleet recharge records from "TruckFleet/Recharge/getlist". These are the records
     * created through rechargeMemberGasCard and rechargeMemberETCCard, which post to
     * "createforgascard" and "createforetc" under the same "TruckFleet/Recharge" path. Results
     * come back paged in BaseListResponse.
     */
    @POST(value = "TruckFleet/Recharge/getlist")
    fun getMemberRechargeRecord(@Body request: BaseRequest<Any>): Observable<BaseResponse<BaseListResponse<RechargeRecord>>>

    //    获取车队成员详情
    @POST(value = "TruckFleet/Member/getdetail")
    fun getMiroroMemberDetail(@Body request: BaseRequest<Any>): Observable<BaseResponse<MiroroMemberDetail>>

    //    充值钱包
    @POST(value = "Account/Order/recharge")
    fun rechargeWallet(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespRechargeWallet>>

    //    邀请司机加入车队
    @POST(value = "TruckFleet/Member/invite")
    fun inviteDriverJoinMiroro(@Body request: BaseRequest<Any>): Observable<BaseResponse<Any>>

    //    搜索司机
    @POST(value = "TruckFleet/Driver/getinfobyaccount")
    fun searchDriver(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespUser>>

    //    踢出司机
    @POST(value = "TruckFleet/Member/remove")
    fun removeMiroroMember(@Body request: BaseRequest<Any>): Observable<BaseResponse<Any>>

    //    车队为成员充值加油卡
    @POST(value = "TruckFleet/Recharge/createforgascard")
    fun rechargeMemberGasCard(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespRechargeGasCard>>

    //    车队为成员充值ETC
    @POST(value = "TruckFleet/Recharge/createforetc")
    fun rechargeMemberETCCard(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespRechargeETCCard>>

    //    获取开通地区列表
    @POST(value = "Misc/Util/getallopenarealist")
    fun getOpenAreaList(@Body request: BaseRequest<Any>): Observable<BaseResponse<BaseListResponse<OpenArea>>>

    //    添加常用路线
    @POST(value = "Misc/OftenRoute/create")
    fun addUsualPath(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespUsualPath>>

    //    获取常用路线列表
    @POST(value = "Misc/OftenRoute/getlist")
    fun getUsualPath(@Body request: BaseRequest<Any>): Observable<BaseResponse<BaseListResponse<UsualPath>>>

    //    删除常用路线
    @POST(value = "Misc/OftenRoute/remove")
    fun deleteUsualPath(@Body request: BaseRequest<Any>): Observable<BaseResponse<Any>>

    //    获取回程货物列表
    @POST(value = "Market/Goods/getbacklist")
    fun getBackGoodsList(@Body request: BaseRequest<Any>): Observable<BaseResponse<BaseListResponse<Goods>>>

    //    获取物流商货物列表
    @POST(value = "Logistics/MarketGoods/getlist")
    fun getCompanyGoodsList(@Body request: BaseRequest<Any>): Observable<BaseResponse<BaseListResponse<Goods>>>

    //    获取货物列表
    @POST(value = "Market/Goods/getalllist")
    fun getGoodsList(@Body request: BaseRequest<Any>): Observable<BaseResponse<BaseListResponse<Goods>>>

    //    获取附近货物列表
    @POST(value = "Market/Goods/getnearbylist")
    fun getNearbyGoodsList(@Body request: BaseRequest<Any>): Observable<BaseResponse<BaseListResponse<Goods>>>

    //    获取推荐货物列表
    @POST(value = "Market/Goods/getrecommendlist")
    fun getRecommendGoodsList(@Body request: BaseRequest<Any>): Observable<BaseResponse<BaseListResponse<Goods>>>

    //    获取货物详情
    @POST(value = "Market/Goods/getinfo")
    fun getGoodsDetail(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespGoods>>


    //    获取邀请司机列表
    @POST(value = "Driver/Invite/getinvitelist")
    fun getInvitedDriverList(@Body request: BaseRequest<ReqListKeyword>): Observable<BaseResponse<BaseListResponse<InvitedDriver>>>

    //    我的返利记录
    @POST(value = "Driver/Invite/getrebatelist")
    fun getInvitedRebateRecord(@Body request: BaseRequest<Any>): Observable<BaseResponse<BaseListResponse<Rebate>>>

    //    获取车辆详情
    @POST(value = "Truck/Truck/getinfo")
    fun getTruckDetail(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespTruck>>

    //   车主自己的车
    @POST(value = "Truck/Truck/getlist")
    fun getMyTruckList(@Body request: BaseRequest<Any>): Observable<BaseResponse<BaseListResponse<RespTruck>>>

    //   常用联系人列表
    @POST(value = "Logistics/OftenContact/getlist")
    fun getMyCollectionList(@Body request: BaseRequest<Any>): Observable<BaseResponse<BaseListResponse<LogisticsCompanyInfo>>>

    //   收藏物流商
    @POST(value = "Logistics/OftenContact/create")
    fun favoriteLogisticsCompany(@Body request: BaseRequest<Any>): Observable<BaseResponse<Any>>

    //   取消收藏物流商
    @POST(value = "Logistics/OftenContact/remove")
    fun unfavoriteLogisticsCompany(@Body request: BaseRequest<Any>): Observable<BaseResponse<Any>>

    //    获取OAuth access token
    @POST(value = "Misc/OAuth/getaccesstoken")
    fun getAccessToken(@Body request: BaseRequest<ReqAccToken>): Observable<BaseResponse<AccessToken>>

    //    配送单详情
    @POST(value = "Delivery/Order/getinfo")
    fun getDeliveryOrderDetail(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespDeliveryOrder>>

    //    删除配送单
    @POST(value = "Delivery/Order/delete")
    fun deleteDeliveryOrder(@Body request: BaseRequest<ReqHandleDeliveryOrder>): Observable<BaseResponse<Any>>

    //    取消配送单
    @POST(value = "Delivery/Order/cancel")
    fun cancelDeliveryOrder(@Body request: BaseRequest<Any>): Observable<BaseResponse<Any>>

    //    物流商信息
    @POST(value = "Logistics/Logistics/getrelatedinfo")
    fun getLogisticsCompanyInfo(@Body request: BaseRequest<Any>): Observable<BaseResponse<LogisticsCompanyInfo>>

    /**
     * Lists evaluations of a logistics company from "Logistics/Evaluate/getlisttologistics". These
     * are CompanyEvaluation items, a separate type from the Evaluation items returned by the
     * delivery-order evaluation lists further down.
     */
    @POST(value = "Logistics/Evaluate/getlisttologistics")
    fun getCompanyEvaluationList(@Body request: BaseRequest<Any>): Observable<BaseResponse<BaseListResponse<CompanyEvaluation>>>

    /**
     * Fetches a logistics company's aggregate rating as RespCompanyTotalEvaluation. It pairs with
     * getCompanyEvaluationList, which returns the individual entries from the same
     * "Logistics/Evaluate" path.
     */
    @POST(value = "Logistics/Evaluate/getinfo")
    fun getCompanyTotalEvaluation(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespCompanyTotalEvaluation>>

    //    获取空闲油站列表
    @POST(value = "GasCard/GasStation/getlist")
    fun getEnableStationList(@Body request: BaseRequest<ReqListProductUUID>): Observable<BaseResponse<BaseListResponse<RespGasStation.Station>>>

    //    获取加油卡充值服务状态
    @POST(value = "GasCard/Order/beforecreatecheck")
    fun checkGasCardRechargeService(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespCheckGasCardRechargeService>>

    //    查询确认的油站列表
    @POST(value = "GasCard/GasStation/confirmlist")
    fun getConfirmStations(@Body request: BaseRequest<ReqGetGasStation>): Observable<BaseResponse<RespStations>>

    /**
     * Takes the same ReqGetGasStation body as getConfirmStations but returns a RespGasStation. Its
     * nested Station type is the element type that getEnableStationList and getGasStationList
     * return in their lists, so one station item can be handled by the same code whichever
     * endpoint it came from.
     */
    @POST(value = "GasCard/GasStation/getstation")
    fun getGasStation(@Body request: BaseRequest<ReqGetGasStation>): Observable<BaseResponse<RespGasStation>>

    /**
     * Posts to "Delivery/Order/confirmload", which is a separate endpoint from loadDeliveryGoods
     * ("Delivery/Order/load"). Neither returns typed data (Any), so a caller that needs the loaded
     * details must request them with getGoodsLoadInfo.
     */
    @POST(value = "Delivery/Order/confirmload")
    fun confirmLoadDeliveryGoods(@Body request: BaseRequest<Any>): Observable<BaseResponse<Any>>

    /**
     * Reports a delivery receipt to "Delivery/Receipt/report". Only the BaseResponse envelope
     * comes back, with no typed data (Any) inside.
     */
    @POST(value = "Delivery/Receipt/report")
    fun confirmUploadReceipt(@Body request: BaseRequest<Any>): Observable<BaseResponse<Any>>

    /**
     * Creates an evaluation of a delivery order. It returns the same RespEvaluation type as
     * getEvaluationDetail, so the stored result can be shown without a second fetch.
     */
    @POST(value = "Delivery/Evaluate/create")
    fun evaluateDeliveryOrder(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespEvaluation>>

    /**
     * Reads one delivery-order evaluation as RespEvaluation from "Delivery/Evaluate/getinfo". The
     * loosely typed body is expected to identify which evaluation to read.
     */
    @POST(value = "Delivery/Evaluate/getinfo")
    fun getEvaluationDetail(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespEvaluation>>

    /**
     * Lists the evaluations others have left for the driver, from "getreceivelist".
     * getMyEvaluationList uses the same Evaluation element type for the ones the driver has
     * written, from "getsendlist". The two can therefore share one list adapter.
     */
    @POST(value = "Delivery/Evaluate/getreceivelist")
    fun getEvaluateMeList(@Body request: BaseRequest<Any>): Observable<BaseResponse<BaseListResponse<Evaluation>>>

    /**
     * Counterpart of getEvaluateMeList that returns the evaluations the driver has sent
     * ("getsendlist") rather than received. Results come back paged in BaseListResponse.
     */
    @POST(value = "Delivery/Evaluate/getsendlist")
    fun getMyEvaluationList(@Body request: BaseRequest<Any>): Observable<BaseResponse<BaseListResponse<Evaluation>>>

    /**
     * Fetches the driver's own aggregate rating from "Driver/Evaluate/getinfo" as
     * RespTotalEvaluation. This is a separate type from the company's RespCompanyTotalEvaluation.
     */
    @POST(value = "Driver/Evaluate/getinfo")
    fun getMyTotalEvaluation(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespTotalEvaluation>>

    //    委托收款信息
    @POST(value = "Delivery/Delegated/getinfo")
    fun getAgencyFundInfo(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespAgencyFundInfo>>

    /**
     * Requests WeChat payment data for an entrusted collection from
     * "Delivery/Delegated/getwechatpayqrcode". It pairs with getAgencyFundInfo and with
     * receiveCashAgencyFund, which records an offline collection instead.
     */
    @POST(value = "Delivery/Delegated/getwechatpayqrcode")
    fun getAgencyFundWechatPayInfo(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespAgencyFundWechatPayInfo>>

    //    线下收款
    @POST(value = "Delivery/Delegated/setofflineback")
    fun receiveCashAgencyFund(@Body request: BaseRequest<Any>): Observable<BaseResponse<Any>>

    //    绑定微信
    @POST(value = "Driver/User/bindwechat")
    fun bindWechat(@Body request: BaseRequest<ReqWechatLogin>): Observable<BaseResponse<RespUser>>

    //    微信解绑
    @POST(value = "Driver/User/unbindwechat")
    fun wechatUnBind(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespUser>>

    //    微信登录
    @POST(value = "Driver/User/loginbywechat")
    fun loginByWechat(@Body request: BaseRequest<ReqWechatLogin>): Observable<BaseResponse<RespUser>>

    //    微信注册
    @POST(value = "Driver/User/registerbywechat")
    fun registerByWechat(@Body request: BaseRequest<ReqWechatLogin>): Observable<BaseResponse<RespUser>>

    //    手机号登录并绑定微信
    @POST(value = "Driver/User/loginandbindwechatbyphone")
    fun loginWechatByPhone(@Body request: BaseRequest<ReqWechatLogin>): Observable<BaseResponse<RespUser>>


    /**
     * Submits an application to "GasCard/GcOwnerAuth/apply" with a ReqApplyGasCard body.
     * applyGasCardAuthInfo sends the same body type to "GasCard/Authentication/apply", so one
     * filled request can be routed to either endpoint. Neither returns typed data (Any).
     */
    @POST(value = "GasCard/GcOwnerAuth/apply")
    fun applyElectronicFuelCard(@Body request: BaseRequest<ReqApplyGasCard>): Observable<BaseResponse<Any>>

    //    获取加油卡申请信息
    @POST(value = "GasCard/GasCard/getapplyinfo")
    fun getApplyGasCardInfo(@Body request: BaseRequest<ReqIsEGasCard>): Observable<BaseResponse<RespApplyGasCardInfo>>

    //    获取加油卡再次申请信息
    @POST(value = "GasCard/GasCard/getapplyinfobygcsid")
    fun getReapplyGasCardInfo(@Body request: BaseRequest<Any>): Observable<BaseResponse<AuthInfo>>

    /**
     * Reads the data submitted through applyElectronicFuelCard, since both sit under
     * "GasCard/GcOwnerAuth". It takes the same ReqIsEGasCard body as getApplyGasCardInfo, and it
     * returns AuthInfo like the other authentication readers.
     */
    @POST(value = "GasCard/GcOwnerAuth/getinfo")
    fun getElectronicCardInfo(@Body request: BaseRequest<ReqIsEGasCard>): Observable<BaseResponse<AuthInfo>>

    //    加油卡优惠信息
    @POST(value = "GasCard/Order/getPreviewInfo")
    fun getGasCardDiscountInfo(@Body request: BaseRequest<ReqGasCardDiscount>): Observable<BaseResponse<RespGasCardRebateInfo>>

    //    油卡优惠的抵扣信息
    @POST(value = "GasCard/EGasCardOrder/getpayamount")
    fun getPayAmount(@Body request: BaseRequest<ReqPayAmount>): Observable<BaseResponse<RespPayAmount>>

    //    获取常用车辆信息
    @POST(value = "GasCard/EGasCardOrder/getcommonlyusedtruck")
    fun getCommOnlyUsedTruck(@Body request: BaseRequest<Any>): Observable<BaseResponse<LicenseListBean>>

    //    支付E加油卡订单
    @POST(value = "GasCard/EGasCardOrder/pay")
    fun payEGasCardOrder(@Body request: BaseRequest<ReqGcardPayRecord>): Observable<BaseResponse<RespCanPayOrder>>

    //    创建混合支付
    @POST(value = "GasCard/EGasCardOrder/createmixpayorder")
    fun createMixPayOrder(@Body request: BaseRequest<ReqGcardPayRecord>): Observable<BaseResponse<RespPayOrder>>

    //    获取加油token
    @POST(value = "GasCard/EGasCardOrder/getrefueltoken")
    fun getEGasCardRefuelToken(@Body request: BaseRequest<ReqGcardNo>): Observable<BaseResponse<RespTrefuelToken>>

    //    申请退款
    @POST(value = "GasCard/EGasCardOrder/applyrefund")
    fun applyRefundOrder(@Body request: BaseRequest<ReqApplyRefund>): Observable<BaseResponse<Any>>

    //    获取微信scheme
    @POST(value = "/Misc/wechat/wechatScheme")
    fun wechatScheme(@Body request: BaseRequest<ReqWechatScheme>): Observable<BaseResponse<RespWechatScheme>>

    //    获取退款列表
    @POST(value = "GasCard/EGasCardOrder/getrefundlist")
    fun getRefundOrderList(@Body request: BaseRequest<ReqEGasCardBOptRecord>): Observable<BaseResponse<BaseListResponse<RefundOrder>>>

    //    取消E加油卡订单
    @POST(value = "GasCard/EGasCardOrder/cancel")
    fun cancelEGasCardOrder(@Body request: BaseRequest<ReqGcardPayRecord>): Observable<BaseResponse<Any>>

    //    查询所有的E加油卡余额变化
    @POST(value = "GasCard/EGasCard/getbalancechanges")
    fun getEGasCardBalanceChanges(@Body request: BaseRequest<ReqEGasCardBOptRecord>): Observable<BaseResponse<BaseListResponse<EGasCardBalanceOptResp>>>

    //    查询所有的E加油卡订单
    @POST(value = "GasCard/EGasCardOrder/getlist")
    fun getEGasCardOrderList(@Body request: BaseRequest<ReqEGasCardBOptRecord>): Observable<BaseResponse<BaseListResponse<EGasCardOrderLiResp>>>

    //    查询E加油卡订单详情
    @POST(value = "GasCard/EGasCardOrder/getrefuelorderinfo")
    fun getEGasCardOrder(@Body request: BaseRequest<ReqGcardPayRecord>): Observable<BaseResponse<EGasCardOrderDetailResp>>

    //    获取加油订单渠道token
    @POST(value = "GasCard/EGasCardOrder/getrefuelorderchanneltoken")
    fun getChannelToken(@Body request: BaseRequest<ReqGcardPayRecord>): Observable<BaseResponse<ChannelToken>>

    //    获取可支付的加油订单
    @POST(value = "GasCard/EGasCardOrder/getcanpayrefuelorder")
    fun getCanPayRefuelOrder(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespCanPayOrder>>

    //    创建E加油卡订单
    @POST(value = "GasCard/EGasCardOrder/create")
    fun createEGasCardOrder(@Body request: BaseRequest<ReqPayAmount>): Observable<BaseResponse<RespCanPayOrder>>

    //    获取E加油卡列表
    @POST(value = "GasCard/EGasCard/getegascards")
    fun getEGasCards(@Body request: BaseRequest<EGasCardsParam>): Observable<BaseResponse<BaseListResponse<RespEGasCardRecord>>>

    //    获取企业卡列表
    @POST(value = "GasCard/EGasCard/getcompanycards")
    fun getCompanyCards(@Body request: BaseRequest<Any>): Observable<BaseResponse<BaseListResponse<CompanyCard>>>

    //    获取邀请返利的统计datas
    @POST(value = "/Driver/Invite/getrebatestats")
    fun getRebatesStats(@Body request: BaseRequest<ReqAllRebate>): Observable<BaseResponse<RespRebateStats>>

    /**
     * Lists individual invite rebates, paged in BaseListResponse. Like getRebatesStats, its path
     * starts with "/", so it is resolved from the host root rather than under any path in the base
     * URL.
     */
    @POST(value = "/Driver/Invite/getallrebates")
    fun getAllRebates(@Body request: BaseRequest<ReqInviteRebateList>): Observable<BaseResponse<BaseListResponse<RespInviteRebate>>>

    /**
     * Signs the logistics transport agreement using a ReqSignInfo body. Because of the leading
     * "/", it is sent relative to the host root. Only the envelope comes back, with no typed data
     * (Any).
     */
    @POST(value = "/Misc/Contract/signlogisticstransportagreement")
    fun signLogisticsTransportAgreement(@Body request: BaseRequest<ReqSignInfo>): Observable<BaseResponse<Any>>

    /**
     * Reads the transport agreement's signing status as RespSignInfo, which a caller can check
     * before or after calling signLogisticsTransportAgreement. It also uses a root-relative path.
     */
    @POST(value = "/Misc/Contract/getlogisticstransportagreementsigninfo")
    fun getLogisticsTranSportAgreementSignInfo(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespSignInfo>>

    /**
     * Fetches the data needed to reissue an ETC card from "Etc/Loss/getattachinfo". It is the read
     * side of reissueETCCard ("Etc/Loss/attach") and sits under the same "Etc/Loss" path as
     * ETCCardLossReport.
     */
    @POST(value = "Etc/Loss/getattachinfo")
    fun getReissueETCCardInfo(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespReissueETCCardInfo>>

    /**
     * Gas card counterpart of getReissueETCCardInfo, under "GasCard/Loss". The two share the same
     * path shape but return different response types, RespReissueGasCardInfo here versus
     * RespReissueETCCardInfo.
     */
    @POST(value = "GasCard/Loss/getattachinfo")
    fun getReissueGasCardInfo(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespReissueGasCardInfo>>

    /**
     * Submits an ETC card reissue to "Etc/Loss/attach" and returns RespReissueETCCard. It is a
     * different response type from the info-fetching call, so the fields of the two may differ.
     */
    @POST(value = "Etc/Loss/attach")
    fun reissueETCCard(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespReissueETCCard>>

    /**
     * Submits a gas card reissue to "GasCard/Loss/attach" and returns RespReissueGasCard. It
     * mirrors reissueETCCard for gas cards.
     */
    @POST(value = "GasCard/Loss/attach")
    fun reissueGasCard(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespReissueGasCard>>

    /**
     * Sends the same ReqApplyGasCard body as applyElectronicFuelCard, but to
     * "GasCard/Authentication/apply" instead of "GasCard/GcOwnerAuth/apply". The path chosen
     * decides which backend record is created.
     */
    @POST(value = "GasCard/Authentication/apply")
    fun applyGasCardAuthInfo(@Body request: BaseRequest<ReqApplyGasCard>): Observable<BaseResponse<Any>>

    /**
     * Fetches the loss-report tip for a gas card as RespReportLossTip from
     * "GasCard/Loss/getlossinfo". It sits beside reportLossOfGasCard ("GasCard/Loss/apply") under
     * the same loss path.
     */
    @POST(value = "GasCard/Loss/getlossinfo")
    fun getGasCardLossReportTip(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespReportLossTip>>

    /**
     * Starts a gas card transfer through "GasCardTrade/transfer" and returns the created
     * GasCardTrade. That is the same element type getGasCardTrades lists, so the new trade can be
     * merged into that list directly.
     */
    @POST(value = "GasCard/GasCardTrade/transfer")
    fun createGasCardTrade(@Body request: BaseRequest<ReqCreateTradeParam>): Observable<BaseResponse<GasCardTrade>>

    /**
     * Lists the provinces offered for a gas card application, from "getprovlist", paged in
     * BaseListResponse of GasCardApplyArea.
     */
    @POST(value = "GasCard/GasCard/getprovlist")
    fun getGasCardApplyArea(@Body request: BaseRequest<Any>): Observable<BaseResponse<BaseListResponse<GasCardApplyArea>>>

    /**
     * Lists the gas card types that can be applied for in open areas, as GasCardType items from
     * "getopenareagascardlist".
     */
    @POST(value = "GasCard/GasCard/getopenareagascardlist")
    fun getApplyableGasCardType(@Body request: BaseRequest<Any>): Observable<BaseResponse<BaseListResponse<GasCardType>>>

    /**
     * Lists gas card trades filtered by the fields in ReqTradeStatusParam. Items share the
     * GasCardTrade type returned by createGasCardTrade.
     */
    @POST(value = "GasCard/GasCardTrade/gettrades")
    fun getGasCardTrades(@Body request: BaseRequest<ReqTradeStatusParam>): Observable<BaseResponse<BaseListResponse<GasCardTrade>>>

    /**
     * Accepts an incoming transfer. It takes the same ReqTradeUuidParam body as getTransferResult,
     * so one trade identifier serves both calls. Only the envelope comes back (Any).
     */
    @POST(value = "GasCard/GasCardTrade/receive")
    fun receiveTransfer(@Body request: BaseRequest<ReqTradeUuidParam>): Observable<BaseResponse<Any>>

    /**
     * Reads a single trade from "GasCardTrade/gettrade", keyed by the same ReqTradeUuidParam used
     * by receiveTransfer. It returns a TransferResult rather than the GasCardTrade type used in
     * the lists.
     */
    @POST(value = "GasCard/GasCardTrade/gettrade")
    fun getTransferResult(@Body request: BaseRequest<ReqTradeUuidParam>): Observable<BaseResponse<TransferResult>>

    /**
     * Lists transfer history from "gethistory" as RespTransferRecord items, filtered by a
     * ReqTradeCardNoList body. It is the only method here that takes that body type.
     */
    @POST(value = "GasCard/GasCardTrade/gethistory")
    fun getTransferRecord(@Body request: BaseRequest<ReqTradeCardNoList>): Observable<BaseResponse<BaseListResponse<RespTransferRecord>>>

    /**
     * Lists coupons with the filter in ReqCouponParam. getUsableCouponList returns the same Coupon
     * type, so both lists can share one adapter.
     */
    @POST(value = "Promotion/Coupon/getlist")
    fun getCouponList(@Body request: BaseRequest<ReqCouponParam>): Observable<BaseResponse<BaseListResponse<Coupon>>>

    /**
     * Lists only the coupons that can be used, with the context given in ReqUsableCouponParam.
     * That body type is separate from the one getCouponList takes.
     */
    @POST(value = "Promotion/Coupon/getusablelist")
    fun getUsableCouponList(@Body request: BaseRequest<ReqUsableCouponParam>): Observable<BaseResponse<BaseListResponse<Coupon>>>

    /**
     * Redeems a coupon using ReqExchangeCoupon. The response has no typed data (Any), so
     * refreshing the list afterwards takes a new getCouponList call.
     */
    @POST(value = "Promotion/Coupon/exchange")
    fun exchangeCoupon(@Body request: BaseRequest<ReqExchangeCoupon>): Observable<BaseResponse<Any>>

    /**
     * Posts to the same "GasCard/GasStation/getlist" path as getEnableStationList, but with a
     * ReqGetGasStationList body. It reads the result as ListResponseWithSearch, which carries
     * SearchConditions next to the Station items. The two methods are the same endpoint seen
     * through different request and response types.
     */
    @POST("GasCard/GasStation/getlist")
    fun getGasStationList(@Body request: BaseRequest<ReqGetGasStationList>): Observable<BaseResponse<ListResponseWithSearch<RespGasStation.Station, SearchConditions>>>

    @POST("Misc/Util/getbankbycardno")
    fun queryCardBank(@Body request: BaseRequest<Any>): Observable<BaseResponse<RespBank>>


    /**
     * Fetches the express shipping configuration for invoices as RespInvoiceExp, with the inputs
     * given in ReqInvoiceExp.
     */
    @POST(value = "Invoice/Invoice/getexpressconfig")
    fun queryExpCost(@Body request: BaseRequest<ReqInvoiceExp>): Observable<BaseResponse<RespInvoiceExp>>

    /**
     * Lists invoices already applied for. It shares the ReqList body type with
     * getInvoiceOrderList, and results come back paged in BaseListResponse.
     */
    @POST(value = "Invoice/Invoice/getlist")
    fun getInvoiceList(@Body request: BaseRequest<ReqList>): Observable<BaseResponse<BaseListResponse<RespInvoiceListRecord>>>

    /**
     * Lists the orders that can still be invoiced, from "getcanapplylist". It uses the same
     * ReqList body as getInvoiceList.
     */
    @POST(value = "Invoice/Invoice/getcanapplylist")
    fun getInvoiceOrderList(@Body request: BaseRequest<ReqList>): Observable<BaseResponse<BaseListResponse<RespInvoiceOrderListRecord>>>

    /**
     * Reads one invoice. The ReqInvoiceData body is the same type that applyInvoice returns and
     * createExpOrder takes.
     */
    @POST(value = "Invoice/Invoice/getinfo")
    fun getInvoiceInfo(@Body request: BaseRequest<ReqInvoiceData>): Observable<BaseResponse<RespInvoice>>

    /**
     * Creates an express shipping order for an invoice and returns RespExpOrder. It is keyed by
     * the same ReqInvoiceData body as getInvoiceInfo.
     */
    @POST(value = "Invoice/Invoice/createexpressorder")
    fun createExpOrder(@Body request: BaseRequest<ReqInvoiceData>): Observable<BaseResponse<RespExpOrder>>

    /**
     * Submits a new invoice with ReqAddInvoice. Its response is typed as ReqInvoiceData, the same
     * body type getInvoiceInfo and createExpOrder accept. The returned data can therefore be
     * passed straight into those two calls.
     */
    @POST(value = "Invoice/Invoice/apply")
    fun applyInvoice(@Body request: BaseRequest<ReqAddInvoice>): Observable<BaseResponse<ReqInvoiceData>>

}
