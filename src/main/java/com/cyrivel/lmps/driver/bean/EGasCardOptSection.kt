/*
 * Lets gas card balance operation responses fill a sectioned list, either as a text header row or
 * as an item row.
 */
package com.cyrivel.lmps.driver.bean

import com.chad.library.adapter.base.entity.SectionEntity
import com.cyrivel.lmps.driver.bean.response.EGasCardBalanceOptResp

class EGasCardOptSection : SectionEntity<EGasCardBalanceOptResp> {
    constructor(header: String) : super(true, header)
    constructor(eGasCardBalanceOptResp: EGasCardBalanceOptResp) : super(eGasCardBalanceOptResp)
}
