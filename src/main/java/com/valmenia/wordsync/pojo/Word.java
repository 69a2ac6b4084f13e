/*
 * Models one English word and its Chinese explanation as an ORMLite row keyed by the word text.
 * Each row also holds learning state (familiarity, importance, difficulty), a position number, a
 * synchronization flag and a last-modified time. The time can be read and written as whole minutes
 * after BASE_TIME_FROM, which is the form WordIdentify packs into 24 bits, and
 * copyValueFromWordIdentify takes familiarity, difficulty and that time back from a packed record.
 * shouldUpdate decides whether an incoming copy may overwrite the stored row by checking word
 * text, position and timestamps against the row fetched through a Dao, which getDao builds from a
 * JDBC URL.
 */
package com.valmenia.wordsync.pojo;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.jdbc.JdbcConnectionSource;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Date;

/**
 * Rows live in the EnglishToChinese table; ORMLite persists the annotated fields and uses the
 * no-argument constructor when it loads a row.
 */
@DatabaseTable(tableName = "EnglishToChinese")
public class Word implements Serializable, Cloneable, Comparable<Word> {

	public static final byte MIN_IMPORTANCE = 0;
	public static final byte MAX_IMPORTANCE = 3;
	public static final byte IMPORTANCE_STEP = 1;

	/**
	 * Counts the importance values, 3 - 0 + 1 = 4, which circleIncOneStepImportance uses as its
	 * modulus.
	 */
	public static final byte IMPORTANCE_TYPE_NUMBER = MAX_IMPORTANCE - MIN_IMPORTANCE + 1;

	/**
	 * Bounds that increaseOneDificultyStep and decreaseOneDificultyStep clamp to; 0..3 fits the
	 * 2-bit difficulty field of WordIdentify.
	 */
	public static final byte MIN_DIFICULTY = 0;
	public static final byte MAX_DIFICULTY = 3;
	public static final byte DIFICULTY_STEP = 1;

	/*
	 * followings are static value of familiarity
	 */
	public static final byte UNENCOUNTER = (byte) 0;
	public static final byte NEW = (byte) 1;
	public static final byte FAMILIAR = (byte) 2;
	/**
	 * The synchronization codes share the value 0 with UNENCOUNTER but apply to the separate
	 * synchronization field, where isSynchronized tests for 0.
	 */
	public static final byte SYNCHRONIZED = (byte) 0;
	public static final byte NOT_SYNCHRONIZE_YET = (byte) 1;

	/*
	 * base time from which the word's latest modified time is expressed as a
	 * relative time in minutes.
	 */
	public static final long BASE_TIME_FROM = 1417307030708L;

	/**
	 * The word text is the primary key, so shouldUpdate looks a row up by it with queryForId and
	 * two rows can't share a spelling.
	 */
	@DatabaseField(id = true)
	private String word;

	@DatabaseField
	private String enPhoneticSymbol;

	@DatabaseField
	private String usPhoneticSymbol;

	@DatabaseField
	private String explain;

	/**
	 * ORMLite stores each pronunciation array as a serialized object column.
	 */
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private byte[] enPronunciation;

	@DatabaseField(dataType = DataType.SERIALIZABLE)
	private byte[] usPronunciation;

	/**
	 * ORMLite stores the enum in an integer column.
	 */
	@DatabaseField(dataType = DataType.ENUM_INTEGER)
	private Familiarity familiarity;

	/**
	 * value range [0, 3]
	 */
	@DatabaseField
	private byte importance;

	/**
	 * setDifficulty stores any byte as given; only the step methods keep the value within [0, 3].
	 */
	@DatabaseField
	private byte difficulty;

	/**
	 * Holds SYNCHRONIZED (0) or NOT_SYNCHRONIZE_YET (1). A Java byte field starts at 0, so a newly
	 * built Word counts as synchronized.
	 */
	@DatabaseField
	private byte synchronization;

	/**
	 * WordIdentify packs this into 18 bits and orders records by it, and shouldUpdate requires it
	 * to match between the stored and the incoming copy.
	 */
	@DatabaseField
	private int position;

	/**
	 * stored as milliseconds
	 */
	@DatabaseField(dataType = DataType.DATE_LONG)
	private Date latestModifiedTime;

	public boolean isSynchronized() {
		return synchronization == SYNCHRONIZED;
	}

	public Word() {

	}

