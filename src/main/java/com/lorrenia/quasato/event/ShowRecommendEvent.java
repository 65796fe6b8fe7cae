package com.lorrenia.quasato.event;

/**
 * Asks the trend page to refresh its content language and show the recommendation.
 */
public class ShowRecommendEvent {
}
