/*
 * Picks a number of distinct random indexes out of a list, and the items at them. For a small pick
 * it draws random indexes until enough distinct ones are in a set. Otherwise it draws the indexes
 * to leave out and returns the rest, so the loop never has to find most of the range.
 */
package com.lorrenia.framework.utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class RandomUtils {

    /**
     * Items come in the set's iteration order, not in draw order; a null or empty list gives an
     * empty result.
     */
    public <T> List<T> getRandomItems(List<T> originItems, Integer pickingItemsNum) {
        List<T> randomItems = new ArrayList<>();
        if (originItems != null && !originItems.isEmpty()) {
            Set<Integer> indexes = getRandomIndexes(originItems.size(), pickingItemsNum);
            for (Integer index : indexes) {
                randomItems.add(originItems.get(index));
            }
        }

        return randomItems;
    }

    public Set<Integer> getRandomIndexes(Integer totalItems, Integer pickingItemsNum) {
        return isSampleSmall(totalItems, pickingItemsNum) ? pickRandomIndexes(totalItems, pickingItemsNum) : pickComplementIndexes(totalItems, pickingItemsNum);
    }

    private Boolean isSampleSmall(Integer sampleSize, Integer pickingNum) {
        // Small means below half the size: of 10 items, a pick of 3 is small and a pick of 5 is
        // not.
        return pickingNum < (sampleSize / 2) ? true : false;
    }

    private Set<Integer> pickRandomIndexes(Integer sampleSize, Integer pickingNum) {
        Set<Integer> set = new HashSet<Integer>();
        while (set.size() < pickingNum) {
            Integer rand = randomInt(0, sampleSize);
            set.add(rand);
        }
        return set;
    }

    private Set<Integer> pickComplementIndexes(Integer sampleSize, Integer pickingNum) {
        //mark negative parts
        Set<Integer> set = new HashSet<Integer>();
        // When the pick is larger than the list, this bound is negative, nothing is excluded and
        // every index is returned: 12 of 10 gives all 10.
        while (set.size() < sampleSize - pickingNum) {
            Integer rand = randomInt(0, sampleSize);
            set.add(rand);
        }

        //get positive parts
        Set<Integer> allIndexes = allIndexes(sampleSize);
        allIndexes.removeAll(set);

        return allIndexes;
    }

    private Set<Integer> allIndexes(Integer sampleSize) {
        Set<Integer> allIndexes = new HashSet<>();
        for (int i = 0; i < sampleSize; i++) {
            allIndexes.add(i);
        }
        return allIndexes;
    }

    public static int randomInt(int min, int max) {
        Random rand = new Random();
        // With min 0 the modulus never changes the nextInt result, so the range is 0 to max - 1.
        return rand.nextInt(max) % (max - min + 1) + min;
    }
}
