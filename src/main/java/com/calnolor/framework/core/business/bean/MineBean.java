/*
 * Empty class with no fields, no methods and no declared supertype.
 */
package com.calnolor.framework.core.business.bean;

public class MineBean {

}
