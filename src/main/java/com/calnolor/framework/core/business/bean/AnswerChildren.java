/*
 * Serializable type with no fields or methods of its own.
 */
package com.calnolor.framework.core.business.bean;

import java.io.Serializable;

public class AnswerChildren implements Serializable {

}
