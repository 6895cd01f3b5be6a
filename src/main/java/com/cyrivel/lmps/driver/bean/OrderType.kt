/*
 * The three kinds an order can be: normal, refund or transfer.
 */
package com.cyrivel.lmps.driver.bean

enum class OrderType {
    NORMAL_ORDER,
    REFUND_ORDER,
    TRANSFER_ORDER
}
