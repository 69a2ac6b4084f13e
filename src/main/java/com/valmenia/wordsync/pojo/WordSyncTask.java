/*
 * Carries a sync request between two peers: an email, a credential string, and two lists of
 * WordIdentify records, one to upload and one to download, written and read by Externalizable in a
 * fixed field order. Static helpers read Word rows from an ORMLite Dao by position and turn them
 * into WordIdentify records. They pair a peer's list with the local one by index and write back
 * whichever side has the greater relative time. A second path checksums position ranges with
 * CRC32, splits them into fixed-size pieces, and keeps only pieces whose checksums differ between
 * peers before expanding them into word lists. doWordQuery is the shared scan that several
 * Dao-based helpers build on; it passes each row of an inclusive position range to a WordAction
 * callback.
 */
package com.valmenia.wordsync.pojo;

import com.j256.ormlite.dao.CloseableIterator;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

import com.valmenia.wordsync.action.WordAction;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Keeps a public no-argument constructor, because Externalizable deserialization creates the
 * object with it before calling readExternal.
 */
public class WordSyncTask implements Externalizable {
    
    private static final Logger LOG = LoggerFactory
            .getLogger(WordSyncTask.class.getSimpleName());

    /**
     * In a reply built by replyToPeer this stays empty; in a task received from a peer it holds
     * the peer's records that get compared against local rows.
     */
    private List<WordIdentify> uploadWordIdentifyList;
    /**
     * replyToPeer fills this with the local records whose relative time is greater than the
     * peer's, so the peer can download them.
     */
    private List<WordIdentify> downloadWordIdentifyList;
    private String email;
    /**
     * Copied unchanged into every task derived by the factory methods below, together with the
     * email.
     */
    private String cryptographicPassword;

    @Override
    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException {
        // Reads the four fields in exactly the order writeExternal writes them; changing the order
        // or count on one side without the other misreads the stream. The casts check only that
        // the object is a List, not the element type.
        this.uploadWordIdentifyList = (List<WordIdentify>) in.readObject();
        this.downloadWordIdentifyList = (List<WordIdentify>) in.readObject();
        this.email = (String) in.readObject();
        this.cryptographicPassword = (String) in.readObject();

    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // The order here is the wire format that readExternal depends on.
        out.writeObject(uploadWordIdentifyList);
        out.writeObject(downloadWordIdentifyList);
        out.writeObject(email);
        out.writeObject(cryptographicPassword);

    }

    /**
     * Starts with empty lists and null email and credential; readExternal then replaces all four
     * fields.
     */
    public WordSyncTask() {
        uploadWordIdentifyList = new LinkedList<WordIdentify>();
        downloadWordIdentifyList = new LinkedList<WordIdentify>();
    }

