package com.valmenia.wordsync.pojo;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 一组 wordPosition 连续递增的 WordIdentify 的压缩表示。<br/>
 * 相邻单词的 wordPosition 间隔是１，所以只需记录起始的 fromPosition，
 * 每个 WordIdentify 再只保存其后 30 比特 (BitIndex 18 到 47) 的值。
 * 
 * WordIdentifySegment 就是用来压缩时用到的数据模型。
 */
public class WordIdentifySegment  implements Externalizable {

	private static final Logger LOG = LoggerFactory.getLogger(WordIdentifySegment.class.getSimpleName());
	
	/**
	 * 描述该　WordIdentifySegment　是从 wordPosition 是几  开始算起，
	 * 因为 WordIdentifySegment 对　bitArray 的编码是从  bitArray　的 BitIndex(0) 对应 fromPosition 这个 wordPosition 为起步 
	 * 
	 * WordIdentify 的前 18 比特是 wordPosition，后 30 比特是其余的值。
	 */
	private int fromPosition;
	
	/**
	 * bitArray　的 BitIndex(0) 对应 fromPosition 这个 wordPosition，每个 WordIdentify 占 30 比特
	 */
	private BitArray bitArray;

	@Override
	public void readExternal(ObjectInput objectInput) throws IOException,
			ClassNotFoundException {
		
		// Read order must mirror writeExternal: the int fromPosition first, then the BitArray
		// object.
		this.fromPosition = objectInput.readInt();
		this.bitArray =  (BitArray) objectInput.readObject();
		
	}

	@Override
	public void writeExternal(ObjectOutput objectOutput) throws IOException {
		
		objectOutput.writeInt(fromPosition);
		objectOutput.writeObject(bitArray);
		
	}

	public WordIdentifySegment() {

	}

	public WordIdentifySegment(int fromPosition, BitArray bitArray) {
		this.fromPosition = fromPosition;
		this.bitArray = bitArray;
	}
	
	/**
	 * 从多个 WordIdentifySegment的组里 解析出一个 List<WordIdentify> 组
	 * @param wordIdentifySegmentList
	 */
	public static List<WordIdentify> convertToWordIdentifyList (List<WordIdentifySegment> wordIdentifySegmentList) {
		List<WordIdentify> rs = new LinkedList<WordIdentify>();
		if (wordIdentifySegmentList != null) {
			for (WordIdentifySegment wordIdentifySegment:wordIdentifySegmentList) {
				if (wordIdentifySegment != null) {
					rs.addAll(wordIdentifySegment.getWordIdentifyList());
				}
			}
		}
		return rs;
	}

    /**
     * 生成出该 WordIdentifySegment表示的连续的若干的 WordIdentify，形成一个列表。即从 WordIdentify的Segment 还原出其中的 WordIdentify 
     */
	public List<WordIdentify> getWordIdentifyList () {
		List<WordIdentify> rs = new LinkedList<WordIdentify>();
		int bitX8Size = this.bitArray.getBitX8().length;
		// Each word takes one 30-bit slot, so the count is taken from the byte length. A 12-byte
		// array gives 96 bits, and 96 / 30 = 3 words. Leftover bits shorter than a full slot are
		// ignored.
		int segmentCount = (8*bitX8Size) / 30;
		for (int i=0; i < segmentCount; i++) {
			WordIdentify wordIdentify = new WordIdentify();
			
			BitArray tempBitArray = new BitArray(48);
			String bitValue = bitArray.getBitRangeAsString(i*30, (i+1)*30 - 1);
			// Bits 0 to 17 are rebuilt from fromPosition + i rather than stored. 18 bits hold
			// positions up to 262143.
			tempBitArray.setBitRange(0, 17, fromPosition + i);
			tempBitArray.setBitRange(18, 47, bitValue);
			wordIdentify.setBitArray(tempBitArray);
			
			rs.add(wordIdentify);
		}
		
		return rs;
	}

