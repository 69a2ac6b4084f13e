/*
 * Carries an email, a cryptographicPassword and two lists of WordIdentifySegment, one to upload
 * and one to download, and turns the whole task into bytes and back. encode uses standard Java
 * serialization, which calls writeExternal to emit the upload list, download list, email and
 * password. decode reads through an ObjectInputStream that admits only classes passing
 * isDecodableClassName, and readExternal then restores the fields in the same order. One
 * constructor builds both lists from a WordSyncTask by splitting its word lists into runs of
 * consecutive positions.
 */
package com.valmenia.wordsync.pojo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Externalizable;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInput;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 
 * 携带用户的 email、加密密码以及要上传和下载的 WordIdentifySegment 列表
 *
 */
public class WordSegmentSyncTask implements Externalizable {
	

	 private static final Logger LOG = LoggerFactory.getLogger(WordSegmentSyncTask.class.getSimpleName());

	/**
	 * Package name plus a dot, so every class in this package, including WordIdentifySegment and
	 * BitArray, passes the decode filter.
	 */
	private static final String POJO_PACKAGE_PREFIX = WordSegmentSyncTask.class.getPackage().getName() + ".";

	/**
	 * Classes outside this package that decode accepts. Number is listed because resolving a boxed
	 * type also resolves its superclass descriptor.
	 */
	private static final Set<String> DECODABLE_CLASS_NAMES = new HashSet<String>(Arrays.asList(
			"java.lang.String",
			"java.lang.Number",
			"java.lang.Integer",
			"java.lang.Long",
			"java.lang.Short",
			"java.lang.Byte",
			"java.lang.Boolean",
			"java.lang.Character",
			"java.lang.Double",
			"java.lang.Float",
			"java.util.LinkedList",
			"java.util.ArrayList"));

	/**
	 * Takes the class name as the stream reports it. Leading '[' marks are array dimensions and
	 * are stripped; a single remaining letter is a primitive array such as "[I" and is accepted.
	 * "[Lcom.valmenia.wordsync.pojo.WordIdentifySegment;" reduces to the element class name and is
	 * then checked like a plain name.
	 */
	private static boolean isDecodableClassName(String className) {
		String name = className;
		if (name.startsWith("[")) {
			while (name.startsWith("[")) {
				name = name.substring(1);
			}
			if (name.length() == 1) {
				return true;
			}
			if (name.startsWith("L") && name.endsWith(";")) {
				name = name.substring(1, name.length() - 1);
			}
		}
		return name.startsWith(POJO_PACKAGE_PREFIX) || DECODABLE_CLASS_NAMES.contains(name);
	}
	// 本地状态的改变
	private List<WordIdentifySegment> uploadWordIdentifySegmentList;// 本地已经有，但是服务器上还没有的
	// 服务器上多出来的
	private List<WordIdentifySegment> downloadWordIdentifySegmentList;// 服务器上有，但是本地还没有的
	
	private String email;
	
	private String cryptographicPassword;
 
	
	/**
	 * Starts both lists empty rather than null, so a default-constructed task can be filled at
	 * once; readExternal later replaces them with the deserialized lists.
	 */
	public WordSegmentSyncTask () {
		this.uploadWordIdentifySegmentList = new LinkedList<WordIdentifySegment>();
		this.downloadWordIdentifySegmentList = new LinkedList<WordIdentifySegment>();
	}

	/**
	 * 将 wordSegmentSyncTask 对象通过　bytes　解码出来，与 encode 相对应，失败时返回 null
	 * @param bytes
	 */
	public WordSegmentSyncTask decode(byte[] bytes) {
		
		// Returns null whenever reading fails, whether from null or bad bytes, a rejected class,
		// or a top-level object that is not a WordSegmentSyncTask, because the cast's
		// ClassCastException is caught too. Nothing is read from this instance.
		WordSegmentSyncTask wordSegmentSyncTask = null;
		
		try{

			ByteArrayInputStream bais = null;
			ObjectInputStream ois = null;
			bais = new ByteArrayInputStream(bytes);
			ois = new ObjectInputStream(bais) {
				@Override
				protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
					// Called for every class descriptor in the stream, including element and
					// superclass types, so one unlisted class anywhere aborts the whole read.
					if (!isDecodableClassName(desc.getName())) {
						throw new InvalidClassException(desc.getName(), "class not accepted for WordSegmentSyncTask decoding");
					}
					return super.resolveClass(desc);
				}

				@Override
				protected Class<?> resolveProxyClass(String[] interfaces) throws IOException, ClassNotFoundException {
					// Dynamic proxy descriptors are refused whatever interfaces they name.
					throw new InvalidClassException("proxy classes not accepted for WordSegmentSyncTask decoding");
				}
			};

			wordSegmentSyncTask = (WordSegmentSyncTask) ois.readObject();
 
		} catch(Exception e) {
			e.printStackTrace();
			
		}
		
