/*
 * Holds the data of one measurement detail and declares no properties.
 */
package com.dorromex.beebuild.ui.mine.measuredetail

class MeasureDetailBean
