/*
 * Keeps the reader's settings, storage paths and login state for the current member, and is meant
 * to be created once by Guice. The constructor builds the certificate HTTP client, restores the
 * last member from users.properties or falls back to a guest, then calls initUserEnvironment. That
 * method binds per-member SharedPreferences, prepares and connects the member's databases, saves
 * the login for the next start and starts two background threads: one opens the transfer session,
 * the other logs in remotely and may sync the dictionary. The static currentLoginMember is shared
 * by the instance and every static path helper, so all folders and files follow whichever member
 * is stored there. Most getters read the settings field, which is null until initUserEnvironment
 * has run its setup branch.
 */
package com.valmenia.mobile.bookmate.easyreading;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Debug;
import android.util.Log;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.valmenia.common.pojo.Address;
import com.valmenia.common.pojo.AddressType;
import com.valmenia.common.pojo.Authentication;
import com.valmenia.common.pojo.Contact;
import com.valmenia.common.pojo.Description;
import com.valmenia.common.pojo.Education;
import com.valmenia.common.pojo.Email;
import com.valmenia.common.pojo.EmailUsage;
import com.valmenia.common.pojo.IM;
import com.valmenia.common.pojo.Id;
import com.valmenia.common.pojo.IdType;
import com.valmenia.common.pojo.Member;
import com.valmenia.common.pojo.MemberType;
import com.valmenia.common.pojo.Name;
import com.valmenia.common.pojo.Phone;
import com.valmenia.common.pojo.PhoneType;
import com.valmenia.common.pojo.Photo;
import com.valmenia.common.pojo.PhotoType;
import com.valmenia.common.pojo.Sex;
import com.valmenia.mobile.bookmate.R;
import com.valmenia.mobile.bookmate.database.DatabaseManager;
import com.valmenia.mobile.bookmate.easyreading.activity.BookmateActivity;
import com.valmenia.mobile.bookmate.easyreading.activity.ReadingActivity;
import com.valmenia.mobile.bookmate.easyreading.json.ReadingSettings;
import com.valmenia.mobile.bookmate.easyreading.library.LibraryService;
import com.valmenia.mobile.bookmate.easyreading.sync.ProgressService;
import com.valmenia.mobile.bookmate.easyreading.sync.dictionary.DictionarySynService;
import com.valmenia.mobile.bookmate.easyreading.sync.dictionary.DictionarySynchronizationImpl;
import com.valmenia.mobile.bookmate.easyreading.sync.dictionary.SyncCompletionListener;
import com.valmenia.mobile.network.MemberNetwork;
import com.valmenia.wordsync.pojo.VocabularyCounter;

import app.transfer.TransferClient;
import app.http.CertHttpClient;
import app.http.JsonHttpClient;
import app.common.support.core.storage.StorageHelper;
import app.storage.StorageVolume;
import app.common.support.core.tools.AssetReader;
import app.common.support.core.tools.CommonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import net.nightwhistler.htmlspanner.FontFamily;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import roboguice.RoboGuice;

/**
 * 设置信息类
 *  全局范围内 这个类最好只能 被创建一次. 
 *  @Inject 和@Singleton
 */
@Singleton
public class Configuration {

	private static final String TAG = Configuration.class.getSimpleName();
	/**
	 * Read once when the class loads; every root and user path below is built from this list, so
	 * volumes that appear later are not seen.
	 */
	private static List<StorageVolume> storageRoots = StorageHelper.getStorageVolumes();
	public static boolean autoLoginDone=false;
	/**
	 * Replaced each time initUserEnvironment runs its setup branch, after the database connection
	 * step, so it works on the word DAO of the member being set up.
	 */
	public static VocabularyCounter vocabularyCounter;
	/**
	 * a cert http client.
	 */
	JsonHttpClient certificateStore;
	private MemberNetwork networkClient; 
	/**
	 * Assigned only inside initUserEnvironment's setup branch; until then it is null, and
	 * initMemberEnvironment, getCertificateStore's reload and every preference or asset lookup
	 * depend on it.
	 */
	public Context context;
    /**
     * Also written as the day_link value when the device defaults are applied in
     * initUserEnvironment.
     */
    public static final int dayLinkColor = Color.rgb(85, 90, 205);

	/**
	 * current login member.
	 */
	public static Member currentLoginMember;
	public static int version=148959;
	/**
	 * Key names in users.properties; loadLocalMember needs both of them to restore a login, and
	 * initUserEnvironment rewrites both on every setup.
	 */
	public static String latestLoginMemberKey = "latestLoginMemberUniqueId";
	public static String latestLoginPasswordKey = "latestLoginMemberPasswordSecret";
	//friendListUrl url is used to get his/her friends
	public final String friendListUrl = "https://im.bookmate.example:443" + "/server/rest/member" + "/friendList";
	public final String memberRelationUrl = "https://im.bookmate.example:443" + "/server/rest/member" + "/memberRelation";


	/**
	 * transfer session, connected in the background after the user environment is initialized.
	 */
	public TransferClient session;
	/**
	 * true when the app is running on a NOOK device.
	 */
    public final static Boolean isNook = "NOOK".equals(android.os.Build.PRODUCT);
	/**
	 * Same value as isNook, under a second name.
	 */
	public final static Boolean isNookDevice = isNook;
    /**
     * One preferences file per member, chosen in initUserEnvironment; stays null when the
     * constructor skips setup because the member has no email.
     */
    public SharedPreferences settings;

    /**
     * Default font names picked per device in initUserEnvironment and used as fallbacks by
     * getSerifFont, getSansSerifFont and getFontFace.
     */
    private String bookFontFace;
    private String sansFontFace;

