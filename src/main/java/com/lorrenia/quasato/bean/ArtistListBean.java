/*
 * Holds an artist list and gives each artist an index letter for grouping: FIRST_LETTER_HOT for
 * hot artists, the upper-case first Latin letter of the trimmed name, or FIRST_LETTER_SPECIAL for
 * anything else; compareTo orders artists by that letter.
 */
package com.lorrenia.quasato.bean;

import com.google.gson.annotations.SerializedName;
import com.lorrenia.framework.network.model.BaseResponseBean;

import java.util.List;

public class ArtistListBean extends BaseResponseBean {
    public static final String FIRST_LETTER_SPECIAL = "#";
    public static final String FIRST_LETTER_HOT = "!";

    @SerializedName("artist_list")
    public List<ArtistBean> artist_list;

    public static class ArtistBean implements Comparable {
        @SerializedName("id")
        public String id;
        @SerializedName("name")
        public String name;
        @SerializedName("is_hot")
        public boolean isHot;
        @SerializedName("profile_image")
        public String profile_image;
        public boolean showTag = false;

        /**
         * Examples: isHot true gives "!" whatever the name; the name "  bob" is trimmed and
         * upper-cased to 'B'; a name starting with a digit or a non-Latin character gives "#".
         */
        public String getFirstLetter() {
            String result = FIRST_LETTER_SPECIAL;
            if (isHot) {
                result = FIRST_LETTER_HOT;
            } else {
                try {
                    char firstChar = name.trim().toUpperCase().charAt(0);
                    if ((firstChar >= 'A' && firstChar <= 'Z') || (firstChar >= 'a' && firstChar <= 'z')) {
                        result = String.valueOf(firstChar).toUpperCase();
                    }
                } catch (Exception e) {
                    // missing or empty name falls back to FIRST_LETTER_SPECIAL
                }
            }
            return result;
        }

        /**
         * Subtracts character codes, so '!' (33) sorts before '#' (35) and both sort before 'A'
         * (65): hot artists come first, then special ones, then A to Z. Artists with the same
         * letter compare as 0, and this artist compares as smaller than any object that is not an
         * ArtistBean.
         */
        @Override
        public int compareTo(Object another) {
            int result = -1;
            if (another instanceof ArtistBean) {
                ArtistBean otherArtistBean = (ArtistBean) another;
                result = getFirstLetter().charAt(0) - otherArtistBean.getFirstLetter().charAt(0);
            }
            return result;
        }
    }
}
