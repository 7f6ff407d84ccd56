/*
 * The item type that flows from the presenter through the view to the adapter.
 */
package com.dorromex.beebuild.ui.mine.manger

class MangerBean
