package com.dorromex.beebuild.ui.home

/**
 * Declares HomeContentBean as an empty class, used as ContentAdapter's item type.
 */
class HomeContentBean {

}
