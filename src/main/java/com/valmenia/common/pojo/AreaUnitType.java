/*
 * Subtype of UnitType that adds no fields or behaviour of its own.
 */
package com.valmenia.common.pojo;

public class AreaUnitType extends UnitType
{
}