		return wordSegmentSyncTask;
	}
	
	/**
	 * 将 wordSegmentSyncTask 对象转化为 序列化的 byte[]
	 * @param wordSegmentSyncTask
	 */
	public byte[] encode(WordSegmentSyncTask wordSegmentSyncTask) {
		// Returns null for a null task, or when writing throws an IOException.
		byte[] rsBytes = null;
		
		if (wordSegmentSyncTask !=  null) {

			ByteArrayOutputStream baos = new ByteArrayOutputStream();  
	        
	        ObjectOutputStream oos;
	        try {
				oos = new ObjectOutputStream(baos);
				oos.writeObject(wordSegmentSyncTask);
		        // ObjectOutputStream buffers its output, so the flush must come before toByteArray
		        // or the returned bytes could be cut short.
		        oos.flush();
		        
		        rsBytes = baos.toByteArray();
	 
		        oos.close();
				baos.close();
				
			} catch (IOException e) {
				e.printStackTrace();
			} 
 
		}
		
		return rsBytes;
	}
	
	@Override
	public void readExternal(ObjectInput objectInput) throws IOException,
			ClassNotFoundException {
		// Reads in the exact order writeExternal writes: upload, download, email, password. Any
		// change to one side must be mirrored on the other.
		this.uploadWordIdentifySegmentList = (List<WordIdentifySegment>) objectInput.readObject();
		this.downloadWordIdentifySegmentList = (List<WordIdentifySegment>) objectInput.readObject();
		this.email = (String) objectInput.readObject();
		this.cryptographicPassword = (String) objectInput.readObject();
	}

	@Override
	public void writeExternal(ObjectOutput objectOutput) throws IOException {
		
		objectOutput.writeObject(this.uploadWordIdentifySegmentList);
		objectOutput.writeObject(this.downloadWordIdentifySegmentList);
		objectOutput.writeObject(this.email);
		objectOutput.writeObject(this.cryptographicPassword);
		
	}
	
	/**
	 * Each list is cleared in place before it is dropped, which also empties a list that a caller
	 * passed to the four-argument constructor and still holds. Afterwards both list getters return
	 * null, not empty lists.
	 */
	public void resetToNull() {

		this.email = null;
		this.cryptographicPassword = null;

		if (this.uploadWordIdentifySegmentList != null) {
			this.uploadWordIdentifySegmentList.clear();
			this.uploadWordIdentifySegmentList = null;
		}

		if (this.downloadWordIdentifySegmentList != null) {
			this.downloadWordIdentifySegmentList.clear();
			this.downloadWordIdentifySegmentList = null;
		}

	}

	/**
	 * Each word list is copied, sorted with Collections.sort and cut into runs of consecutive
	 * positions, one WordIdentifySegment per run. For example, positions 20, 21, 30, 31 become two
	 * segments starting at 20 and 30, and a null or empty list becomes an empty segment list.
	 */
	public WordSegmentSyncTask (WordSyncTask wordSyncTask) {
		this.email = wordSyncTask.getEmail();
		this.cryptographicPassword = wordSyncTask.getCryptographicPassword();
		
		this.uploadWordIdentifySegmentList = WordIdentifySegment.createWordIdentifySegmentList(wordSyncTask.getUploadWordIdentifyList());
		this.downloadWordIdentifySegmentList = WordIdentifySegment.createWordIdentifySegmentList(wordSyncTask.getDownloadWordIdentifyList());
	}
	
	public WordSegmentSyncTask (
			String email, 
			String cryptographicPassword,
			List<WordIdentifySegment> uploadWordIdentifySegmentList,
			List<WordIdentifySegment> downloadWordIdentifySegmentList) {
		this.email = email;
		this.cryptographicPassword = cryptographicPassword;
		this.uploadWordIdentifySegmentList = uploadWordIdentifySegmentList;
		this.downloadWordIdentifySegmentList = downloadWordIdentifySegmentList;
	}
	
	public WordSegmentSyncTask (
			String email, 
			String cryptographicPassword) {
		// Delegates with two fresh empty lists, matching the no-argument constructor.
		this(email, cryptographicPassword, new LinkedList<WordIdentifySegment>(), new LinkedList<WordIdentifySegment>());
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

	public List<WordIdentifySegment> getUploadWordIdentifySegmentList() {
		return uploadWordIdentifySegmentList;
	}

	public void setUploadWordIdentifySegmentList(
			List<WordIdentifySegment> uploadWordIdentifySegmentList) {
		this.uploadWordIdentifySegmentList = uploadWordIdentifySegmentList;
	}

	public List<WordIdentifySegment> getDownloadWordIdentifySegmentList() {
		return downloadWordIdentifySegmentList;
	}

	public void setDownloadWordIdentifySegmentList(
			List<WordIdentifySegment> downloadWordIdentifySegmentList) {
		this.downloadWordIdentifySegmentList = downloadWordIdentifySegmentList;
	}

	@Override
	public boolean equals(Object o) {

		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		WordSegmentSyncTask that = (WordSegmentSyncTask) o;

		if (cryptographicPassword != null ? !cryptographicPassword.equals(that.cryptographicPassword) : that.cryptographicPassword != null)
			return false;
		if (downloadWordIdentifySegmentList != null ? !downloadWordIdentifySegmentList.equals(that.downloadWordIdentifySegmentList) : that.downloadWordIdentifySegmentList != null)
			return false;
		if (email != null ? !email.equals(that.email) : that.email != null) return false;
		return !(uploadWordIdentifySegmentList != null ? !uploadWordIdentifySegmentList.equals(that.uploadWordIdentifySegmentList) : that.uploadWordIdentifySegmentList != null);

	}

	@Override
	public int hashCode() {
		int result = uploadWordIdentifySegmentList != null ? uploadWordIdentifySegmentList.hashCode() : 0;
		result = 31 * result + (downloadWordIdentifySegmentList != null ? downloadWordIdentifySegmentList.hashCode() : 0);
		result = 31 * result + (email != null ? email.hashCode() : 0);
		result = 31 * result + (cryptographicPassword != null ? cryptographicPassword.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "WordSegmentSyncTask{" +
				"uploadWordIdentifySegmentList=" + uploadWordIdentifySegmentList +
				", downloadWordIdentifySegmentList=" + downloadWordIdentifySegmentList +
				", email='" + email + '\'' +
				", cryptographicPassword='" + cryptographicPassword + '\'' +
				'}';
	}
}
