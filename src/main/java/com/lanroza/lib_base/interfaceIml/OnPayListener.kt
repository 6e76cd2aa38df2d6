/*
 * Callback that receives a payment request identified only by an integer pay type.
 */
package com.lanroza.lib_base.interfaceIml

interface OnPayListener {
    fun goPay(payType: Int)
}