	/**
	 * 根据该 WordIdentifySegment 以及相对的位置 直接返回 该 WordIdentify 
	 * @param relativePositon　相对于 fromPosition 的位置
	 */
	public WordIdentify getWordIdentifyByRelativePositon (int relativePositon) {
		 
		// Slot n covers bits n*30 to n*30+29. For example, relativePositon 2 reads bits 60 to 89.
		String bitValue = this.bitArray.getBitRangeAsString(relativePositon*30, (relativePositon + 1)*30 - 1);
		WordIdentify rs = new WordIdentify();
		int wordPosition = fromPosition + relativePositon;
		
		// 放入前18位
		rs.getBitArray().setBitRange(0, 17, wordPosition);
		
		// 放入 后 30 位
		rs.getBitArray().setBitRange(18, 47, bitValue);
		
		return rs;
	}
	
	/**
	 * Decodes the whole segment and scans it in order. Returns null when wordPosition is not
	 * inside this segment.
	 */
	public WordIdentify getWordIdentify (int wordPosition) {
 
		WordIdentify rs = null;
		
		List<WordIdentify> wordIdentifyList = this.getWordIdentifyList();
		for (WordIdentify temp:wordIdentifyList) {
			if (temp.getWordPosition() == wordPosition) {
				rs = temp;
				break;
			}
		}
		
		return rs;
	} 
	
	/**
	 * input : wordPosition　要求是严格递增的，且按照顺序排列 
	 * 
	 * input : wordIdentifyList
	 * 
	 * getFirstWordIdentifySegmentEndIndex<br/>
	 * 通过输入的按照单词位置增序排列的一组  wordIdentifyList。
	 * 从组里最前面单词开始创建 WordIdentifySegment，　直到到没法连续的单词界面。<br/>
	 * 返回的是最后一个 WordIdentify 在　wordIdentifyList的索引位置，通过该索引位置就可以解析出  wordIdentifySegment 的组。<br/>
	 * 
	 * 样例数据如下:　<br/>
	 * (new WordIdentify(20, "", 1)) <br/>
	 * (new WordIdentify(21, "", 1)) <br/>
	 * 
	 * (new WordIdentify(30, "", 1))<br/>
	 * (new WordIdentify(31, "", 1))<br/>
	 *  
	 * (new WordIdentify(33, "", 1))<br/>
	 * (new WordIdentify(34, "", 1))<br/>
	 * 
	 * (new WordIdentify(36, "", 1))<br/>
	 * (new WordIdentify(37, "", 1))<br/>
	 * (new WordIdentify(38, "", 1))<br/>
	 * (new WordIdentify(39, "", 1))<br/>
	 * (new WordIdentify(40, "", 1))<br/>
	 * (new WordIdentify(41, "", 1))<br/>
	 * (new WordIdentify(42, "", 1))<br/>
	 * (new WordIdentify(43, "", 1))<br/>
	 * (new WordIdentify(44, "", 1))<br/>
	 * (new WordIdentify(45, "", 1))<br/>
	 * (new WordIdentify(46, "", 1))<br/>
	 * (new WordIdentify(47, "", 1))<br/>
	 * (new WordIdentify(48, "", 1))<br/>
	 *　
	 *output:1　对应 wordPosition 为 21　的 wordIdentify <br/>
	 *
	 * @param wordIdentifyList
	 */
	public static int getFirstWordIdentifySegmentEndIndex (List<WordIdentify> wordIdentifyList)  {
		
		// Returns the index of the last element in the leading run of positions that step by
		// exactly 1. For positions 20, 21, 30 the result is 1. A fully consecutive list returns
		// size-1. Null or empty input throws.
		int rs = 0;
		if (wordIdentifyList != null && wordIdentifyList.size() != 0) {
			
			// 只有一个直接前提
			if (wordIdentifyList.size() == 1) {
				rs = 0;
			} else {
				for (int i=0; i < wordIdentifyList.size(); i++) {
					if ((i + 1) < wordIdentifyList.size()) {
						WordIdentify wordIdentifyPre = wordIdentifyList.get(i);
						WordIdentify wordIdentifyNext = wordIdentifyList.get(i+1);
						
						// A distance of 0 (a duplicate position) or a negative distance ends the
						// run, the same as a gap.
						int distanceWordIdentify = wordIdentifyNext.getWordPosition() - wordIdentifyPre.getWordPosition();
						
						// rs is set before the break, so the result is the last element before the
						// gap, not the first element after it.
						rs = i;
						if (distanceWordIdentify != 1) {
							break;
						}

					} else {
						// 循环刚好到达最后一个单词
						rs = i;
						// No gap was found up to the last element, so the whole list is one run.
						break;
					}
				}
			}
			
		} else {
			throw new IllegalArgumentException("wordIdentifyList 不可以为空值 或空集.");
		}
		
		return rs;
	}

