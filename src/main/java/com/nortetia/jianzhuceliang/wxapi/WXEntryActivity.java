/*
 * Inherits all behaviour from WXCallbackActivity and declares no members of its own.
 */
package com.nortetia.jianzhuceliang.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
