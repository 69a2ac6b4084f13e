/*
 * Plain JUnit tests of the word-sync classes. WordIdentify packs a word's position, time and
 * flags. Upload lists are split into segments of consecutive positions, encoded and decoded.
 * WordSyncTask compares time differences and builds CRC range tasks, and Word covers clone and
 * shouldUpdate. The helpers name each word "w" plus its position, so a position always gives the
 * same text.
 */
package com.valmenia.wordsync.pojo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Proxy;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import org.junit.Test;

import com.j256.ormlite.dao.Dao;

public class WordSyncTest {

    private static Word word(int position, long minutes, Word.Familiarity familiarity, int importance, int difficulty) {
        Word word = new Word("w" + position, "explain", familiarity);
        word.setPosition(position);
        word.setRelativeTimeInMinutes(minutes);
        word.setImportance((byte) importance);
        word.setDifficulty((byte) difficulty);
        return word;
    }

    private static WordIdentify id(int position, long minutes) {
        // Identities built here are new with difficulty 1 and importance position % 4, so they
        // differ only by position and minutes.
        return WordIdentify.instance(word(position, minutes, Word.Familiarity.NEW, position % 4, 1));
    }

    private static Map<Integer, Word> words(int from, int to) {
        Map<Integer, Word> words = new HashMap<>();
        for (int position = from; position <= to; position++) {
            // Keyed by position, each word's minutes are 100 + position, so w2 has 102.
            words.put(position, word(position, 100 + position, Word.Familiarity.NEW, 1, 1));
        }
        return words;
    }

    @Test
    public void wordIdentifyPacksEveryFieldWithoutOverlap() {
        // 0x2AAAA and 0x555555 are alternating-bit patterns, so any overlap between packed fields
        // would corrupt a value read back.
        WordIdentify id = WordIdentify.instance(word(0x2AAAA, 0x555555L, Word.Familiarity.FAMILIAR, 1, 3));

        assertEquals(0x2AAAA, id.getWordPosition());
        assertEquals(0x555555L, id.getRelativeTimeInMinute());
        assertEquals(Word.FAMILIAR, id.getFamiliarity());
        assertEquals(1, id.getImportance());
        assertEquals(3, id.getDifficulty());
        Word copy = new Word("other", "explain");
        copy.copyValueFromWordIdentify(id);
        assertSame(Word.Familiarity.FAMILIAR, copy.getFamiliarity());
        assertEquals(0x555555L, copy.getRelativeTimeInMinute());
        assertThrows(IllegalArgumentException.class, () -> WordIdentify.instance(null));
    }

    @Test
    public void syncTaskSurvivesSegmentingAndTheWire() {
        WordSyncTask task = new WordSyncTask("reader@example.com", "secret");
        // Sorted, the positions are 20, 21, 30, 31, 33, which form the runs 20–21, 30–31 and 33;
        // hence the segment starts 20, 30, 33.
        for (int position : new int[] {31, 20, 33, 21, 30}) {
            task.getUploadWordIdentifyList().add(id(position, position * 7L));
        }
        task.getDownloadWordIdentifyList().add(id(5, 9L));

        WordSegmentSyncTask segments = WordSyncTask.createWordSegmentSyncTask(task);
        List<Integer> starts = new ArrayList<>();
        for (WordIdentifySegment segment : segments.getUploadWordIdentifySegmentList()) {
            starts.add(segment.getFromPosition());
        }
        assertEquals(List.of(20, 30, 33), starts);

        // Encoding and then decoding must give a task equal to the segmented one.
        WordSegmentSyncTask decoded = segments.decode(segments.encode(segments));
        assertEquals(segments, decoded);
        WordSyncTask back = WordSyncTask.createWordSyncTask(decoded);
        // A task rebuilt from segments lists its uploads in sorted order, so the original is
        // sorted before the comparison.
        List<WordIdentify> sorted = new ArrayList<>(task.getUploadWordIdentifyList());
        Collections.sort(sorted);
        task.setUploadWordIdentifyList(sorted);
        assertEquals(task, back);
    }

    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void segmentDecodeRefusesClassesOutsideThePojoPackage() {
        List foreign = new LinkedList();
        foreign.add(new Date(0));
        WordSegmentSyncTask task = new WordSegmentSyncTask("a@example.com", "pw", foreign, new LinkedList<>());

        // A list holding a java.util.Date decodes to null.
        assertNull(task.decode(task.encode(task)));
    }

