/*
 * Holds a driver's evaluation and truck list, and flattens the cards held by those trucks into
 * single lists.
 */
package com.cyrivel.lmps.driver.bean

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MiroroMemberDetail(
    @Json(name = "evaluate") val evaluation: DriverEvaluation?,
    @Json(name = "list") val truckList: List<MiroroMemberTruck>
) {
    // Gas cards of all trucks, each tagged with its truck's plate number.
    val memberGasCard: List<GasCard>
        get() {
            // Built fresh on every access; it also writes each truck's plate number into that
            // truck's GasCard objects, so those shared card instances are changed in place.
            val retList = arrayListOf<GasCard>()
            truckList.forEach { truck ->
                val gasCards = truck.gasCards
                if (gasCards != null) {
                    gasCards.forEach {
                        it.plateNumber = truck.plateNumber
                    }
                    retList.addAll(gasCards)
                }
            }
            return retList
        }

    val memberETCCard: List<ETCCard>
        get() {
            val retList = arrayListOf<ETCCard>()
            truckList.forEach {
                val etcCards = it.etcCards
                if (etcCards != null) {
                    retList.addAll(etcCards)
                }
            }
            return retList
        }

    /**
     * Each check rebuilds the full list, so the gas card tagging also runs as a side effect.
     */
    val isHaveGasCard: Boolean
        get() = this.memberGasCard.isNotEmpty()

    val isHaveEtcCard: Boolean
        get() = this.memberETCCard.isNotEmpty()
}