	/**
	 * true gives NEW and false gives FAMILIAR, so this constructor never yields UNENCOUNTER.
	 */
	public Word(String word, String explain, boolean isNew) {
		this.word = word;
		this.explain = explain;

		if (isNew) {
			familiarity = Familiarity.NEW;
		} else {
			familiarity = Familiarity.FAMILIAR;
		}
	}

	public Word(String word, String explain) {
		this.word = word;
		this.explain = explain;
		this.familiarity = Familiarity.UNENCOUNTER;
	}

	/**
	 * Leaves familiarity null, which getFamiliarityAsByte reports as 0.
	 */
	public Word(String word, String explain, int i) {
		this.word = word;
		this.explain = explain;
	}

	public Word(String word, String explain, Familiarity familiarity) {
		this.word = word;
		this.explain = explain;
		this.familiarity = familiarity;
	}

	public Familiarity getFamiliarity() {
		return familiarity;
	}

	public void setFamiliarity(Familiarity familiarity) {
		this.familiarity = familiarity;
	}

	/**
	 * 
	 * @param familiarityValue
	 *            value range: [0 - familiarityTypeNum -1)]
	 */
	public void setFamiliarity(byte familiarityValue) {
		// Looks the code up in Familiarity; a code outside 0–2, such as 3, sets null.
		this.familiarity = Familiarity
				.getFamiliarityFromByte(familiarityValue);
	}

	public byte getSynchronization() {
		return synchronization;
	}

	public void setSynchronization(byte synchronization) {

		this.synchronization = synchronization;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int newPosition) {
		position = newPosition;
	}

	/**
	 * @return minutes elapsed from BASE_TIME_FROM to the latest modified time
	 */
	public long getRelativeTimeInMinute() {
		// Subtracts the base, turns milliseconds into minutes and truncates toward zero through
		// the cast, so 90,000 ms after the base gives 1.5 and returns 1. latestModifiedTime is
		// dereferenced without a check and must be set.
		return (long) ((latestModifiedTime.getTime() - BASE_TIME_FROM) * 1.0 / 1000 / 60);
	}

	public byte getImportance() {
		return importance;
	}

	public void setImportance(byte importance) {
		this.importance = importance;
	}

	/**
	 * Cycles 0→1→2→3→0. Because % binds tighter than &, the value is ((importance + 1) % 4) & 3;
	 * from 3 this is 4 % 4 = 0.
	 */
	public void circleIncOneStepImportance() {

		// [0,4) + 1 %4

		importance = (byte) ((importance + 1) % (IMPORTANCE_TYPE_NUMBER) & (MAX_IMPORTANCE & 0xff));
	}

