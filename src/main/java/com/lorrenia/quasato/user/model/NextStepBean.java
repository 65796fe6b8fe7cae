package com.lorrenia.quasato.user.model;

import com.google.gson.annotations.SerializedName;

/**
 * What the server wants a new user to do next, after the step named in the request.
 */
public final class NextStepBean {
    @SerializedName("next")
    public String mNext;

    public static final class NextStepRequest {
        public static final String PROFILE_EDIT = "profile_edit";
        public static final String AGE_VERIFICATION = "age_verification";

        @SerializedName("current")
        public final String current;

        public NextStepRequest(String current) {
            this.current = current;
        }

        public static NextStepRequest getNextStep(String current) {
            return new NextStepRequest(current);
        }
    }
}
