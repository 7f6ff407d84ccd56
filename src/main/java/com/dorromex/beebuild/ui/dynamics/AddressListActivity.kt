package com.dorromex.beebuild.ui.dynamics

import com.dorromex.beebuild.ui.mine.sendinfo.SelectAdreessActivity

/**
 * The place picker that the publishing and certification screens open for a result with
 * "address", "lng" and "lat".
 */
typealias AddressListActivity = SelectAdreessActivity