    public final static org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger("Configuration");
    /**
     * this is the constructor of the class configuration.
     * @param context
     */
    @Inject
    public Configuration(Context context){
    	LOG.info("Configuration构造器初始化...");
    	// The client is built before the member is set up because the dictionary sync thread
    	// started by initUserEnvironment reads certificateStore directly.
    	certificateStore=loadCertificate(context);
    	//网态服务访问接口
    	networkClient=new MemberNetwork(context);
    	//开始读取 Memeber登录信息并执行登录操作.
    	Member member=loadLocalMember();
    	//如果member本地登录失败,就为当前用户设置成游客.
    	if(member==null){
    		// loadLocalMember returns null when users.properties lacks either saved key or cannot
    		// be read; the guest member is used then.
    		member=Configuration.createGuestMember();
    	}

    	// When the member has no email, no setup runs: settings and context stay null and
    	// currentLoginMember is not assigned here.
    	if(member.getEmail()!=null){
    		// Must be set before initUserEnvironment, because shouldReinitMemberEnvirement throws
    		// when the static member is null; for a guest this is the first assignment.
    		currentLoginMember=member;
    		//检测用户所属文件夹,检测数据库是否存在,如果不存在,将自动初始化数据库.
    		initUserEnvironment(context, member);
    		LOG.info("in Guice 变量config已经创建成功.");
    	}else{
    		Log.e(TAG,"出现异常. currentLoginMember.getEmail()==null");
    	}
    }
    
   
	/**
	 * Needs the context field, which only exists after one successful initUserEnvironment, so this
	 * is usable only after startup setup, for example when switching to another member.
	 */
	public final void initMemberEnvironment(Member member){
		if(context==null||member==null){
			throw new IllegalArgumentException("initMemberEnvirement(context, currentLoginMember) context不能为空值。");
    	}	
		if(member.getEmail()==null){
        	throw new IllegalArgumentException("currentLoginMember.getEmail()==null 222");
    	}
		//用户会员环境初始化 : 检测用户所属文件夹,检测数据库是否存在,如果不存在,将自动初始化数据库.
		initUserEnvironment(context, member);
	}
	/**
	 * Rebuilds the client when it is missing or closed; the rebuild reads the context field, so it
	 * relies on setup having run.
	 */
	public final  JsonHttpClient getCertificateStore(){
		if(certificateStore==null){
    		certificateStore=loadCertificate(context);
    	}else if(certificateStore.isClosed()){
    		certificateStore=loadCertificate(context);
    	}
		return certificateStore;
	}    
	/**
	 * Reads the certificate asset into bytes and wraps it in a new CertHttpClient; each call makes
	 * a separate client, nothing is cached here.
	 */
	public static JsonHttpClient loadCertificate(Context context){
    	//get certificate
    	byte[] certBytes=AssetReader.readBytes(context, "dieying.cert");
    	return new CertHttpClient(certBytes, "CERT_PASSWORD");       		
	}
    /**
     * 初始化用户环境: 用户设置、数据库、字体和后台任务. 参数不正确时抛出 IllegalArgumentException.
     * @param context
     * @param newCreatedMember
     */
    public final void initUserEnvironment(Context context,Member newCreatedMember){
    	// All three checks run before any state changes, so a bad argument leaves the current
    	// member, context and settings untouched.
    	if(context==null){
    		throw new IllegalArgumentException("context ==null");
    	}
    	if(newCreatedMember==null){
    		throw new IllegalArgumentException("currentLoginMember==nullaaa.");
    	}
    	if(newCreatedMember.getEmail()==null){
    		throw new IllegalArgumentException("currentLoginMember.getEmail()==null "+newCreatedMember);
    	}
    	//判断是否需要重置用户环境.
		boolean shouldReinitUserEnvirement=false;
		// Example: at first start the member compares equal to itself, but its database is not
		// connected yet, so the result is true and setup runs; a second call for the same
		// connected member does nothing.
		shouldReinitUserEnvirement=shouldReinitMemberEnvirement(newCreatedMember);
		// 如果是需要重置 重置用户环境 
    	if(shouldReinitUserEnvirement){
        	LOG.info("Configuration 正在初始化...currentLoginMember="+newCreatedMember);
        	LOG.info("currentMember="+currentLoginMember);
        	// The static member and the context are replaced only here, inside the setup branch;
        	// the path helpers used below read currentLoginMember, so this assignment must come
        	// first.
        	currentLoginMember=newCreatedMember;
        	this.context=context;
        	String email=currentLoginMember.getEmail();
        	//用 email.hashCode() 作为设置文件名, 避免不同用户之间冲突.
        	String hashCode=Integer.toHexString(email.hashCode());
        	//获取用户习角setting 设置 每个用户一个 shareprefereence.
        	LOG.info("Configuration 当前用户是:"+email);
        	// The file name is the hex form of email.hashCode(), the same scheme getUserFolderHash
        	// uses; mode 0 is Context.MODE_PRIVATE.
        	this.settings=this.context.getSharedPreferences(hashCode, 0);
        	if(settings==null){
        		LOG.error("初始化settings 出错！！！！ this.settings=空值！！！");
        	}else{
        		LOG.info("初始化setting成功！");
        	}
        	LOG.info("初始化用户环境 首次创建  this.settings = getUserShareReferenceByEmail(context, currentMember.getEmail());"+ Configuration.currentLoginMember);
        	// Stops setup with an exception so that nothing below runs with no preferences file.
        	if(settings==null){
        		LOG.info("error! this.settings==null 空值。");
        		throw new IllegalArgumentException("error! this.settings==null 空值。");
        	}        	
        	// 初始化db
        	new DatabaseInstaller(context,getUserFolder(),this).isCancelled();

            // Reconnects only when the manager has no connection for this email; the two services
            // are then fetched from the injector again, the library is reopened, and both are
            // re-injected so they use the new member's connection.
            if(!DatabaseManager.isConnected(currentLoginMember.getEmail())){
                LOG.info("用户已经切换，数据库连接不一致，正在重新初始化。");
                DatabaseManager.connect(context,currentLoginMember.getEmail());
                ProgressService progressService = RoboGuice.getInjector(context).getInstance(ProgressService.class);
                RoboGuice.injectMembers(context, progressService);
                LibraryService libService = RoboGuice.getInjector(context).getInstance(LibraryService.class);
                libService.reopen();
                RoboGuice.injectMembers(context,libService);
            }
        	//将当前会员保存到 users.properties 用来下次 启动 自动登录使用.
        	Member savedMember=currentLoginMember;
        	if(savedMember==null){
        		LOG.info("newCreatedMember==null.");
        	}else{
        		// A fresh Properties object is stored, so the file is rewritten with just the two
        		// login keys and a timestamp comment; any other keys in it are dropped.
        		Properties properties  = new Properties(); 
        		try {
        			File   property=new File(getUsersPropertiesPath());
        			if(!property.exists()){
        				property.createNewFile();
        				LOG.info(property.getAbsolutePath()+" 首次创建成功。");
        			}
					properties.put(latestLoginMemberKey, savedMember.getEmail());
					properties.put(latestLoginPasswordKey, savedMember.getEncryptionPassword());
					FileOutputStream fos = new FileOutputStream(property);
					properties.store(fos,new Timestamp(System.currentTimeMillis()).toString());
					fos.flush();
					fos.close();
					LOG.info("当前登陆的用户:"+savedMember.getEmail()+"信息保存成功.");
				} catch (IOException e) {
					e.printStackTrace();
					LOG.info(String.valueOf(e));
				}
        	}
        	// The device check only changes the default serif face; the sans default is the same
        	// on both paths.
        	if(isNook){
        		this.bookFontFace = "serif";
        		this.sansFontFace = "sans";
        	} else {
        		this.bookFontFace = "gen_book_bas";
        		this.sansFontFace = "sans";
        	}
        	// Applied whenever device_name is absent from the member's preferences, which
        	// overwrites these keys with fixed reader defaults on that device.
        	if (isNook && this.settings.getString("device_name", null) == null) {
        		SharedPreferences.Editor ed = this.settings.edit();
        		ed.putString("font_face", "sans");
        		ed.putString("serif_font", "serif");
        		ed.putInt("itext_size", 32);
        		ed.putString("scroll_style", "timer");
        		// Stored in lower case; getHorizontalAnimation and getVerticalAnimation upper-case
        		// it again before valueOf.
        		String style = PageTurnEffect.NONE.name().toLowerCase(Locale.US);
        		ed.putString("h_animation", style);
        		ed.putString("v_animation", style);
        		ed.putInt("day_link",dayLinkColor);
        		ed.putInt("night_text", Color.WHITE);
        		ed.putInt("night_link", Color.rgb(176, 176, 176));
        		ed.apply();
        	}
            vocabularyCounter=new VocabularyCounter(7, 86400000, DatabaseManager.getWordDao());
            // The familiar-word flag is read from the preferences of the member just set up,
            // default false.
            vocabularyCounter.setAutoReconizedWordAsFamiliar(settings.getBoolean("auto_reconize_word_as_familiar",false));
        	// 后台建立传输会话
        	new Thread(ConnectTransferSessionTask.create(this)).start();
        	// 后台远程登录并检测词库是否需要同步
        	new Thread(LoginAndSyncDictionaryTask.create(this)).start();
    	}
    }

