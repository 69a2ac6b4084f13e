/*
 * Shared comparator that orders Word objects by their text in String natural order, so uppercase
 * comes before lowercase.
 */
package com.valmenia.mobile.bookmate.words;

import com.valmenia.wordsync.pojo.Word;

import java.util.Comparator;

final class WordComparator
    implements Comparator
{

    private WordComparator()
    {
    }

    public static Comparator getInstance()
    {
        return INSTANCE;
    }

    /**
     * Both arguments must be Word objects with non-null text, or the cast or compareTo throws.
     */
    public final int compare(Object first, Object second)
    {
        Word firstWord = (Word)first;
        Word secondWord = (Word)second;
        return firstWord.getWord().compareTo(secondWord.getWord());
    }

    private static final WordComparator INSTANCE = new WordComparator();

}