	/**
	 * 输入一组 具有增序排序以及按照 wordPosition单调增 的 WordIdentify列表　wordIdentifyList<br/>
	 * 构造出基于　list<WordIdentifySegment>，每一个 WordIdentifySegment 里的 WordIdentify 的 wordPosition 是单调递增的。
	 *　
	 * 样本输入<br/>
	 *(new WordIdentify(20, "", 1)) <br/>
	 *(new WordIdentify(21, "", 1)) <br/>
	 *
	 *(new WordIdentify(30, "", 1))<br/>
	 *(new WordIdentify(31, "", 1))<br/>
   	 *
	 *(new WordIdentify(33, "", 1))<br/>
	 *(new WordIdentify(34, "", 1))<br/>
	 *
	 *(new WordIdentify(36, "", 1))<br/>
	 *(new WordIdentify(37, "", 1))<br/>
	 *(new WordIdentify(38, "", 1))<br/>
	 *(new WordIdentify(39, "", 1))<br/>
	 *(new WordIdentify(40, "", 1))<br/>
	 *(new WordIdentify(41, "", 1))<br/>
	 *(new WordIdentify(42, "", 1))<br/>
	 *(new WordIdentify(43, "", 1))<br/>
	 *(new WordIdentify(44, "", 1))<br/>
     *(new WordIdentify(45, "", 1))<br/>
     *(new WordIdentify(46, "", 1))<br/>
     *(new WordIdentify(47, "", 1))<br/>
     *(new WordIdentify(48, "", 1))<br/>
	 * 	 
	 *
	 *　
	 *输出的样本是 <br/>
	 *20--21 : <br/>
	 * 第一个 WordIdentify 在 WordIdentifySegment位于第一个<br/>
	 * 最后一个 位于最后一个<br/>
	 *30--31		<br/>
	 *33--34	<br/>
	 * 36--48 <br/>
	 * 
	 * @param  wordIdentifyList 
	 * @return List<WordIdentifySegment>
	 */
	public static List<WordIdentifySegment> createWordIdentifySegmentList(List<WordIdentify> wordIdentifyList)  {
		
		// Null or empty input gives an empty list, not an exception.
		List<WordIdentifySegment> rs = new LinkedList<WordIdentifySegment>();
		if (wordIdentifyList != null  && wordIdentifyList.size() > 0) {
			
			// Works on a copy, so the caller's list is neither reordered nor drained by the
			// removals below.
			List<WordIdentify> toSplitWordIdentifyList = new LinkedList<WordIdentify>();
			
			for (WordIdentify wordIdentify:wordIdentifyList) {
				toSplitWordIdentifyList.add(wordIdentify);
			}
			
			// Runs are found only between neighbours in this sorted order.
			Collections.sort(toSplitWordIdentifyList);
			
			while (toSplitWordIdentifyList.size() > 0) {
				
				// 生成一个待分割的 组
				List<WordIdentify> splitWordIdentifyList = new LinkedList<WordIdentify>();
				
				// endIndex is always at least 0, so each pass removes at least one element and the
				// loop ends.
				int endIndex = WordIdentifySegment.getFirstWordIdentifySegmentEndIndex(toSplitWordIdentifyList);
				for (int i=0; i <= endIndex; i++) {
					splitWordIdentifyList.add(toSplitWordIdentifyList.get(i));
				}
				
	            // 从 toSplitWordIdentifyList 移除被选择出去的 WordIdentify
				for (int i=0; i <= endIndex; i++) {
					// Removing from the head endIndex+1 times drops exactly the elements just
					// copied into splitWordIdentifyList.
					toSplitWordIdentifyList.remove(0);
				}
				
				rs.add(WordIdentifySegment.createWordIdentifySegment(splitWordIdentifyList));
				
			}
			
		}
		
		return rs;
	}
	