    /**
     * 等待片刻后建立当前会员的传输会话.
     */
    void connectTransferSession(){
    	// Waits one second before connecting; session stays null until then, so code on other
    	// threads can see null during that time.
    	CommonUtils.sleep(1000L);
    	// The client name joins the current milliseconds and nanoseconds, so each connection gets
    	// a different name.
    	session=TransferClient.createClient(currentLoginMember.getAuthentication(),
    			"bookmate_"+System.currentTimeMillis()+"_"+System.nanoTime());
    }

    /**
     * 等待片刻后向服务器远程登录, 然后检测词库是否需要同步.
     */
    void loginAndSyncDictionary(){
    	// Waits five seconds, which lets the startup work on other threads go first.
    	CommonUtils.sleep(5000L);
    	// Looks up the member on the server with the locally saved email and encrypted password;
    	// on success the server's copy replaces currentLoginMember, on null the local member
    	// stays.
    	Member member=MemberNetwork.searchMember(new Authentication(currentLoginMember.getEmail(),
    			currentLoginMember.getEncryptionPassword()));
    	if(member!=null){
    		currentLoginMember=member;
    		LOG.info("用户:"+currentLoginMember.getEmail()+"远程自动登录成功。 已经向服务器报到.");
    	}
    	LOG.info("检测单词库是否需要同步.");
    	// The staleness check uses the member's sync interval setting (default 7) and the
    	// certificateStore field as it is, not the reloading getter.
    	boolean shouldSync=DictionarySynchronizationImpl.isLatestWordOutdated(currentLoginMember.getEmail(),
    			getAutoSyncDictionaryTimeSpan(), certificateStore);
    	DictionarySynService service=new DictionarySynchronizationImpl();
    	if(shouldSync){
    		// The guest email never syncs; for others the sync is started with a null listener, so
    		// no completion callback follows.
    		if(!"guest@bookmate.example".equals(currentLoginMember.getEmail())){
    			LOG.info("立即进行快速同步词库...");
    			service.synchronizeWords((SyncCompletionListener) null);
    		}
    	}else{
    		LOG.info("距离下次同步时间还有一段时间。");
    	}
    }

    /**
     * The flag is stored per member in system.properties under the member's email plus
     * "_exampleBook"; any value other than "imported", or a missing file, counts as not imported.
     */
    public static boolean isExampleBookImported(){
	String key=currentLoginMember.getEmail()+"_exampleBook";
    	return "imported".equals(readProperty(Configuration.getSystemPropertiesPath(),key));
    }
    
