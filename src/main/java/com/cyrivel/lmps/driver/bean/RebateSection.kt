/*
 * Wraps either a header string or one Rebate as an item in a sectioned list.
 */
package com.cyrivel.lmps.driver.bean

import com.chad.library.adapter.base.entity.SectionEntity

class RebateSection : SectionEntity<Rebate> {
    constructor (header: String) : super(true, header)

    constructor (rebate: Rebate) : super(rebate)
}
