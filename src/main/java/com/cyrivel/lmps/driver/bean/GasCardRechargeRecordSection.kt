/*
 * Wraps either a header label or one recharge record as a row of a sectioned list.
 */
package com.cyrivel.lmps.driver.bean

import com.chad.library.adapter.base.entity.SectionEntity

class GasCardRechargeRecordSection : SectionEntity<GasCardRechargeRecord> {
    /**
     * The true argument marks this entry as a header carrying the given text.
     */
    constructor(header: String) : super(true, header)
    constructor(gasCardRechargeRecord: GasCardRechargeRecord) : super(gasCardRechargeRecord)
}
