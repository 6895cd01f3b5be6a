/*
 * Lets order objects of different kinds report which OrderType they are.
 */
package com.cyrivel.lmps.driver.bean

interface OrderInterf {
    val type: OrderType
}