    @Test
    public void segmentsHoldOnlyConsecutivePositions() {
        WordIdentifySegment segment = WordIdentifySegment.createWordIdentifySegment(List.of(id(7, 1L), id(8, 2L), id(9, 3L)));

        assertTrue(id(8, 2L).isSame(segment.getWordIdentify(8)));
        // Relative index 2 from the first position, 7, is position 9. Position 10 lies outside the
        // run and gives null.
        assertEquals(id(9, 3L), segment.getWordIdentifyByRelativePositon(2));
        assertNull(segment.getWordIdentify(10));
        assertThrows(IllegalArgumentException.class,
                () -> WordIdentifySegment.createWordIdentifySegment(List.of(id(1, 1L), id(3, 1L))));
        assertThrows(IllegalArgumentException.class,
                () -> WordIdentifySegment.getFirstWordIdentifySegmentEndIndex(new ArrayList<>()));
    }

    @Test
    public void differenceKeepsOnlyStrictlyNewerEntries() {
        List<WordIdentify> local = List.of(id(1, 10L), id(2, 20L), id(3, 30L));
        List<WordIdentify> remote = List.of(id(1, 10L), id(2, 25L), id(3, 5L));

        // Position 1 ties at 10 and position 2 is older locally (20 < 25), so both drop out. Only
        // position 3 (30 > 5) remains.
        assertEquals(List.of(id(3, 30L)), WordSyncTask.compareDifference(local, remote));
        // Without a remote entry for position 3, nothing is returned; only positions present on
        // both sides are compared.
        assertTrue(WordSyncTask.compareDifference(local, remote.subList(0, 2)).isEmpty());
    }

    @Test
    public void rangeDiffTaskSplitsItsRangeAndTravels() throws Exception {
        // Positions 1–7 in ranges of at most 3 give 1–3, 4–6 and 7–7, seven words in all.
        WordRangeDiffSyncTask task = WordSyncTask.createWordRangeDiffSyncTask("a@example.com", "pw", 1, 7, 3, words(1, 7));
        List<String> bounds = new ArrayList<>();
        for (WordRangeCRC range : task.getWordRangeCRCList()) {
            bounds.add(range.getFromWordPosition() + "-" + range.getToWordPosition());
        }
        assertEquals(List.of("1-3", "4-6", "7-7"), bounds);
        assertEquals(7L, task.getTotalWordCount());
        assertEquals(3, task.getMaxWordRangeCRCSize());

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(task);
        }
        assertEquals(task, new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject());
    }

    @Test
    public void rangeCrcCoversItsLastPosition() {
        Map<Integer, Word> words = words(1, 3);
        long before = WordSyncTask.createWordRangeCRC(words, 1, 3).getCrcValue();

        // Changing the word at the range's upper bound changes the CRC, so position 3 is inside
        // the range.
        words.get(3).setDifficulty((byte) 3);

        assertNotEquals(before, WordSyncTask.createWordRangeCRC(words, 1, 3).getCrcValue());
    }

    @Test
    public void rangeCrcSeesEveryMinuteAndSkipsAMissingPosition() {
        Map<Integer, Word> words = words(1, 3);
        long before = WordSyncTask.createWordRangeCRC(words, 1, 3).getCrcValue();
        // 102 + 256 = 358 differs from 102 only above the lowest byte, so the CRC must take in
        // more than the low byte of the minutes.
        words.get(2).setRelativeTimeInMinutes(102 + 256);
        assertNotEquals(before, WordSyncTask.createWordRangeCRC(words, 1, 3).getCrcValue());

        // a missing position is left out, as the database query finds no row there
        words.remove(2);
        // A position with no word is skipped, which gives the same CRC as computing it over words
        // 1 and 3 with a fresh CRC32.
        assertEquals(WordSyncTask.makeWordRangeCRC(List.of(words.get(1), words.get(3)), new CRC32()).getCrcValue(),
                WordSyncTask.createWordRangeCRC(words, 1, 3).getCrcValue());
    }

    @Test
    public void aCloneKeepsTheImportance() {
        Word word = word(4, 10L, Word.Familiarity.NEW, 2, 1);

        // The clone must equal the original, importance 2 included.
        assertEquals(word, word.clone());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aFailedLookupAllowsNoUpdate() {
        // Every DAO call on this proxy throws SQLException.
        Dao<Word, String> failing = (Dao<Word, String>) Proxy.newProxyInstance(Dao.class.getClassLoader(), new Class<?>[] {Dao.class},
                (proxy, method, args) -> {
                    throw new SQLException("database is locked");
                });

        // The first word is newer (10 minutes against 5), yet shouldUpdate returns false because
        // the lookup fails.
        assertFalse(Word.shouldUpdate(word(4, 10L, Word.Familiarity.NEW, 2, 1), word(4, 5L, Word.Familiarity.NEW, 0, 1), failing));
    }
}
