/*
 * Plain holder for an account's deactivation record, with empty-string and zero defaults and a
 * toString that lists all five fields.
 */
package com.mitetro.bhealth.bean

class AccountDeactivated {
    var objectId = ""
    var userId = ""
    var patientId = ""
    var account = ""
    var status = 0

    override fun toString(): String {
        return "AccountDeactivated(objectId='$objectId', userId='$userId', patientId='$patientId', account='$account', status=$status)"
    }

}
