package com.valmenia.common.pojo;

/**
 * Description:能量单位类型
 */
public class EnergyUnitType extends UnitType {
}
