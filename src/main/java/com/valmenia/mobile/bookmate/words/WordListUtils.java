/*
 * Helpers that join words into comma-separated strings and order a list of dictionary entries.
 * orderWords sorts with WordComparator, then moves entries that are new or not yet encountered
 * ahead of the rest. Both groups keep alphabetical order.
 */
package com.valmenia.mobile.bookmate.words;

import com.valmenia.wordsync.pojo.Word;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class WordListUtils
{

    /**
     * Skips null entries. For example, ["a", null, "b"] gives "a,b", and an empty list gives "".
     */
    public static String join(List<String> words)
    {
        StringBuffer sb = new StringBuffer();
        Iterator it = words.iterator();
        do
        {
            if(!it.hasNext())
                break;
            String word = (String)it.next();
            if(word != null)
                sb.append(word + ",");
        } while(true);
        String wordStr = sb.toString();
        // Drops the single trailing comma left by the loop.
        if(wordStr.length() > 0)
            if(wordStr.charAt(wordStr.length() - 1) == ',')
                wordStr = wordStr.substring(0, wordStr.length() - 1);
        return wordStr;
    }

    /**
     * A null list gives an empty string. A null element in the list throws, because getWord is
     * called on it.
     */
    public static String joinWords(List<Word> words)
    {
        StringBuffer sb = new StringBuffer();
        String wordStr;
        if(words == null)
            return sb.toString();
        for(Iterator it = words.iterator(); it.hasNext(); sb.append(((Word)it.next()).getWord() + ","));
        wordStr = sb.toString();
        if(wordStr.length() > 0)
            if(wordStr.charAt(wordStr.length() - 1) == ',')
                wordStr = wordStr.substring(0, wordStr.length() - 1);
        return wordStr;
    }


    /**
     * Appends in iteration order, so the alphabetical order from the sort is kept.
     */
    private static void appendAll(List<Word> source, List<Word> target)
    {
        Iterator sourceIt = source.iterator();
        do
        {
            if(!sourceIt.hasNext())
                break;
            Word t = (Word)sourceIt.next();
            target.add(t);
        } while(true);
    }

    /**
     * Sorts the caller's list in place before splitting it. For example, cat(new), apple, bee(new)
     * sorts to apple, bee, cat and comes out as bee, cat, apple.
     */
    public static List<Word> orderWords(List<Word> dictEntries)
    {
        List<Word> finalWords;
        // An empty input gives a new empty list rather than the argument itself.
        if(dictEntries.size() == 0)
        {
            finalWords = new LinkedList<>();
            return finalWords;
        }
        Collections.sort(dictEntries, WordComparator.getInstance());
        List<Word> newWords = new LinkedList<>();
        List<Word> otherWords = new LinkedList<>();
        Iterator wordIt = dictEntries.iterator();
        do
        {
            if(!wordIt.hasNext())
                break;
            Word word = (Word)wordIt.next();
            // An entry that is either new or not yet encountered goes in the front group.
            if(word.isNew() || word.isUnencounter())
                newWords.add(word);
            else
                otherWords.add(word);
        } while(true);
        finalWords = new LinkedList<>();
        appendAll(newWords, finalWords);
        appendAll(otherWords, finalWords);
        return finalWords;
    }
}
