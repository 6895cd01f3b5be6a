package com.cyrivel.lmps.driver.task;

import com.cyrivel.lmps.driver.LMApplication;

/**
 * Every PATH_ field is built from HOST when the class is first used, after the application has
 * read its base URL setting.
 */
public class HttpContants {

    /**
     * No trailing slash: each path below starts with "/", so HOST + "/Driver/User/login" yields a
     * single slash. A slash added here would produce "//Driver/..." in every URL. It is the scheme
     * and host of the API base URL setting (LMApplication.baseUrl: the JVM property lmps.base_url,
     * else R.string.base_url).
     */
    public static final String HOST = LMApplication.baseUrl.replaceFirst("^(\\w+://[^/]+).*$", "$1");

    /**
     * 获取所有配置
     */
    public static final String PATH_ALL_CONFIG = HOST + "/Initial/Config/getconfig";

    /**
     * 发送验证码
     */
    public static final String PATH_SEND_CODE = HOST + "/Driver/Verification/sentcode";

    /**
     * 手机号码验证
     */
    public static final String PATH_CHECK_ACCOUNT = HOST + "/Driver/Verification/checkaccount";

    /**
     * 注册
     */
    public static final String PATH_USER_SIGNIN = HOST + "/Driver/User/signin";

    /**
     * 登陆
     */
    public static final String PATH_USER_LOGIN = HOST + "/Driver/User/login";

    /**
     * 验证码登录
     */
    public static final String PATH_USER_LOGIN_CODE = HOST + "/Driver/User/loginbycode";

    /**
     * 退出登录
     */
    public static final String PATH_USER_LOGOUT = HOST + "/Driver/User/logout";

    /**
     * 重置密码
     */
    public static final String PATH_FORGET_PWD = HOST + "/Driver/User/modifypassword";

    /**
     * 修改密码发送验证码
     */
    public static final String PATH_ACCOUNT_PWD_CODE = HOST + "/Driver/Account/getchangepwdcode";

    /**
     * 修改密码
     */
    public static final String PATH_ACCOUNT_PWD_CHANGE = HOST + "/Driver/Account/changepwd";

    /**
     * 获取我的车队成员
     */
    public static final String PATH_GET_TRUCK_FLEET = HOST + "/Driver/TruckFleet/gettruckfleetmemberlist";

    /**
     * 车队加油卡充值(订单验证)
     */
    public static final String PATH_TEAM_GAS_ORDER = HOST + "/Driver/TruckFleet/createorderforgascard";

    /**
     * 获取加油卡充值列表
     */
    public static final String PATH_GET_TEAM_GAS_LIST = HOST + "/Driver/GasCard/rechargegascardlist";

    /**
     * Points to the reconciliation action of the GasCard controller, which is a different path
     * from PATH_ACCOUNT_RECON on the Reconciliation controller further down.
     */
    public static final String PATH_CARD_INFO = HOST + "/Driver/GasCard/reconciliation";

    /**
     * 获取ETC充值列表
     */
    public static final String PATH_GET_TEAM_ETC_LIST = HOST + "/Driver/Etc/rechargeetccardlist";

    /**
     * 车队ETC充值(订单验证)
     */
    public static final String PATH_TEAM_ETC_ORDER = HOST + "/Driver/TruckFleet/createorderforetccard";

    /**
     * 车队余额充值(订单验证)
     */
    public static final String PATH_TEAM_MONEY_ORDER = HOST + "/Driver/Account/createrechargeorder";

    /**
     * 获取司机信息
     */
    public static final String PATH_GET_INFO = HOST + "/Driver/Driver/getinfo";

    /**
     * 根据账号获取司机信息
     */
    public static final String PATH_GET_DRIVER_INFO = HOST + "/Driver/Driver/getdriverinfobyaccount";

    /**
     * Holds exactly the same URL as PATH_GET_DRIVER_INFO, but as a separate constant, so editing
     * one leaves callers of the other on the old path.
     */
    public static final String PATH_GET_DRIVER = HOST + "/Driver/Driver/getdriverinfobyaccount";

    /**
     * 设置司机信息
     */
    public static final String PATH_SET_INFO = HOST + "/Driver/Driver/modifydata";

    /**
     * These two Delivery/Plan endpoints read the driver's own plan and the current day's list, and
     * they sit beside the full list in PATH_GET_PLAN_LIST.
     */
    public static final String PATH_GET_MY_PLAN = HOST + "/Delivery/Plan/getmyplan";
    public static final String PATH_TODAY_ORDER = HOST + "/Delivery/Plan/gettodaylist";

