package com.dorromex.beebuild.ui.login

import com.dorromex.beebuild.ui.splash.WebActivity

/**
 * The user agreement and privacy terms page that login opens.
 */
typealias ProtocolActivity = WebActivity
