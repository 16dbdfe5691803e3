/*
 * Holds a store's group, organisation, brand, device and contact details as one record. Every
 * field has a default, so it can be built with no arguments and filled in later.
 */
package com.weltanix.lage.screen.kaci_lage_screen.print

/**
 * Id fields default to "0"; takeOutState and isActive are read-only Int flags defaulting to 0,
 * while every other field is a var that can be reassigned.
 */
data class StoreModel(var groupId: String = "0",
                      var groupName: String = "",
                      var orgId: String = "0",
                      var orgName: String = "",
                      var orgCode: String = "",
                      var brandId: String = "0",
                      var brandName: String = "",
                      var deviceCode: String = "",
                      var linkTel: String = "",
                      var address: String = "",
                      var orgPath: String = "",
                      var registrationCode: String = "",
                      var workDate: String = "",
                      var deviceId: String = "",
                      val takeOutState: Int = 0,
                      val isActive: Int = 0,
                      var orgAlias: String = "",
                      var invoiceUrl: String = ""
                      ) {

}
