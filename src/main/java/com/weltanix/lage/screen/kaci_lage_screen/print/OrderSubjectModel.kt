package com.weltanix.lage.screen.kaci_lage_screen.print

import java.math.BigDecimal

/**
 * 订单-支付主体
 */
data class OrderSubjectModel(
    var orderNo :String = "",
    /*支付方式*/
     var paySubjectCode: String = "", //支付主体
    var paySubjectName: String = "",
    var paySubjectGroupCode: String = "",
    var paySubjectGroupName: String = "",
    var isIncludeScore: Int = 0,
    var isBilling: Int = 0,//是否开票
    var type: Int = 0,
    var payStatus: Int = 0,
    var payMedia: Int = 0,
    /************优惠券、赠品****************/
    var debitAmountGiftTotal: BigDecimal = BigDecimal.ZERO,
    /**
     * 优惠券 以及 笛卡尔
     */
    var couponCodes: String = "", //优惠券券码,中间用|分割
    /**
     * 赠菜
     */
    var giftItemCount: Int = 0,
    /************优惠券、赠品****************/

    var memberCardId: String = "",
    var memberCardNo: String = "",
    var crmChannelId: Int = 0, //0正常 1 上海
    /*营销活动*/
    /**
     *  0天天 5 赠送服务费 8 抽奖
     */
    var promotionType: String = "",
    var promotionId: String = "0",
    var promotionName: String = "",

    var orderPayKey: String = "", //支付主键
    var payOrderNo: String = "", //支付单号
    var onAccountCode: String = "", //挂帐编码

    var paySuccessChannelTransNo: String = "", //支付成功返回的下游交易订单号|支付成功返回的下游交易订单号
    var payRemark: String = "", //备注

    var isJoinReceived: Int = 0,////0:不参与1：参与实收,默认是0
    var paySubjectRate: BigDecimal = BigDecimal.ZERO,
    var invoiceAmount: BigDecimal = BigDecimal.ZERO,
    var payAmount: BigDecimal = BigDecimal.ZERO,
    var actualReceiptAmount: BigDecimal = BigDecimal.ZERO, //实收金额
    var payDiscountAmount: BigDecimal = BigDecimal.ZERO,
    var platformSubsidy: BigDecimal = BigDecimal.ZERO,
    var commercialSubsidy: BigDecimal = BigDecimal.ZERO,
    /* 支付时积分抵扣金额 */
    var point: BigDecimal = BigDecimal.ZERO,
    var overAmount: BigDecimal = BigDecimal.ZERO,
    var rateAmount: BigDecimal = BigDecimal.ZERO, //支付手续费
    var isPhysicalEvidence: Int = 0, //支付宝母单子单
    var discountType: Int = 0, //优惠方式1-代金券 2-变价 。默认为0，不需要折扣优惠的方式为0
    var discountAmount: BigDecimal = BigDecimal.ZERO, //优惠金额
    var discountRate: String = "",
    var workdate: String = "0"//营业日期

)