    /**
     * Both lists start empty so callers can add to them right away instead of checking for null.
     */
    public WordSyncTask(String email, String cryptographicPassword) {
        this.email = email;
        this.cryptographicPassword = cryptographicPassword;
        uploadWordIdentifyList = new LinkedList<WordIdentify>();
        downloadWordIdentifyList = new LinkedList<WordIdentify>();
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCryptographicPassword() {
        return cryptographicPassword;
    }

    public void setCryptographicPassword(String cryptographicPassword) {
        this.cryptographicPassword = cryptographicPassword;
    }

    public List<WordIdentify> getUploadWordIdentifyList() {
        return uploadWordIdentifyList;
    }

    public void setUploadWordIdentifyList(List<WordIdentify> uploadWordIdentifyList) {
        this.uploadWordIdentifyList = uploadWordIdentifyList;
    }

    public List<WordIdentify> getDownloadWordIdentifyList() {
        return downloadWordIdentifyList;
    }

    public void setDownloadWordIdentifyList(List<WordIdentify> downloadWordIdentifyList) {
        this.downloadWordIdentifyList = downloadWordIdentifyList;
    }

    @Override
    public boolean equals(Object o) {
        // Two tasks are equal only when all four fields match; null equals null, and the lists are
        // compared element by element in order.
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;

        WordSyncTask that = (WordSyncTask) o;

        if (cryptographicPassword != null ? !cryptographicPassword.equals(that.cryptographicPassword) : that.cryptographicPassword != null)
            return false;
        if (downloadWordIdentifyList != null ? !downloadWordIdentifyList.equals(that.downloadWordIdentifyList) : that.downloadWordIdentifyList != null)
            return false;
        if (email != null ? !email.equals(that.email) : that.email != null)
            return false;
        if (uploadWordIdentifyList != null ? !uploadWordIdentifyList.equals(that.uploadWordIdentifyList) : that.uploadWordIdentifyList != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same four fields as equals, with null counting as 0, so equal tasks always
        // produce the same hash.
        int result = uploadWordIdentifyList != null ? uploadWordIdentifyList.hashCode() : 0;
        result = 31 * result + (downloadWordIdentifyList != null ? downloadWordIdentifyList.hashCode() : 0);
        result = 31 * result + (email != null ? email.hashCode() : 0);
        result = 31 * result + (cryptographicPassword != null ? cryptographicPassword.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "WordSyncTask{" +
                "uploadWordIdentifyList=" + uploadWordIdentifyList +
                ", downloadWordIdentifyList=" + downloadWordIdentifyList +
                ", email='" + email + '\'' +
                ", cryptographicPassword='" + cryptographicPassword + '\'' +
                '}';
    }


    /**
     * Clears each list before dropping it, so any other holder of the same list object, such as
     * one obtained from a getter, also sees it emptied. Afterwards the getters return null, and
     * callers that call size() on the result will throw a NullPointerException.
     */
    public void resetToNull(){
        if(this.uploadWordIdentifyList!=null){
            this.uploadWordIdentifyList.clear();
            this.uploadWordIdentifyList = null;
        }
        if(this.downloadWordIdentifyList!=null){
            this.downloadWordIdentifyList.clear();
            this.downloadWordIdentifyList=null;
        }

        this.email = null;
        this.cryptographicPassword = null;
    }

    /**
     * Inserts or updates each Word of the transfer task by its id. An SQLException on one word is
     * printed and the loop moves on, so a failure leaves the other words written. A null argument
     * throws before anything is written.
     */
    public static void updateLocalDatabase(WordTransferTask wordTransferTask,
                                           final Dao<Word, String> dao) {
        if (wordTransferTask == null || dao == null) {
            throw new IllegalArgumentException(
                    " public static void updateLocalDatabase(WordTransferTask wordTransferTask, Dao<Word, String> dao) 参数是空值。");
        }

        for (Word word : wordTransferTask.getWordList()) {
            try {
                dao.createOrUpdate(word);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Keeps the input order. A null list, or a word for which WordIdentify.instance returns null,
     * throws and discards everything built so far.
     */
    public static List<WordIdentify> makeWordIdentifyListFromWordList(
            final List<Word> articleWordList) {
        List<WordIdentify> list = new LinkedList<WordIdentify>();
        if (articleWordList == null) {
            throw new IllegalArgumentException(
                    " public static List<WordIdentify> makeWordIdentifyList(final List<String> articleWordList,"
                            + "final boolean onlyUnSynchronizedWord, final Dao<Word, String> dao)  articleWordList 不能为空值.");
        }
        for (Word word : articleWordList) {
            WordIdentify wordIdentify = WordIdentify.instance(word);
            if (wordIdentify == null) {
                throw new IllegalArgumentException(
                        word
                                + " WordIdentify wordIdentify = WordIdentify.instance(word); wordIdentify 是空值.");
            }
            list.add(wordIdentify);

        }
        return list;
    }

    /**
     * Looks up each string as the Word id. An SQLException skips only that string, while the
     * IllegalArgumentException below is not caught and ends the whole call. An empty input returns
     * before the Dao is touched.
     */
    public static List<WordIdentify> makeWordIdentifyList(
            final List<String> articleWordList,
            final boolean onlyUnSynchronizedWord, final Dao<Word, String> dao) {
        List<WordIdentify> list = new LinkedList<WordIdentify>();
        if (articleWordList == null) {
            throw new IllegalArgumentException(
                    " public static List<WordIdentify> makeWordIdentifyList(final List<String> articleWordList,"
                            + "final boolean onlyUnSynchronizedWord, final Dao<Word, String> dao)  articleWordList 不能为空值.");
        }
        if (articleWordList.size() == 0) {
            return list;
        }
        for (String str : articleWordList) {
            try {
                Word word = dao.queryForId(str);
                WordIdentify wordIdentify = WordIdentify.instance(word);
                if (wordIdentify == null) {
                    throw new IllegalArgumentException(
                            word
                                    + " WordIdentify wordIdentify = WordIdentify.instance(word); wordIdentify 是空值.");
                }
                // With the flag set, only words still marked NOT_SYNCHRONIZE_YET are kept; without
                // it every found word is kept.
                if (onlyUnSynchronizedWord) {// 只选择未同步的单词
                    if (word.getSynchronization() == Word.NOT_SYNCHRONIZE_YET) {
                        list.add(wordIdentify);
                    }
                } else {
                    list.add(wordIdentify);
                }

            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return list;
    }


    /**
     * Flattens the segment lists of both directions back into single lists in segment order. A
     * null segment list becomes an empty list.
     */
    public static WordSyncTask createWordSyncTask(WordSegmentSyncTask wordSegmentSyncTask){
        //用一个WordSegmentSyncTask 产生一个WordSyncTask.
        WordSyncTask wordSyncTask = new WordSyncTask(wordSegmentSyncTask.getEmail(),wordSegmentSyncTask.getCryptographicPassword());
        wordSyncTask.setUploadWordIdentifyList(wordIdentifySegmentListToWordIdentifyList(wordSegmentSyncTask.getUploadWordIdentifySegmentList()));
        wordSyncTask.setDownloadWordIdentifyList(wordIdentifySegmentListToWordIdentifyList(wordSegmentSyncTask.getDownloadWordIdentifySegmentList()));
        return wordSyncTask;
    }


    /**
     * The inverse of the method above: each list is handed to
     * WordIdentifySegment.createWordIdentifySegmentList, and the email and credential are carried
     * over.
     */
    public static WordSegmentSyncTask createWordSegmentSyncTask(WordSyncTask wordSyncTask){
        //用一个WordSyncTask 产生一个WordSegmentSyncTask
        if(wordSyncTask==null){
            throw new IllegalArgumentException("WordSyncTask wordSyncTask参数不可以为空值。");
        }
        List<WordIdentifySegment> uploadWordIdentifySegmentList = WordIdentifySegment.createWordIdentifySegmentList(wordSyncTask.getUploadWordIdentifyList());
        List<WordIdentifySegment> downloadWordIdentifySegmentList = WordIdentifySegment.createWordIdentifySegmentList(wordSyncTask.getDownloadWordIdentifyList());
        return new WordSegmentSyncTask(wordSyncTask.getEmail(),wordSyncTask.getCryptographicPassword(),uploadWordIdentifySegmentList,downloadWordIdentifySegmentList);
    }




    /**
     * Concatenates the lists of all segments in order; a null input gives an empty list, but a
     * null segment inside the list throws.
     */
    private static List<WordIdentify> wordIdentifySegmentListToWordIdentifyList(List<WordIdentifySegment> segmentList){
        List<WordIdentify> identifyList = new LinkedList<WordIdentify>();
        if(segmentList!=null) {
            for (WordIdentifySegment wordIdentifySegment : segmentList) {
                if (wordIdentifySegment == null){
                    throw new IllegalArgumentException("WordIdentifySegment 不能为空值.");
                }else{
                    identifyList.addAll(wordIdentifySegment.getWordIdentifyList());
                }
            }
        }
        return identifyList;
    }




    public void test(){
        final List<Word> localWordList = new LinkedList<Word>();
        WordAction action = new WordAction() {
            @Override
            public void perform(Word word) {
                localWordList.add(word);
            }
        };

        doWordQuery(action, 1, 100, null);
    }



    /**
     * Selects rows whose latestModifiedTime is strictly after Word.BASE_TIME_FROM, ordered by the
     * word column ascending. On an SQLException the records collected so far are returned.
     */
    public static List<WordIdentify> getWordIndetifyUpdateSinceBaseTimeFrom(
            final Dao<Word, String> localDao) {
        List<WordIdentify> list = new LinkedList<WordIdentify>();
        try {
            QueryBuilder<Word, String> queryBuilder = localDao.queryBuilder();
            queryBuilder.where().gt("latestModifiedTime",
                    new Date(Word.BASE_TIME_FROM));
            queryBuilder.orderBy("word", true);
            queryBuilder.prepare();
            CloseableIterator<Word> iterator = queryBuilder.iterator();
            while (iterator.hasNext()) {

                Word currentWord = iterator.next();
                WordIdentify wordIdentify = WordIdentify.instance(currentWord);
                list.add(wordIdentify);
            }
            iterator.close();
        } catch (SQLException e) {

            e.printStackTrace();
        }
        return list;
    }

    /**
     * Both bounds are inclusive: from 1 to 100 visits every existing row with position 1 through
     * 100. Rows come in ascending order of the word column, not of position, and every caller that
     * feeds a checksum or takes first and last rows sees that order. An SQLException is printed,
     * and the action will have seen only the rows before the failure.
     */
    public static void doWordQuery(WordAction action, int fromWordPositionIncluded, int toWordPositionIncluded, Dao<Word, String> localDao) {
        try {
            QueryBuilder<Word, String> queryBuilder = localDao.queryBuilder();
            // Builds the condition position >= from AND position <= to; the and() call joins the
            // two clauses before and after it.
            Where<Word, String> where = queryBuilder.where();
            where.ge("position",fromWordPositionIncluded);
            where.and();
            where.le("position",toWordPositionIncluded);
            queryBuilder.orderBy("word", true);
            queryBuilder.prepare();

            CloseableIterator<Word> iterator = queryBuilder.iterator();
            while (iterator.hasNext()) {
                Word currentWord = iterator.next();
                action.perform(currentWord);
            }
            iterator.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /**
     *
     * @param fromWordPosition 包含在内.
     * @param toWordPosition 包含在内.
     */
    public static WordSyncTask createWordSyncTask(String email,String cryptographicPassword,int fromWordPosition, int toWordPosition ,final Dao<Word, String> localDao){
        // Fills only the upload list, with one record per existing row in the inclusive range, in
        // doWordQuery's order; the download list stays empty. For example, from 5 to 3 throws.
        final WordSyncTask wordSyncTask = new WordSyncTask(email,cryptographicPassword);

        final List<WordIdentify> list = new LinkedList<WordIdentify>();
        // An inverted range or a missing Dao is rejected before any query runs.
        if(toWordPosition < fromWordPosition||localDao==null){
            throw new IllegalArgumentException("toWordPosition<fromWordPosition in public static WordSyncTask createWordSyncTask(String email, String password, int fromWordPosition, int toWordPosition, Dao<Word, String> localDao)" +
                    "  or localDao 不能为空值.");
        }else{
            WordAction wordAction = new WordAction() {
                @Override
                public final void perform(Word word) {
                    WordIdentify wordIdentify = WordIdentify.instance(word);
                    list.add(wordIdentify);
                }
            };
            doWordQuery(wordAction,fromWordPosition,toWordPosition,localDao);
            wordSyncTask.setUploadWordIdentifyList(list);
        }
        return wordSyncTask;
        }

    /**
     *  receivedPeerWordSyncTask 是从对方同步过来的带有全部信息的uploadWordIdentifyList.
     * @param receivedPeerWordSyncTask 接收到的来自对方的WordSyncTask.
     */
    public static WordSyncTask replyToPeer(WordSyncTask receivedPeerWordSyncTask ,final Dao<Word, String> localDao){
        // Looks up the local row at each position the peer uploaded. It saves the peer's newer
        // values locally and returns the local newer values in the reply's download list.
        // getWordByPosition throws for a position with no row, so one unknown position ends the
        // whole reply with an exception.
        WordSyncTask returnTask = new WordSyncTask(receivedPeerWordSyncTask.getEmail(),receivedPeerWordSyncTask.getCryptographicPassword());
        System.out.println("远程对方上传单词"+receivedPeerWordSyncTask.getUploadWordIdentifyList().size()+"个.");
        final List<WordIdentify> localWordIdentifyList = generateLocalWordIdentify(receivedPeerWordSyncTask.getUploadWordIdentifyList(),localDao);
        // Reached when the peer uploaded nothing, or when every lookup returned null after an
        // SQLException; the reply then carries two empty lists.
        if(localWordIdentifyList.size()<=0){
            //说明没有与之对应的单词在本地添加。可能本地没有这个单词实体.
            System.out.println("没能获取到本地同样的单词"+receivedPeerWordSyncTask.getUploadWordIdentifyList().size()+"个.");
        }else if(localWordIdentifyList.size()!=receivedPeerWordSyncTask.getUploadWordIdentifyList().size()){
            // compareDifference pairs the two lists by index, so a shorter local list would
            // compare records of different words. A size mismatch is therefore rejected.
            throw new IllegalArgumentException("出错了. localList.size() != receivedPeerWordSyncTask.getUploadWordIdentifyList().size()");
        }else {

            // Records from the peer whose relative time is strictly greater than the local record
            // at the same index; equal times are chosen by neither direction.
            List<WordIdentify> peerDifferenceWithLocalList = compareDifference(receivedPeerWordSyncTask.getUploadWordIdentifyList(), localWordIdentifyList);
            System.out.println("接收到的单词比本地词库要新的单词个数总共有=peerDifferenceWithLocalList.size()=" + peerDifferenceWithLocalList.size());

            List<WordIdentify> localDifferencWithPeerList = compareDifference(localWordIdentifyList, receivedPeerWordSyncTask.getUploadWordIdentifyList());
            // The same comparison reversed: local records that are newer go back to the peer.
            returnTask.setDownloadWordIdentifyList(localDifferencWithPeerList);//这些数据要通过 replyTask 返回给对方.
            // Writes the peer's newer values over the local rows. The local list was built before
            // this, so the comparison above is unaffected.
            saveDifference(peerDifferenceWithLocalList, localDao);
            System.out.println("执行成功，准备返回"+localDifferencWithPeerList.size()+"个单词数据给对方下载.");
        }
        return returnTask;
    }


    /**
     * Loads every unsynchronized row into memory at once. Because query either returns the full
     * list or throws, an SQLException yields an empty list.
     */
    public static  List<WordIdentify> getUnSynchronizedWordIdentifyList(final Dao<Word, String> wordDao){
        List<WordIdentify> list = new LinkedList<WordIdentify>();
        QueryBuilder<Word, String> queryBuilder = wordDao.queryBuilder();
        try {
            queryBuilder.where().eq("synchronization", Word.NOT_SYNCHRONIZE_YET);
            List<Word> wordList = queryBuilder.query();

            for (Word word : wordList) {
                WordIdentify wordIdentify = WordIdentify.instance(word);
                list.add(wordIdentify);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Loads the current row at the record's position and overwrites difficulty, familiarity,
     * importance and relative time. It marks the row SYNCHRONIZED but does not save it; the caller
     * must pass the result to the Dao. A position out of range or with no row throws via
     * getWordByPosition.
     */
    public static Word createWordFromWordIdentify(final WordIdentify wordIdentify, final Dao<Word, String> localDao){
        if(wordIdentify==null || localDao==null){
            throw new IllegalArgumentException("wordIdentify==null || localDao==null 不能是空值。public static Word crateWordFromWordIdentify(WordIdentify wordIdentify, Dao<Word, String> localDao)");
        }
         Word word = getWordByPosition(wordIdentify.getWordPosition(),localDao);
        word.setDifficulty(wordIdentify.getDifficulty());
        word.setFamiliarity(Word.Familiarity.getFamiliarityFromByte(wordIdentify.getFamiliarity()));
        word.setImportance(wordIdentify.getImportance());
        word.setRelativeTimeInMinutes(wordIdentify.getRelativeTimeInMinute());
        word.setSynchronization(Word.SYNCHRONIZED);
         return word;
    }

    /**
     * 将receivedPeerWordSyncTask 与 本地数据库中的内容进行对照，选择优胜的记录来进行更新本地数据库etc.
     * 其中receivedPeerWordSyncTask 已经经过处理。已经剔除不是比本地数据优胜的记录。只有优胜的记录才会传入进来，
     * 所以这里直接执行更新。
     */
    public static int saveDifference(final List<WordIdentify> wordIdentifyList, final Dao<Word, String> wordDao){
        // Counts only the updates that succeed; an update throwing SQLException is printed,
        // counted as failed, and the loop continues. For example, 10 records with 2 failing
        // updates print 8 and 2 and return 8. A lookup failure in createWordFromWordIdentify is
        // not caught and ends the loop.
        int failedCount = 0;
        int successCount = 0;
        for(WordIdentify wordIdentify:wordIdentifyList){
            Word word = createWordFromWordIdentify(wordIdentify,wordDao);
            try {
                wordDao.update(word);
                successCount++;
            } catch (SQLException e) {
                System.out.println("很抱歉,单词word="+word.getWord()+" 更新失败。");
                e.printStackTrace();
                failedCount++;
            }
        }
        System.out.print("本次累计已经成功更新"+successCount+"个单词");
        if(failedCount>0){
            System.out.println("另外还有"+failedCount+"个单词更新失败。");
        }
        System.out.println();
        return successCount;
    }


        /**
         * 将receivedPeerWordSyncTask 与 本地数据库中的内容进行对照，选择优胜的记录来进行更新本地数据库etc.
         */
        public static int compareToLocalAndUpdateIfNewer(final List<WordIdentify> wordIdentifyListToBeMerged, final Dao<Word, String> wordDao){
            // Unlike saveDifference, it checks each record against the local row itself, and only
            // writes when the incoming relative time is strictly greater. Each written word is
            // queried twice: once here and once in createWordFromWordIdentify. Skipped records
            // count as neither success nor failure.
            int failedCount = 0;
            int successCount = 0;
            for(WordIdentify wordIdentify:wordIdentifyListToBeMerged) {
                Word word = null;
                try {
                    word = wordDao.queryBuilder().where().eq("position", wordIdentify.getWordPosition()).queryForFirst();
                    WordIdentify localWordIdentify = WordIdentify.instance(word);
                    //进行比较。如果 localWordIdentify 是非优胜的 ，因为这里不应该执行别的操作的。
                    if(wordIdentify.getRelativeTimeInMinute()>localWordIdentify.getRelativeTimeInMinute()){//是优胜的。
                        Word winnerWord = createWordFromWordIdentify(wordIdentify,wordDao);
                        wordDao.update(winnerWord);
                        successCount=successCount+1;
                    }
                } catch (SQLException e) {
                    // Names the word if the first query succeeded, otherwise falls back to the
                    // position.
                    System.out.println("很抱歉,单词word="+(word!=null?word.getWord():"position="+wordIdentify.getWordPosition())+" 更新失败。");
                    e.printStackTrace();
                    failedCount++;
                }
            }
            System.out.print("本次累计已经成功更新"+successCount+"个单词");
            if(failedCount>0){
                System.out.println("另外还有"+failedCount+"个单词更新失败。");
            }
            System.out.println();
            return successCount;
        }




    //返回这个单词在本地的信息，只是需要将其他数据更新就可以.
    public static List<WordIdentify> generateLocalWordIdentify(List<WordIdentify> wordIdentifyList,Dao<Word, String> localDao) {
        // Output order follows the input order. A row that comes back null is skipped, which
        // shifts every later index, and that is why replyToPeer rejects a size mismatch.
        List<WordIdentify> localWordIdentifyList = new LinkedList<WordIdentify>();
        for(WordIdentify wordIdentify:wordIdentifyList){
            Word word = getWordByPosition(wordIdentify.getWordPosition(),localDao);
            if(word!=null) {
                localWordIdentifyList.add(WordIdentify.instance(word));
            }else{
                System.out.println(wordIdentify+".position="+wordIdentify.getWordPosition()+" 在本地端不存在。 将创建.????");
            }
        }
        return localWordIdentifyList;
    }

    /**
     * Pairs A and B by index, so both must list the same words in the same order. A null or empty
     * A, or lists of different sizes, print a message and give an empty result. For example, A
     * times [5, 3, 7] against B [4, 3, 9] returns only A's first record.
     */
    public static List<WordIdentify> compareDifference(final List<WordIdentify> wordIdentifyListA, final List<WordIdentify> wordIdentifyListB){
        List<WordIdentify> list = new LinkedList<WordIdentify>();
        if(wordIdentifyListA==null || wordIdentifyListA.size()<=0 || wordIdentifyListA.size() != wordIdentifyListB.size()){
            System.out.println("条件符不合，没法执行操作.    public static List<WordIdentify> getDifference(List<WordIdentify> aList,List<WordIdentify> bList)");
        }else{
            for(int i=0;i<wordIdentifyListA.size();i++){
                WordIdentify wordIdentifyA = wordIdentifyListA.get(i);
                WordIdentify wordIdentifyB = wordIdentifyListB.get(i);
                // A null element on either side throws rather than being skipped, because skipping
                // would hide a broken pairing.
                if(wordIdentifyA==null||wordIdentifyB==null){
                    System.err.println("严重的错误！wordIdentifyA==null || wordIdentifyB==null");
                    throw new IllegalArgumentException("严重的错误！wordIdentifyA==null || wordIdentifyB==null");
                }else {
                    if (wordIdentifyA.getRelativeTimeInMinute() > wordIdentifyB.getRelativeTimeInMinute()) {
                            list.add(wordIdentifyA);
                    }
                }
            }
        }
        return list;
    }


    /**
     * Sets SYNCHRONIZED on each listed word that is not yet synchronized; rows already
     * synchronized are not written, and a null list does nothing. An SQLException on one word is
     * printed and the rest continue.
     */
    public static void clearSyncronizedMark(final List<WordIdentify> wordIdentifyList, final Dao<Word, String> localDao){
        if(wordIdentifyList!=null){
            for(WordIdentify wordIdentify:wordIdentifyList){
                try {
                    Word word = getWordByPosition(wordIdentify.getWordPosition(),localDao);
                    if(word.isSynchronized()==false){
                        word.setSynchronization(Word.SYNCHRONIZED);
                        localDao.update(word);
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Expands every range in the task into one record per position, built from local rows, and
     * puts them all in the upload list. The download list is set to an explicit empty list.
     */
    public static WordSyncTask createWordSyncTaskFromWordRangDiffSyncTask(WordRangeDiffSyncTask wordRangeDiffSyncTask ,Dao<Word, String> localDao){
        List<WordIdentify> remoteWordIdentifyList = new LinkedList<WordIdentify>();
        for(WordRangeCRC wordRangeCRC:wordRangeDiffSyncTask.getWordRangeCRCList()){
            List<WordIdentify> wordIdentifyListFromWordRangeCrc = getWordIdentifyFromWordRangeCrc(wordRangeCRC,localDao);
            remoteWordIdentifyList.addAll(wordIdentifyListFromWordRangeCrc);
        }
        WordSyncTask wordSyncTask = new WordSyncTask(wordRangeDiffSyncTask.getEmail(),wordRangeDiffSyncTask.getPassword());
        wordSyncTask.setUploadWordIdentifyList(remoteWordIdentifyList);
        wordSyncTask.setDownloadWordIdentifyList(new LinkedList<WordIdentify>());
        return wordSyncTask;
    }

    /**
     * Both bounds are inclusive and every position must have a row: from 10 to 12 gives three
     * records, and a gap throws via getWordByPosition.
     */
    public static List<WordIdentify> getWordIdentifyFromWordRangeCrc(final WordRangeCRC wordRangeCRC ,Dao<Word, String> localDao){
        List<WordIdentify> wordIdentifyList = new LinkedList<WordIdentify>();
        for(int i=wordRangeCRC.getFromWordPosition();i<=wordRangeCRC.getToWordPosition();i++){
            WordIdentify wordIdentify = WordIdentify.instance(getWordByPosition(i,localDao));
            wordIdentifyList.add(wordIdentify);
        }
        return wordIdentifyList;
    }

    /**
     * Keeps the input order, so positions line up with the records they came from; a null record
     * throws.
     */
    public static List<Integer> getWordPositionList(List<WordIdentify> wordIdentifyList){
        List<Integer> wordPositionList = new LinkedList<Integer>();
        for(WordIdentify wordIdentify:wordIdentifyList){
            if(wordIdentify==null){
                throw new IllegalArgumentException("严重的错误。getWordPositionList(List<WordIdentify> wordIdentifyList,Dao<Word, String> localDao) wordIdentifyList列表不应该出现wordIdentify空值.");
            }
            int wordPosition = wordIdentify.getWordPosition();
            wordPositionList.add(wordPosition);
        }
          return wordPositionList;
    }


    public static long generateWordListCRC(final Dao<Word, String> localDao ,final WordRangeCRC wordRangeCRC){
        return generateWordListCRC(localDao,wordRangeCRC.getFromWordPosition(),wordRangeCRC.getToWordPosition());
    }




    /**
     * Loads an inclusive range once so the map-based checksum methods can checksum many sub-ranges
     * without querying again. A later row with the same position replaces an earlier one.
     */
    public static Map<Integer,Word> createPositionWordMap(final Dao<Word, String> localDao,int fromWordPosition,int toWordPosition){
        final Map<Integer,Word> map = new HashMap<Integer, Word>();
        WordAction wordAction = new WordAction() {
            @Override
            public final void perform(Word word) {
                map.put(word.getPosition(),word);
            }
        };
        doWordQuery(wordAction,fromWordPosition,toWordPosition,localDao);
        return map;
    }

    /**
     * Pairs the range bounds with the checksum of the rows currently in the database.
     */
    public static WordRangeCRC createWordRangeCRC(final Dao<Word, String> localDao,final int wordPositionFrom,final int wordPositionTo){
        long crc = generateWordListCRC(localDao,wordPositionFrom,wordPositionTo);
        return new WordRangeCRC(wordPositionFrom,wordPositionTo,crc);
    }

    /**
     * Same as the Dao overload, but reads from a map already loaded by createPositionWordMap.
     */
    public static WordRangeCRC createWordRangeCRC(final Map<Integer,Word> localData,final int wordPositionFrom,final int wordPositionTo){
        long crc = generateWordListCRCFromMap(localData,wordPositionFrom,wordPositionTo);
        return new WordRangeCRC(wordPositionFrom,wordPositionTo,crc);
    }

    /**
     * Feeds words in ascending position order, so the result depends only on the values at each
     * position. Each call uses a fresh CRC32, so ranges do not affect one another.
     */
    public static long generateWordListCRCFromMap(final Map<Integer,Word> localData ,final int wordPositionFrom,final int wordPositionTo){
        Checksum checksum = new CRC32();
        // Both bounds are inclusive, as in the database variant: from 10 to 20 checksums positions
        // 10 through 20. A position missing from the map is skipped, as the query finds no row for it.
        for(int wordPosition=wordPositionFrom;wordPosition<=wordPositionTo;wordPosition++){
            Word currentWord = localData.get(wordPosition);
            if(currentWord!=null){
                processWordCRC(currentWord,checksum);
            }
        }
        return checksum.getValue();
    }


    /**
     * Feeds words in the order doWordQuery returns them, which is ascending by the word column.
     * Each call starts a fresh CRC32.
     */
    public static long generateWordListCRC(final Dao<Word, String> localDao ,final int fromWordPosition,final int toWordPosition){
        final Checksum checksum = new CRC32();
        WordAction action = new WordAction() {
            @Override
            public final void perform(Word word) {
                processWordCRC(word,checksum);
            }
        };

         doWordQuery(action, fromWordPosition, toWordPosition, localDao);
          return checksum.getValue();
    }

    /**
     * Recomputes the local checksum for each range the peer sent and keeps only the ranges whose
     * values differ. An empty result means every range matched, and the returned task keeps the
     * peer's email and password.
     */
    public static WordRangeDiffSyncTask getDifferenceWithLocal(WordRangeDiffSyncTask remotePeerWordRangeDiffSyncTask ,final Dao<Word, String> localDao){
        List<WordRangeCRC> wordRangeCRCList = new LinkedList<WordRangeCRC>();
        for(WordRangeCRC wordRangeCRC:remotePeerWordRangeDiffSyncTask.getWordRangeCRCList()){
            long remotePeerCRCValue = wordRangeCRC.getCrcValue();
            long localCRCValue = generateWordListCRC(localDao,wordRangeCRC.getFromWordPosition(),wordRangeCRC.getToWordPosition());
            if(localCRCValue!=remotePeerCRCValue){//不匹配
                wordRangeCRCList.add(wordRangeCRC);
            }
        }
        return new WordRangeDiffSyncTask(remotePeerWordRangeDiffSyncTask.getEmail(),remotePeerWordRangeDiffSyncTask.getPassword(),wordRangeCRCList);
    }

    /**
     * Checksum.update(int) takes only the low 8 bits of its argument, so the relative time is fed
     * as its four low bytes, highest first. Both peers must feed the fields in this exact order, or
     * equal data yields different CRC values.
     */
    static void processWordCRC(final Word word,final Checksum checksum){
        checksum.update(word.getFamiliarityAsByte());
        checksum.update(word.getImportance());
        checksum.update(word.getDifficulty());
        // Shifts 24, 16, 8, 0 feed bits 31 down to 0: a relative time of 0x01020304 feeds the
        // bytes 0x01, 0x02, 0x03, 0x04 in that order.
        for(int shift=24;shift>=0;shift-=8){
            checksum.update((int)(word.getRelativeTimeInMinute()>>>shift));
        }
    }


    /**
     * Checksums the whole range first, but only its bounds and word count drive spiltWordRangeCRC,
     * which recomputes a checksum for each piece; the whole-range value is not kept.
     */
    public static WordRangeDiffSyncTask createWordRangeDiffSyncTask(String email,String password,final int fromWordPosition,final int toWordPosition,int sizeForEverySplit,final Map<Integer,Word> dataSource){
        WordRangeCRC wordRangeCRC = createWordRangeCRC(dataSource,fromWordPosition,toWordPosition);
        List<WordRangeCRC> wordRangeCRCList = spiltWordRangeCRC(wordRangeCRC,sizeForEverySplit,dataSource);
        return new WordRangeDiffSyncTask(email,password,wordRangeCRCList);

    }

    /**
     * Groups by rows found, not by position span. Each run of sizeForEverySplit rows in query
     * order becomes one range, bounded by the first and last row's positions. For example, 250
     * rows with size 100 give ranges of 100, 100 and 50 rows. A size of 0 or less makes every row
     * its own range. One CRC32 is shared and reset per group.
     */
    public static WordRangeDiffSyncTask createWordRangeDiffSyncTask(String email, String password, final int fromWordPosition, final int toWordPosition, int sizeForEverySplit, final Dao<Word, String> localDao){
        final List<WordRangeCRC> wordRangeCRCList = new LinkedList<WordRangeCRC>();
        WordRangeDiffSyncTask wordRangeDiffSyncTask = new WordRangeDiffSyncTask(email,password,wordRangeCRCList);
        final List<Word> wordList = new LinkedList<Word>();
        final Checksum checksum = new CRC32();
        WordAction wordAction = new WordAction() {
            @Override
            public final void perform(Word word) {
                wordList.add(word);
                if(wordList.size()>=sizeForEverySplit){
                    WordRangeCRC wordRangeCRC = makeWordRangeCRC(wordList,checksum);
                    wordRangeCRCList.add(wordRangeCRC);
                    wordList.clear();
                }
            }
        };
        // 遍历所有的单词，并将 CRCLIST 分组。
        doWordQuery(wordAction,fromWordPosition,toWordPosition,localDao);
        // Flushes the last, shorter group; without this, the rows after the final full group would
        // get no range.
        if(wordList.size()>0){
            WordRangeCRC wordRangeCRC = makeWordRangeCRC(wordList,checksum);
            wordRangeCRCList.add(wordRangeCRC);
            wordList.clear();
        }
        wordRangeDiffSyncTask.setWordRangeCRCList(wordRangeCRCList);
        return wordRangeDiffSyncTask;
    }

    /**
     * Resets the shared checksum so each group's value covers only its own words. The bounds are
     * the positions of the first and last list elements in list order, so an empty list would
     * throw; both callers only pass non-empty lists.
     */
    static WordRangeCRC makeWordRangeCRC( final List<Word> list,final Checksum checksum){
        checksum.reset();
        for(Word word:list){
            processWordCRC(word,checksum);
        }
        long crcValue =  checksum.getValue();
        int wordPositionFrom = list.get(0).getPosition();
        int wordPositionTo = list.get(list.size()-1).getPosition();
        return new WordRangeCRC(wordPositionFrom,wordPositionTo,crcValue);
    }


    private static long caculateWordListCRC(final List<Word> wordList){
        if(wordList==null||wordList.size()<=0){
                 throw new IllegalArgumentException("private static long caculateWordListCRC(List<Word> wordList) wordList 不能为空值或空集.");
        }
        Checksum checksum = new CRC32();
        for(Word word:wordList){
            processWordCRC(word,checksum);
        }
        return checksum.getValue();
    }

    /**
     * Splits every range of the task with the map-based overload and keeps the pieces in their
     * original order, along with the same email and password.
     */
    public static WordRangeDiffSyncTask spiltWordRangeDiffSyncTask(WordRangeDiffSyncTask wordRangeDiffSyncTask,int sizeForEverySplit,final Map<Integer,Word> localData){
        List<WordRangeCRC> wordRangeCRCListSpilted = new LinkedList<WordRangeCRC>();
        for(WordRangeCRC wordRangeCRC:wordRangeDiffSyncTask.getWordRangeCRCList()){
            List<WordRangeCRC> child =spiltWordRangeCRC(wordRangeCRC,sizeForEverySplit,localData);
            wordRangeCRCListSpilted.addAll(child);
        }
        return new WordRangeDiffSyncTask(wordRangeDiffSyncTask.getEmail(),wordRangeDiffSyncTask.getPassword(),wordRangeCRCListSpilted);
    }





    /**
     * Same as the map overload, but each piece's checksum comes from a database query.
     */
    public static WordRangeDiffSyncTask spiltWordRangeDiffSyncTask(WordRangeDiffSyncTask wordRangeDiffSyncTask,int sizeForEverySplit,final Dao<Word, String> localDao){
        List<WordRangeCRC> wordRangeCRCListSpilted = new LinkedList<WordRangeCRC>();
        for(WordRangeCRC wordRangeCRC:wordRangeDiffSyncTask.getWordRangeCRCList()){
            List<WordRangeCRC> child =spiltWordRangeCRC(wordRangeCRC,sizeForEverySplit,localDao);
            wordRangeCRCListSpilted.addAll(child);
        }
        return new WordRangeDiffSyncTask(wordRangeDiffSyncTask.getEmail(),wordRangeDiffSyncTask.getPassword(),wordRangeCRCListSpilted);
    }

    /**
     * Piece count is the word count divided by the size, rounded up. If calculateWordCount returns
     * 250 for range 1 to 250 with size 100, count is 3 and the pieces are 1-100, 101-200 and
     * 201-250, with the last upper bound clamped. A size of 0 throws ArithmeticException on the
     * remainder.
     */
    public static List<WordRangeCRC> spiltWordRangeCRC(final WordRangeCRC wordRangeCRC,int sizeForEverySplit,final Map<Integer,Word> localData){
        List<WordRangeCRC> spiltedList = new LinkedList<WordRangeCRC>();

        int partialPiece = wordRangeCRC.calculateWordCount() % sizeForEverySplit == 0 ? 0 : 1;

        int count = wordRangeCRC.calculateWordCount() / sizeForEverySplit + partialPiece;

        int wordPositionFrom = wordRangeCRC.getFromWordPosition();
        int wordPositionTo = wordRangeCRC.getToWordPosition();
        for (int i = 0; i < count; i++) {
            int from = wordPositionFrom + sizeForEverySplit * i;
            int to = (i + 1) * sizeForEverySplit + wordPositionFrom - 1;
            // Stops once a piece would start past the range's upper bound, in case count is larger
            // than the positions the range spans.
            if(from>wordPositionTo){
                break;
            }else{
                if(to>wordPositionTo){
                    to = wordPositionTo;
                }
                WordRangeCRC spiltChild = createWordRangeCRC(localData, from, to);
                spiltedList.add(spiltChild);
            }
        }
        return spiltedList;
    }


    /**
     * Identical splitting arithmetic to the map overload; only the checksum source differs, with
     * one query per piece.
     */
    public static List<WordRangeCRC> spiltWordRangeCRC(final WordRangeCRC wordRangeCRC,int sizeForEverySplit,final Dao<Word, String> localDao){
        List<WordRangeCRC> spiltedList = new LinkedList<WordRangeCRC>();

        int partialPiece = wordRangeCRC.calculateWordCount() % sizeForEverySplit == 0 ? 0 : 1;

        int count = wordRangeCRC.calculateWordCount() / sizeForEverySplit + partialPiece;

        int wordPositionFrom = wordRangeCRC.getFromWordPosition();
        int wordPositionTo = wordRangeCRC.getToWordPosition();
        for (int i = 0; i < count; i++) {
            int from = wordPositionFrom + sizeForEverySplit * i;
            int to = (i + 1) * sizeForEverySplit + wordPositionFrom - 1;
            if(from>wordPositionTo){
                break;
            }else{
                if(to>wordPositionTo){
                    to = wordPositionTo;
                }
                WordRangeCRC spiltChild = createWordRangeCRC(localDao, from, to);
                spiltedList.add(spiltChild);
            }
        }
        return spiltedList;
    }

    /**
     * Selects rows with latestModifiedTime at or after baseTime, which is inclusive unlike the
     * strict comparison in getWordIndetifyUpdateSinceBaseTimeFrom, newest first. The list is set
     * only after iteration finishes, so on an SQLException the task is returned without it.
     */
    public static WordIdentifyTransferTask getLatestModifiedWordIdentifyListAsTask(String email, String localCryptographicKey,long baseTime, Dao<Word, String> localDao) {
        WordIdentifyTransferTask wordIdentifyTransferTask = new WordIdentifyTransferTask(email,localCryptographicKey);
        try {
            QueryBuilder<Word, String> queryBuilder = localDao
                    .queryBuilder();
            queryBuilder.where().ge("latestModifiedTime",
                    baseTime);
            queryBuilder.orderBy("latestModifiedTime", false);
            List<WordIdentify> list = new LinkedList<WordIdentify>();

            CloseableIterator<Word> iterator = queryBuilder.iterator();
            while (iterator.hasNext()) {
                Word currentWord = iterator.next();
                WordIdentify wordIdentify = WordIdentify.instance(currentWord);
                list.add(wordIdentify);
            }

            iterator.close();
            wordIdentifyTransferTask.setWordIdentifyList(list);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return wordIdentifyTransferTask;
    }


    /**
     * Takes the positions of the upload records and loads the current local rows for them, in the
     * same order.
     */
    public static List<Word> getUploadWordList(WordSyncTask localWordSyncTask,final Dao<Word, String> localDao ){
        return getWordListByPositionList(getWordPositionList(localWordSyncTask.getUploadWordIdentifyList()),localDao);
    }

    /**
     * Same as getUploadWordList, but for the download records.
     */
    public static List<Word> getDownloadWordList(WordSyncTask localWordSyncTask,final Dao<Word, String> localDao ){
        return getWordListByPositionList(getWordPositionList(localWordSyncTask.getDownloadWordIdentifyList()),localDao);
    }

    /**
     * Keeps the order of the position list. A missing row already throws inside getWordByPosition,
     * so the null check here catches the case where a database error made the lookup return null.
     */
    public static List<Word> getWordListByPositionList(final List<Integer> positionList,final Dao<Word, String> localDao ){
        List<Word> list = new LinkedList<Word>();
        for(Integer wordPosition:positionList){
            Word word = getWordByPosition(wordPosition,localDao);
            if(word==null){
                throw new IllegalArgumentException("wordPos="+wordPosition+" 找不到单词。");
            }
            list.add(word);
        }
        return list;
    }

        /**
         * Accepts positions from 0 through WordIdentify.MAX_WORD_POSITION_NUMBER inclusive. A
         * position with no row throws IllegalArgumentException, which the SQLException handler
         * does not catch. Null is returned only when the query itself fails.
         */
        public static Word getWordByPosition(final int wordPosition, final Dao<Word, String> localDao){
            if(wordPosition>WordIdentify.MAX_WORD_POSITION_NUMBER||wordPosition<0){
                throw new IllegalArgumentException("取词范围wordPostion="+wordPosition+" 超过界限.[1---262143 ]");
            }

            Word word = null;
            try {
                 word = localDao.queryBuilder().where().eq("position", wordPosition).queryForFirst();
                 if(word==null){
                     throw new IllegalArgumentException("position="+wordPosition+" 没有找到单词。");
                 }
            } catch (SQLException e) {
                e.printStackTrace();
            }
            return word;
        }

    /**
     * Looks the word up by its id; a missing word and a database error both return -1.
     */
    public static int getPositionByWord(String word, final Dao<Word, String> localDao){
        Word w = null;
        try {
            w = localDao.queryForId(word);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if(w==null){
            return -1;
        }else{
            return w.getPosition();
        }
    }


}
