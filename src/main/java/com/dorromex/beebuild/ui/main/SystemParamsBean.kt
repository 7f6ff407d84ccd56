/*
 * Holds one string and seven integer settings, which default to empty and zero when no value is
 * set.
 */
package com.dorromex.beebuild.ui.main

class SystemParamsBean {
    var cash : String = ""
    var manpush : Int = 0
    var pushdiamond : Int = 0
    var seeinvite : Int = 0
    var seetasker : Int = 0
    var signconfirm : Int = 0
    var signdiamond : Int = 0
    var task : Int = 0
}
