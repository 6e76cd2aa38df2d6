/*
 * Mutable vehicle row for VehicleVsAdapter, where isVs sets the check box.
 */
package com.lanroza.tuhu.navigation.home.bean

data class VehicleVsBean(
    var licensePlate: String? = null,
    var vehicleId: String? = null,
    var isOwner: Boolean = false,
    var isVs: Boolean = false
)
