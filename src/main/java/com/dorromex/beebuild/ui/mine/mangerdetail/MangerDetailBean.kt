/*
 * The detail data type returned by the presenter to the detail screen.
 */
package com.dorromex.beebuild.ui.mine.mangerdetail

class MangerDetailBean
