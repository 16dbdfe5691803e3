/*
 * Holds one member stored-value transaction: member and card identity, amounts, points and
 * balances before and after the change, timestamps and operator. Every constructor property has a
 * default (IDs "0" or empty strings, amounts BigDecimal.ZERO, timestamps 0), so an instance can be
 * built with no arguments and filled in later through its var properties. transOrgId,
 * transAfterBalance and type are val and can only be set at construction or through copy. As a
 * data class, equals, hashCode and copy cover every constructor property but not transTypeName.
 */
package com.weltanix.lage.screen.kaci_lage_screen.print

import java.math.BigDecimal

/**
 * 会员储值数据模型
 *
 * 包括会员基本信息、卡片信息、交易详情和余额变动等。
 */
data class OrderMemberPayRecordModel(
    /** 集团ID */
    var groupId: String = "0",

    /** 集团名称 */
    var groupName: String = "",

    /** 交易机构ID */
    val transOrgId: String = "0",

    /** 交易机构名称 */
    var transOrgName: String = "",

    /** 开卡机构名称 */
    var openOrgName: String = "",

    /** 订单号 */
    var orderNo: String = "",

    /** 会员手机号 */
    var customerPhone: String = "",

    /** 会员姓名 */
    var customerName: String = "",

    /** 会员ID */
    var customerId: String = "",

    /** 会员卡ID */
    var cardId: String = "",

    /** 会员卡卡号 */
    var cardNo: String = "",

    /** 卡片类型ID */
    var cardTypeId: String = "",

    /** 卡片类型名称 */
    var cardTypeName: String? = "",

    /** 卡片等级ID */
    var cardLevelId: String? = "",

    /** 卡片等级名称 */
    var cardLevelName: String? = "",

    /** 储值流水ID */
    var transId: String = "",

    /** 交易金额 */
    var transAmount: BigDecimal = BigDecimal.ZERO,

    /** 储值金额 */
    var transMoneyAmount: BigDecimal = BigDecimal.ZERO,

    /** 赠送金额 */
    var transGiveAmount: BigDecimal = BigDecimal.ZERO,

    /** 交易积分 */
    var transPoint: BigDecimal = BigDecimal.ZERO,

    /** 积分金额 */
    var transPointAmount: BigDecimal = BigDecimal.ZERO,

    /** 变动前积分余额 */
    var transBeforePoint: BigDecimal = BigDecimal.ZERO,

    /** 变动前储值余额 */
    var transBeforeMoneyBalance: BigDecimal = BigDecimal.ZERO,

    /** 变动前赠送余额 */
    var transBeforeGiveBalance: BigDecimal = BigDecimal.ZERO,

    /** 变动后赠送余额 */
    var transAfterGiveBalance: BigDecimal = BigDecimal.ZERO,

    /** 变动后储值余额 */
    var transAfterMoneyBalance: BigDecimal = BigDecimal.ZERO,

    /** 变动后总余额 */
    val transAfterBalance: BigDecimal = BigDecimal.ZERO,

    /** 变动后积分余额 */
    var transAfterPoint: BigDecimal = BigDecimal.ZERO,

    /** 返还积分数量 */
    var transReturnPoint: BigDecimal = BigDecimal.ZERO,

    /** 交易类型 */
    val type: Int = 0,

    /** 交易时间戳 */
    var transTime: Long = 0,

    /** 交易备注 */
    var transRemark: String = "",

    /** 交易类型代码 */
    var transType: String = "",

    /** 操作员ID */
    var operatorId: String = "",
    /** 创建人 */
    var createBy: String = "",

    /** 储值交易订单号 */
    var transOrderNo: String? = "",

    /** 交易支付时间戳 */
    var transPayTime: Long = 0,
) {
    /**
     * 获取交易类型描述
     * @return 交易类型的中文描述
     */
    val transTypeName: String get() {
        // Computed from transType on every read, not stored. Only the exact code "20" maps to 储值;
        // any other code, including the empty default, gives an empty string.
        return if (transType == "20") "储值" else ""
    }
}
