/*
 * UnitType subclass with no members; only the implicit no-argument constructor exists.
 */
package com.valmenia.common.pojo;

public class VolumeUnitType extends UnitType {

}
