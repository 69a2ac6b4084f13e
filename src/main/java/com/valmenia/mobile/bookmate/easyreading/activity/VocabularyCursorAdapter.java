/*
 * Binds each row of a word cursor to a row view that shows a vocabulary word with its phonetic
 * symbols, importance, difficulty and explanation, and lets the user edit the word in place.
 * bindView reads the word column, loads the full Word through the DAO and passes it to
 * setShowContent. setShowContent fills the view through the ViewHolder that createNewRowView
 * attached as the row's tag, so newView must have built a row before bindView fills it. Click,
 * long-click and checkbox handlers change the Word, stamp it, write it back and then refresh the
 * text, the background colour or the logged title built from two counts queried in the
 * constructor.
 */
package com.valmenia.mobile.bookmate.easyreading.activity;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filterable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valmenia.mobile.bookmate.R;
import com.valmenia.mobile.bookmate.database.DatabaseManager;
import com.valmenia.mobile.bookmate.easyreading.Configuration;
import com.valmenia.wordsync.pojo.Word;

import java.sql.SQLException;
import java.util.Date;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VocabularyCursorAdapter extends CursorAdapter implements Filterable {
    private static final Logger LOG = LoggerFactory.getLogger(VocabularyCursorAdapter.class.getSimpleName());
    /**
     * Background colours indexed by difficulty 0 to 3; getColorByDifficulty masks the difficulty
     * so only these four slots can be reached.
     */
    final static int[] difficultColorValue = new int[]{Color.rgb(189,221,34),Color.rgb(0, 255, 255),Color.YELLOW,Color.RED};
    private Configuration config;
    private LayoutInflater mInflater;
    /**
     * Loaded once in the constructor together with userTotalWordSize; updateTitle formats both
     * into its log line.
     */
    private int userNewWordSize;
    private int userTotalWordSize;
    private Activity mActivity;

    private int layout;

    /**
     * Both counts are queried here, on the calling thread, against the same fixed
     * latestModifiedTime cutoff, so constructing the adapter costs two database round trips.
     */
    public VocabularyCursorAdapter(Configuration config, Activity activity, Cursor c, int layout) {
        super(activity, c, layout);
        this.config = config;
        mInflater = (LayoutInflater) activity
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mActivity = activity;
        //////////////读取用户设置的熟悉度////////////////////
        String newWordCountSql = "select count(word) as userNewWordSize from EnglishToChinese where latestModifiedTime>"
                          + 1417307030708L +" and familiarity<2";
        // Counts words past the cutoff whose familiarity is below 2; the SQL alias must match the
        // column name passed to queryRecordCount.
        this.userNewWordSize=this.queryRecordCount(newWordCountSql,"userNewWordSize");
        String totalWordCountSql = "select count(word) as userTotalWordSize from EnglishToChinese where latestModifiedTime>"
                           + 1417307030708L;
        this.userTotalWordSize=this.queryRecordCount(totalWordCountSql,"userTotalWordSize");
    }

    /**
     * Masking with 0x03 keeps only the low two bits, so any stored byte, negative ones included,
     * maps to 0..3; difficulty 6 (binary 110) gives index 2, yellow, and -1 gives index 3, red.
     * The modulo by the four-entry array then changes nothing.
     */
    private static int getColorByDifficulty(Word mWord){
        //与相应位&操作，过滤不必要的高位位
        int index=(mWord.getDifficulty()&0x03)%difficultColorValue.length;
        return difficultColorValue[index];
    }
    /**
     * Words not yet encountered always show white, whatever their difficulty.
     */
    private int getWordBackgroundColor(Word mWord) {
        if(mWord.isUnencounter()){
            return Color.WHITE;
        }else{
            return getColorByDifficulty(mWord);
        }
    }

    /**
     * Reads the named column from the first row of a single-row count query; the name must equal
     * the alias in the SQL, or getColumnIndex returns -1.
     */
    private int queryRecordCount(String sql, String countField) {
        Cursor cursor = DatabaseManager.getDatabaseHelper().getReadableDatabase()
                                      .rawQuery(sql, null);
        cursor.moveToNext();
        int count=cursor
                .getInt(cursor
                        .getColumnIndex(countField));
        cursor.close();
        return count;
    }

    /**
     * Every edit goes through here: it stamps the modification time and sets the synchronization
     * flag to 1 before the DAO update. An SQLException is printed and swallowed, so the in-memory
     * Word keeps the change even when the row is not written.
     */
    private void saveWord(Word mWord){
        try{
            mWord.setLatestModifiedTime(new Date());
            mWord.setSynchronization((byte)1);
            DatabaseManager.getWordDao().update(mWord);
        }catch (SQLException e) {
            e.printStackTrace();
        }
    }
    /**
     * Rows are recycled, so all three listeners are replaced on each bind and always act on the
     * Word bound last; the checkbox tag carries that same Word for the checkbox listener.
     */
    private void setShowContent(View view,final Word mWord){
        ViewHolder holder=(ViewHolder)view.getTag();
        final CheckBox CheckBox01=holder.getCheckBox();
        final TextView textView=holder.getTextView();

        CheckBox01.setTag(mWord);
        CheckBox01.setChecked(mWord.isNew());
        setTextViewContent(textView,mWord);
        textView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                RelativeLayout ll = (RelativeLayout)textView.getParent();
                // A click on an unencountered word only marks it NEW; later clicks cycle
                // difficulty 0, 1, 2, 3, 0, so 3 becomes (3+1)%4 = 0. The cast requires the text
                // view's parent to be a RelativeLayout.
                if(mWord.isUnencounter()){
                    mWord.setFamiliarity(Word.Familiarity.NEW);
                    ll.setBackgroundColor(getWordBackgroundColor(mWord));
                }else{
                    mWord.setDifficulty((byte)((mWord.getDifficulty()+1)%4&0x03));
                    ll.setBackgroundColor(getWordBackgroundColor(mWord));
                }
                saveWord(mWord);
                setTextViewContent(textView,mWord);
                textView.invalidate();
                updateTitle();
                LOG.info(mWord.getWord() + "难度值=" + mWord.getDifficulty()+" 颜色:"+getColorByDifficulty(mWord));
            }
        });
        // Advances importance on the Word read from the checkbox tag, which setShowContent set to
        // this same Word; returning true consumes the long press so the click listener does not
        // also fire.
        textView.setOnLongClickListener(new View.OnLongClickListener(){
            @Override
            public boolean onLongClick(View v) {
                ((Word)CheckBox01.getTag()).circleIncOneStepImportance();
                saveWord(mWord);
                setTextViewContent(textView,mWord);
                textView.invalidate();
                LOG.info(mWord.getWord() + "重要性值=" + mWord.getImportance());
                return true;
            }
        });

        CheckBox01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the Word from the tag rather than the enclosing parameter, toggles it
                // between new and familiar, saves it, and invalidates the adapter so the list
                // rebinds.
                Word mWord = (Word)((CheckBox)v).getTag();
                mWord.toggleWordNewAndFamiliar();
                saveWord(mWord);
                updateTitle();
                VocabularyCursorAdapter.this.notifyDataSetInvalidated();
                VocabularyCursorAdapter.this.notifyDataSetChanged();
            }
        });
        // The initial colour goes on the row root, while the click handler later colours the text
        // view's parent.
        view.setBackgroundColor(getWordBackgroundColor(mWord));
    }
    /**
     * Builds the word, each present phonetic symbol in brackets, then importance:difficulty such
     * as 2:1, and the explanation in braces on a new line; a null symbol drops its whole bracket
     * part.
     */
    private void setTextViewContent(TextView textView, Word mWord){
        String enPhoneticSymbol = mWord.getEnPhoneticSymbol()!=null?(" 英 [" + mWord.getEnPhoneticSymbol() + "]"):"";
        String usPhoneticSymbol = mWord.getUsPhoneticSymbol()!=null?(" 美 [" + mWord.getUsPhoneticSymbol() + "]"):"";
        textView.setText(mWord.getWord() +enPhoneticSymbol + usPhoneticSymbol + " "+mWord.getImportance()+":"+mWord.getDifficulty()+"\n {"
                                 + mWord.getExplain() + "} ");
    }
    private void updateNewWordCount(Word mWord){
        if(mWord!=null){
            if(mWord.isNew()){
                userNewWordSize++;
            }
            userNewWordSize--;
        }
    }
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Only the word column is used; the full record is fetched again by id. On an SQLException
        // the recycled view keeps whatever it last showed.
        String word=cursor.getString(cursor.getColumnIndex("word"));
        try {
            Word mWord=DatabaseManager.getWordDao().queryForId(word);
            setShowContent(view,mWord);
        }catch (SQLException e) {
        	e.printStackTrace();
        }
    }
    /**
     * When a configuration exists its typeface goes on the text; a configured text size below 10
     * sets text and checkbox to size 18 and gives the checkbox the typeface too, otherwise sizes
     * stay as the layout sets them.
     */
    public View createNewRowView(Context context, Cursor cursor,
                                 ViewGroup parent) {
        View view =LayoutInflater.from(context)
                           .inflate(R.layout.vocabulary_row, parent, false);
        view.setVisibility(View.VISIBLE);
        TextView textView=  (TextView)view.findViewById(R.id.textView_wordExplain);
        CheckBox CheckBox01 = (CheckBox) view.findViewById(R.id.CheckBox01);
        if ( config != null ) {
            textView.setTypeface(config.getFontFace().getDefaultTypeface());
            if (config.getTextSize() < 10) {
                textView.setTextSize(18);
                CheckBox01.setTypeface(config.getFontFace().getDefaultTypeface());
                CheckBox01.setTextSize(18);
            }
        }
        ViewHolder holder = new ViewHolder(textView,CheckBox01);
        view.setTag(holder);
        return view;
    }

    /**
     * Passes the adapter's own cursor instead of the argument; createNewRowView does not read the
     * cursor.
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // 返回一个新创建的用来保存word Information的视图对象
        return this.createNewRowView(context, getCursor(), parent);
    }

    /**
     * Caches the two child views found at inflation, so bindView needs no findViewById on each
     * bind.
     */
    class ViewHolder{
        private TextView textView;
        private CheckBox checkBox;

        public ViewHolder(TextView textView, CheckBox checkBox) {
            this.textView = textView;
            this.checkBox = checkBox;
        }

        public TextView getTextView() {
            return textView;
        }

        public CheckBox getCheckBox() {
            return checkBox;
        }
    }

    /**
     * Rounds the new-word share to a percentage, for example 25 new of 80 total gives 31.25,
     * rounded to 31, and logs the labelled counts and rate built from string resources.
     */
    public void updateTitle() {
        long newWordRate = Math.round(((((double) userNewWordSize / userTotalWordSize)) * 100));
        StringBuffer sb = new StringBuffer();
        sb.append(mActivity.getString(R.string.new_word)).append(":").append(
                userNewWordSize).append(" / ")
                .append(mActivity.getString(R.string.vocabulary)).append(":").append(
                userTotalWordSize).append(" ")
                .append(mActivity.getString(R.string.new_word_rate)).append(":").append(
                newWordRate).append("%");
        LOG.info(sb.toString());
    }
}
