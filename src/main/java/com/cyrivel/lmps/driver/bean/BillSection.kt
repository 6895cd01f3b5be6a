/*
 * Wraps either a Bill as a list item or a header string, for a sectioned list.
 */
package com.cyrivel.lmps.driver.bean

import com.chad.library.adapter.base.entity.SectionEntity

class BillSection: SectionEntity<Bill> {
  constructor(isHeader: Boolean, header: String) : super(isHeader, header)

  constructor(bill: Bill) : super(bill)
}
