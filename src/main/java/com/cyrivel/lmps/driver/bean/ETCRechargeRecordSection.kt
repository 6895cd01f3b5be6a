/*
 * Wraps either a header string or one ETCRechargeRecord as a sectioned-list entry; the constructor
 * used picks which.
 */
package com.cyrivel.lmps.driver.bean

import com.chad.library.adapter.base.entity.SectionEntity

class ETCRechargeRecordSection : SectionEntity<ETCRechargeRecord> {

    constructor(header: String) : super(true, header)

    constructor(etcRechargeRecord: ETCRechargeRecord) : super(etcRechargeRecord)
}