	/**
	 * Compares every persisted field, with the pronunciation arrays compared by content, and
	 * hashCode mixes the same fields so equal words hash alike.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null || getClass() != o.getClass())
			return false;

		Word word1 = (Word) o;

		if (difficulty != word1.difficulty)
			return false;
		if (importance != word1.importance)
			return false;
		if (position != word1.position)
			return false;
		if (synchronization != word1.synchronization)
			return false;
		if (enPhoneticSymbol != null ? !enPhoneticSymbol
				.equals(word1.enPhoneticSymbol) : word1.enPhoneticSymbol != null)
			return false;
		if (!Arrays.equals(enPronunciation, word1.enPronunciation))
			return false;
		if (explain != null ? !explain.equals(word1.explain)
				: word1.explain != null)
			return false;
		if (familiarity != word1.familiarity)
			return false;
		if (latestModifiedTime != null ? !latestModifiedTime
				.equals(word1.latestModifiedTime)
				: word1.latestModifiedTime != null)
			return false;
		if (usPhoneticSymbol != null ? !usPhoneticSymbol
				.equals(word1.usPhoneticSymbol) : word1.usPhoneticSymbol != null)
			return false;
		if (!Arrays.equals(usPronunciation, word1.usPronunciation))
			return false;
		return !(word != null ? !word.equals(word1.word) : word1.word != null);

	}

	@Override
	public int hashCode() {
		// Uses the usual 31-multiplier accumulation over the fields that equals compares.
		int result = word != null ? word.hashCode() : 0;
		result = 31
				* result
				+ (enPhoneticSymbol != null ? enPhoneticSymbol.hashCode() : 0);
		result = 31
				* result
				+ (usPhoneticSymbol != null ? usPhoneticSymbol.hashCode() : 0);
		result = 31 * result + (explain != null ? explain.hashCode() : 0);
		result = 31
				* result
				+ (enPronunciation != null ? Arrays.hashCode(enPronunciation)
						: 0);
		result = 31
				* result
				+ (usPronunciation != null ? Arrays.hashCode(usPronunciation)
						: 0);
		result = 31 * result + (familiarity != null ? familiarity.hashCode() : 0);
		result = 31 * result + (int) importance;
		result = 31 * result + (int) difficulty;
		result = 31 * result + (int) synchronization;
		result = 31 * result + position;
		result = 31 * result
				+ (latestModifiedTime != null ? latestModifiedTime.hashCode()
						: 0);
		return result;
	}

	@Override
	public String toString() {
		return "Word{" + "word='" + word + '\'' + ", enPhoneticSymbol='"
				+ enPhoneticSymbol + '\'' + ", usPhoneticSymbol='"
				+ usPhoneticSymbol + '\'' + ", explain='" + explain + '\''
				+ ", enPronunciation="
				+ Arrays.toString(enPronunciation)
				+ ", usPronunciation="
				+ Arrays.toString(usPronunciation) + ", familiarity="
				+ familiarity + ", importance=" + importance
				+ ", difficulty=" + difficulty + ", synchronization="
				+ synchronization + ", position=" + position
				+ ", latestModifiedTime=" + latestModifiedTime + '}';
	}

	/*
	 * Word Familiarity Familiarity familiarity int Unencounter 0 New 1
	 * Familiar 2
	 */
	public int getFamiliarityAsByte() {
		// Starts at 0 and changes only for NEW or FAMILIAR, so UNENCOUNTER and a null familiarity
		// both give 0; other states match Familiarity.getByteValue.
		int familiarityt = Word.UNENCOUNTER;
		if (this.familiarity != Familiarity.UNENCOUNTER) {
			if (this.familiarity == Familiarity.NEW) {
				familiarityt = Word.NEW;
			} else if (this.familiarity == Familiarity.FAMILIAR) {
				familiarityt = Word.FAMILIAR;
			}
		}

		return familiarityt;
	}