    /**
     * 获取运单列表
     */
    public static final String PATH_GET_PLAN_LIST = HOST + "/Delivery/Plan/getplanlist";

    /**
     * 获取我的取消运单列表
     */
    public static final String PATH_CANCLE_ORDER = HOST + "/Delivery/Plan/getmycancellist";

    /**
     * 获取运单详情
     */
    public static final String PATH_GET_PLAN_INFO = HOST + "/Delivery/Info/getdeliveryinfobydisid";

    /**
     * 提货验证
     */
    public static final String PATH_LOADING = HOST + "/Delivery/Info/loadingverify";

    /**
     * 卸货验证
     */
    public static final String PATH_UNLOADING = HOST + "/Delivery/Info/unloadingverify";

    /**
     * 设置默认车辆
     */
    public static final String PATH_SET_DEF_TRUCK = HOST + "/Driver/Truck/setdefault";

    /**
     * 获取我的车辆
     */
    public static final String PATH_GET_TRUCK_LIST = HOST + "/Driver/Truck/getmytruck";

    /**
     * 添加车辆
     */
    public static final String PATH_ADD_TRUCK = HOST + "/Driver/Truck/addtruck";

    /**
     * Builds the same invitedriver URL as PATH_TEAM_SURE_INFO below, so both names reach one
     * server action.
     */
    public static final String PATH_ADD_MEMBER = HOST + "/Driver/TruckFleet/invitedriver";

    /**
     * 添加回头车
     */
    public static final String PATH_GET_BACK = HOST + "/Driver/TruckBackhaul/setbackhaul";

    /**
     * 删除车辆
     */
    public static final String PATH_REMOVE_TRUCK = HOST + "/Driver/Truck/removetruck";

    /**
     * code获取地址
     */
    public static final String PATH_ADDRESS_INFO = HOST + "/Initial/Area/getchildbycode";

    /**
     * Reads the Market recommendation list; PATH_RECOMMEND on the next constant posts the driver's
     * reply to an item from it.
     */
    public static final String PATH_CUSHY_PLAN = HOST + "/Delivery/Market/getrecommendlist";

    public static final String PATH_RECOMMEND = HOST + "/Delivery/Market/replyrecommend";

    /**
     * 绑定车辆
     */
    public static final String PATH_BIND_TRUCK = HOST + "/Driver/Truck/bindtruck";

    /**
     * 根据卡号查银行
     */
    public static final String PATH_ACCOUNT_NO = HOST + "/Initial/Bank/getbankbycardno";

    /**
     * 查找对账单
     */
    public static final String PATH_ACCOUNT_LIST = HOST + "/Driver/Account/getbilllist";

    /**
     * 查找余额
     */
    public static final String PATH_ACCOUNT_INFO = HOST + "/Driver/Account/getinfo";

    /**
     * 获取提现短信验证码
     */
    public static final String PATH_ACCOUNT_CODE = HOST + "/Driver/Account/getWithdrawCode";

    /**
     * 查询帮助分组
     */
    public static final String PATH_HELP_LIST = HOST + "/Initial/Faq/getlist";

    /**
     * 查询帮助信息
     */
    public static final String PATH_HELP_INFO = HOST + "/Initial/Faq/getdetailbysid";

    /**
     * 获取消息列表
     */
    public static final String PATH_GET_MESSAGE = HOST + "/Driver/Message/getlist";

    /**
     * Lists ETC certificates, while the next constant also sits under the Etc controller.
     */
    public static final String PATH_ETC_CER = HOST + "/Driver/Etc/getetccertificatelist";
    /**
     * The path segment contains upper-case letters, unlike most paths here, and it is kept exactly
     * as written, as is getWithdrawCode above.
     */
    public static final String PATH_MY_POINT = HOST + "/Driver/Etc/getXlbLcList";

    /**
     * 获取ETC记录
     */
    public static final String PATH_ETC_LIST = HOST + "/Driver/Etc/getlist";

    /**
     * 申请ETC
     */
    public static final String PATH_ETC_OPEN = HOST + "/Driver/Etc/apply";
    /**
     * Equal to PATH_ETC_OPEN, while PATH_ETC_OPEN_AGAIN targets the separate applyagain action.
     */
    public static final String PATH_ETC_OPEN_INIT = HOST + "/Driver/Etc/apply";
    public static final String PATH_ETC_OPEN_AGAIN = HOST + "/Driver/Etc/applyagain";