    public static boolean markExampleBookImported(){
    	String key=currentLoginMember.getEmail()+"_exampleBook";
    	readProperty(Configuration.getSystemPropertiesPath(),key);
    	// saveProperty loads the existing file first, so flags of other members and other keys are
    	// kept.
    	saveProperty(Configuration.getSystemPropertiesPath(),key,"imported");
    	return true;
    	
    }
	/**
	 * Returns null when the file does not exist, the key is absent or loading fails with an
	 * IOException.
	 */
	private static String readProperty(String propertiesFile,String key){
		
		String value=null;
		Properties properties = new Properties();
		File file = new File(propertiesFile);
		if(file.exists()){
			InputStream io;
			try {
				io = new FileInputStream(file);
				properties.load(io);
				value = properties.getProperty(key);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		return value;
	}
	
	/**
	 * createNewFile does nothing when the file already exists; the IllegalStateException fires
	 * only when the file still cannot be found afterwards.
	 */
	private static boolean saveProperty(String propertiesFile,String key, String value) {
    	Properties properties = new Properties();
    	InputStream io;
    	FileOutputStream output;
    	File file = new File(propertiesFile);
    	try {
    		file.createNewFile(); // a fresh device has no system.properties yet
    	} catch (IOException e) {
    		e.printStackTrace();
    	}
    	if(!file.exists()){
    		throw  new IllegalStateException("saveKeyValuePair(String propertiesFile,String key,String value)  propertiesFile is not exist.");
    	}else{
        	// Load, change one key, then store: the whole file is rewritten with every earlier key
        	// plus the new value.
        	try {
                  io = new FileInputStream(file);
                  properties.load(io);
                  io.close();
                  output = new FileOutputStream(file);
                  properties.setProperty(key, value);
                  properties.store(output, "" + new Date());
                  output.flush();
                  output.close();
              } catch (IOException e) {
                  e.printStackTrace();
              }
              // Returns true whenever the file exists, also when the load or store above fails, so
              // the result does not show whether the value was written.
              return true;
    	}
    
	}
    
    /**
     * 切换用户之时,判断当前的user是否跟已经存在的user是同一个user. 不要进行重复初始化.
     * @param currentLoginMember
     * @return
     */
    private boolean shouldReinitMemberEnvirement(Member  currentLoginMember){
    	// Starts at true; only the matching case below turns it off.
    	boolean result=true;
    	if(currentLoginMember==null){
    		throw new IllegalArgumentException("  private  boolean shouldReinitMemberEnvirement(Member currentLoginMember)  参数不能为空值.");
    	}
    	// Callers must assign the static member first, as the constructor and
    	// initUserEnvironment's callers do.
    	if(Configuration.currentLoginMember==null){	
    		throw new IllegalArgumentException(" currentMember 是空值，用户"+currentLoginMember.getEmail()+"尚未登陆,请先登录.");
    	}
    	
    	// Needs all three: a non-null email, the same email as the static member, and a live
    	// database connection for that email.
    	if(currentLoginMember.getEmail()!=null&&currentLoginMember.getEmail().equals(Configuration.currentLoginMember.getEmail())&&DatabaseManager.isConnected(currentLoginMember.getEmail())){
    		result=false;
    		LOG.info("用户:"+currentLoginMember.getEmail()+"目前已经成功登陆，不用重新初始化.");
    	}
    	
    	if(!result){
    		LOG.info("用户环境已经存在，不用重新初始化.");
    	}
    	return result;
    }
    
    
	/**
	 * 获取导入的 exmapleBooks 文件夹路径.
	 * @param currentUserEmail
	 * @return
	 */
	public static String getExampleBooksDir(String currentUserEmail){
		// Uses the email itself as the folder name, the same layout as getUserFolder.
		return getBookmateRoot()+"/"+currentUserEmail+"/exampleBooks";
	}

	public  static String getSystemPropertiesPath(){
		return Configuration.getBookmateRoot()+File.separator+"system.properties";
	}
	
	/**
	 * 获得成员的userFolderHash文件夹名称.
	 * @return
	 */
	public static String getUserFolderHash(){
		// Same hex-of-hashCode scheme as the settings file name in initUserEnvironment; throws
		// NullPointerException when no member is logged in.
		return Integer.toHexString(Configuration.currentLoginMember.getEmail().hashCode());
	}
	/**
	 * Builds a fixed guest Member with the guest email; the constructor uses it when no saved
	 * login exists.
	 */
	public static Member createGuestMember() {
		//创建游客会员.
		MemberType memberType = new MemberType(100, "Bookmate", Locale.CHINA);
		Name name = new Name(Locale.CHINA,"游客","匿名","guest");
		Id id = new Id(IdType.IDENTITY_CARD, "110000199001010000", name, Sex.FEMAIE);
		Sex sex = Sex.MALE.clone();
		String encryptionPassword = Member.secretPassword("GUEST_PASSWORD");
		Authentication authentication=new Authentication("guestuser",encryptionPassword);
		Email email = new Email(EmailUsage.PERSIONAL,"guest@bookmate.example");
		IM im = new IM();
		Address address = new Address(AddressType.HOME_ADDRESS,"游客地址");
		Phone phone = new Phone(PhoneType.MOBILE,"13000000000");
		Contact contact = new Contact(email, im, address, phone);
		PhotoType photoType = PhotoType.PNG;
		String filePath=null;
		
		try {
			// The photo path is resolved from the process's working directory with backslashes
			// turned into slashes; on IOException it stays null and the Photo gets a null path.
			filePath = (new File(".").getCanonicalPath()).replace("\\", "/")+"/src/test/resources/girl.png";
		} catch (IOException e) {
			e.printStackTrace();
		}
		Description description = Description.getText_GBK_Description("个人照片");
		Photo photo = new Photo(photoType,filePath,description);
		Education education = new Education();
		Member testMember = new Member(10000015L,memberType,name,id,sex,authentication,contact,photo,education);
		// An invalid email is only logged; the member is returned either way.
		if (!CommonUtils.isEmail(testMember.getEmail())) {
			Log.e(TAG, "出错了. 邮件不正确.");
		}
		return testMember;
	}
	/*
	 * this method is used to get the  latest logined member information which is stored in local sdcard.
	 * get the member from the sdcard users.properties.
	 *        this file is stored in the:
	 *			String sysFolder = getBookmateRoot() + "/users.properties";
	 */
	public static Member loadLocalMember(){
		// Returns the member already in memory when there is one, so users.properties is read only
		// before the first login of the process.
		LOG.info("正在尝试用户自动登录.");
		Member member=null;
		if(Configuration.currentLoginMember!=null){
			LOG.info("当前有会员已经登录，不用重新加载 这个账号是:"+Configuration.currentLoginMember);
			member=Configuration.currentLoginMember;
		}else{
			Properties properties  = new Properties();  
			try {
				File   property=new File(getUsersPropertiesPath());
				if(!property.exists()){
					// A missing file is created empty, so the load below succeeds and both keys
					// read as null.
					property.createNewFile();
				}
				// Example: a file holding only the email key gives a null password, so the method
				// returns null and currentLoginMember stays unset.
				properties.load(new FileInputStream(property));
				String latestLoginEmail= properties.getProperty(latestLoginMemberKey);
				String latestLoginPassword=properties.getProperty(latestLoginPasswordKey);
				// The Member is built before the null check, but on the early return it is
				// discarded.
				member=new Member();
				LOG.info("用户信息:"+latestLoginEmail);
				//没有记录的登录信息时返回空值.
				if(latestLoginEmail==null||latestLoginPassword==null){
					return null;
				}
				//如果email password都不为空，我们就将登陆信息set到member里面。
				Authentication tempAuth = new Authentication(latestLoginEmail, latestLoginPassword);
				member.setAuthentication(tempAuth);
				Contact tempContact = new Contact();
				List<Email> emailList = new LinkedList<Email>();
				// The saved email is put in the contact only when it passes isEmail; otherwise the
				// contact gets an empty email list.
				if (CommonUtils.isEmail(latestLoginEmail)) {
					emailList.add(new Email(EmailUsage.PERSIONAL, latestLoginEmail));
				}
				tempContact.setEmailList(emailList);
				member.setContact(tempContact);
			} catch (IOException e) {
				e.printStackTrace();
				// An IOException returns null without touching currentLoginMember, and the
				// constructor then falls back to the guest.
				return null;
			}
			// Reached only when both keys were found, so a restored member is also made the
			// current one.
			Configuration.currentLoginMember=member;			
	    	LOG.info("用户本地登录成功。");			
		}
    	return member;
	}

	
    /**
     * Returns the empty string when the package manager cannot find this package.
     */
    private String getAppVersionName() {
        String versionName = "";
        
        try {
            PackageInfo packageInfo = context
                    .getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }
    /**
     * Format: app name, "-", version name, "/", device model, ";" and "Android-" with the OS
     * release; an unknown version leaves nothing between "-" and "/".
     */
    public final String getUserAgent() {
        StringBuilder sb = new StringBuilder();
        sb.append(context.getString(R.string.app_name));
        sb.append("-");
        sb.append(getAppVersionName());
        sb.append("/");
        sb.append(Build.MODEL);
        sb.append(";");
        sb.append("Android-");
        sb.append(Build.VERSION.RELEASE);

        return sb.toString();
    }
    /**
     * The value "default", in any case, uses the system locale; any other value is taken as a
     * language code, so "fr" gives new Locale("fr").
     */
    public final Locale getUiLocale() {
		String interfaceLanguage = this.settings.getString("custom_lang",
				"default");
		Locale fontLoc = null;

		if ("default".equalsIgnoreCase(interfaceLanguage)) {
			LOG.info("default language in UI=" + Locale.getDefault());
			fontLoc = Locale.getDefault();
		} else {
			fontLoc = new Locale(interfaceLanguage);
		}

		return fontLoc;
	}

    @SuppressWarnings("unchecked")
	public final Class<? extends BookmateActivity> getLastActivityClass() {
        // Stores the class name as text; an unknown name falls back to ReadingActivity, and the
        // unchecked cast does not check that the loaded class is a BookmateActivity.
        String clsName = this.settings.getString("last_activity",
                "com.valmenia.mobile.bookmate.easyreading.activity.ReadingActivity");
        Class<?> cls;
        try {
            cls = Class.forName(clsName);
        } catch (ClassNotFoundException e) {
            cls = ReadingActivity.class;
        }
        return (Class<? extends BookmateActivity>) cls;
    }
    
    public final void setLastActivity(Class<? extends BookmateActivity> cls) {
        // The canonical name matches what Class.forName expects only for top-level classes; nested
        // classes use '$' in the name forName needs.
        this.putSetting("last_activity", cls.getCanonicalName());
    }
    
    public static String getOpdsFeedsUrl(){
    	return "http://im.bookmate.example:80/bookmate/opds/feeds.xml";
    } 
    public static  String getBookProgressDownloadUrl(){
    	return "https://im.bookmate.example:443/server/rest/bookprogress/download";
    }
    public static  String getBookProgressSaveUrl(){
    	return "https://im.bookmate.example:443/server/rest/bookprogress/save";
    }
	/**
	 * Tap and swipe navigation are turned off whenever scrolling mode is on, whatever their own
	 * setting says.
	 */
	public final boolean isVerticalTapNavEnabled() {
		return !isScrolling() && settings.getBoolean("nav_tap_v", true);
	}

	public final boolean isHorizontalTapNavEnabled() {
		return !isScrolling() && settings.getBoolean("nav_tap_h", true);
	}

	public final boolean isHorizontalSwipeNavEnabled() {
		return !isScrolling() && settings.getBoolean("nav_swipe_h", true);
	}

	public final boolean isVerticalSwipeNavEnabled() {
		return settings.getBoolean("nav_swipe_v", true) && !isScrolling();
	}

	public final boolean isStylingAllowed() {
		return settings.getBoolean("allow_styling", true);
	}

    /**
     * Each member gets separate per-book preferences: the file name is the hex hash of the
     * member's email, "_" and the book file name.
     */
    public final SharedPreferences getUserPreferences(String fileName) {
    	//用户个性化登陆.
        String settingsKey =
                currentLoginMember.getEmail() + "_" + fileName;

        String hashCode = Integer.toHexString(settingsKey.hashCode());
        return this.context.getSharedPreferences(hashCode, 0);
    }

    /**
     * Returns the saved page offsets only when they were computed with the same layout as now;
     * otherwise None, so the caller must lay out the pages again.
     */
    public final jedi.option.Option<List<List<Integer>>> getPageOffsets(
            String filePath) {
        SharedPreferences offsetsPreferences = this.getUserPreferences(filePath);

        String offsetString = offsetsPreferences.getString("offsets", "");
        jedi.option.Option<List<List<Integer>>> offsets;

        try {
            ReadingSettings readingSettings = ReadingSettings.fromJson(offsetString);

            boolean settingsMatch = true;
            // Example: offsets saved at text size 18 do not match after the size changes to 20, so
            // settingsMatch turns false and None is returned.
            settingsMatch &= readingSettings.fontFamily.equals(this.getFontFace().getName());
            settingsMatch &= readingSettings.fontSize == this.getTextSize();
            settingsMatch &= readingSettings.verticalMargin == this.getVerticalMargin();
            settingsMatch &= readingSettings.horizontalMargin == this.getHorizontalMargin();
            settingsMatch &= readingSettings.lineSpacing == this.getLineSpacing();
            settingsMatch &= readingSettings.fullScreen == this.isFullScreen();
            settingsMatch &= readingSettings.allowStyling == this.isStylingAllowed();
            // Offsets from an older layout algorithm are also rejected, even when every setting
            // matches.
            settingsMatch &= readingSettings.algorithmVersion == ReadingSettings.CURRENT_VERSION;
            
            
            if ( !settingsMatch ) {
                offsets = new jedi.option.None<List<List<Integer>>>();
            } else {
                offsets = jedi.option.Options.some(readingSettings.offsets);
            }

        } catch (JSONException e) {
            // An empty or broken stored string ends up here and is treated like a mismatch.
            LOG.warn("Could not retrieve page offsets", e);

            offsets = new jedi.option.None<List<List<Integer>>>();
        }

        return offsets;
    }

	public final SortDirection getLongShortMode() {
		String longShort = settings.getString("long_short",
				SortDirection.NORMAL.name())
				.toUpperCase(Locale.US);
		// The stored name is upper-cased for valueOf, which throws IllegalArgumentException for a
		// name the enum does not have.
		return SortDirection.valueOf(longShort);
	}
	
	
	/**
	 * 读取以Json格式保存的 OPDS 网站列表.
	 * @return
	 */
	public final List<OpdsSite> getOpdsSites(){
		// Sites are saved as a JSON array; url and name are required, the other fields default to
		// empty strings.
		String sites = this.settings.getString("opds_sites", "");
		List<OpdsSite> sitesList = new ArrayList<OpdsSite>();
		try {
			LOG.info("sites="+sites);
			if (sites != null && sites.length() > 0) {
				JSONArray array = new JSONArray(sites);
				for (int i = 0; i < array.length(); i++) {
					JSONObject obj = array.getJSONObject(i);
					OpdsSite site = new OpdsSite();
					
					site.url = obj.getString("url");
					site.name = obj.getString("name");
					site.description = obj.optString("description");
					site.userName = obj.optString("userName");
					site.password = obj.optString("password");
					
					sitesList.add(site);
				}
			}
		} catch (JSONException e) {
			LOG.warn("Could not retrieve custom opds sites", e);
		}
		
		// A server stored under calibre_server is turned into a site, the key is removed and the
		// list saved, so this move happens only once.
		if (this.getCalibreServer() != null && this.getCalibreServer().length() > 0) {
			OpdsSite site = new OpdsSite();
			site.name = context.getString(R.string.pref_calibre_server);
			site.url = this.getCalibreServer();
			site.userName = settings.getString("calibre_user", "");
			site.password = settings.getString("calibre_password", "");
			
			sitesList.add(site);
			putSetting("calibre_server", null);
			saveOpdsSites(sitesList);
		}
		
		return sitesList;
	}
	
	
	/**
	 * Rewrites the whole opds_sites array; org.json's put with a null value leaves that field out,
	 * and getOpdsSites then reads it as an empty string.
	 */
	public final void saveOpdsSites(List<OpdsSite> sites){
		try{
			JSONArray array = new JSONArray();
			
			for ( OpdsSite site : sites ) {
				JSONObject obj = new JSONObject();
				obj.put("url", site.url);
				obj.put("name", site.name);
				obj.put("description", site.description);
				obj.put("userName", site.userName);
				obj.put("password", site.password);
				array.put(obj);
			}
			
			this.putSetting("opds_sites", array.toString());
			
		} catch ( JSONException e ){
			LOG.warn("Error storing custom sites", e );
		}
	}
	
	public final String getSyncEmail() {
		
		// The stored value is trimmed, so a value of only spaces counts as empty.
		String sync_email = settings.getString("email", "").trim();
		// When no valid sync email is stored, the member's email and encrypted password are
		// written as email and access_key and used from then on.
		if(!CommonUtils.isEmail(sync_email)&&currentLoginMember!=null&&currentLoginMember.getEmail()!=null){
			LOG.info("用户没有设置同步的邮件，使用当前用户的邮件为默认邮件同步.");
			SharedPreferences.Editor ed = this.settings.edit();
			ed.putString("email", currentLoginMember.getEmail());
			ed.putString("access_key", currentLoginMember.getEncryptionPassword());
			ed.apply();
			sync_email = currentLoginMember.getEmail();
		}
		return sync_email;
	}
	
    public final boolean showPageNumber(){
    	if(settings==null){
    		LOG.info("settings==null空值错误！");
    	}
        return settings.getBoolean("show_pagenum", true);
    }

	/**
	 * Calls getSyncEmail, so this check can write the member's email into the settings as a side
	 * effect.
	 */
	public final boolean hasSyncEmail() {
		return getSyncEmail().length() > 0;
	}
	
	public final boolean isFullScreen() {
		return settings.getBoolean("full_screen", false);
	}

	public final boolean copyToLibrary() {
		return settings.getBoolean("copy_to_library", true);
	}

	public final boolean stripWhitespace() {
		return settings.getBoolean("strip_whitespace", false);
	}


	public final boolean isScrolling() {
		return this.settings.getBoolean("scrolling", false);
	}
	
	public final String getLastTitle() {
		return this.settings.getString("last_title", "");
	}

	public final String getLastFile() {
		return this.settings.getString("last_file", "");
	}

	public final void setLastFile(String fileName) {
		this.putSetting("last_file", fileName);
	}

	/**
	 * The position last read in the book: the section, the offset in it and when it was read.
	 */
	public final int getLastIndex(String fileName) {
		// Reads from the book's own preferences file, not from the member's main settings; index
		// and position default to 0 for a book never opened.
		return this.getUserPreferences(fileName).getInt("index", 0);
	}

	public final int getLastPosition(String fileName) {
		return this.getUserPreferences(fileName).getInt("position", 0);
	}

	public final long getLastReadTime(String fileName) {
		return this.getUserPreferences(fileName).getLong("read_time", 0L);
	}

	/**
	 * Writes section index, offset and the current time in one apply, so the three values are
	 * always saved together.
	 */
	public final void setLastPosition(String fileName, int index, int position) {
		this.getUserPreferences(fileName).edit().putInt("index", index).putInt("position", position)
				.putLong("read_time", System.currentTimeMillis()).apply();
	}

	/**
	 * Keeps the pages of the book's sections for the current reader settings.
	 */
	public final void setPageOffsets(String fileName, List<List<Integer>> offsets) {
		try {
			// ReadingSettings.create records the current layout settings with the offsets, which
			// is what getPageOffsets compares against.
			putPreference(this.getUserPreferences(fileName), "offsets", ReadingSettings.create(this, offsets).toJson());
		} catch (JSONException e) {
			LOG.warn("Could not store page offsets", e);
		}
	}
	public final int getTextSize() {
		// Default text size is 18; the device defaults in initUserEnvironment set 32.
		return settings.getInt("itext_size", 18);
	}
	public final int getWordExplainShowTime() {
		return settings.getInt("word_explain_show_time", 5);
	}
	
    public final boolean isAutoSyncDictionary() {
        return settings.getBoolean("auto_sync_dictionary", true);
    }
    public final int getAutoSyncDictionaryTimeSpan() {
        return settings.getInt("auto_sync_dictionary_time_span", 7);
    }
	public final int getHorizontalMargin() {
		return settings.getInt("margin_h", 30);
	}

	public final int getVerticalMargin() {
		return settings.getInt("margin_v", 25);
	}

	public final int getLineSpacing(){
		return settings.getInt("line_spacing", 0);
	}
	
	/**
	 * The night theme is used only for night mode; every other mode gets the light theme.
	 */
	public final int getThemeResId() {
		if (this.getThemeMode() == ModeFlags.NIGHT) {
			return R.style.Theme_Sherlock;
		} else {
			return R.style.Theme_Sherlock_Light_DarkActionBar;
		}
	}
	public final void setNightMode(int mode) {
		// Any mode other than DAY is stored as night.
		if (mode == ModeFlags.DAY) {
			this.putSetting("night_mode", false);
		} else {
			this.putSetting("night_mode", true);
		}
	}

	public final int getThemeMode() {
		if (this.settings.getBoolean("night_mode", false)) {
			return ModeFlags.NIGHT;
		} else {
			return ModeFlags.DAY;
		}
	}
    /**
     * Writes one value to any preferences file and applies it; a null value removes the key
     * instead.
     */
    public static void putPreference(SharedPreferences prefs, String key,
            Object value) {
        SharedPreferences.Editor ed = prefs.edit();

        if (value == null) {
            ed.remove(key);
        } else if (value instanceof String) {
            ed.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            ed.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Integer) {
            ed.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            ed.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            ed.putFloat(key, (Float) value);
        } else {
            // Unsupported types, such as Double, throw before apply, so nothing is written.
            throw new IllegalArgumentException(
                    "Unsupported type: " + value.getClass().getSimpleName());
        }

        ed.apply();
    }
    public final void putSetting(String key, Object value) {
        putPreference(this.settings, key, value);
    }
    
    /**
     * Font families are cached by font name for the life of this object and never removed, so each
     * font is loaded from assets at most once.
     */
    private Map<String,FontFamily> fontFamilies = new HashMap<String,FontFamily>();
    
    
    /**
     * Needs four asset files per family, for example "GentiumBasic.otf" and
     * "GentiumBasic-Bold.otf"; Typeface.createFromAsset fails when one of them is missing.
     */
    private FontFamily createFontFamily(String name, String fontFile){
    	Typeface normal   = Typeface.createFromAsset(context.getAssets(), fontFile + ".otf");
    	Typeface bold     = Typeface.createFromAsset(context.getAssets(), fontFile + "-Bold.otf");
    	Typeface italic   = Typeface.createFromAsset(context.getAssets(), fontFile + "-Italic.otf");
    	Typeface boldItal = Typeface.createFromAsset(context.getAssets(), fontFile + "-BoldItalic.otf");
    	
    	FontFamily family = new FontFamily(name, normal);
    	family.setBoldTypeface(bold);
    	family.setItalicTypeface(italic);
    	family.setBoldItalicTypeface(boldItal);
    	
    	return family;
    }
    
	/**
	 * Three names map to bundled font families; every other name uses a system typeface, and an
	 * unknown name falls back to sans serif.
	 */
	private FontFamily getFontFamily(String prefKey, String defaultValue) {
		String fontName = this.settings.getString(prefKey, defaultValue);

		if ( ! this.fontFamilies.containsKey(fontName) ) {
			
			if ( "gen_book_bas".equals(fontName) ){
				this.fontFamilies.put(fontName, createFontFamily(fontName, "GentiumBookBasic"));
			}  else if ( "gen_bas".equals(fontName) ){
				this.fontFamilies.put(fontName, createFontFamily(fontName, "GentiumBasic"));
			} else if( "frankruehl".equalsIgnoreCase(fontName)){
				this.fontFamilies.put(fontName, createFontFamily(fontName, "FrankRuehl"));
			}else {
				Typeface normal = Typeface.SANS_SERIF;
				
				if ( "sans".equals(fontName) ){
					normal = Typeface.SANS_SERIF;
				} else if ( "serif".equals(fontName) ){
					normal = Typeface.SERIF;
				} else if ( "mono".equals(fontName) ){
					normal = Typeface.MONOSPACE;
				}
            	
            	FontFamily ff = new FontFamily(fontName, normal);
            	
            	this.fontFamilies.put(fontName, ff);
        	}
		}
		
		return this.fontFamilies.get(fontName);
	}
	
	public final FontFamily getSerifFont(){
		return getFontFamily("serif_font", this.bookFontFace);
	}
	public final FontFamily getSansSerifFont(){
		return getFontFamily("sans_serif_font", sansFontFace);
	}

	public final FontFamily getFontFace(){
		return getFontFamily("font_face", this.bookFontFace);
	}
	
	public final int getBrightness(){
		// Both modes default to 50; the result is kept at 1 or more, so a stored 0 reads as 1.
		int bright = this.getThemeInt("bright", 50,50);
		return Math.max(1, bright);
	}

	public final int getBackgroundColor(){
		return this.getThemeInt("bg", Color.WHITE, Color.BLACK);
	}

	public final int getTextColor(){
		return this.getThemeInt("text", Color.BLACK, Color.GRAY);
	}

	public final boolean isStyleColoursAllowed(){
		
		if ( this.getThemeMode() == ModeFlags.NIGHT ){
			return this.settings.getBoolean("night_" + "allow_style_colours", false);
		} else {
			return this.settings.getBoolean("day_" + "allow_style_colours", true);
		}
		
	}
	
	/**
	 * Picks the key prefix by theme mode: getBackgroundColor at night reads "night_bg" with black
	 * as default, by day "day_bg" with white.
	 */
	public final int getThemeInt(String name, int defaultDay, int defaultNight){
		if (this.getThemeMode() == ModeFlags.NIGHT) {
			return this.settings.getInt("night_" + name, defaultNight);
		} else {
			return this.settings.getInt("day_" + name, defaultDay);
		}
	}
	
	public final boolean isBrightnessControlled(){
		return this.settings.getBoolean("set_brightness", false);
	}

	public final int getScrollSpeed() {
		return this.settings.getInt("scroll_speed", 20);
	}

	/**
	 * How pages turn by themselves: the "timer" style turns a whole page at a time, the others
	 * roll the next page down over the shown one.
	 */
	public final AutoTurnMode getAutoTurnMode() {
		// Only the stored value "timer" gives PAGE_TIMER; the default and every other value give
		// ROLLING_BLIND.
		return "timer".equals(settings.getString("scroll_style", "rolling_blind")) ? AutoTurnMode.PAGE_TIMER : AutoTurnMode.ROLLING_BLIND;
	}
	
	/**
	 * Values are stored in lower case and upper-cased here to match the enum names; an unknown
	 * value makes valueOf throw.
	 */
	public final PageTurnEffect getHorizontalAnimation(){
		return PageTurnEffect.valueOf(
				settings.getString("h_animation", PageTurnEffect.SLIDE.name().toLowerCase(Locale.US))
				.toUpperCase(Locale.US));
	}
	
	public final PageTurnEffect getVerticalAnimation(){
		return PageTurnEffect.valueOf(
				settings.getString("v_animation", PageTurnEffect.SLIDE.name().toLowerCase(Locale.US))
				.toUpperCase(Locale.US));
	}
	
	public final LibraryViewMode getLibraryView(){
		return LibraryViewMode.valueOf(
				settings.getString("library_view", LibraryViewMode.BOOKCASE.name().toLowerCase(Locale.US))
				.toUpperCase(Locale.US));
	}
	
	public final void setLibraryView(LibraryViewMode lvm){
		this.putSetting("library_view", lvm.name().toLowerCase(Locale.US));
	}
	
	public final BookSortOrder getLibrarySelection(){
		return BookSortOrder.valueOf(
				settings.getString("library_selection", BookSortOrder.LAST_ADDED.name().toLowerCase(Locale.US))
				.toUpperCase(Locale.US));
	}
	
	private String getCalibreServer(){
		return settings.getString("calibre_server", "");
	}

    public final TextDirection getReadingDirection() {
        // The default is stored in upper case, unlike the other enum settings, and is upper-cased
        // again before valueOf.
        return TextDirection.valueOf(
                settings.getString("reading_direction", TextDirection.LEFT_TO_RIGHT.name()).toUpperCase(Locale.US));
    }
    
	public static String getStorageRoot(){
		return StorageHelper.getRootPath(storageRoots);
	}
	
	/**
	 * the bookmate folder under the storage root, which holds all user folders.
	 * @return
	 */
	public static String getBookmateRoot(){
		// Every member's folder, users.properties and system.properties sit under this directory.
		return StorageHelper.getRootPath(storageRoots)+File.separator+"bookmate";
	}

	public static String getUserFolder(){
        // With no member or no email, paths go to the guest folder, so database and book paths
        // stay valid before login.
        if(currentLoginMember==null||currentLoginMember.getEmail()==null){
            return getBookmateRoot()+"/guest@bookmate.example";
        }
		return getBookmateRoot()+"/"+currentLoginMember.getEmail();
	}
	
	/**
	 * Builds the path from the email passed in, unlike getDictionaryDatabasePath, which follows
	 * the current member.
	 */
	public static String getDictionaryPath(String currentLoginEmail){
		return getBookmateRoot()+"/"+currentLoginEmail+"/database/Dictionary.sqlite";
	}

	public static String getDictionaryDatabasePath(){
		String dataBaseFolder=getUserFolder() + "/database";
		return dataBaseFolder + "/Dictionary.sqlite";
	}
	public static String getLibraryDatabasePath(){
		return getUserFolder()+"/database/BookmateLibrary.sqlite";
	}
	public static String getBookmarksDatabasePath(){
		LOG.info("正在获取书签数据库链接,当前用户"+currentLoginMember+" userFolder="+getUserFolder());
		return getUserFolder()+"/database/BookmateBookmarks.sqlite";
	}
	public static String getExampleBooksFolder(){
		return getUserFolder()+File.separator+"exampleBooks";
	}

	public  static String getDownloadsFolder(){
		return getUserFolder()+"/Downloads";
	}

	public static String getBooksFolder(){
		return getUserFolder()+"/Books";
	}

    public static String getTtsFolder() {
        return getUserFolder() + "/tts";
    }
    /**
     * Shared by all members; it holds only the last member that was set up.
     */
    private static String getUsersPropertiesPath(){
    	return getBookmateRoot()+"/users.properties";
    }
    
    public static double getHeapUsageRatio(){
			long maxMem = Runtime.getRuntime().maxMemory();
			long mem = Runtime.getRuntime().totalMemory();

			// Example: 48 MB in use of a 64 MB limit gives 0.75.
			double ratio = (1.0 * mem) / maxMem;

			return ratio;
    }
    public static double getMemoryUsageRatio(){
    	double ratio;
		int apiVersion = android.os.Build.VERSION.SDK_INT;
    	// From Honeycomb on, the Java heap is measured; before that, native heap allocation is
    	// compared with the same Java limit.
    	if ( apiVersion >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			ratio = getHeapUsageRatio(); 
		} else {
			long maxMem = Runtime.getRuntime().maxMemory();
			long mem = Debug.getNativeHeapAllocatedSize();

			ratio = (1.0 * mem) / maxMem;
		}
    	
    	return ratio;
    }
    
    public static String getMemberApiUrl(){
    	return "https://im.bookmate.example:443/server/rest/member";
    }
    
    public static String getFeedbackApiUrl(){
    	return "https://im.bookmate.example:443/server/rest/feedback";
    }

	/**
	 * imports every book file of the given directory into the library of the current user.
	 * books that are already in the library are counted as imported.
	 */
	public static int importSampleBooks(Context context, File bookElementsDirectory){
    	int bookImportCount=0;
    	LOG.info(" importBook(Context context,File dir)正在导入样本书...");
    	LOG.info(" importBook(Context context,File dir)正在导入样本书...222");
        LibraryService libService = RoboGuice.getInjector(context.getApplicationContext()).getInstance(LibraryService.class);

		File[] files = bookElementsDirectory.listFiles();
		int importedCount = 0;

		for (File f : files) {
			LOG.info(" importBook(Context context,File dir)正在导入样本书...333"+f.getName());
			 // A book already present is counted as imported too; example: three files, one
			 // already there, one stored and one failing give a result of 2.
			 if(!libService.hasBook(f.getName())){				 
				 try {
					 String filePath= f.getAbsolutePath();
					 // Reads the file as an EPUB archive lazily with UTF-8 and the known media
					 // types, then stores it in the library.
					 libService.storeBook(filePath,(new nl.siegmann.epublib.epub.EpubReader()).readEpubLazy(new net.sf.jazzlib.ZipFile(filePath),"UTF-8", Arrays.asList(nl.siegmann.epublib.service.MediatypeService.mediatypes)), false, true);					 
					 importedCount++;
				 } catch (Exception e) {
				 	// A failing file is logged and skipped, and the loop goes on with the next
				 	// one.
				 	LOG.warn(String.valueOf(e));
				 }
				 	
			} else {
				importedCount++;
				LOG.info(f.getName()+" 已经存在"+currentLoginMember.getEmail()+"的数据库了.");
			}
			 
			
		}
		LOG.info("成功导入"+importedCount+"本书籍.");
		bookImportCount=importedCount;
		return bookImportCount;
	}

}
