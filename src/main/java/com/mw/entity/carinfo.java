/*
 * Serializable wrapper that holds a list of CarInfoAndSelect entries in one private field.
 */
package com.mw.entity;

import java.io.Serializable;
import java.util.List;

public class carinfo implements Serializable
{
	private List<CarInfoAndSelect> mCarSelectList;
}
