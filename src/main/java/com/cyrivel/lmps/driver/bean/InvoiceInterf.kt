/*
 * Lets implementing items expose an InvoiceType for telling them apart.
 */
package com.cyrivel.lmps.driver.bean

interface InvoiceInterf {
  val type: InvoiceType
}
