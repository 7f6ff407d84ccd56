/*
 * Empty item type for the room list and its adapter.
 */
package com.dorromex.beebuild.ui.measure.selectroom

class RoomBean{
}
