package com.weltanix.lage.screen.kaci_lage_screen.print

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

/**
 * Gson reads the orderTags, customerName, customerPhone, customerAddress and originOrderNo keys
 * into the renamed properties below, so renaming a property leaves its JSON key unchanged.
 */
data class PrintOrder(
    val actualPayAmount: BigDecimal = BigDecimal.ZERO,//实收金额
    val actualRecvAmount: BigDecimal = BigDecimal.ZERO,//消费总(应收金额)
    val bookType: String = "",//预定类型
    val orderDiscountAmount: BigDecimal = BigDecimal.ZERO,//优惠
    val goodsTotalPackage: Int = 0,//打包菜品总份数
    val goodsTotalQty: BigDecimal = BigDecimal.ZERO,//菜品总数量
    val isReprint: Int = 0, //是否是补单数据
    val orderTotalAmount: BigDecimal = BigDecimal.ZERO,//消费总(应收金额)
    val originAmount: BigDecimal = BigDecimal.ZERO,//订单原价或者应收
    val platformOrderSequence: String = "",//平台订单顺序号
    val refundReason: String = "",//退货原因
    val tableName: String = "", //当前用餐台位号
    var localPrintType: Int? = 0,//本地打印类型
    var groupId: Long = 0L,//集团id
    var groupName: String = "",//集团名称
    var orgId: Long = 0L,//组织id
    var orgName: String = "",//组织名称
    var brandId: Long = 0L,//品牌id
    var brandName: String = "",//品牌
    var userName: String = "",//当前操作用户
    var orderNo: String = "",//订单号
    var changeAmount: BigDecimal = BigDecimal.ZERO,//找零金额
    var orderType: Int = 6,//订单类型
    @SerializedName("orderTags")
    var orderTag: Int = 1,//订单标签
    var orderSource: String = "zy",//订单来源，默认 zy
    var businessType: Int = 3,//业务类型 3-堂食 1-自提 4-外带 2-外卖 5-储值 6-开卡
    var platformType: Int = 6,//平台类型
    var orderRemark: String = "",//订单备注
    var groupRemark: String = "",//分组备注
    var operatorName: String = "",//操作人名称
    var orderCreateBy: String = "",//下单人
    var orderCreateTime: String = "",//下单时间
    var checkoutBy: String = "",//结算人
    var checkoutTime: String = "",//结账时间
    var chooseStartTime: String = "",//预计用餐开始时间
    var chooseEndTime: String = "",//预计用餐结束时间
    var clientType: Int = 2,//客户端类型
    var deviceName: String = "",//设备名称
    var clientIp: String = "",//设备ip
    var workdate: String = "0",//营业日
    var pickupCode: String = "",//自提码
    var serialNo: String = "",//外卖流水号
    var orderMobile: String = "",//下单手机号码
    @SerializedName("customerName")
    var receiverName: String = "",//联系人名称
    @SerializedName("customerPhone")
    var receiverMobile: String = "",//联系人手机
    @SerializedName("customerAddress")
    var receiverAddress: String = "",//配送地址
    var expectDeliveryTime: String = "",//预计配送时间
    var platformOrderCode: String = "",//平台订单号
    var dinnersNumber: String = "",//就餐人数
    var deliveryAmount: BigDecimal = BigDecimal.ZERO,//配送费
    var packageAmount: BigDecimal = BigDecimal.ZERO,//包装费
    var tableBrand: String = "",//台位区域名称
    @SerializedName("originOrderNo")
    var relationOrderNo: String = "",//原单号
    var title: String? = null,//标题
    var printTitle: String = "",//多单打印时  打印标题页面父列表
    var shortOrderNo: String? = null, //短单号
    var hasWeightGoods: Boolean = false,//是否有称重商品
    var payVoList: List<OrderSubjectModel> = arrayListOf(),//付款方式
    var windowName: String = ""//窗口名称
) {
    // Any code not listed, including the default "zy" and an empty string, prints as "POS", so a
    // new source needs its own branch here to get its own label.
    val sourceName get() = when (orderSource) {
        "cd" -> "餐道"
        "qm" -> "企迈"
        "mtzl" -> "美团"
        "elmzl" -> "饿了么"
        "dyzl" -> "抖音"
        else -> {
            "POS"
        }
    }

    // The default businessType of 3 gives 堂食. Any value outside 1 to 6 gives an empty string, so
    // the label prints blank rather than failing. These branches must stay in step with the codes
    // listed on businessType.
    val businessName
        get() = when (businessType) {
            1 -> "自提"
            2 -> "外卖"
            3 -> "堂食"
            4 -> "外带"
            5 -> "储值"
            6 -> "开卡"
            else -> ""
        }

    // This returns title unchanged, so it is null whenever title is null, and callers must handle
    // that.
    val platformName get() = title
}
