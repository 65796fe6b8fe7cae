package com.lorrenia.ktvlib.contract;

/**
 * The page of a party ranking list.
 */
public interface RankingContract {

    interface RankingListener extends SContract.SListener {
    }
}
