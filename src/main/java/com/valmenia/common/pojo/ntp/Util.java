/*
 * Estimates how far the local clock is from an NTP server. It sends up to maxCount UDP requests
 * over one socket and computes an offset in seconds from each reply's timestamps. It then discards
 * dropCount of the most extreme offsets and averages the rest. A route, connection or other IO
 * failure stops sampling early, and the result is 0.0 when no reply arrived.
 */
package com.valmenia.common.pojo.ntp;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.NoRouteToHostException;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class Util {
	
	public static double getLocalClockOffset() {

		// If all 50 probes are answered, 10 are trimmed (five lowest, five highest) before
		// averaging.
		return getLocalClockOffset(50, 10);
	}

	/**
	 * 获取本机时间与服务器时间的偏差值，采用UDP客户端。
	 *
	 * @return the time difference in seconds
	 */
	public static double getLocalClockOffset(int maxCount, int dropCount) {
		// At least one sample must be able to survive trimming, so for example 10 and 10 is
		// rejected.
		if (maxCount - dropCount <= 0) {
			throw new IllegalArgumentException("参数不正确. maxTestCount-dropCount 必须>=1");
		}
		
		InetAddress inetAddress = null;
		try {
			// The server host comes from a system property with a fixed fallback; if lookup fails,
			// inetAddress stays null.
			inetAddress = InetAddress.getByName(System.getProperty("bookmate.ntp.server", "202.112.31.197"));
		} catch (UnknownHostException e) {
			e.printStackTrace();
		}
		DatagramPacket sendPacket, receivePacket;
		//偏差值
		List<Double> valueList = new LinkedList<Double>();
		
		int serviceStatus = -1;
		long responseTime = -1;
		DatagramSocket socket = null;
		try {
			socket = new DatagramSocket();
			// Each receive waits at most 3 seconds; a timeout skips that attempt without retrying,
			// so fewer than maxCount samples may be collected.
			socket.setSoTimeout(3000);
			for (int i = 0; i < maxCount; i++) {
				try {
					byte[] buf = new NtpMessage().toByteArray();
					sendPacket = new DatagramPacket(buf, buf.length, inetAddress, 123);

					// 记录初始时的时间
					long startTime = System.currentTimeMillis();
					socket.send(sendPacket);

					// 获得服务器返回的 NtpMessage
					receivePacket = new DatagramPacket(buf, buf.length);
					// The request buffer is reused, so the reply overwrites it.
					socket.receive(receivePacket);
					//记录获得服务器返回数据包的时间
					long endTime = System.currentTimeMillis();
					responseTime = endTime - startTime;

					// destinationTimestamp是客户端的当前时间
					double destinationTimestamp = (System.currentTimeMillis() / 1000.0) + NtpMessage.SECONDS_1900_TO_1970;

					// Offset is ((receive − originate) + (transmit − destination)) / 2; for
					// example, 0.6 and 0.4 give 0.5, meaning the server is half a second ahead.
					NtpMessage msg = new NtpMessage(receivePacket.getData());

					// 计算 这台主机与服务器时钟的偏差
					double localClockOffset = ((msg.receiveTimestamp - msg.originateTimestamp)
							+ (msg.transmitTimestamp - destinationTimestamp)) / 2;

					valueList.add(localClockOffset);
					serviceStatus = 1;
				} catch (InterruptedIOException iioe) {
					// 当服务器端没有及时响应时，执行到这里
					continue;
				}
			}
		} catch (NoRouteToHostException nrthe) {
			System.out.println("No route to host exception for address: " + inetAddress);
		} catch (ConnectException ce) {
			ce.fillInStackTrace();
			System.out.println("Connection exception for address: " + inetAddress);
		} catch (IOException ioe) {
			ioe.fillInStackTrace();
			System.out.println("IOException while polling address: " + inetAddress);
		} finally {
			if (socket != null) {
				socket.close();
			}
		}
		double value = 0.0;
		if (valueList.size() > 0) {
			// After sorting, removal alternates head then tail, so dropCount 3 removes the two
			// smallest and the largest.
			Collections.sort(valueList);
			/**交替去掉最小和最大的数据，共dropCount个**/
			while (dropCount > 0 && valueList.size() > 0) {
				if (dropCount > 0 && valueList.size() > 0) {
					valueList.remove(0);//去掉head
					dropCount--;
				}
				if (dropCount > 0 && valueList.size() > 0) {
					valueList.remove(valueList.size() - 1);//去掉tail
					dropCount--;
				}
			}
			double sum = 0.0;
			for (double v : valueList) {
				System.out.println("value=" + v);
				sum += v;
			}
			value = sum / valueList.size();
		}
		// responseTime holds only the round trip of the last successful probe.
		if (serviceStatus == 1) {
			System.out.println("responsetime==" + responseTime);
		} else {
			System.out.println("serviceStatus=" + serviceStatus);
		}
		return value;

	}

}
