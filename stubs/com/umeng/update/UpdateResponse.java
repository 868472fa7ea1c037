// Stand-in for the Umeng update SDK's update description (none is ever received here).
package com.umeng.update;

public class UpdateResponse {
}
