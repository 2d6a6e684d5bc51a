/*
 * Maps each action constant to a fixed string tag, returned by getValue; tags need not match
 * constant names, as ENDGUELTIG_VERWERFEN shows.
 */
package de.brivolia.ngop.android;

public enum ActionsFab {

    GENERIC("generic"),
    CROSS("cross"),
    REPLY("reply"),
    CHECK("check"),
    SEND("send"),
    COMMENT("comment"),
    QUESTION_MARK("question-mark"),
    WAITING("waiting"),
    ENDGUELTIG_VERWERFEN("tool_yellow");

    private final String value;

    ActionsFab(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
