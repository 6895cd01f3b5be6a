/*
 * Wraps either a header string or a RechargeRecord as one row of a sectioned list.
 */
package com.cyrivel.lmps.driver.bean

import com.chad.library.adapter.base.entity.SectionEntity

/**
 * 充值记录
 */
class RechargeRecordSection : SectionEntity<RechargeRecord> {
    constructor(header: String) : super(true, header)

    constructor(rechargeRecord: RechargeRecord) : super(rechargeRecord)
}