    /**
     * 设置申办获得方式
     */
    public static final String PATH_ETC_OPEN_SET = HOST + "/Driver/Etc/setgetway";

    /**
     * 获得ETC卡信息
     */
    public static final String PATH_ETC_OPEN_GET = HOST + "/Driver/Etc/getcardinfo";

    /**
     * ETC充值
     */
    public static final String PATH_ETC_ORDER = HOST + "/Driver/Etc/recharge";

    /**
     * ETC卡挂失
     */
    public static final String PATH_ETC_DEL_INIT = HOST + "/Driver/Etc/setloss";

    /**
     * ETC卡挂失获取领取密码
     */
    public static final String PATH_ETC_DEL_GET = HOST + "/Driver/Etc/getcardlossinfo";

    /**
     * 修改ETC卡取卡信息
     */
    public static final String PATH_ETC_DEL_SET = HOST + "/Driver/Etc/setetccardlossgetway";

    /**
     * Not URLs: these strings have no HOST prefix, so they stay the same whatever base URL is
     * configured.
     */
    public static final String ETC_GET_WAY = "etc_get_way";
    public static final String CARD_GET_WAY = "card_get_way";

    /**
     * Like the two get-way keys above, these four address strings carry no HOST prefix.
     */
    public static final String ADDRESS_INFO = "address_info";
    public static final String ADDRESS_DESC = "address_desc";
    public static final String ADDRESS_TIME = "address_time";
    public static final String ADDRESS_PHONE = "address_phone";

    /**
     * 获取确认信息
     */
    public static final String PATH_ETC_SURE_INFO = HOST + "/Driver/Message/getinfobyecsid";
    /**
     * Shares the invitedriver path with PATH_ADD_MEMBER, although it is grouped with the
     * confirmation endpoints.
     */
    public static final String PATH_TEAM_SURE_INFO = HOST + "/Driver/TruckFleet/invitedriver";
    /**
     * These TruckFleet endpoints cover pending invitations: reading the list, replying to one,
     * counting them, listing the driver's fleets and leaving a fleet.
     */
    public static final String PATH_GET_TRUCK_REQUEST = HOST + "/Driver/TruckFleet/getinvitelist";
    public static final String PATH_TEAM_SURE = HOST + "/Driver/TruckFleet/replyinvite";
    public static final String PATH_TEAMS_COUNT = HOST + "/Driver/TruckFleet/getinvitecount";
    public static final String PATH_GET_MY_TEAMS = HOST + "/Driver/TruckFleet/getmyfleetlist";
    public static final String PATH_TEAM_EXIT = HOST + "/Driver/TruckFleet/quittruckfleet";

    /**
     * 获取司机所有车辆信息
     */
    public static final String PATH_GET_TRUCKFLEET_LIST = HOST + "/Driver/TruckFleet/gettrucklist";

    /**
     * Endpoint on the Gps controller that receives the driver's location.
     */
    public static final String PATH_SUB_GPS = HOST + "/Driver/Gps/pushlocation";

    /**
     * Saves an evaluation, and the next constant reads the matching list from the same Evaluate
     * controller.
     */
    public static final String PATH_SAVE_EVALUATE = HOST + "/Delivery/Evaluate/setevaluatetolc";
    public static final String PATH_EVALUATE_LIST = HOST + "/Delivery/Evaluate/gettolclist";

    /**
     * The ETC and gas card audits both use auditbysid, while their confirmation details come from
     * the Message controller (by ecsid above, by gcsid here).
     */
    public static final String PATH_ETC_SURE = HOST + "/Driver/Etc/auditbysid";
    public static final String PATH_MESSAGE_GAS = HOST + "/Driver/GasCard/auditbysid";
    public static final String PATH_CRRD_SURE_INFO = HOST + "/Driver/Message/getinfobygcsid";

    /**
     * Creates a gas card order; PATH_CARD_PAY further down is the matching cash payment under
     * Pay/Pay56.
     */
    public static final String PATH_CARD_ORDER = HOST + "/Driver/GasCard/createorder";

    public static final String PATH_GAS_LIST = HOST + "/Driver/GasCard/getlist";

    /**
     * The gas card apply, setgetway and getcardinfo paths repeat the ETC action names above under
     * the GasCard controller.
     */
    public static final String PATH_GAS_OPEN_INIT = HOST + "/Driver/GasCard/apply";

    public static final String PATH_GAS_OPEN_SET = HOST + "/Driver/GasCard/setgetway";

    public static final String PATH_GAS_OPEN_GET = HOST + "/Driver/GasCard/getcardinfo";

