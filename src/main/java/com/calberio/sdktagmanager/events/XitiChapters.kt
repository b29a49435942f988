/*
 * Holds the Xiti chapter tag keys and chapter names.
 */
package com.calberio.sdktagmanager.events

/** Xiti chapters: the tag keys of the three chapter levels, and chapter names. */
enum class XitiChapters(val value: String) {
    /**
     * XitiTrackBuilder uses these three as tag keys.
     */
    CHAPTER_1("chapter1"),
    CHAPTER_2("chapter2"),
    CHAPTER_3("chapter3"),
    SURVEY("survey"),
    MY_FAVOURITES("my_favourites"),
    JOURNEY("journey"),
}
