/*
 * Synchronizes the user's word list between the local database and the sync server by posting JSON
 * over HTTPS. synchronizeWords drives the fast path. It collects local word identifiers and hands
 * them to syncSinceBaseTime, which posts them as a segment task and converts the reply back. It
 * then applies the newer words locally and notifies the listener. fetchDifference is a separate
 * single difference request sent through the injected configuration's certificate store, and
 * isLatestWordOutdated compares the newest remote and local modification times using the two
 * private lookup helpers.
 */
package com.valmenia.mobile.bookmate.easyreading.sync.dictionary;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.inject.Inject;
import com.valmenia.mobile.bookmate.database.DatabaseManager;
import com.valmenia.mobile.bookmate.easyreading.Bookmate;
import com.valmenia.mobile.bookmate.easyreading.Configuration;
import com.valmenia.wordsync.adapter.DateStringDeserializer;
import com.valmenia.wordsync.adapter.DateLongAdapter;
import com.valmenia.wordsync.adapter.DateStringSerializer;
import com.valmenia.wordsync.pojo.ByteArrayToBase64TypeAdapter;
import com.valmenia.wordsync.pojo.Word;
import com.valmenia.wordsync.pojo.WordIdentify;
import com.valmenia.wordsync.pojo.WordSegmentSyncTask;
import com.valmenia.wordsync.pojo.WordSyncTask;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import app.http.JsonHttpClient;
import app.common.support.core.tools.CommonUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import roboguice.inject.ContextSingleton;

/**
 * RoboGuice keeps one instance per context, so the cancelled flag is shared by every caller within
 * that context.
 */
@ContextSingleton
public class DictionarySynchronizationImpl implements DictionarySynService {
    private final static Logger logger = LoggerFactory.getLogger(DictionarySynchronizationImpl.class.getSimpleName());
    /**
     * Only fetchDifference uses this injected configuration, through its certificate store;
     * syncSinceBaseTime gets its own client from Configuration.loadCertificate instead.
     */
    @Inject
    Configuration config;

    private boolean cancelled = false;

    @Inject
    public DictionarySynchronizationImpl() {
    }


    /**
     * Posts the task and parses the reply with a default Gson, without the Date and byte[]
     * adapters that syncSinceBaseTime registers. If parsing throws, the empty WordSyncTask created
     * before the try is returned instead of the exception.
     */
    @Override
    public final WordSyncTask fetchDifference(WordSyncTask sendWordSyncTask) {
        Gson gson = new Gson();

        String json = config.getCertificateStore().postObject("https://sync.example:443/server/rest/dictionary/user/difference", sendWordSyncTask);
        System.out.println("执行手机端DictionarySynchronizationImpl.difference(WordSyncTask sendWordSyncTask)来自服务器反馈的信息:json=" + json);

        WordSyncTask result = new WordSyncTask();
        try {
            result = gson.fromJson(json, WordSyncTask.class);
        } catch (JsonSyntaxException jsonSyntaxException) {
            logger.info("JSON解析失败！ " + json);
            jsonSyntaxException.printStackTrace();
        }
        return result;
    }