    /**
     * The gas card loss paths mirror PATH_ETC_DEL_INIT, PATH_ETC_DEL_GET and PATH_ETC_DEL_SET,
     * with only the final action name of the third path differing.
     */
    public static final String PATH_GAS_DEL_INIF = HOST + "/Driver/GasCard/setloss";
    public static final String PATH_GAS_DEL_GET = HOST + "/Driver/GasCard/getcardlossinfo";
    public static final String PATH_GAS_DEL_SET = HOST + "/Driver/GasCard/setgascardlossgetway";

    /**
     * The path spells "evalute", unlike the "evaluate" segments elsewhere, and must keep that
     * exact spelling to reach the server action.
     */
    public static final String PATH_COMPANY_EVALUATE = HOST + "/Delivery/Evaluate/getmyevalutelist";
    /**
     * The three UserInvite endpoints fetch the share string, the list of invited users and the
     * rebate list for them.
     */
    public static final String PATH_MY_SHARE = HOST + "/Driver/UserInvite/getqrstring";
    public static final String PATH_GET_FRIEND = HOST + "/Driver/UserInvite/getlist";
    public static final String PATH_GET_FRIEND_INFO = HOST + "/Driver/UserInvite/getrebatelist";

    /**
     * Pay/Pay56 has four payment actions: cash and wechat, each in a plain form and an
     * etc-prefixed form. PATH_CARD_PAY and PATH_WX_PAY use the plain ones.
     */
    public static final String PATH_CARD_PAY = HOST + "/Pay/Pay56/payforcash";
    public static final String PATH_ETC_PAY = HOST + "/Pay/Pay56/etcpayforcash";
    public static final String PATH_ETC_WX_PAY = HOST + "/Pay/Pay56/etcpayforwechat";
    public static final String PATH_WX_PAY = HOST + "/Pay/Pay56/payforwechat";
    /**
     * Withdrawal needs PATH_ACCOUNT_CODE for its SMS code, while activeandsetpassword and
     * modifypasswordbypassword are separate from PATH_ACCOUNT_PWD_CHANGE.
     */
    public static final String PATH_ACCOUNT_RECON = HOST + "/Driver/Reconciliation/getdeliveryreconciliationlist";
    public static final String PATH_ACCOUNT_SUB = HOST + "/Driver/Account/withdraw";
    public static final String PATH_ACCOUNT_ACTIVE = HOST + "/Driver/Account/activeandsetpassword";
    public static final String PATH_CHANGE_PWD = HOST + "/Driver/User/modifypasswordbypassword";

    /**
     * Reads one truck by its tsid, and the next constant saves edits to a truck, next to addtruck
     * and removetruck above.
     */
    public static final String PATH_GET_TRUCK_BYSID = HOST + "/Driver/Truck/getinfobytsid";
    public static final String PATH_MODIFY_TRUCK = HOST + "/Driver/Truck/modifytruck";

    /**
     * 根据运输记录sid获取评价信息
     */
    public static final String PATH_GET_EVALUATE = HOST + "/Delivery/Evaluate/getinfobydesid";

    /**
     * Returns the detail of one logistics evaluation, while PATH_GET_EVALUATE finds an evaluation
     * by its transport record sid.
     */
    public static final String PATH_GET_EVALUATE_INFO = HOST + "/Delivery/Evaluate/getlogisticsevaluatedetail";

    /**
     * Cancels a plan, and PATH_CANCLE_ORDER above lists the plans the driver has cancelled.
     */
    public static final String PATH_CANCLE_PLAN = HOST + "/Delivery/Plan/cancelplan";

    /**
     * Removes a fleet member; members are added through the invitedriver path of PATH_ADD_MEMBER.
     */
    public static final String PATH_DEL_MEMBER = HOST + "/Driver/TruckFleet/removemember";

    /**
     * Fetches the driver's audit address from the Driver controller.
     */
    public static final String PATH_MY_GET_ADDRESS = HOST + "/Driver/Driver/getauditaddress";

    /**
     * The array has 31 entries, and position matters to any index-based lookup, so inserting or
     * reordering shifts every later entry.
     */
    public static final String CITY[] = {"黑", "吉", "辽", "冀", "甘", "青", "陕", "豫", "鲁", "晋", "皖", "鄂", "湘", "苏", "川", "贵", "滇",
                                         "浙", "赣", "粤", "京", "闽", "琼", "沪", "津", "渝", "新", "蒙", "宁", "桂", "藏"};


}
