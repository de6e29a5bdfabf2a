// Stand-in for Google Mobile Ads (com.google.android.gms.ads.reward.RewardItem): the reward of a watched video.
// The code reads none of its members.
package com.google.android.gms.ads.reward;

/**
 * Lacks the SDK's getType and getAmount.
 */
public class RewardItem {
}
