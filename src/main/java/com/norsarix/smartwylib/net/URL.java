package com.norsarix.smartwylib.net;

import java.io.IOException;
import java.io.Serializable;
import java.util.Properties;

public class URL implements Serializable {

    private static Properties pro = new Properties();

    static {
        try {
            pro.load(URL.class.getResourceAsStream("/assets/sys.properties"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static final long serialVersionUID = 1L;
    /**
     * 连接前缀
     **/
    public static final String HTTP = "http://";
    public static final String HTTPS = "https://";
    /**
     * URL前缀
     **/
    public static final String HOST = getHost(); // 域名;

    public static final String URL_IMAGE_HEAD = HTTP + HOST;

    public static final String URL_ROOT_PATH = HTTP + HOST + "/";

    private static final String WEB_CONTEXT = getWebContext(); // 项目名

    private static final String WEB_SERVER = URL_ROOT_PATH + WEB_CONTEXT;

    public static final int getAppVersion() {
        return Integer.valueOf(pro.getProperty("VERSION"));
    }

    private static final String URL_SPLITTER = "/";

    public static final String OS_VALUE = "&os=WEB";

    public static final String FILE_UPLOAD = WEB_SERVER + "files/";

    public static final String FILE_UPLOAD_THUMB = WEB_SERVER + "thumb/";

    public static final String UPDATE_APP = WEB_SERVER + "/servlet/AppServlet?cmd=CHECK_VERSION";

    public static final String APP_DISTRIBUTION = WEB_SERVER + "trace/v1/event";

    //用户接口*******************START=======================================================

    /**
     * 登录
     */
    public static final String LOGIN_PORTAL = WEB_SERVER + "uc/v1/login";

    /**
     * 修改用户密码
     */
    public static final String UPDATE_USER_PWD = WEB_SERVER + "uc/v1/account";

    /**
     * 重置用户密码
     */
    public static final String FORGET_USER_PWD = WEB_SERVER + "uc/v1/account/pwd";
    /**
     * 修改手机号(修改用户接口)
     */
    public static final String UPDATE_USER_PHONE = WEB_SERVER + "uc/v1/account/phone";
    /**
     * 获取验证码(改为新接口)
     */
    public static final String GET_AUTH_CODE = WEB_SERVER + "uc/v1/sms_code";

    /**
     * 更新用户信息
     */
    public static final String UPDATE_USER_INFO = WEB_SERVER + "uc/v1/resident";

    /**
     * 更新用户信息(Staff)
     */
    public static final String UPDATE_USER_INFO_STAFF = WEB_SERVER + "uc/v1/staff";

    /**
     * 蓝牙门禁白名单
     */
    public static final String BLUETOOTH_LOCK_WHITE_LIST = WEB_SERVER + "accessctrl/v1/access_device";

    /**
     * 根据快服务中指定用户miniProgramQRCodeID生成快服务的小程序二维码
     */
    public static final String GET_USER_LOCK_QRCODE = WEB_SERVER + "accessctrl/v1/qrcode";

    /**
     * 查询房屋内人员列表
     */
    public static final String QUERY_HOUSE_PERSONNEL_LIST = WEB_SERVER + "uc/v1/resident/room";

    //用户接口*******************END=======================================================


    /**
     * 七牛Token
     */
    public static final String UP_TOKEN = WEB_SERVER + "misc/v1/qiniu/up_token";

    /**
     * 获取公共服务下负责人的联系方式
     */
    public static final String GET_COMMUNITY_SERVICE_TEAM = WEB_SERVER + "misc/v1/area";

    //客户接口*******************START=======================================================

    /**
     * 添加维修(弃用)
     */
    public static final String ADD_REPAIRS = WEB_SERVER + "customer/v1/repair";

    /**
     * 添加投诉(弃用)
     */
    public static final String ADD_SUGGEST = WEB_SERVER + "customer/v1/complaint";

    /**
     * 参数null
     * 事务接口的服务,包括了维修/投诉/的添加
     * {
     * "user_id" : 用户ID 要从session中获取.不需要手机提交 int
     * "room_id" : 房屋ID 要从session中获取.不需要手机提交 int
     * "contact" : 联系人名称 String
     * "phone" : 联系电话 String
     * "addr" : 联系地址(保修地址) String
     * "ts": 服务器时间 String   yyyy-MM-dd HH:mm:ss
     * "type": 1, //类型(维修:1,投诉:2) int
     * "num":1,//addNum
     * "desc":"XXXXXXXXXXX",//description 添加 维修服务 或 投诉服务 的描述(问题描述) String
     * "type_desc":"XXX",//type_description 弃用
     * "imgs":[                                              imgArry
     * {"name":"注释","url":"XXXXXXXXXX"},              //图片url改为七牛云的key,图片名字改为取七牛云的hash值
     * ……
     * ],
     * "time": 选择时间              hope_time  yyyy-MM-dd HH:mm:ss
     * "hour":1,       //选择时间,只有时间段的限制(只选择小时)  hope_period  9:00-17:30? String
     * "day":1,           //选择时间,只有周期内天的限制   hope_day int
     * "records_type_id":1,                          records_type_id 与服务器响应的set对应  int
     * "cat":"XXX",                新增加的字段,目前为固定字段 String int
     * "priority": 1,                   //数据库新增优先级字段 priority
     * "require_order": 1,              //是否必须预约 require_order
     * "room":"2幢303",                 //房号描述 room
     * }
     */
    public static final String ADD_ALL_REPAIRS = WEB_SERVER + "customer/v2/affair";
    /*****保修*****/

    /**
     * 参数关系同上
     * 投诉代码也合并一起
     */
    public static final String ADD_COMPLAINT = WEB_SERVER + "customer/v2/affair";

    /*****投诉*****/

    /**
     * 添加用户评价
     * complaint_id   complaintId;  维修id或者投诉id
     * complaintAffairId    taskId;  维修子单id或投诉子单id
     * public int complaintType; //任务类型：投诉（1）维修(2)
     * answer_json    question;  问题
     */
    public static final String ADD_USER_EVALUATE = WEB_SERVER + "customer/v1/dispatch/userevaluation";
    /*****评价*****/

    /**
     * 仍使用此接口
     * (添加意见反馈)
     * {
     * "user_id" : 用户ID 要从session中获取.不需要手机提交 int
     * "house_id" : 房屋ID 要从session中获取.不需要手机提交 int
     * "contact" : 联系人名称 String
     * "phone" : 联系电话 String
     * "type": 1, //类型(投诉:2,建议:2) int
     * "time": 选择时间 String  yyyy-MM-dd HH:mm:ss
     * "desc":"XXXXXXXXXXX",//description 添加 维修服务 或 投诉服务 的描述(问题描述) String
     * "os": "android", //手机类型
     * "appVer": 1.0 //手机App版本
     * }
     */
    public static final String ADD_OPINION = WEB_SERVER + "misc/v1/suggestion";

    /**
     * 查询全部维修列表,登录前查询
     * room_id              房屋ID       roomId   int
     * phone                联系电话     phone    String
     * public string phone;
     * record_id 子单ID
     * stage_id 子单阶段ID
     * public int RecordId;
     * public int StageId;
     * name                联系人名称    contact  String
     * merchant_id      维修商ID     merchantId String
     * start_ts            开始时间段    startTime  String
     * end_ts              结束时间段    endTime    String
     * types                "1,2,3"  string
     * free_only            是否只显示自助工单    free_only  boolean
     * keyword               联系电话   联系人名称关键字
     * page_size           页数
     * page_num            单页容量／每页个数
     * /v1/repair
     * repair_id int
     */
    public static final String QUERY_ALL_REPAIRS_LIST = WEB_SERVER + "customer/v2/affair";

    /**
     * 无用
     * 查询用户维修工单列表
     * merchant_id         维修商ID    String
     * room_id              房屋ID      String,ProguardUtil.productRecordStatus=true }
     * page_size     开始页
     * page_num    每页个数
     * state     状态(已定性) {服务器要求不传}
     */
    public static final String QUERY_REPAIRS_LIST = WEB_SERVER + "customer/v1/repair/userrepairaffairs";

    /**
     * 查询维修／投诉工单详情
     */

    public static final String QUERY_REPAIRS_DETAILS = WEB_SERVER + "customer/v1/repair/detail";

    /**
     * 查询 时间轴
     * complaintId 时间轴id
     * type 1 维修 2 投诉 3 误报
     */
    public static final String QUERY_REPAIRS_TIME_LINE_LIST = WEB_SERVER + "customer/v1/timeline";

    /**
     * 查询用户投诉工单列表
     * room_id              房屋ID                   String
     * state                 状态                     String
     */

    public static final String QUERY_SUGGEST_LIST = WEB_SERVER + "customer/v1/complaint/usercomplaint_affairs";

    /**
     * 查询用户投诉工单子单详情
     */
    public static final String QUERY_SUGGEST_DETAILS = WEB_SERVER + "customer/v1/complaint/detail";


    /**
     * 查询 维修或者投诉
     * <p>
     * room_id                 房屋ID   String
     * start_ts            开始时间段    String
     * end_ts              结束时间段    String
     * types                "1,2,3"    String
     * keyword               联系电话或联系人名关键字 String
     * page_index          页数         int
     * page_size           单页容量／每页个数   int
     * tag_id
     * /v1/repair/all_affairs
     * <p>
     * "phone" 搜索关键字
     * "pageIndex" 页数
     * "pageSize" 每页个数
     * "state" 状态
     * "latitude" 纬度
     * "longitude" 经度
     * "priority" 优先级
     * "type" 只能查询维修
     */
    public static final String QUERY_ALL_AFFAIR_DETAILS = WEB_SERVER + "customer/v2/affair";

    //客户接口*******************END=======================================================

    //用户接口*******************START=======================================================

    /**
     * 查询用户信息
     */
    public static final String QUERY_USER_INFO = WEB_SERVER + "uc/v1/resident";

    /**
     * 查询用户信息(Staff)
     */
    public static final String QUERY_USER_INFO_STAFF = WEB_SERVER + "uc/v1/staff";

    /**
     * 查询全部维修任务列表数据
     * room_id              房屋ID                   roomId  int
     * phone                联系电话                 phone   String
     * name                联系人名称               contact  String
     * start_ts            开始时间段               start_ts String
     * end_ts              结束时间段               end_ts   String
     * types                "1,2,3"                type     String
     * page_index          页数                   pageIndex int
     * page_size           单页容量／每页个数     pageSize  int
     * repair_id           维修单ID            requapirId Integer
     */
    public static final String QUERY_REPAIRS_RECORD_LIST = WEB_SERVER + "v1/repair/all_affairs";

    /**
     * 改为用户所有事务查询
     */
    public static final String QUERY_AFFAIRS_TASK_LIST_BY_MOUTH = WEB_SERVER + "customer/v2/affair/task";

    /**
     * 查询当月维修单列表数据
     * <p>
     * complaint_id       投诉单ID                  complaintId  Integer
     * complaint_affairs_id  子单ID                     causeId      Integer
     * room_id              房屋ID(autoCompletion)     roomld       int
     * phone                联系电话                    phone        string
     * name                联系人名称                  contact      string
     * start_ts            开始时间段                  startTime    string
     * end_ts              结束时间段                  endTime      string
     * types                "1,2,3"              type      string
     * page_index          页数                   pageIndex    int
     * page_size           单页容量／每页个数            pageSize     int
     */
    public static final String QUERY_REPAIRS_TASK_LIST_BY_MOUTH = WEB_SERVER + "customer/v1/repair/affairlist";

    /**
     * 查询当月投诉工单列表
     */
    public static final String QUERY_SUGGEST_TASK_LIST_BY_MOUTH = WEB_SERVER + "customer/v1/complaint/affairlist";

    /**
     * 查询维修子单内容
     * complaint_id         投诉工单ID          int
     * complaint_affairs_id  投诉子单ID          int
     */
    public static final String QUERY_REAPIRS_TASK_DETAIL = WEB_SERVER + "customer/v1/repair/detail";

    /**
     * 查询投诉子单
     */
    public static final String QUERY_SUGGEST_TASK_DETAIL = WEB_SERVER + "customer/v1/complaint/detail";
    //用户接口*******************END=======================================================


    //资讯接口*****************START******************************************************

    /**
     * 查询门户信息
     * community_id                   小区ID    int
     */
    public static final String QUERY_PORTAL_INFO = WEB_SERVER + "info/v1/home";

    //资讯接口*****************END******************************************************


    //维护计划接口****************START****************************************************

    /**
     * 查询当月维护任务内容
     * phone                联系电话                     phone    String
     * startTs            开始时间段                   start_ts String
     * endTs              结束时间段                   end_ts   String
     * page_index          页数                       page_index int        没用
     * page_size           单页容量／每页个数            page_size int           没用
     */
    public static final String QUERY_MAINTENANCE_RECORD_LIST = WEB_SERVER + "maintenanceplan/v1/mp_task/mytask";

    /**
     * 查询当月维护列表数据
     * room_id              房屋ID                      roomId  int
     * phone                联系电话                     phone    String
     * startTs            开始时间段                   start_ts String
     * endTs              结束时间段                   end_ts   String
     * types               "1,2,3"                      types     String
     * page_index          页数                        pageIndex pageIndex
     * page_size           单页容量／每页个数            pageSize pageSize
     * task_id             工单ID                    taskId int
     * share_list          子单id列表                shareList    String
     */
    public static final String QUERY_MAINTENANCE_TASK_LIST_BY_MOUTH = WEB_SERVER + "maintenanceplan/v1/mp_task/all";

    /**
     * 查询维护子单内容
     * mt_task_id          维护子单ID                 int
     */
    public static final String QUERY_MAINTENANCE_TASK_DETAIL = WEB_SERVER + "maintenanceplan/v1/mp_task/detail";
    public static final String QUERY_MAINTENANCE_TASK_DETAIL_RECTIFY = WEB_SERVER + "maintenanceplan/v1/rectify_task";

    /**
     * 提交维护任务主体内容
     * {
     * "mt_task_id": 1, //任务ID                     int
     * "desc":"XXXXXXXXXXX",                 Stirng
     * "records_type_id":1,                  type_id      String\
     * "cat":"XXX",                          cat          String
     * }
     */
    public static final String ADD_MT_TASK_ITEM = WEB_SERVER + "maintenanceplan/v1/mp_task/subject";
    public static final String ADD_MT_TASK_ITEM_RECTIFY = WEB_SERVER + "maintenanceplan/v1/rectify_task_subject";

    /**
     * 提交维护任务相关图片
     * </>
     * {
     * "mt_task_id": 1,               //任务ID              int
     * "record_id":0,                 //子单ID              record_id int
     * "subject_id":1,                  //主题ID everyonestasks_id
     * "name":"XXXXXXXXXXX",   //文件名fileName   String
     * "url":"XXXXXXXXXXX",    //图片链接地址 imgUrl   String
     * "size":69,              //图片多大    int
     * "desc": "" ,                 // owner
     * "plan_id":                      //每月的维护计划id(v1/rectify_task_attachment的图片上传不需要) planId int
     * }
     */
    public static final String ADD_MT_TASK_ITEM_ATTACHMENT = WEB_SERVER + "maintenanceplan/v1/mp_task_attachment";
    public static final String ADD_MT_TASK_ITEM_ATTACHMENT_RECTIFY = WEB_SERVER + "maintenanceplan/v1/rectify_task_attachment";

    //维护计划接口*****************END****************************************************

    //日常巡查*****************START****************************************************

    /**
     * 提交巡更信息
     * 0     assignId; //指派单ID，暂定为空
     * 1     planId;   //巡更计划ID  int
     * 2     taskId;   //巡更任务ID  int
     * 3     startTime;//开始时间
     * 4     endTime;  //结束时间
     * 5     consumeTime;//耗时，单位分钟
     * 6     assignId; //指派单ID，暂定为空
     */
    public static final String ADD_DAILY_PATROL_ITEM = WEB_SERVER + "dailypatrol/v1/task";

    /**
     * 获取当前客服组的员工人员列表
     */

    public static final String QUERY_DEPT_STAFF_LIST = WEB_SERVER + "uc/v1/dept";
    //日常巡查******************END*****************************************************

    //门禁接口****************START******************************************************

    /**
     * 添加访客授权
     */
    public static final String ADD_VISITOR_AUTH = WEB_SERVER + "accessctrl/v1/visitor/face_id";

    /**
     * 承接新接口的二维码形式的访客记录
     */
    public static final String ADD_VISITOR_AUTH_QRCODE = WEB_SERVER + "accessctrl/v1/qrcode/visitor";

    /**
     * 查询当前角色的访客记录数据列表
     */
    public static final String QUERY_VISITOR_AUTH_LIST = WEB_SERVER + "accessctrl/v1/visitor";

    /**
     * 更新人脸ID
     */
    public static final String ADD_USER_FACE = WEB_SERVER + "accessctrl/v1/face_id";


    //门禁接口********************END*****************************************************

    //抢单接口*********************START***************************************************

    /**
     * 获取抢单列表
     */
    public static final String QUERY_GRAB_LIST = WEB_SERVER + "customer/v1/grab/list";

    /**
     * 查询待办任务列表
     */
    public static final String QUERY_TODO_LIST = WEB_SERVER + "device/v1/global/affairs/todo";

    /**
     * 查询逾期任务列表
     */
    public static final String QUERY_OVERDUE_LIST = WEB_SERVER + "device/v1/global/affairs/overdue";

    /**
     * 查询巡更计划任务列表
     */
    public static final String QUERY_DAILY_PATROL_LIST = WEB_SERVER + "dailypatrol/v1/plan_task_list";

    /**
     * 查询巡更任务记录列表
     */
    public static final String QUERY_DAILY_PATROL_RECORD_LIST = WEB_SERVER + "dailypatrol/v1/task_list";

    /**
     * 查询巡更历史列表
     */
    public static final String QUERY_DAILY_PATROL_HISTORY_LIST = WEB_SERVER + "dailypatrol/v1/plan_task_list";

    /**
     * 查询巡更任务详情
     */
    public static final String QUERY_DAILY_PATROL_DETAIL = WEB_SERVER + "dailypatrol/v1/mgt/task/detail";

    /**
     * 查询主菜单统计
     */
    public static final String QUERY_MAIN_MENU = WEB_SERVER + "uc/v1/role/app_statistic";

    /**
     * 查询主菜单功能
     */
    public static final String QUERY_MAIN_MENU_FUNCTION = WEB_SERVER + "uc/v1/role/app_func";

    /**
     * 查询工作台里的新工单数量
     * <p>
     * grab 抢单
     * device 待办
     * overdue 逾期
     * repair 维修
     * maintenance 维护
     */
    public static final String QUERY_APP_INFO_REPAIRS = WEB_SERVER + "screen/v1/mgt/cur_month_work_stat";

    /**
     * 能耗
     */
    public static final String QUERY_APP_INFO_ENERGY = WEB_SERVER + "device/v1/public_energy/total";

    /**
     * 逾期
     */
    public static final String QUERY_APP_INFO_OVERDUE = WEB_SERVER + "device/v1/global/affairs/overdue_count";

    /**
     * 待办
     */
    public static final String QUERY_APP_INFO_TODO = WEB_SERVER + "device/v1/global/affairs/todo_count";

    /**
     * 抢单
     */
    public static final String QUERY_APP_INFO_GRAB = WEB_SERVER + "customer/v1/grab_count";

    /**
     * 维护
     */
    public static final String QUERY_APP_INFO_MAINTENANCE = WEB_SERVER + "screen/v1/mgt/cur_device_maintenance_stat_all";

    /**
     * 抢单
     */
    public static final String USER_GRAB = WEB_SERVER + "customer/v1/grab/user";

    //抢单接口*********************END***************************************************


    //任务列表接口*******************START**************************************************

    /**
     * 查询房间状态当前值
     */
    public static final String QUERY_DEVICE_ROOM_LIST = WEB_SERVER + "device/v1/device_room_status";

    /**
     * 获取当前设备房间参数状态列表
     */
    public static final String QUERY_DEVICE_PARA_STATUS_LIST = WEB_SERVER + "device/v1/device_room";

    /**
     * 查询新风联动报警日志
     */
    public static final String QUERY_DEVICE_ROOM_ALARM_LOG_LIST = WEB_SERVER + "device/v1/device_room";

    /**
     * 查询房间摄像头通道列表
     */
    public static final String QUERY_DEVICE_CAMERA_LIST = WEB_SERVER + "device/v1/device_room";


    /**
     * 获取有新风设备联动的房间
     */
    public static final String QUERY_DEVICE_ALARM_LIST = WEB_SERVER + "device/v1/device_room";

    /**
     * 查询房间内人员列表
     */
    public static final String QUERY_HOUSE_PERSON_LIST = WEB_SERVER + "uc/v1/resident/room";
    //任务列表接口*******************END**************************************************

    //任务接口*******************START**************************************************

    /**
     * 指派维护对象
     * 为 SHARD_TASK  record_id =0
     * 为 TASK   record_id =Integer   任务id
     */
    public static final String DESIGNATE_DEAL_USER = WEB_SERVER + "maintenanceplan/v1/mp_task/dealuser";
    public static final String DESIGNATE_DEAL_USER_REPAIRS = WEB_SERVER + "customer/v1/dispatch/users";

    /**
     * 查询维护任务检查项
     * record_id int
     */
    public static final String MAINTENANCE_TASK_CHECK = WEB_SERVER + "maintenanceplan/v1/mp_task/checksubjectlist";

    /**
     * 处理维修 提交报告类
     */
    public static final String DISPOSE_REPAIRS_TASK = WEB_SERVER + "customer/v1/dispatch/dealinfo";

    /**
     * 查询资讯文章
     */
    public static final String QUERY_NEWS_AND_NOTICE_LIST = WEB_SERVER + "info/v1/article";

    /**
     * 查询维修类别
     */
    public static final String QUERY_REPAIRS_TYPE_LIST = WEB_SERVER + "customer/v1/subjectslist";

    /**
     * 查询维修类别
     * name      名称
     * areaTypeId      地区类型ID
     * areaId      areaId
     * pageIndex   页索引
     * pageSize   页面大小
     */
    public static final String QUERY_REPAIRS_TYPE_LIST_NEW = WEB_SERVER + "customer/v2/affair_type/subtype";

    /**
     * 查询物业费房屋列表
     */
    public static final String QUERY_PROPERTY_FEE_HOUSE_LIST = WEB_SERVER + "pay/v1/room";

    /**
     * 查询物业费列表/订单状态
     */
    public static final String QUERY_PROPERTY_FEE_LIST = WEB_SERVER + "pay/v1/room";

    /**
     * 微信支付接口
     */
    public static final String REQ_PAY_WX = WEB_SERVER + "pay/v1/property/channel/wx";

    /**
     * 支付宝支付接口
     */
    public static final String REQ_PAY_ZFB = WEB_SERVER + "pay/v1/property/channel/alipay";

    /**
     * 查询物流
     * name      名称
     */
    public static final String QUERY_LOGISTICS_LIST = WEB_SERVER + "/express/v1/mgt/info";

    /**
     * 查询物流公司
     * name            物流公司名称
     */
    public static final String QUERY_LOGISTICS_COMPANY_LIST = WEB_SERVER + "/express/v1/mgt/shipper";

    /**
     * 查询物流单号
     * name            物流单号名称
     */
    public static final String QUERY_LOGISTICS_NUMBER = WEB_SERVER + "/express/v1/mgt/shipper/code";

    /**
     * 提交物流订阅
     * shipperCode          物流公司编号
     * logisticCode          物流单号
     */
    public static final String LOGISTICS_SUBSCRIBE = WEB_SERVER + "/express/v1/mgt/subscription";

    /**
     * 检测更新
     * device           设备类型
     */
    public static final String CHECK_UPGRADE = WEB_SERVER + "misc/v1/ver";

    /**
     * 获取能耗统计列表查询
     */
    public static final String QUERY_PUBLIC_ENERGY_LIST = WEB_SERVER + "device/v1/public_energy";

    /**
     * 获取能耗统计Dev_Room_id列表查询
     */
    public static final String QUERY_PUBLIC_ENERGY_DETAIL = WEB_SERVER + "device/v1/public_energy/dev_room_id";

    //质检***********************
    public static final String QUERY_QC_STANDARD_LIST = WEB_SERVER + "inspection/v1/mobile/type/standard";

    /**
     * 获取最近完成的三个项目
     */
    public static final String QUERY_QC_RECENT_WORK_LIST = WEB_SERVER + "inspection/v1/mobile/task/recent";


    /**
     * 统计只需要调一次按年查询
     * 本月完成工单数目
     */
    public static final String QUERY_QC_JOB_COUNT_LIST = WEB_SERVER + "inspection/v1/mobile/task/statistics";

    /**
     * 完成质检历史记录
     */
    public static final String QUERY_QC_JOB_RECORD_LIST = WEB_SERVER + "inspection/v1/mobile/task/record";

    /**
     * 任务列表
     */
    public static final String QUERY_QC_TASK_LIST = WEB_SERVER + "inspection/v1/mobile/task/list";

    /**
     * 任务详情
     */
    public static final String QUERY_QC_TASK_DETAILS = WEB_SERVER + "inspection/v1/mgt/task";
    /**
     * 待整改完整详情
     */
    public static final String QUERY_QC_RECTIFY_TASK_DETAILS = WEB_SERVER + "inspection/v1/mobile/rectify";

    /**
     * 任务子单列表
     */
    public static final String QUERY_QC_TASK_ITEM_LIST = WEB_SERVER + "inspection/v1/mgt/detail/task";

    /**
     * 任务子单具体详情
     */
    public static final String QUERY_QC_TASK_ITEM_DETAILS = WEB_SERVER + "inspection/v1/mgt/detail";

    /**
     * 创建质检任务子单
     */
    public static final String COMMITY_QC_TASK_INFO = WEB_SERVER + "inspection/v1/mobile/task";

    /**
     * 提交子单
     */
    public static final String COMMITY_QC_TASK_ITEM = WEB_SERVER + "inspection/v1/mgt/detail";

    /**
     * 整改子单提交
     */
    public static final String COMMITY_QC_TASK_ITEM_RECTIFY = WEB_SERVER + "inspection/v1/mgt/rectify";

    /**
     * 整改子单详情
     */
    public static final String QUERY_QC_TASK_ITEM_RECTIFY_LIST = WEB_SERVER + "inspection/v1/mobile/rectify/detail";

    /**
     * 员工列表
     */
    public static final String QUERY_QC_STAFF_LIST = WEB_SERVER + "uc/v1/mgt/staff?page_size=10000&page_num=1";

    /**
     * 质检筛选条件列表
     */
    public static final String QUERY_QC_FILTER_LIST = WEB_SERVER + "inspection/v1/mgt/type?page_size=999&page_num=1";

    /**
     * 酒店区域树形列表
     */
    public static final String QUERY_QC_FILTER_AREA_LIST = WEB_SERVER + "uc/v1/mgt/area/tree";

    /**
     * 提交主单
     */
    public static final String COMMITY_QC_TASK_DEALER_INFO = WEB_SERVER + "inspection/v1/mgt/task";

    /**
     * 误报截图
     */
    public static final String COMMITY_QC_RECTIFY_TASK_DEALER_INFO = WEB_SERVER + "inspection/v1/mgt/rectify/dealer";

    /**
     * 提交整改
     */
    public static final String COMMITY_QC_RECTIFY_TASK_ITEM = WEB_SERVER + "inspection/v1/mobile/rectify";

    /**
     * 整改提交
     */
    public static final String COMMITY_QC_CHECK_RECTIFY_TASK_ITEM = WEB_SERVER + "inspection/v1/mobile/rectify";
    //******************************************************************************任务接口*******************END***************************************************************

    // 登录密码找回
    public static final String REGISTER = WEB_SERVER + "/servlet/UserAppServlet?cmd=REGISTER_SMS" + OS_VALUE;

    public static final String REGISTER_VERIFY = WEB_SERVER + "/servlet/UserAppServlet?cmd=REGISTER_VERIFY" + OS_VALUE;

    public static final String FORGET_PWD_SMS = WEB_SERVER + "/servlet/UserAppServlet?cmd=FORGET_PWD_SMS" + OS_VALUE;

    public static final String FORGET_PWD_VERIFY = WEB_SERVER + "/servlet/UserAppServlet?cmd=FORGET_PWD_VERIFY" + OS_VALUE;

    // 用户配置信息
    public static final String QUERY_USER = WEB_SERVER + "/servlet/UserAppServlet?cmd=QUERY_USER" + OS_VALUE;


    /**
     * Properties
     */
    private static final String getHost() {
        String HOST = pro.getProperty("HOST");
        return HOST;
    }

    /**
     * Properties
     */
    private static final String getWebContext() {
        String WEB_CONTEXT = pro.getProperty("WEB_CONTEXT");
        return WEB_CONTEXT;
    }

}
