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
     * Orders by String.compareTo on the word text, so the order is case-sensitive; a null word
     * text throws.
     */
    public final int compare(Object obj, Object obj1)
    {
        Word v1 = (Word)obj;
        Word v2 = (Word)obj1;
        return v1.getWord().compareTo(v2.getWord());
    }

    private static final WordComparator INSTANCE = new WordComparator();

}
