package com.syderio.mybaby.receiver;

import cn.jpush.android.service.JCommonService;

/**
 * JPush通用Service.
 */
public class MyJPushService extends JCommonService {

}