	/**
	 * Static form of the same mapping for a given value; null also maps to 0.
	 */
	public static int getFamiliarityAsByte(Familiarity familiarity) {
		int familiarityt = Word.UNENCOUNTER;
		if (familiarity != Familiarity.UNENCOUNTER) {
			if (familiarity == Familiarity.NEW) {
				familiarityt = Word.NEW;
			} else if (familiarity == Familiarity.FAMILIAR) {
				familiarityt = Word.FAMILIAR;
			}
		}

		return familiarityt;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public void resetDifficulty() {
		difficulty = 0;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	/**
	 * Never-met words count as new here too, so isNew and isUnencounter both hold for UNENCOUNTER;
	 * a null familiarity makes all three checks false.
	 */
	public boolean isNew() {
		return familiarity == Familiarity.NEW
				|| familiarity == Familiarity.UNENCOUNTER;
	}

	public boolean isFamiliar() {
		return familiarity == Familiarity.FAMILIAR;
	}

	public boolean isUnencounter() {
		return familiarity == Familiarity.UNENCOUNTER;
	}

	public Date getLatestModifiedTime() {
		return latestModifiedTime;
	}

	public void setLatestModifiedTime(Date latestModifiedTime) {
		// Keeps its own Date copy so later changes to the caller's Date don't alter this word;
		// null clears the time.
		this.latestModifiedTime = latestModifiedTime != null ? new Date(
				latestModifiedTime.getTime()) : null;
	}

	public void setRelativeTimeInMinutes(long relativeTime) {

		// Inverse of getRelativeTimeInMinute at minute resolution: 2 gives BASE_TIME_FROM +
		// 120,000 ms. Seconds that were truncated when the minutes were taken are not restored.
		latestModifiedTime = new Date(BASE_TIME_FROM + relativeTime * 60 * 1000);
	}

	public byte getDifficulty() {
		return difficulty;
	}

	public void setDifficulty(byte difficulty) {
		this.difficulty = difficulty;
	}

	/**
	 * Raises the value by one step and clamps at MAX_DIFICULTY: 2 becomes 3, and 3 becomes 4, then
	 * is reset to 3.
	 */
	public void increaseOneDificultyStep() {
		difficulty++;
		if (difficulty >= MAX_DIFICULTY)
			difficulty = MAX_DIFICULTY;
	}

	/**
	 * Lowers the value by one step and clamps at MIN_DIFICULTY: 0 becomes -1, then is reset to 0.
	 */
	public void decreaseOneDificultyStep() {
		difficulty--;
		if (difficulty <= MIN_DIFICULTY)
			difficulty = MIN_DIFICULTY;
	}

	/**
	 * Orders by word text with the case-sensitive String.compareTo. A word with a null key sorts
	 * first, and a null or keyless argument sorts after this word.
	 */
	@Override
	public int compareTo(Word another) {
		//first deal with data unnormal situation
		if (word == null) {
			return -1;
		} else {
			//original this word is correct value
			if (another == null || another.word == null) {
				return 1;
				//both this word and another word are correct value. you could compare there value.
			} else {

				return this.word.compareTo(another.word);
			}
		}
	}

	@Override
	public Word clone() {
		// Builds a deep copy: the pronunciation arrays and the date get new objects, while the
		// strings and the enum are shared because they are immutable.
		Word clone = new Word();

		clone.setWord(this.word);
		clone.setExplain(this.explain);
		clone.setEnPhoneticSymbol(this.enPhoneticSymbol);
		clone.setUsPhoneticSymbol(this.usPhoneticSymbol);

		if (this.enPronunciation != null) {
			clone.enPronunciation = new byte[this.enPronunciation.length];
			System.arraycopy(this.enPronunciation, 0, clone.enPronunciation, 0,
					this.enPronunciation.length);
		}

		if (this.usPronunciation != null) {
			clone.usPronunciation = new byte[this.usPronunciation.length];
			System.arraycopy(this.usPronunciation, 0, clone.usPronunciation, 0,
					this.usPronunciation.length);
		}

		// Familiarity passes through its byte code masked to two bits, so a null familiarity
		// becomes code 0 and the clone gets UNENCOUNTER.
		clone.setFamiliarity(Familiarity
				.getFamiliarityFromByte((byte) (this.getFamiliarityAsByte() & 0x03)));
		clone.setDifficulty(this.difficulty);
		clone.setImportance(this.importance);

		if (this.latestModifiedTime != null) {
			clone.setLatestModifiedTime(new Date(
					this.latestModifiedTime.getTime()));
		}
		clone.setSynchronization(this.synchronization);
		clone.setPosition(this.position);

		return clone;
	}

	/**
	 * The part-of-speech tests match a literal prefix of the explanation, so an explanation
	 * starting "vt." satisfies isTransitiveVerb but not isVerb.
	 */
	public boolean isNoun() {
		return explain == null ? false : explain.startsWith("n.");
	}

	public boolean isAdjective() {
		return explain == null ? false : explain.startsWith("adj.");
	}

	public boolean isAdverb() {
		return explain == null ? false : explain.startsWith("adv.");
	}

	public boolean isVerb() {
		return explain == null ? false : explain.startsWith("v.");
	}

	public boolean isTransitiveVerb() {
		return explain == null ? false : explain.startsWith("vt.");
	}

	public boolean isIntransitiveVerb() {
		return explain == null ? false : explain.startsWith("vi.");
	}

	public String getEnPhoneticSymbol() {
		return enPhoneticSymbol;
	}

	public void setEnPhoneticSymbol(String enPhoneticSymbol) {
		this.enPhoneticSymbol = enPhoneticSymbol;
	}

	public String getUsPhoneticSymbol() {
		return usPhoneticSymbol;
	}

	public void setUsPhoneticSymbol(String usPhoneticSymbol) {
		this.usPhoneticSymbol = usPhoneticSymbol;
	}

	public byte[] getEnPronunciation() {
		return enPronunciation;
	}

	public void setEnPronunciation(byte[] enPronunciation) {
		this.enPronunciation = enPronunciation;
	}

	public byte[] getUsPronunciation() {
		return usPronunciation;
	}

	public void setUsPronunciation(byte[] usPronunciation) {
		this.usPronunciation = usPronunciation;
	}

	/**
	 * FAMILIAR becomes NEW; every other state, including UNENCOUNTER and null, becomes FAMILIAR.
	 */
	public void toggleWordNewAndFamiliar() {
		if (isFamiliar()) {
			familiarity = Familiarity.NEW;
		} else {
			familiarity = Familiarity.FAMILIAR;
		}
	}

	/**
	 * Strips one common ending from the trimmed, lower-cased word to guess its base form. Returns
	 * null for null or blank input and for a word with no recognised ending.
	 */
	public static String guessOriginWord(String word) {
		String originWord = null;

		if (word != null) {
			word = word.trim();
		}

		if (word != null && word.length() > 0) {
			word = word.toLowerCase();
			if (word.endsWith("ses")) {
				// "ses" is tested before the plain "s" rule, so "buses" drops two letters and
				// gives "bus", not "buse".
				originWord = word.substring(0, word.length() - 2);
			} else if (word.endsWith("ries")) {
				// "stories" gives "stor" + "y" = "story".
				originWord = word.substring(0, word.length() - 3) + "y";
			} else if (word.endsWith("s")) {
				// "cats" gives "cat".
				originWord = word.substring(0, word.length() - 1);
			} else {
				// "-tted" drops "ted", so "submitted" gives "submit". Otherwise only the final "d"
				// is removed, so "hoped" gives "hope".
				if (word.endsWith("tted")) {
					originWord = word.substring(0, word.length() - 3);
				} else if (word.endsWith("ed")) {
					originWord = word.substring(0, word.length() - 1);
				} else if (word.endsWith("cing") || word.endsWith("king") ||

				word.endsWith("ling") || word.endsWith("ming")

				|| word.endsWith("ting")

				|| word.endsWith("ping")

				|| word.endsWith("sing") ||

				word.endsWith("ving")) {
					// A consonant before "ing" is taken to follow a dropped "e": "making" gives
					// "mak" + "e" = "make".
					originWord = word.substring(0, word.length() - 3) + "e";
				} else if (word.endsWith("ing")) {
					// Other "-ing" words just lose the suffix: "singing" gives "sing".
					originWord = word.substring(0, word.length() - 3);
				} else if (word.endsWith("ly")) {
					// "quickly" gives "quick".
					originWord = word.substring(0, word.length() - 2);
				}
			}
		}

		return originWord;
	}

	/**
	 * Overwrites this word with the other's values. The pronunciation arrays are shared by
	 * reference, the date is copied by its setter, and importance and position keep this word's
	 * own values. A null argument throws.
	 */
	public void copyValueFromOther(Word other) {
		if (other == null) {
			throw new UnsupportedOperationException(
					"paramater other can not be null.");
		}

		setWord(other.getWord());
		setExplain(other.getExplain());
		setFamiliarity(other.getFamiliarity());
		setDifficulty(other.getDifficulty());
		setEnPhoneticSymbol(other.getEnPhoneticSymbol());
		setUsPhoneticSymbol(other.getUsPhoneticSymbol());
		setEnPronunciation(other.getEnPronunciation());
		setUsPronunciation(other.getUsPronunciation());
		setLatestModifiedTime(other.getLatestModifiedTime());
		setSynchronization(other.getSynchronization());
	}

	/*
	 * judge updateSourceWord could update originWord to database. rule1 every
	 * word's latestUpdatedField can't be null. rule2 if originWord is null,
	 * return true if originWord isn't null, 1. if latestUpdateTime is null, and
	 * originWord.word and position equal updateSourceWord's, return true;
	 * otherwise,return false 2. if originWord and updateSourceWord both has
	 * latestUpdatedTime, compare updateSourceWord with the word on database.
	 */
	public static boolean shouldUpdate(Word originWord,
			Word updateSourceWord, Dao<Word, String> dao) {
		// Returns true only when the incoming copy may be written. A null source or Dao, or a
		// source with no modification time, gives false and prints a message on standard error. A
		// null origin gives true without any query, and an origin with no time needs the same word
		// and position as the source. In every other case the stored row decides.
		boolean isUpdate = false;

		if (updateSourceWord == null || dao == null) {
			System.err
					.println("Dao 不能为空值。in public static boolean shouldUpdate(Word originWord, Word updateSourceWord,Dao<Word,String> dao)");
		} else {
			if (updateSourceWord.getLatestModifiedTime() == null) {
				System.err.println("updateSourceWord "
						+ updateSourceWord.getWord() + "latestUpdatedTime 日期不能为空值。");
				isUpdate = false;

			} else if (originWord == null) {
				isUpdate = true;
			} else {

				if (originWord.getLatestModifiedTime() == null) {
					if (originWord.getWord().equals(updateSourceWord.getWord())
							&& originWord.getPosition() == updateSourceWord
									.getPosition()) {
						isUpdate = true;
					} else {
						isUpdate = false;
					}
				} else {

					Word wordOnDatabase = null;
					// The row is fetched by the lower-cased source word; if the query fails, the
					// trace is printed and the method returns false.
					try {
						wordOnDatabase = dao.queryForId(updateSourceWord
								.getWord().toLowerCase());
					} catch (SQLException e1) {
						e1.printStackTrace();
						return false;
					}
					// With no stored row the word is new, so it may be created.
					if (wordOnDatabase == null) {
						isUpdate = true;
						System.out.println(updateSourceWord.getWord()
								+ " 在数据库之前不存在，现在可以创建了。");
					} else {

						// A stored row whose key differs from the source word, or whose position
						// differs, blocks the update.
						if (!wordOnDatabase.getWord().equals(
								updateSourceWord.getWord())) {
							System.out
									.println("2个单词不一样，代码有错误。wordOnDatabase="
											+ wordOnDatabase.getWord()
											+ " updateSourceWord="
											+ updateSourceWord.getWord());
							isUpdate = false;
						} else {

							if (wordOnDatabase.getPosition() != updateSourceWord
									.getPosition()) {
								System.out
										.println("2个单词位置不一样. wordOnDatabase.position="
												+ wordOnDatabase.getPosition()
												+ " updateSourceWord.positon="
												+ updateSourceWord
														.getPosition());
								isUpdate = false;
							} else {
								// Only a strictly newer source time wins; an equal or earlier time
								// keeps the stored row. A source one minute after the stored time
								// returns true.
								if (updateSourceWord.getLatestModifiedTime()
										.before(wordOnDatabase
												.getLatestModifiedTime())
										|| updateSourceWord
												.getLatestModifiedTime()
												.equals(wordOnDatabase
														.getLatestModifiedTime())) {
									System.out.println("数据库里"
											+ wordOnDatabase.getWord()
											+ " 日期:"
											+ wordOnDatabase
													.getLatestModifiedTime()
											+ "比传递的参数日期"
											+ updateSourceWord
													.getLatestModifiedTime()
											+ "一样或者要新,不用更新.");

									isUpdate = false;

								} else {
									isUpdate = true;
								}
							}
						}
					}
				}
			}
		}

		return isUpdate;
	}

	public void copyValueFromWordIdentify(WordIdentify wordIdentify) {

		// Applies the packed familiarity, difficulty and minute time to this word, leaving
		// importance and position unchanged; a null argument changes nothing. A packed familiarity
		// code of 3 matches no Familiarity and sets null.
		if (wordIdentify != null) {
			setFamiliarity(Familiarity.getFamiliarityFromByte(wordIdentify.getFamiliarity()));
			setDifficulty(wordIdentify.getDifficulty());
			setRelativeTimeInMinutes(wordIdentify.getRelativeTimeInMinute());
			
		} 
	}
	
	public static Dao<Word, String> getDao(String url) {
		Dao<Word, String> wordDao = null;
		// Opens a new JDBC connection source for the URL on each call and builds a Dao keyed by
		// the word text. On SQLException it prints the trace and returns null, so callers must
		// check for null.
		try {
			ConnectionSource connectionSource = new JdbcConnectionSource(url);
			wordDao = DaoManager.createDao(connectionSource, Word.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return wordDao;
	}

	/**
	 * Each state carries the byte code of the matching Word constant (0, 1 or 2), and WordIdentify
	 * packs that code into two bits.
	 */
	public enum Familiarity implements Serializable {

		UNENCOUNTER(Word.UNENCOUNTER), NEW(Word.NEW), FAMILIAR(Word.FAMILIAR);

		private byte byteValue;

		Familiarity(byte familiarity) {
			byteValue = familiarity;
		}

		public final byte getByteValue() {
			return byteValue;
		}

		public static Familiarity getFamiliarityFromByte(byte value) {
			// Searches the three constants in order; a code with no match returns null rather than
			// throwing.
			for (Familiarity familiarity : Familiarity.values()) {
				if (familiarity.getByteValue() == value) {
					return familiarity;
				}
			}

			return null;
		}
	}

}
