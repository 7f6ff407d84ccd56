/*
 * One row of the measurement list; it declares no properties.
 */
package com.dorromex.beebuild.ui.mine.measurelist

class MeasureItemBean
