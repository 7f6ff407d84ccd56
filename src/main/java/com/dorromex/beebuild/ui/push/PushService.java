/*
 * An empty subclass of JPush's JCommonService that adds no behavior of its own.
 */
package com.dorromex.beebuild.ui.push;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {

}
