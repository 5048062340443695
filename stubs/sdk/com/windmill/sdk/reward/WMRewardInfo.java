// Stand-in for the WindMill ad SDK: reward details handed to onVideoRewarded (never made by the stand-in).
package com.windmill.sdk.reward;

public class WMRewardInfo {
}