    /**
     * Converts the whole-word task into a segment task for sending and converts the reply segment
     * task back. The json string built here is only logged, because the client is handed the
     * object itself to post.
     */
    private static WordSyncTask syncSinceBaseTime(WordSyncTask sendWordSyncTask) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Date.class, new DateStringSerializer());
        gsonBuilder.registerTypeAdapter(Date.class, new DateStringDeserializer());
        gsonBuilder.registerTypeAdapter(byte[].class, new ByteArrayToBase64TypeAdapter());
        Gson gson = gsonBuilder.create();
        WordSegmentSyncTask sendWordSegmentSyncTask = WordSyncTask.createWordSegmentSyncTask(sendWordSyncTask);
        JsonHttpClient sharedJsonClient = Configuration.loadCertificate(Bookmate.getInstance());
        String json = gson.toJson(sendWordSegmentSyncTask);
        String responseJson = sharedJsonClient.postObjectWithEncoding("https://sync.example:443/server/rest/dictionary/user/sincebasetimefrom/difference", sendWordSegmentSyncTask, "UTF-8");

        // 等待响应，最多 60 秒，每 100 毫秒查看一次；响应一到就关闭客户端并停止等待
        long timeout = 60000;
        while (timeout > 0) {
            CommonUtils.sleep(100L);
            timeout = timeout - 100;
            if (responseJson != null) {
                sharedJsonClient.close();
                break;
            }
        }

        WordSyncTask result = new WordSyncTask();
        try {
            logger.info("111发出的json=" + json + "结束.");
            logger.info("222返回的json=" + responseJson);
            // When fromJson yields null, the null check below keeps the empty WordSyncTask created
            // above rather than converting null.
            WordSegmentSyncTask downloadSegmentSync = gson.fromJson(responseJson, WordSegmentSyncTask.class);
            if (downloadSegmentSync != null) {
                result = WordSyncTask.createWordSyncTask(downloadSegmentSync);
            }

        } catch (JsonSyntaxException jsonSyntaxException) {
            logger.info("JSON解析失败！ " + responseJson);
            jsonSyntaxException.printStackTrace();
        }
        return result;
    }


    /**
     * Fetches the server's most recently modified word for this email, reading its dates through
     * DateLongAdapter; returns null when the body cannot be parsed.
     */
    private static Word fetchLatestUpdatedWord(String email, JsonHttpClient sharedJsonClient) {

        String wordJsonString = sharedJsonClient.get("https://sync.example:443/server/rest/dictionary/user/getLatestUpdatedWord/" + email, "utf-8");
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Date.class, new DateLongAdapter());
        gsonBuilder.registerTypeAdapter(Date.class, new DateLongAdapter());
        Gson gson = gsonBuilder.create();

        Word word = null;

        try {
            word = gson.fromJson(wordJsonString, Word.class);
        } catch (JsonSyntaxException jsonSyntaxException) {
            logger.info("777 " + wordJsonString + " 解析失败成对象失败。");
            jsonSyntaxException.printStackTrace();
        }
        return word;
    }


    /**
     * Finds the single newest local word by sorting on latestModifiedTime in descending order with
     * a limit of one. Returns null for an empty table or when the query throws SQLException.
     */
    private static Word queryLatestLocalWord() {
        Dao<Word,String> wordDao = DatabaseManager.getWordDao();

        QueryBuilder<Word, String> wordQueryBuilder = wordDao.queryBuilder();
        wordQueryBuilder.orderBy("latestModifiedTime", false);
        wordQueryBuilder.limit(1L);
        Word word = null;
        try {
            word = wordQueryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return word;
    }


    public static boolean isLatestWordOutdated(String email, int period, JsonHttpClient sharedJsonClient) {
        Word latestRemoteWord = fetchLatestUpdatedWord(email, sharedJsonClient);
        Word latestLocalWord = queryLatestLocalWord();
        // The time stays at -1 when either word or either timestamp is missing. -1 ms truncates to
        // 0 days, so the method then returns false for any period of zero or more.
        long time = -1L;
        if (latestRemoteWord != null && latestLocalWord != null) {
            Date remoteModifiedTime = latestRemoteWord.getLatestModifiedTime();
            Date localModifiedTime = latestLocalWord.getLatestModifiedTime();

            if (remoteModifiedTime != null && localModifiedTime != null) {
                time = remoteModifiedTime.getTime() - localModifiedTime.getTime();
            }
        }
        // Integer division truncates. A remote word 10 days newer than the local one, with period
        // 7, gives 10 > 7, so true. A gap of 7.9 days gives 7, which is not greater than 7, so
        // false. A local word newer than the remote one gives a negative count.
        long days = time / 1000 / 60 / 60 / 24;
        return days > period;
    }


    /**
     * Uploads the identifiers of locally changed words and receives the server's identifier list.
     * compareToLocalAndUpdateIfNewer then writes whichever words are newer into the local database
     * and returns how many it updated. The listener is told only after that local update, and true
     * is returned whenever the method finishes.
     */
    @Override
    public final Boolean synchronizeWords(SyncCompletionListener syncCompletionListener) {
        Boolean result = true;
        Dao<Word, String> wordDao = DatabaseManager.getWordDao();
        logger.info("13 用户单词快速同步已经启动...");
        long startTime = System.currentTimeMillis();

        List<WordIdentify> wordIdentifyList = WordSyncTask.getWordIndetifyUpdateSinceBaseTimeFrom(wordDao);
        // Lists of more than 10000 entries are only logged here; they are still sent in one
        // request.
        if (wordIdentifyList.size() > 10000) {
            logger.info(" 用户单词快速同步需要分2次拉2次以上 to do ...");
        }
        // Credentials come from Configuration.currentLoginMember, so a member must be logged in
        // before this runs.
        WordSyncTask sendWordSyncTask = new WordSyncTask(Configuration.currentLoginMember.getEmail(), Configuration.currentLoginMember.getEncryptionPassword());
        sendWordSyncTask.setUploadWordIdentifyList(wordIdentifyList);
        WordSyncTask downloadWordSyncTask = syncSinceBaseTime(sendWordSyncTask);
        List<WordIdentify> upWordIdentifies = downloadWordSyncTask.getDownloadWordIdentifyList();
        int updateCount = WordSyncTask.compareToLocalAndUpdateIfNewer(upWordIdentifies, wordDao);
        if (syncCompletionListener != null) syncCompletionListener.onCompleted();

        logger.info("14 同步已经结束");
        long endSyncTime = System.currentTimeMillis();
        logger.info("15 用户词库同步累计耗时:" + (endSyncTime - startTime) + "毫秒. 本地累计更新单词" + updateCount + "个.");

        return result;
    }

    @Override
    public final void cancel() {
        this.cancelled = true;
    }

}
