/*
 * Lists the two InvoiceType values that InvoiceInterf implementers report.
 */
package com.cyrivel.lmps.driver.bean

enum class InvoiceType {
  CAN_APPLY_INVOICE,
  APPLIED_INVOICE
}
