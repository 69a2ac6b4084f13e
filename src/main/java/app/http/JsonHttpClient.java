package app.http;

public interface JsonHttpClient {
	/**
	 * post过程是 object==>json==>byte[]
	 * 默认编码UTF-8
	 * @param uri	http地址
	 * @param object	post对象
	 * @return	response字符串
	 */
    String postObject(String uri,Object object);
    /**
     * post过程是 object==>json==>byte[]
     * @param uri				http地址
     * @param object			post对象
     * @param Encoding			post编码
     * @return	response字符串
     */
    String postObjectWithEncoding(String uri,Object object,String Encoding);
    
    
	/**
	 * http get 方法，获取内容
	 * @param url		http地址
	 * @param encoding	http编码
	 * @return	返回http get的结果文本内容
	 */
	String get(String url,String encoding);
	/**
	 * 关闭httpclient，释放内部资源
	 */
	void close();
	/**
	 * 此httpclient是否已经被关闭
	 * @return	httpclient关闭状态
	 */
	boolean isClosed();

}
