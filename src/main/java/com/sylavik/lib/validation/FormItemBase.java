package com.sylavik.lib.validation;

/**
 * Empty base type; RegexValidator and the rest of the shown code never read it.
 */
public class FormItemBase{
	public FormItemBase(){
		
	}
	
}