	/** 
	 * wordIdentifyList 里每个单词的 WordPosition 必须是连续递增的，否则抛出 IllegalArgumentException <br/>
	 * 这里根据 wordIdentifyList 里第一个 WordIdentify 压缩出一个　 WordIdentifySegment 
	 * @param wordIdentifyList 一定是可以被压缩的集合
	 */
	public static WordIdentifySegment createWordIdentifySegment (List<WordIdentify> wordIdentifyList) {
		
		if (wordIdentifyList != null && wordIdentifyList.size() > 0) {
			
			// Any null element, gap or repeated position makes the check false, and the method
			// throws.
			if (WordIdentifySegment.isPositionIncreaseOneByOneInSequence(wordIdentifyList)) {
				
				WordIdentifySegment rs = new WordIdentifySegment();
				
				// Allocates 30 bits per word. For example, 13 words (36 to 48) need 390 bits.
				BitArray bitArray = new BitArray(30*wordIdentifyList.size());
				
				for (int i=0; i < wordIdentifyList.size(); i++) {
					// Only bits 18 to 47 are kept. The position bits are dropped, because
					// getWordIdentifyList recomputes them as fromPosition + i.
					bitArray.setBitRange(
							i*30, 
							(i+1)*30 - 1, 
							wordIdentifyList.get(i).getBitArray().getBitRangeAsString(18, 47));
				}
				
				// The first element's position becomes the base for every slot index.
				rs.setFromPosition(wordIdentifyList.get(0).getWordPosition());
				
				rs.setBitArray(bitArray);

				return rs;
				
			} else {
				throw new IllegalArgumentException("输入在 WordIdentifySegment createWordIdentifySegment(List<WordIdentify> wordIdentifyList) 的参数错误.wordIdentifyList里必须是连续的position 必须是递增的..");
			}
			
		} else {
			throw new IllegalArgumentException("输入在 WordIdentifySegment createWordIdentifySegment(List<WordIdentify> wordIdentifyList) 的参数错误.wordIdentifyList空值或空集都不允许.");
		}
	}
	
	private static boolean isPositionIncreaseOneByOneInSequence (List<WordIdentify> wordIdentifyList) {

		boolean rs = false;
		if (wordIdentifyList != null && wordIdentifyList.size() > 0) {
			
			WordIdentify top = wordIdentifyList.get(0);
			for (int i=0; i < wordIdentifyList.size(); i++) {
				
				WordIdentify temp = wordIdentifyList.get(i);
				if (temp != null) {
					// Element i must have exactly the first position + i. Any other value returns
					// false at once.
					if (top.getWordPosition() + i == temp.getWordPosition()) {
						continue;
					} else {
						return rs;
					}
				} else {
					return rs;
				}
			}
			
			rs = true;
		}
		
		return rs;
	}
 
	public int getFromPosition() {
		return fromPosition;
	}

	public void setFromPosition(int fromPosition) {
		this.fromPosition = fromPosition;
	}

	public BitArray getBitArray() {
		return bitArray;
	}

	public void setBitArray(BitArray bitArray) {
		this.bitArray = bitArray;
	}

	@Override
	public boolean equals(Object o) {

		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		WordIdentifySegment that = (WordIdentifySegment) o;

		if (fromPosition != that.fromPosition) return false;
		// Equal only when fromPosition matches and both bitArray values are equal or both are
		// null.
		return !(bitArray != null ? !bitArray.equals(that.bitArray) : that.bitArray != null);

	}

	@Override
	public int hashCode() {
		int result = fromPosition;
		result = 31 * result + (bitArray != null ? bitArray.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "WordIdentifySegment{" +
				"fromPosition=" + fromPosition +
				", bitArray=" + bitArray +
				'}';
	}
}
