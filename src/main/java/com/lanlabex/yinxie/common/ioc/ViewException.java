/*
 * Unchecked exception carrying only a message string, so callers need not declare it.
 */
package com.lanlabex.yinxie.common.ioc;

public class ViewException extends RuntimeException{
	private static final long serialVersionUID = 1L;

	public ViewException(String strExce) 
    {
		super(strExce);    
	} 
}
