package com.sylavik.lib.validation;

/**
 * Empty base type of form items such as RegexRule.
 */
public class FormItemBase{
	public FormItemBase(){
		
	}
	
}
