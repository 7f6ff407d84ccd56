/*
 * Holds cities grouped into one nullable list per letter A to Z, shaped like an object keyed by
 * single letters. Each list stays null until it is assigned.
 */
package com.dorromex.beebuild.ui.shop

class CityEntityBean {

    var A: List<City>? = null
    var B: List<City>? = null
    var C: List<City>? = null
    var D: List<City>? = null
    var E: List<City>? = null
    var F: List<City>? = null
    var G: List<City>? = null
    var H: List<City>? = null
    var I: List<City>? = null
    var J: List<City>? = null
    var K: List<City>? = null
    var L: List<City>? = null
    var M: List<City>? = null
    var N: List<City>? = null
    var O: List<City>? = null
    var P: List<City>? = null
    var Q: List<City>? = null
    var R: List<City>? = null
    var S: List<City>? = null
    var T: List<City>? = null
    var U: List<City>? = null
    var V: List<City>? = null
    var W: List<City>? = null
    var X: List<City>? = null
    var Y: List<City>? = null
    var Z: List<City>? = null

    /**
     * Declared inner, so every City keeps a reference to its CityEntityBean and can only be
     * created from an existing instance. All fields default to empty strings.
     */
    inner class City {
        var id = ""
        var sub_name = ""
        var pid = ""
        var letter = ""
    }
}
