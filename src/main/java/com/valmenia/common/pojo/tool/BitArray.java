/*
 * Stores a fixed number of bits packed eight to a byte, with bit n held in byte n/8 at weight
 * 1<<(n%8). getBit and setBit read and write one bit. setBitRange and getBitRangeAsString map a
 * binary string onto a run of bits with the string's first character at the lowest index, so the
 * two round-trip. convertToUnsignedLongValue reads such a run back as a number.
 */
package com.valmenia.common.pojo.tool;

import java.math.BigInteger;
import java.util.Arrays;

public class BitArray {
	private byte[] bitX8 = null; 
	public BitArray(){
	}
	public BitArray(int size){
		// Rounds up to whole bytes, so size 10 gives 2 bytes and bits 10 to 15 are also usable.
		int length = size/8+(size%8==0?0:1);
		bitX8 = new byte[length];
	}
	
	public byte[] getBitX8() {
		return bitX8;
	}
	//获得某一位的值
	public boolean getBit(int bit){
		// Bit 10 reads byte 1 with mask 1<<2 = 4. An index past the array's bit count throws
		// ArrayIndexOutOfBoundsException.
		return  (bitX8[bit/8] & 1<<bit%8) != 0;
	}
	//设置某一位的值
	public void setBit(int bit,boolean value){
		byte bits =  bitX8[bit/8];
		// For bit 7 this byte is -128, so 255-mask is 383, and the cast keeps its low 8 bits
		// 01111111.
		byte mask = (byte)(1<<bit%8);//其实就是int最低的8位
		// 255-mask keeps every bit except the target one. For example, mask=4 gives 251
		// (11111011).
		bits = value ? (byte)(bits | mask) : (byte)(bits & (255-mask));
		bitX8[bit/8] = bits;
	}
	public static String fillZeroAhead(String srcStr,int length){
		int previousFill = length-srcStr.length();
		StringBuffer sb = new StringBuffer();
		while(previousFill>0){
			sb.append("0");
			previousFill--;
		}
		sb.append(srcStr);
		return sb.toString();
	}
	//设置范围的值
	public void setBitRange(int startBit,int endBit,long value){
		// Long.toBinaryString puts the highest set bit first, so it lands at startBit: value 5
		// over bits 0..3 is padded to "0101", which sets bits 1 and 3.
		setBitRange(startBit,endBit,Long.toBinaryString(value));
	}
	
	
	public void setBitRange(int startBit,int endBit,String bitsString){
		int bitsLength = endBit-startBit+1;
		if(bitsString.length() != bitsLength){
			bitsString = fillZeroAhead(bitsString,bitsLength);
		}
		int currentFill = bitsString.length()-1;
		while(currentFill>=0){
			char c = bitsString.charAt(currentFill);
			// Any character other than '0' or '1' leaves its bit unchanged.
			if(c == '1'){
				setBit(startBit+currentFill,true);
			}else if(c == '0'){
				setBit(startBit+currentFill,false);
			}
			currentFill--;
		}
	}
	
	//获得范围的值
	public String getBitRangeAsString(int startBit,int endBit){
		StringBuffer sb = new StringBuffer();
		for(int i=startBit;i<=endBit;i++){
			if(getBit(i)){
				sb.append('1');
			}else{
				sb.append('0');
			}
		}
		return sb.toString();
	}
	
	public long convertToUnsignedLongValue(int startBit,int endBit){
		String str = getBitRangeAsString(startBit,endBit);
		// A range of up to 64 bits reads unsigned: a 64-bit range starting with 1 keeps all its
		// bits in the long. An empty range gives "", which throws NumberFormatException.
		if(str.startsWith("1")){
			str = "0"+str;
		}
		return new BigInteger(str, 2).longValue();
	}
	
	public long convertToUnsignedLongValueBad(int startBit,int endBit){
		long result = 0;
		for(int i=startBit;i<=endBit;i++){
			if(getBit(i)){
				result = result + (1<<i);
			}
		}
		return result;
	}
	
	public static void main(String[] args) {
		BitArray bitArray = new BitArray(8*8);
		bitArray.setBit(0, true);
		bitArray.setBit(2, true);
		bitArray.setBit(5, true);
		bitArray.setBit(15, true);
		
		// Range 0..5 reads "101001", and bit 15 lies outside it, so value is 41.
		long value = bitArray.convertToUnsignedLongValue(0, 5);
		System.out.println("value="+value);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		BitArray bitArray = (BitArray) o;

		// Sizes that round to the same byte count, such as 9 and 16, compare equal when their bits
		// match. Two null arrays are equal too.
		if (!Arrays.equals(bitX8, bitArray.bitX8)) return false;

		return true;
	}

	@Override
	public int hashCode() {
		return bitX8 != null ? Arrays.hashCode(bitX8) : 0;
	}

	@Override
	public String toString() {
		return "BitArray{" +
				"bitX8=" + Arrays.toString(bitX8) +
				'}';
	}
}
