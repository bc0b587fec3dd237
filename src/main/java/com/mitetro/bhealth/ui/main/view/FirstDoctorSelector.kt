/*
 * Returns the first doctor in a list, and throws NullPointerException with a message when the list
 * is empty.
 */
package com.mitetro.bhealth.ui.main.view

import com.mitetro.bhealth.bean.server.DoctorEntity

private object FirstDoctorSelector : (List<DoctorEntity>) -> DoctorEntity {
    override fun invoke(doctors: List<DoctorEntity>): DoctorEntity =
        doctors.takeIf { it.isNotEmpty() }?.get(0) ?: throw NullPointerException("can't find doctor")
}
