/* Stand-in for the store's ad SDK (an ad service, not rebuilt here); see StandIn. */
package com.xiaomi.ad.mediation.rewardvideoad;

/** The reward of a watched video; the game reads nothing from it. */
public class MMAdReward {
}
