package com.app.singer.user.bean;

/**
 * 服务器返回的奖励：{"reward_coin": {"reward_coin": "120"}}
 */
public class Reward {

    /**
     * The outer and inner fields share one name: {"reward_coin": {"reward_coin": "120"}} gives the
     * string "120". Either level is null when absent.
     */
    private RewardCoin reward_coin;

    public RewardCoin getReward_coin() {
        return reward_coin;
    }

    public static class RewardCoin {

        private String reward_coin;

        public String getReward_coin() {
            return reward_coin;
        }
    }
}
